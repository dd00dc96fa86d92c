/*
 * Base application class that owns the dependency component manager. On first onCreate it asks
 * that component to initialize the GlobalApplication, and it runs that step before the base
 * class's onCreate.
 */
package com.kakao.story.android.application;

import com.kakao.base.application.BaseGlobalApplication;

import app.di.ApplicationInitializer;

import app.inject.ApplicationComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_GlobalApplication extends BaseGlobalApplication implements GeneratedComponentManager {
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new GlobalApplicationComponentFactory());

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag makes onApplicationCreate run at most once, even if onCreate is
        // entered again.
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInitializer) this.componentManager.generatedComponent()).onApplicationCreate((GlobalApplication) this);
        }
        super.onCreate();
    }
}
