/*
 * Sets up Hilt injection for BaseWebViewActivity. The constructor registers a context-available
 * listener that runs inject() once; inject() takes the injector from the lazily built component
 * and fills the BaseWebViewActivity's members. After the superclass onCreate, a holder is taken
 * from the component manager and given creation extras, and onDestroy clears them again.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.viewmodel.MutableCreationExtras;

public abstract class Hilt_BaseWebViewActivity extends ToolbarFragmentActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * volatile, so the double-checked read in componentManager() sees a fully built manager
     * without taking the lock.
     */
    private volatile vk.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps injection to a single run even if the context-available callback fires again.
     */
    private boolean injected = false;
    private vk.f_2 savedStateHandleHolder;

    public Hilt_BaseWebViewActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_BaseWebViewActivity.this.inject();
            }
        });
    }

    /**
     * Runs only when the Application is itself a GeneratedComponentManager; otherwise
     * savedStateHandleHolder stays null and onDestroy skips its cleanup. Extras already on the
     * holder are kept.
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
     * Overridable factory; componentManager() calls it at most once per activity.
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
            ((BaseWebViewActivity_GeneratedInjector) generatedComponent()).injectBaseWebViewActivity((BaseWebViewActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        // The extras are dropped only after the superclass has finished its own destroy work.
        super.onDestroy();
        vk.f_2 extrasHolder = this.savedStateHandleHolder;
        if (extrasHolder != null) {
            extrasHolder.a = null;
        }
    }
}
