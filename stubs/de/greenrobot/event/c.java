// Stands in for de.greenrobot.event.EventBus (EventBus 2) under its renamed name de.greenrobot.event.c: a() is
// the default bus, and each member hands on to the EventBus member it stands for.
package de.greenrobot.event;

public final class c {
    private static final c DEFAULT = new c(EventBus.getDefault());
    private final EventBus bus;

    private c(EventBus bus) {
        this.bus = bus;
    }

    /** getDefault */
    public static c a() {
        return DEFAULT;
    }

    /** register, or registerSticky when sticky */
    public void a(Object subscriber, boolean sticky) {
        if (sticky) {
            this.bus.registerSticky(subscriber);
        } else {
            this.bus.register(subscriber);
        }
    }

    /** unregister */
    public void b(Object subscriber) {
        this.bus.unregister(subscriber);
    }

    /** post */
    public void d(Object event) {
        this.bus.post(event);
    }
}
