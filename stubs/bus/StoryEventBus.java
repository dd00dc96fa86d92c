// Stands in for de.greenrobot.event.EventBus (EventBus 2) under the name bus.StoryEventBus: getDefault(),
// getInstance() and get() are the default bus, whose onEvent* subscribers the app registers; each
// member hands on to EventBus.
package bus;

public final class StoryEventBus {
    private static final StoryEventBus DEFAULT = new StoryEventBus(de.greenrobot.event.EventBus.getDefault());

    private final de.greenrobot.event.EventBus bus;

    private StoryEventBus(de.greenrobot.event.EventBus bus) {
        this.bus = bus;
    }

    public static StoryEventBus getDefault() {
        return DEFAULT;
    }

    public static StoryEventBus getInstance() {
        return DEFAULT;
    }

    public static StoryEventBus get() {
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
