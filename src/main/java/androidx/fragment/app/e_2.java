package androidx.fragment.app;

import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.activity.friend.FriendRequestFragment;
import com.kakao.story.ui.articlecontrol.ArticleControlView;
import com.kakao.story.ui.articlecontrol.MultiArticleControlActivity;
import com.kakao.story.util.BitmapFileUtils;

import java.io.File;

import app.settings.LaunchConfirmDialog;

/**
 * Task shared by many screens, run by dialogs or on a background queue: type picks what runs,
 * owner is the object it runs for and arg the value it runs with. An owner or arg of another type
 * than its case casts to fails with ClassCastException when the task runs.
 */
public final class e_2 implements Runnable {
    public final Object owner;
    public final int type;
    public final Object arg;

    public e_2(Object owner, int type, Object arg) {
        this.owner = owner;
        this.type = type;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 5:
                // Update confirmed: the app's install page opens.
                ((LaunchConfirmDialog) this.owner).launchUrl(((ApplicationUrlInfo) this.arg).getInstallUrl(), null);
                return;
            case 8:
                FriendRequestFragment.confirmIgnoreRequest((FriendRequestFragment) this.owner, (InvitationModel) this.arg);
                return;
            case 10: {
                // Confirmed: the selected posts get the chosen permission.
                MultiArticleControlActivity activity = (MultiArticleControlActivity) this.owner;
                ((ArticleControlView.ArticleControlListener) activity.getViewListener()).onPermissionSelected((PermissionType) this.arg);
                return;
            }
            case 11:
                // The downloaded video is copied to its place in the pictures folder (run off the
                // main thread).
                BitmapFileUtils.copyFile(((File) this.owner).getPath(), ((File) this.arg).getPath());
                return;
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
