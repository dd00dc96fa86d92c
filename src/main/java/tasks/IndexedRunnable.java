/*
 * Runs one deferred step, chosen by index, on a target object cast to the type that index expects.
 * Only index 27 is handled; any other index passes the constructor and fails only when run.
 */
package tasks;

import com.kakao.story.R;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileUnfollowCallback;
import com.kakao.story.util.WaitingDialog;

import app.api2.StoryApi;
import app.api3.FriendService;

/**
 * A task picked by its index. 27: FollowPresenterImpl's confirmed unfollow, sent for the stored
 * profile with the waiting dialog shown until ProfileUnfollowCallback closes it.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 27: {
                // The cast throws ClassCastException when the target is not a FollowPresenterImpl.
                FollowPresenterImpl presenter = (FollowPresenterImpl) target;
                // The dialog is shown and stored in the holder before the request is queued, so it
                // is up for the whole call.
                presenter.dialogHolder.dialog = new WaitingDialog(presenter.dialogHolder.context)
                        .show2(R.string.message_for_waiting_dialog, true, null);
                StoryApi.apiRetrofit.create(FriendService.class)
                        .unfollowProfile(presenter.getProfile().getProfileId(), presenter.referrer)
                        .enqueue(new ProfileUnfollowCallback(presenter));
                return;
            }
            default:
                throw new IllegalStateException("No task for index " + index);
        }
    }
}
