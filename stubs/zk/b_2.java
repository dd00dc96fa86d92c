// Stands in for de.greenrobot.event.EventBus (EventBus 2) under its renamed name zk.b_2: b() is the default
// bus, and each member hands on to the EventBus member it stands for.
package zk;

import de.greenrobot.event.EventBus;

public final class b_2 {
    private static final b_2 DEFAULT = new b_2(EventBus.getDefault());

    private final EventBus bus;

    private b_2(EventBus bus) {
        this.bus = bus;
    }

    /** getDefault */
    public static b_2 b() {
        return DEFAULT;
    }

    /** isRegistered */
    public boolean e(Object subscriber) {
        return this.bus.isRegistered(subscriber);
    }

    /** post */
    public void f(Object event) {
        this.bus.post(event);
    }

    /** register */
    public void j(Object subscriber) {
        this.bus.register(subscriber);
    }

    /** unregister */
    public void l(Object subscriber) {
        this.bus.unregister(subscriber);
    }

    public void post(Object event) {
        this.bus.post(event);
    }

    public boolean isRegistered(Object subscriber) {
        return this.bus.isRegistered(subscriber);
    }

    public void register(Object subscriber) {
        this.bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        this.bus.unregister(subscriber);
    }
}
