package app.dimension;

import androidx.annotation.Nullable;

import zf.n_2;

public final class SizeSpec extends ValueSpec {
    
    @Nullable
    public final n_2 first;
    
    @Nullable
    public final n_2 second;
    
    // Each set bit of mask replaces the matching argument with null (bit 1: first, bit 2: second).
    public SizeSpec(
            @Nullable n_2 first,
            @Nullable n_2 second,
            int mask
    ) {
        super(null);
        n_2 firstValue = (mask & 1) != 0 ? null : first;
        n_2 secondValue = (mask & 2) != 0 ? null : second;
        this.first = firstValue;
        this.second = secondValue;
    }
    
    public SizeSpec(float width, float height) {
        // Mask 2 drops the second argument, so only first is set.
        this(new n_2(width, height), null, 2);
    }
    
    public SizeSpec(int width, int height) {
        // Mask 1 drops the first argument, so only second is set.
        this(null, new n_2(width, height), 1);
    }
    
}
