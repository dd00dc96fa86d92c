package activity.media;

import android.net.Uri;

import com.kakao.story.R;
import com.kakao.story.util.MediaUtils;

import java.io.File;

/**
 * Runs on the main thread once a downloaded video has been copied to the pictures folder: the copy
 * is handed to the media scanner, the save dialog closes and the owner's listener hears of the
 * success.
 */
public final class VideoCopiedTask implements Runnable {
    public final ActivityMenuDialog owner;
    public final File target;

    public VideoCopiedTask(ActivityMenuDialog owner, File target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        MediaUtils.notifyMediaScanner(owner.getContext(), Uri.fromFile(target));
        owner.dismissDialog();
        owner.getListener().onMenuItemSelected(R.string.save_video_complete);
    }
}
