// Stand-in for a renamed ExoPlayer event value that a Player listener is handed.
package i4;

public final class v_2 {
    public final Object value;

    public v_2(Object value) {
        this.value = value;
    }
}
