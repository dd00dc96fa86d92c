package com.kakao.story.util;

import android.content.Context;

import com.kakao.story.R;

/**
 * Reports the outcome of a profile media change as a toast: success, or the failure message given.
 */
public final class ProfileMediaToaster {
    public final ToastWrapper toast;

    public ProfileMediaToaster(Context context) {
        this.toast = new ToastWrapper(context);
        this.toast.center();
    }

    /** Hides the message that is showing, if any. */
    public final void hide() {
        toast.cancel();
    }

    /** The profile was changed to the image imgId. */
    public final void showSuccess(String imgId) {
        toast.showResourceMessage(R.string.message_for_profile_change_success);
    }

    public final void showFailure(int messageResId) {
        toast.showResourceMessage(messageResId);
    }
}
