/*
 * Immutable width and height pair with value equality: two instances are equal when both fields
 * match. hashCode is 31 * width + height, so Size(2, 3) hashes to 65 and prints as Size(width=2,
 * height=3).
 */
package geometry;

public final class Size {
    public final int width;

    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Size)) return false;
        Size size = (Size) other;
        if (width != size.width) return false;
        if (height != size.height) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return "Size(width=" + width + ", height=" + height + ")";
    }
}
