/*
 * Immutable holder that bundles an Android Context, a StoreConfig preferences object and an
 * enabled flag, all set once by the constructor.
 */
package app.config;

import android.content.Context;

import store.api.StoreConfig;

public final class EmoticonConfig2 {
    public final Context context;
    public final StoreConfig preferences;
    public final boolean enabled;

    public EmoticonConfig2(Context context, StoreConfig preferences, boolean enabled) {
        this.context = context;
        this.preferences = preferences;
        this.enabled = enabled;
    }
}
