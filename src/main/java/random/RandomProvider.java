package random;

import java.io.Serializable;

import modern.ModernRandomSource;
import platform.Platforms;
import sdk.SdkInfo;

public abstract class RandomProvider {

    public static final SerializableProvider fallback = new SerializableProvider();

    public static final RandomSource provider;

    // A known API level below 34 gets the legacy source; an unknown or newer level gets the modern one.
    static {
        // Reading Platforms.current makes that class initialize first, and throws if current is
        // null.
        Platforms.current.getClass();
        Integer num = SdkInfo.VersionHolder.sdkVersion;
        // For example, level 33 gets the legacy source, while 34 or a null level gets the modern
        // one.
        provider = (num != null && num.intValue() < 34) ? new LegacyRandomSource() : new ModernRandomSource();
    }

    public static final class SerializableProvider extends RandomProvider implements Serializable {}
}
