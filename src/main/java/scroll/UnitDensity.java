/*
 * DensityScope whose density and font scale are both fixed at 1.
 */
package scroll;

import unit.DensityScope;

public final class UnitDensity implements DensityScope {
    @Override
    public final float getFontScale() {
        return 1.0F;
    }

    @Override
    public final float getDensity() {
        return 1.0F;
    }
}
