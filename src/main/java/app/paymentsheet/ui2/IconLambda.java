/*
 * Captures one boolean and, when invoked with a composer, passes it to d_2.a with changed flags
 * seeded from 1.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import com.stripe.android.paymentsheet.ui.d_2;
import core.Unit;

public final class IconLambda implements BinaryFunction {
    public final boolean enabled;

    public IconLambda(boolean enabled, int flags) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        Composer composer = (Composer) value0;
        ((Integer) value1).getClass();
        int changedA = ComposeChangedFlags.updateChangedFlags(1);
        d_2.a(enabled, composer, changedA);
        return Unit.INSTANCE;
    }
}
