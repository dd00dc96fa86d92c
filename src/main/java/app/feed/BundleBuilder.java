/*
 * Builds a Bundle; put stores one boolean and returns the builder for chaining.
 */
package app.feed;

import android.os.Bundle;

public class BundleBuilder {
    public final Bundle bundle = new Bundle();

    public BundleBuilder put(String key, boolean value) {
        this.bundle.putBoolean(key, value);
        return this;
    }
}
