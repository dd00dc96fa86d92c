/*
 * Callback for a message-delete request. afterApiResult dismisses the waiting dialog held in the
 * shared reference, and onApiSuccess removes the fragment's selected messages through
 * MessageFragment.deleteMessages.
 */
package notification;

import app.api2.ApiCallback;

import com.kakao.story.ui.notification.MessageFragment;
import com.kakao.story.util.WaitingDialog;

import kotlin.jvm.internal.Ref;

public final class NotificationMessageCallback extends ApiCallback {

    public final MessageFragment fragment;
    /**
     * A mutable holder, so the dialog may be assigned after this callback is created; if it is
     * still null, nothing is dismissed.
     */
    public final Ref.ObjectRef<WaitingDialog> callback;

    public NotificationMessageCallback(MessageFragment messageFragment, Ref.ObjectRef<WaitingDialog> ref) {
        this.fragment = messageFragment;
        this.callback = ref;
    }

    @Override
    public final void afterApiResult(int i, Object obj) {
        WaitingDialog waitingDialog = this.callback.element;
        if (waitingDialog != null) {
            waitingDialog.dismiss2();
        }
    }

    @Override
    public final void onApiSuccess(Object nullableVoid) {
        Void voidValue = (Void) nullableVoid;

        MessageFragment messageFragment = this.fragment;
        MessageFragment.deleteMessages(messageFragment, messageFragment.selectedMessages);
    }

}
