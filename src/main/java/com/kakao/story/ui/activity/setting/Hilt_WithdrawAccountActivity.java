/*
 * Uses the same injection pattern for WithdrawAccountActivity. A context-available listener
 * registered in the constructor calls inject(), which injects once through the
 * WithdrawAccountActivity injector.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_WithdrawAccountActivity extends KakaoAccountManageActivity {
    private boolean injected = false;

    public Hilt_WithdrawAccountActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        if (!injected) {
            // Setting the flag first makes every repeated call a no-op for this instance.
            injected = true;
            ((WithdrawAccountActivity_GeneratedInjector) generatedComponent()).injectWithdrawAccountActivity((WithdrawAccountActivity) this);
        }
    }
}
