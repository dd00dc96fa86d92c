/*
 * A ResultReceiver that maps a result code to one of two optional callbacks, delivered through the
 * given handler.
 */
package com.kakao.story.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class UiUtil$2 extends ResultReceiver
{
    public final Runnable successCallback;
    public final Runnable failureCallback;
    
    public UiUtil$2(final Handler handler, final Runnable successCallback, final Runnable failureCallback) {
        super(handler);
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }
    
    @Override
    public final void onReceiveResult(final int n, final Bundle bundle) {
        // Code 2 runs the success callback and code 3 runs the failure callback. Any other code,
        // or a null callback, does nothing.
        if (n != 2) {
            if (n == 3 && this.failureCallback != null) {
                this.failureCallback.run();
            }
        }
        else if (this.successCallback != null) {
            this.successCallback.run();
        }
    }
}
