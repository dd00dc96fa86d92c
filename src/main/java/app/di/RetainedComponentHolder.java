/*
 * Wraps an AppComponent; AppComponent.getRetainedComponent returns a new one on every call.
 */
package app.di;

public final class RetainedComponentHolder {
    public final AppComponent component;

    public RetainedComponentHolder(AppComponent component) {
        this.component = component;
    }
}
