// Stand-in for a renamed library callback holder; a_2 is the callback type that the project's
// listener hub is registered as (no member of it is called by the project's files).
package a6;

public final class g_2 {
    private g_2() {
    }

    public interface a_2 {
    }
}
