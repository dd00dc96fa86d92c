/*
 * Supplies Hilt wiring for StartActivity on top of BaseEntryActivity. Injection is requested from
 * a context-available listener added in the constructor and runs once. The component manager is
 * created lazily with double-checked locking. The creation extras of a holder taken from the
 * manager are prepared in onCreate and released in onDestroy.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.viewmodel.MutableCreationExtras;

public abstract class Hilt_StartActivity extends BaseEntryActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * volatile so a manager published inside the lock is visible to unlocked readers.
     */
    private volatile vk.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject() idempotent; the flag is set before the injector call.
     */
    private boolean injected = false;
    private vk.f_2 savedStateHandleHolder;

    public Hilt_StartActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_StartActivity.this.inject();
            }
        });
    }

    /**
     * A no-op unless the Application is a GeneratedComponentManager, which leaves
     * savedStateHandleHolder null.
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

    /**
     * Overridable hook, invoked at most once from componentManager().
     */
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
            ((StartActivity_GeneratedInjector) generatedComponent()).injectStartActivity((StartActivity) this);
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
        // A null holder means setup never ran, so there is nothing to release.
        vk.f_2 extrasHolder = this.savedStateHandleHolder;
        if (extrasHolder != null) {
            extrasHolder.a = null;
        }
    }
}
