/*
 * Adds dependency injection and creation-extras upkeep to the login selector activity, which must
 * subclass this class, since inject casts this to LoginSelectorActivity. The constructor registers
 * a context-available listener that calls inject, and the injected flag makes sure injection
 * happens only once. componentManager builds the activity's component manager on first use with
 * double-checked locking, and generatedComponent delegates to it. onCreate fetches a holder from
 * that manager and fills in empty extras. onDestroy clears them again.
 */
package com.kakao.story.ui.activity.login;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import dagger.hilt.internal.GeneratedComponentManager;

import com.kakao.story.ui.activity.StoryBaseFragmentActivity;

public abstract class Hilt_LoginSelectorActivity extends StoryBaseFragmentActivity implements GeneratedComponentManager {
    /**
     * volatile lets the unlocked first check in componentManager see a fully built manager.
     */
    private volatile vk.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector runs, so a repeated inject call does nothing.
     */
    private boolean injected = false;
    private vk.f_2 savedStateHandleHolder;

    public Hilt_LoginSelectorActivity() {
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
        // The holder is fetched only when the application supplies generated components; otherwise
        // it stays null, and onDestroy skips clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            vk.f_2 extrasHolder = componentManager().b();
            this.savedStateHandleHolder = extrasHolder;
            // Existing extras are kept; a new MutableCreationExtras is created only when none are
            // set.
            if (extrasHolder.a == null) {
                extrasHolder.a = new MutableCreationExtras();
            }
        }
    }

    public final vk.ActivityComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is unset, and the
        // second check stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public vk.ActivityComponentManager createComponentManager() {
        return new vk.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!this.injected) {
            // The cast throws ClassCastException if the component does not implement
            // LoginSelectorActivity_GeneratedInjector.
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
        vk.f_2 extrasHolder = this.savedStateHandleHolder;
        if (extrasHolder != null) {
            // Dropping the extras at destroy keeps the holder from holding them past this
            // activity's life.
            extrasHolder.a = null;
        }
    }
}
