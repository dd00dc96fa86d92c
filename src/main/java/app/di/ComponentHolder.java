package app.di;

public final class ComponentHolder {
    public final AppComponent component;

    /**
     * contextComponent is accepted, but only the app component is kept.
     */
    public ComponentHolder(AppComponent component, ContextComponent contextComponent) {
        this.component = component;
    }
}
