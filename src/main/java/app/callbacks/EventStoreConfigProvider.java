package app.callbacks;

public final class EventStoreConfigProvider implements z3.b_2 {

    /**
     * Returns the default value held by {@link EventStoreDefaults#CONFIG}.
     */
    @Override
    public Object get() {
        return EventStoreDefaults.CONFIG;
    }

    /**
     * INSTANCE is built the first time InstanceHolder is used, and JVM class initialization makes
     * that creation happen once.
     */
    public static final class InstanceHolder {
        public static final EventStoreConfigProvider INSTANCE = new EventStoreConfigProvider();
    }

}
