/*
 * Restarts one of two Screen composables with stored arguments. The constructor stores the state,
 * flag, callback, modifier and changed mask, and its last argument picks the target.
 * invoke(composer, changed) calls PaymentSheetComposables.Screen when classId is 0 and
 * ScreenComposables.Screen for any other value, with identical arguments.
 */
package app.paymentsheet.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.paymentsheet.screens.ScreenComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int flags;
    public final ScreenState number;
    public final Function1 unit;
    public final Modifier value;
    public final boolean z;
    public final int classId;

    /**
     * classId comes from the caller, so any int is accepted: 0 selects
     * PaymentSheetComposables.Screen and every other value ScreenComposables.Screen.
     */
    public ScreenLambda(ScreenState arg, boolean z, Function1 unit, Modifier value, int flags, int n) {
        this.classId = n;
        this.number = arg;
        this.z = z;
        this.unit = unit;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object paramInt) {
        switch (this.classId) {
            case 0:
                Composer r1 = (Composer) composer;
                ((Integer) paramInt).intValue();
                // The passed-in changed Integer is discarded; flags with its lowest bit set goes
                // through updateChangedFlags, e.g. a stored 4 becomes 5.
                int n = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ScreenState fragmentState = number;
                Function1 assert_threads_running_on_ui_thread = unit;
                boolean header = z;
                Modifier footer = value;
                PaymentSheetComposables.Screen(fragmentState, header, assert_threads_running_on_ui_thread, footer, r1, n);
                return Unit.INSTANCE;
            default:
                Composer r3 = (Composer) composer;
                ((Integer) paramInt).intValue();
                int n2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenState fragmentState2 = number;
                Function1 assert_threads_running_on_ui_thread2 = unit;
                boolean header2 = z;
                Modifier footer2 = value;

                ScreenComposables.Screen(fragmentState2, header2, assert_threads_running_on_ui_thread2, footer2, r3, n2);
                return Unit.INSTANCE;
        }
    }
}
