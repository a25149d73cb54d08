/*
 * Immutable width and height pair with value equality, a matching hash and a readable string form.
 */
package app.size;

import w.s_2;

public final class Size2 {

    public final int width;
    public final int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Size2) {
                Size2 size = (Size2) obj;
                // Equal only to another Size2 with the same width and height; since the class is
                // final, no subclass can match.
                if (this.width == size.width && this.height == size.height) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so width 2 and height 3 hash to 65.
        return Integer.hashCode(this.height) + Integer.hashCode(this.width) * 31;
    }

    @Override
    public final String toString() {
        return s_2.g(new StringBuilder("Size(width=").append(this.width).append(", height="), this.height, ")");
    }
}
