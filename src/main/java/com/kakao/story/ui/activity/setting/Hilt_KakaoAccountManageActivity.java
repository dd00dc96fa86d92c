/*
 * Injects the members of KakaoAccountManageActivity. The constructor registers a listener, and
 * once a context is available that listener calls inject(). inject() passes the activity to its
 * component's injector.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;

import com.kakao.story.ui.activity.BaseWebViewActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_KakaoAccountManageActivity extends BaseWebViewActivity {
    private boolean injected = false;

    public Hilt_KakaoAccountManageActivity() {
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
        // The flag is set before injecting, so any later call to inject() on the same instance
        // does nothing.
        if (!injected) {
            injected = true;
            ((KakaoAccountManageActivity_GeneratedInjector) generatedComponent()).injectKakaoAccountManageActivity((KakaoAccountManageActivity) this);
        }
    }
}
