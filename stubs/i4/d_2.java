// Stand-in for a renamed ExoPlayer ListenerSet: b_2 is its Event, f(listener) invokes it on one listener.
package i4;

public final class d_2 {
    private d_2() {
    }

    public interface b_2 {
        void f(x_2.a_2 listener);
    }
}
