package input;

/**
 * The width and height, in pixels, that an image is decoded to.
 */
public final class TargetSize {
    public final int width;
    public final int height;

    public TargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
