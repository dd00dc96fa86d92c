package animation;

/**
 * The window animation a tooltip uses when it appears and goes away.
 */
public final class AnimationSpec {
    /** A window animation style resource, 0 for none. */
    public final int style;

    public AnimationSpec(int style) {
        this.style = style;
    }
}
