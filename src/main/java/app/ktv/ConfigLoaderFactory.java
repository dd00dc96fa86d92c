package app.ktv;

public final class ConfigLoaderFactory extends km.l_2 implements jm.a_2 {
    public static final ConfigLoaderFactory INSTANCE = new ConfigLoaderFactory();

    public ConfigLoaderFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
