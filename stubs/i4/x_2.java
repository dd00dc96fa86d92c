// Stand-in for a renamed ExoPlayer Player: a_2 is its Listener, with the callbacks the project's
// hub cases deliver (each a no-op unless the listener overrides it, as in Player.Listener).
package i4;

public final class x_2 {
    private x_2() {
    }

    public interface a_2 {
        default void a(Object value) {
        }

        default void h(v_2 event) {
        }

        default void F(Object value, int reason) {
        }
    }
}
