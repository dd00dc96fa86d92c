/*
 * Supplies the application-wide AppComponent, which is created on the first generatedComponent
 * call and returned unchanged afterwards.
 */
package app.inject;

import com.kakao.story.android.application.GlobalApplicationComponentFactory;

import app.di.AppComponent;

public final class ApplicationComponentManager implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final ComponentSupplier componentProvider;
    public volatile AppComponent component;
    public final Object lock = new Object();

    public ApplicationComponentManager(GlobalApplicationComponentFactory componentProvider) {
        this.componentProvider = componentProvider;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read skips the lock once the field is set, volatile
        // publishes the new instance to other threads, and the second check under the lock stops
        // two threads from both creating one.
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    ((GlobalApplicationComponentFactory) this.componentProvider).getClass();
                    this.component = new AppComponent();
                }
            }
        }
        return this.component;
    }
}
