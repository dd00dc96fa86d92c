/*
 * Mutable pair of int dimensions with value equality: equals compares both fields, hashCode mixes
 * them, and toString prints both.
 */
package app.geometry;

public final class Size2 {
    public int width;
    public int height;

    public Size2() {
        this(0, 0);
    }

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof Size2) {
            Size2 size = (Size2) other;
            return width == size.width && height == size.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies by 31 and adds the height, e.g. width 3 and height 4 give 31*3 + 4 = 97;
        // because the fields are public, changing them also changes the hash of an instance
        // already used as a hash key.
        int result = width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public final String toString() {
        return "Size(width=" + width + ", height=" + height + ')';
    }
}
