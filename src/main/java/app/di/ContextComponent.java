package app.di;

public final class ContextComponent extends ContextComponentBase {
    public final AppComponent component;
    public final dagger.internal.Provider<sk.a_2> lifecycleProvider;

    public ContextComponent(AppComponent component) {
        this.component = component;
        dagger.internal.Provider<sk.a_2> provider = new LifecycleProvider<>();
        // Wraps the provider only when it is not already a yk.a_2, so it is never wrapped twice.
        this.lifecycleProvider = !(provider instanceof yk.a_2) ? new yk.a_2<>(provider) : provider;
    }

    public final ContextComponent self = this;

    @Override
    public sk.a_2 getLifecycleHolder() {
        return lifecycleProvider.get();
    }

    @Override
    public ComponentHolder b() {
        // Each call builds a new holder.
        return new ComponentHolder(component, self);
    }

    public static final class LifecycleProvider<T> implements dagger.internal.Provider<T> {
        @Override
        public T get() {
            // Each get returns a new uk.a_2 through an unchecked cast.
            return (T) new uk.a_2();
        }
    }
}
