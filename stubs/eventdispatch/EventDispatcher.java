// Stand-in for the older ExoPlayer EventDispatcher.Event (removed before 2.19.1): one event sent to
// one listener.
package eventdispatch;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public interface Event<T> {
        void sendTo(T listener);
    }
}
