package talk;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.util.ToastUtils;

import java.util.Map;

import callbacks.MultiIntentShareCallback;
import share.ShareClient;

/**
 * Shares a post to the messenger app as a scrap of its permalink; the messenger builds the preview
 * from the page.
 */
public final class TalkShareHelper {
    private TalkShareHelper() {
    }

    /**
     * Without a permalink, or without the messenger app, the user gets the failure toast.
     */
    public static void share(Context context, ShareInfoModel model) {
        String permalink = model != null ? model.getPermalink() : null;
        ShareClient client = ShareClient.Companion.getInstance();
        if (permalink == null || permalink.isEmpty() || !client.isKakaoTalkAvailable(context)) {
            ToastUtils.showResourceToast(R.string.kakao_link_kakao_talk_install_error);
            return;
        }
        ShareClient.scrapLink(client, context, permalink, new MultiIntentShareCallback(context), 0);
    }

    /**
     * Shares linkUrl as a scrap. The messenger builds the preview from the page at linkUrl, which
     * carries the same title, description and image; the params name what the link opens
     * (action, id), which linkUrl itself encodes.
     */
    public static void sendLink(Context context, String title, String description, String imageUrl, String linkUrl, Map<String, String> params) {
        ShareClient client = ShareClient.Companion.getInstance();
        if (linkUrl == null || linkUrl.isEmpty() || !client.isKakaoTalkAvailable(context)) {
            ToastUtils.showResourceToast(R.string.kakao_link_kakao_talk_install_error);
            return;
        }
        ShareClient.scrapLink(client, context, linkUrl, new MultiIntentShareCallback(context), 0);
    }
}
