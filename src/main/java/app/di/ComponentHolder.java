package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ComponentHolder implements ActivityComponentBuilder {
    public final AppComponent component;

    /**
     * contextComponent is accepted, but only the app component is kept.
     */
    public ComponentHolder(AppComponent component, ContextComponent contextComponent) {
        this.component = component;
    }

    /**
     * The activity is accepted for the builder contract; the injectors need only the app component.
     */
    @Override
    public ComponentHolder activity(Activity activity) {
        return this;
    }

    @Override
    public ActivityComponent build() {
        return new ActivityInjector(component);
    }
}
