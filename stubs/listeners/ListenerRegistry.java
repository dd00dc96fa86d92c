// Stand-in for the older ExoPlayer listener list (a CopyOnWriteArrayList of holders): a holder keeps a
// listener until it is released, and an Event is delivered to each unreleased listener.
package listeners;

public final class ListenerRegistry {
    private ListenerRegistry() {
    }

    public interface Event {
        void invoke(Object listener);
    }

    public static final class Holder {
        public final Object listener;
        public boolean released;

        public Holder(Object listener) {
            this.listener = listener;
        }

        public void release() {
            released = true;
        }
    }
}
