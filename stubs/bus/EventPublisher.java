// Stands in for de.greenrobot.event.EventBus (EventBus 2) under the name bus.EventPublisher: getDefault(),
// getInstance() and get() are the default bus, whose onEvent* subscribers the app registers; each
// member hands on to EventBus.
package bus;

public final class EventPublisher {
    private static final EventPublisher DEFAULT = new EventPublisher(de.greenrobot.event.EventBus.getDefault());

    private final de.greenrobot.event.EventBus bus;

    private EventPublisher(de.greenrobot.event.EventBus bus) {
        this.bus = bus;
    }

    public static EventPublisher getDefault() {
        return DEFAULT;
    }

    public static EventPublisher getInstance() {
        return DEFAULT;
    }

    public static EventPublisher get() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
