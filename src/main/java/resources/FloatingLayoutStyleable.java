package resources;

/**
 * The attributes FloatingLayout reads from its XML: index 0 is the gravity of the children.
 */
public final class FloatingLayoutStyleable {
    public static final int[] styleable = new int[]{android.R.attr.gravity};

    private FloatingLayoutStyleable() {
    }
}
