/*
 * Function0 singleton backing ConfigLoader's lazy store; invoke returns null, so loadConfig takes
 * its early return.
 */
package app.ktv;

public final class ConfigLoaderFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ConfigLoaderFactory INSTANCE = new ConfigLoaderFactory();

    public ConfigLoaderFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
