/*
 * Holds a dimension as an Integer, a Float, or both. Each single-argument constructor fills one
 * field and leaves the other null, while the two-argument constructor accepts any combination,
 * both null included.
 */
package app.dimension;

import androidx.annotation.Nullable;

public final class DimensionSpec extends ValueSpec {
    
    @Nullable
    public final Float floatValue;
    
    @Nullable
    public final Integer intValue;
    
    public DimensionSpec(@Nullable Integer intValue, @Nullable Float floatValue) {
        super(null);
        this.floatValue = floatValue;
        this.intValue = intValue;
    }
    
    public DimensionSpec(float floatValue) {
        this(null, floatValue);
    }
    
    public DimensionSpec(int intValue) {
        this(intValue, null);
    }
    
}
