/*
 * Holds a width and height pair in one of two slots: floats go into first and ints into second,
 * and the other slot stays null.
 */
package app.dimension;

import androidx.annotation.Nullable;

import kotlin.Pair;

public final class SizeSpec extends ValueSpec {
    
    @Nullable
    public final Pair first;
    
    @Nullable
    public final Pair second;
    
    // Each set bit of mask replaces the matching argument with null (bit 1: first, bit 2: second).
    public SizeSpec(
            @Nullable Pair first,
            @Nullable Pair second,
            int mask
    ) {
        super(null);
        Pair firstValue = (mask & 1) != 0 ? null : first;
        Pair secondValue = (mask & 2) != 0 ? null : second;
        this.first = firstValue;
        this.second = secondValue;
    }
    
    /**
     * Mask 2 drops the null second argument, so (1.5f, 2f) gives first = Pair(1.5, 2.0) and second
     * = null.
     */
    public SizeSpec(float width, float height) {
        this(new Pair(width, height), null, 2);
    }
    
    /**
     * Mask 1 clears first, so (3, 4) gives first = null and second = Pair(3, 4).
     */
    public SizeSpec(int width, int height) {
        this(null, new Pair(width, height), 1);
    }
    
}
