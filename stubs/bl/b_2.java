package bl;

import de.greenrobot.event.EventBus;

/**
 * The renamed name of the EventBus (de.greenrobot) as the callers use it; each member hands on to
 * the library's default bus.
 */
public final class b_2 {

    private static final b_2 DEFAULT = new b_2(EventBus.getDefault());

    private final EventBus bus;

    private b_2(EventBus bus) {
        this.bus = bus;
    }

    /** EventBus.getDefault. */
    public static b_2 b() {
        return DEFAULT;
    }

    /** EventBus.isRegistered. */
    public boolean e(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    /** EventBus.register. */
    public void j(Object subscriber) {
        bus.register(subscriber);
    }

    /** EventBus.unregister. */
    public void l(Object subscriber) {
        bus.unregister(subscriber);
    }
}
