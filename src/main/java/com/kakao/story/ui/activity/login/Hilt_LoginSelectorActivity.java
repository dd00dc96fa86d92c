package com.kakao.story.ui.activity.login;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.inject.ActivityComponentManager;
import app.inject.ExtrasHolder;
import app.inject.GeneratedComponentManager;

import com.kakao.story.ui.activity.StoryBaseFragmentActivity;

/**
 * Base class that injects LoginSelectorActivity's fields once a context becomes available, during
 * super.onCreate and before subclass code that follows it.
 */
public abstract class Hilt_LoginSelectorActivity extends StoryBaseFragmentActivity implements GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private ExtrasHolder savedStateHandleHolder;

    public Hilt_LoginSelectorActivity() {
        // Registered in the constructor so the listener is already in place when onCreate fires
        // context-available callbacks.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_LoginSelectorActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Only when the application provides generated components; otherwise the holder stays null
        // and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            ExtrasHolder extrasHolder = componentManager().getExtrasHolder();
            this.savedStateHandleHolder = extrasHolder;
            // Extras already held are kept; defaults are filled in only when none are set.
            if (extrasHolder.extras == null) {
                extrasHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking; the field is volatile so a manager built on one thread is seen
        // fully built by others.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        // The flag makes injection run at most once per instance, even if the listener fires
        // again.
        if (!this.injected) {
            this.injected = true;
            ((LoginSelectorActivity_GeneratedInjector) generatedComponent()).injectLoginSelectorActivity((LoginSelectorActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExtrasHolder extrasHolder = this.savedStateHandleHolder;
        if (extrasHolder != null) {
            // Drops the extras when the activity is destroyed so the shared holder stops
            // referencing them.
            extrasHolder.extras = null;
        }
    }
}
