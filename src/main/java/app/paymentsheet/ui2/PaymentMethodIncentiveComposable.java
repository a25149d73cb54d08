/*
 * Captures the arguments for PaymentMethodList.render so that a composer can replay that call as a
 * two-argument function. These include items, a count, an incentive, a click handler, an image
 * repository and a style.
 */
package app.paymentsheet.ui2;

import com.stripe.android.paymentsheet.model.PaymentMethodIncentive;

import java.util.List;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import image.loader.ImageRepository;
import app.modifier.Modifier;
import app.style.IncentiveStyle;
import app.util.BinaryFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaymentMethodIncentiveComposable implements BinaryFunction {
    public final List items;
    public final int count;
    public final boolean enabled;
    public final PaymentMethodIncentive incentive;
    public final Function1 onClick;
    public final ImageRepository repository;
    public final Modifier modifier;
    public final IncentiveStyle style;
    public final int changed;

    public PaymentMethodIncentiveComposable(List items, int count, boolean enabled, PaymentMethodIncentive incentive, Function1 onClick, ImageRepository repository, Modifier modifier, IncentiveStyle style, int changed) {
        this.items = items;
        this.count = count;
        this.enabled = enabled;
        this.incentive = incentive;
        this.onClick = onClick;
        this.repository = repository;
        this.modifier = modifier;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // Flags are rebuilt from the changed value captured at construction with its lowest bit
        // forced on, so 8 becomes 9, and then pass through updateChangedFlags. Unlike the wrappers
        // that forward one, this call takes no mask argument.
        int updated = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
        // All eight captured values go through in constructor order, followed by the composer and
        // the computed flags.
        app.methods.PaymentMethodList.render(this.items, this.count, this.enabled, this.incentive, this.onClick, this.repository, this.modifier, this.style, composer, updated);
        return Unit.INSTANCE;
    }
}
