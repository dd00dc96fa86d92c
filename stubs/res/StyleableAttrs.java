package res;

/**
 * Renamed styleable arrays of the libraries' resources: each field hands on the library's own
 * R.styleable array it stands for.
 */
public final class StyleableAttrs {
    /** The OnSwipe attributes of a MotionScene transition (constraintlayout). */
    public static final int[] motionAttrs = androidx.constraintlayout.widget.R.styleable.OnSwipe;

    private StyleableAttrs() {
    }
}
