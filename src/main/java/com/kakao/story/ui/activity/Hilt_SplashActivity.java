/*
 * Provides Hilt wiring for SplashActivity on top of AppCompatActivity. A context-available
 * listener registered in the constructor triggers a one-time inject(), and the component manager
 * is built lazily under a lock. onCreate and onDestroy set up and then clear the creation extras
 * of a holder obtained from that manager.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

public abstract class Hilt_SplashActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * volatile so the unlocked first check in componentManager() is reliable; the lock is taken
     * only while the manager is still null.
     */
    private volatile vk.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector is fetched, so a repeated callback returns at once.
     */
    private boolean injected = false;
    private vk.f_2 savedStateHandleHolder;

    public Hilt_SplashActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SplashActivity.this.inject();
            }
        });
    }

    /**
     * The holder is fetched only when the Application is a GeneratedComponentManager; new extras
     * are created only if its a is still null.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            vk.f_2 extrasHolderB = componentManager().b();
            this.savedStateHandleHolder = extrasHolderB;
            if (extrasHolderB.a == null) {
                extrasHolderB.a = new MutableCreationExtras();
            }
        }
    }

    /**
     * Double-checked locking: concurrent first calls build a single manager, and later calls skip
     * the lock.
     */
    public final vk.ActivityComponentManager componentManager() {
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
            // The splash injector has no members to inject; only the component and activity types are checked
            SplashActivity_GeneratedInjector injector = (SplashActivity_GeneratedInjector) generatedComponent();
            SplashActivity activity = (SplashActivity) this;
            injector.getClass();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The holder is set up after the superclass has created the activity.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null when initSavedStateHandleHolder skipped setup, and then nothing is cleared.
        vk.f_2 extrasHolder = this.savedStateHandleHolder;
        if (extrasHolder != null) {
            extrasHolder.a = null;
        }
    }
}
