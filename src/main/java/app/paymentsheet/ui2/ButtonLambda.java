/*
 * Defers a form button into a composition: the four stored values are captured when the lambda is
 * built, and each invoke either skips the group or forwards them, with the composer, to
 * FormContentKt.formButton.
 */
package app.paymentsheet.ui2;

import form.FormLayoutParams;
import form.Modifier;
import functions.BinaryFunction;
import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import app.lambdas.Composer;
import app.lambdas.ComposerImpl;
import ui.ButtonState;
import kotlin.Unit;

public final class ButtonLambda implements BinaryFunction {

    public final int changed;
    public final ButtonState button;
    public final FormLayoutParams layout;
    public final Modifier modifier;

    public ButtonLambda(
            int changed,
            ButtonState button,
            FormLayoutParams layout,
            Modifier modifier) {
        this.changed = changed;
        this.button = button;
        this.layout = layout;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Number) p2).intValue();
        // When the low two bits of the flags equal 2 and the composer reports it is skipping, the
        // body is not re-run and the composer jumps to the group end; otherwise the button is
        // drawn.
        if ((flags & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.skipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ComposeTheme theme = ComposeDefaults.defaultTheme;
        FormContentKt.formButton(
                this.changed, this.button, this.layout, this.modifier, composer, 3072);
        return Unit.INSTANCE;
    }
}
