// Stands in for de.greenrobot.event.EventBus (EventBus 2) under the name eventbus.AppEventBus: the
// default bus, whose onEvent* subscribers the app registers; each member hands on to EventBus.
package eventbus;

import de.greenrobot.event.EventBus;

public final class AppEventBus {
    private static final AppEventBus DEFAULT = new AppEventBus(EventBus.getDefault());

    private final EventBus bus;

    private AppEventBus(EventBus bus) {
        this.bus = bus;
    }

    public static AppEventBus getInstance() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void postSticky(Object event) {
        bus.postSticky(event);
    }
}
