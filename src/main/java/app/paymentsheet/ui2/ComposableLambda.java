/*
 * Packages the arguments of one of two composables so they can run later as a (Composer, Integer)
 * function. The constructor chosen fixes kind and decides what each generic slot holds: kind 0
 * carries a payment form section's title, items, state, metadata and callbacks, and kind 1 carries
 * theme content and colours. invoke casts the slots back according to kind and forwards them
 * together with the composer and an updated changed value.
 */
package app.paymentsheet.ui2;

import compose.ColorState;
import functions.BinaryFunction;
import functions.Callback;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import metadata.FormMetadata;
import model.PaymentFormState;
import payload.FormPayload;
import theme.StripeTheme;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposableLambda implements BinaryFunction {

    // Selects which composable the stored arguments are forwarded to.
    public final int kind;
    /**
     * Generic slots whose types depend on kind; invoke casts them back, so a slot holding the
     * wrong type for its kind fails with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final boolean flag;
    public final float scale;
    public final Object extra;
    public final int changed;

    public ComposableLambda(
            boolean enabled,
            String title,
            List items,
            PaymentFormState formState,
            FormMetadata metadata,
            float elevation,
            Function1 onChanged,
            Callback onClick,
            int changed) {
        // Kind 0 routes invoke to paymentFormSection; the enabled flag and elevation reuse the
        // shared flag and scale slots.
        this.kind = 0;
        this.flag = enabled;
        this.first = title;
        this.second = items;
        this.third = formState;
        this.fourth = metadata;
        this.scale = elevation;
        this.fifth = onChanged;
        this.extra = onClick;
        this.changed = changed;
    }

    public ComposableLambda(
            BinaryFunction content,
            ColorState background,
            ColorState border,
            ColorState txtPrimary,
            ColorState txtSecondary,
            boolean borderEnabled,
            float borderWidth,
            FormPayload payload,
            int changed) {
        // Kind 1 routes invoke to the theme renderer; borderEnabled and borderWidth reuse flag and
        // scale, and the payload sits in extra.
        this.kind = 1;
        this.first = content;
        this.second = background;
        this.third = border;
        this.fourth = txtPrimary;
        this.fifth = txtSecondary;
        this.flag = borderEnabled;
        this.scale = borderWidth;
        this.extra = payload;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (kind) {
            case 0:
                ((Integer) p2).intValue();
                // The stored changed value gets its lowest bit set before updateChangedFlags, so a
                // stored 6 is passed in as 7.
                int updatedChanged = ComposeChangedFlags.updateChangedFlags(changed | 1);
                PaymentFormContentKt.paymentFormSection(
                        flag,
                        (String) first,
                        (List) second,
                        (PaymentFormState) third,
                        (FormMetadata) fourth,
                        scale,
                        (Function1) fifth,
                        (Callback) this.extra,
                        composer,
                        updatedChanged);
                return Unit.INSTANCE;
            // Only kind 1 reaches here, since the constructors set kind to 0 or 1 only.
            default:
                ((Integer) p2).intValue();
                int updatedChangedKind1 = ComposeChangedFlags.updateChangedFlags(changed | 1);
                FormPayload payload = (FormPayload) this.extra;
                StripeTheme.render(
                        (BinaryFunction) first,
                        (ColorState) second,
                        (ColorState) third,
                        (ColorState) fourth,
                        (ColorState) fifth,
                        flag,
                        scale,
                        payload,
                        composer,
                        updatedChangedKind1);
                return Unit.INSTANCE;
        }
    }
}
