package sdk;

import java.lang.reflect.Field;

/**
 * The Android API level the code runs on.
 */
public final class SdkInfo {

    private SdkInfo() {
    }

    public static final class VersionHolder {
        /**
         * Build.VERSION.SDK_INT, or null when that class is absent (not on Android) or unreadable.
         */
        public static final Integer sdkVersion;

        static {
            Integer version;
            try {
                Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
                version = Integer.valueOf(field.getInt(null));
            } catch (Throwable th) {
                version = null;
            }
            sdkVersion = version;
        }

        private VersionHolder() {
        }
    }
}
