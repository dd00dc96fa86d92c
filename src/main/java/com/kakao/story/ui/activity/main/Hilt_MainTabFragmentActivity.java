/*
 * Adds component management and a one-time inject step to MainTabFragmentActivity, which must
 * subclass this class. The constructor registers a context-available listener that calls inject.
 * componentManager lazily creates the manager under a lock, and generatedComponent delegates to
 * it. onCreate fetches a holder from the manager and gives it a fresh MutableCreationExtras if it
 * has none, and onDestroy sets that slot back to null. Unlike the login variant, inject sets no
 * members: it only casts the component and this activity and checks that the component is not
 * null.
 */
package com.kakao.story.ui.activity.main;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import dagger.hilt.internal.GeneratedComponentManager;

import com.kakao.story.ui.activity.BaseControllerActivity;

abstract class Hilt_MainTabFragmentActivity extends BaseControllerActivity implements GeneratedComponentManager {
    /**
     * volatile supports the unlocked first read in componentManager's double-checked creation.
     */
    private volatile vk.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the casts, so inject does its work once per instance.
     */
    private boolean injected = false;
    private vk.f_2 savedStateHandleHolder;

    public Hilt_MainTabFragmentActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MainTabFragmentActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Without a generated-component application, the holder is left null, so onDestroy has
        // nothing to clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            vk.f_2 extrasHolder = componentManager().b();
            this.savedStateHandleHolder = extrasHolder;
            if (extrasHolder.a == null) {
                extrasHolder.a = new MutableCreationExtras();
            }
        }
    }

    public final vk.ActivityComponentManager componentManager() {
        // The lock is taken only while the manager is unset; the inner check stops a second
        // creation under a race.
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
            this.injected = true;
            // This cast throws ClassCastException if the component does not implement
            // MainTabFragmentActivity_GeneratedInjector.
            MainTabFragmentActivity_GeneratedInjector injector = (MainTabFragmentActivity_GeneratedInjector) generatedComponent();
            MainTabFragmentActivity activity = (MainTabFragmentActivity) this;
            // Calling getClass throws NullPointerException if the component is null; this is the
            // only check inject makes.
            injector.getClass();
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
            extrasHolder.a = null;
        }
    }
}
