/*
 * Builds the SDK user agent string from the device's screen density, bucketed into the standard
 * Android density names; UserAgentHolder calls it lazily, once.
 */
package app.emoticon.api;

import app.emoticon.util.DeviceOrientation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserAgentInitializer extends Lambda implements Function0 {
    public static final UserAgentInitializer INSTANCE;

    static {
        UserAgentInitializer userAgentInitializer = new UserAgentInitializer(0);
        INSTANCE = userAgentInitializer;
    }

    public UserAgentInitializer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        int densityDPI = DeviceOrientation.INSTANCE.getDensityDPI();
        String density;
        // Each bound is inclusive: 160 gives mdpi, 161 gives hdpi, 420 gives xxhdpi, and anything
        // above 480 gives xxxhdpi.
        if (densityDPI <= 120) {
            density = "ldpi";
        } else if (densityDPI <= 160) {
            density = "mdpi";
        } else if (densityDPI <= 240) {
            density = "hdpi";
        } else if (densityDPI <= 320) {
            density = "xhdpi";
        } else if (densityDPI <= 480) {
            density = "xxhdpi";
        } else {
            density = "xxxhdpi";
        }
        return "sdk/2.0.1 density/" + density;
    }
}
