package app.runnables;

import app.norvodex.fingerprint.FingerprintUiHelper;

/**
 * Runs a moment after an authentication error was shown: unless the helper stopped listening
 * meanwhile, the fingerprint dialog is told to close (Callback.onDismiss). errMsgId is the error
 * that was reported.
 */
public final class FingerprintErrorTask implements Runnable {
    public final int errMsgId;
    public final FingerprintUiHelper helper;

    public FingerprintErrorTask(int errMsgId, FingerprintUiHelper helper) {
        this.errMsgId = errMsgId;
        this.helper = helper;
    }

    @Override
    public void run() {
        if (!helper.selfCancelled && helper.callback != null) {
            helper.callback.onDismiss();
        }
    }
}
