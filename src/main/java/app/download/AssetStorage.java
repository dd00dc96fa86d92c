package app.download;

import java.io.File;

import com.kakao.emoticon.KakaoEmoticon;

/**
 * Where downloaded store items are kept: the "item_store" folder of the app's files directory.
 * Finished files go under dw/ (DownloadManager2.ASSET_ROOT_PATH_FORMAT), partial ones under .tmp.
 */
public final class AssetStorage {
    private AssetStorage() {
    }

    public static File getBaseDir() {
        File dir = new File(KakaoEmoticon.getApplication().getFilesDir(), "item_store");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
