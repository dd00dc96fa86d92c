// Stands in for de.greenrobot.event.EventBus (EventBus 2) under the name bus.EventDispatcher: getDefault(),
// getInstance() and get() are the default bus, whose onEvent* subscribers the app registers; each
// member hands on to EventBus.
package bus;

public final class EventDispatcher {
    private static final EventDispatcher DEFAULT = new EventDispatcher(de.greenrobot.event.EventBus.getDefault());

    private final de.greenrobot.event.EventBus bus;

    private EventDispatcher(de.greenrobot.event.EventBus bus) {
        this.bus = bus;
    }

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public static EventDispatcher getInstance() {
        return DEFAULT;
    }

    public static EventDispatcher get() {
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
