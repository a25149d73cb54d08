/*
 * Captures the arguments of one sheet and forwards them to ErrorSection.sheet when invoked with a
 * composer, with changed flags derived from 1. The fields are final and set once, so every
 * invocation replays the same values.
 */
package app.paymentsheet.ui2;

import config.SheetConfig;
import functions.BinaryFunction;
import functions.Callback;
import modifier.Modifier;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import kotlin.jvm.functions.Function1;
import core.Unit;

public final class SheetLambda2 implements BinaryFunction {
    public final SheetConfig content;
    public final float elevation;
    public final boolean enabled;
    public final boolean isVisible;
    public final boolean isExpanded;
    public final Callback onDismiss;
    public final Function1 onOpen;
    public final Function1 onClose;
    public final Modifier colors;

    public SheetLambda2(SheetConfig content, float elevation, boolean enabled, boolean isVisible, boolean isExpanded, Callback onDismiss, Function1 onOpen, Function1 onClose, Modifier colors, int flags) {
        this.content = content;
        this.elevation = elevation;
        this.enabled = enabled;
        this.isVisible = isVisible;
        this.isExpanded = isExpanded;
        this.onDismiss = onDismiss;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        Composer composer = (Composer) value0;
        ((Integer) value1).getClass();
        // The seed is the constant 1 rather than any captured value.
        int changedA = ComposeChangedFlags.updateChangedFlags(1);
        SheetConfig localContent = this.content;
        Function1 localOnClose = this.onClose;
        Modifier localColors = this.colors;
        // onDismiss and onOpen are read from their fields directly and the rest through locals;
        // the call receives the same values either way.
        ErrorSection.sheet(localContent, elevation, enabled, isVisible, isExpanded, onDismiss, onOpen, localOnClose, localColors, composer, changedA);
        return Unit.INSTANCE;
    }
}
