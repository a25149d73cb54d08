/*
 * Defers one of three composables until it is invoked with a composer: a single form entry, a list
 * of payment methods, or the d_2.b call. Each constructor sets kind and fills the shared index,
 * flag and four object slots with its own arguments. invoke switches on kind, casts the slots back
 * to the types that constructor stored, and forwards them with the composer and an updated changed
 * value.
 */
package app.paymentsheet.ui2;

import compose.ColorState;
import form.FormCallback;
import form.FormLayoutParams;
import form.Modifier;
import functions.BinaryFunction;
import image.loader.ImageRepository;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import paymentmethods.PaymentMethodList;
import com.stripe.android.paymentsheet.PaymentSheet$Appearance;
import java.util.List;
import kotlin.Unit;

public final class ComposableLambdaKind implements BinaryFunction {

    /**
     * Set only by the constructors, to 0, 1 or 2; invoke treats every value other than 0 and 1 as
     * kind 2.
     */
    public final int kind;
    public final int index;
    /**
     * first through fourth hold different types per kind; for example, first is a processor id
     * string for kind 0, a payment method list for kind 1 and a formScope for kind 2.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final int changed;

    public ComposableLambdaKind(
            int index,
            String processorId,
            ImageRepository imageRepository,
            boolean isSelected,
            Modifier selectionModifier,
            FormLayoutParams layout,
            int changed) {
        // Kind 0: index, processorId, imageRepository and isSelected map straight to index, first,
        // second and flag, while the modifier and layout go in third and fourth.
        this.kind = 0;
        this.index = index;
        this.first = processorId;
        this.second = imageRepository;
        this.flag = isSelected;
        this.third = selectionModifier;
        this.fourth = layout;
        this.changed = changed;
    }

    public ComposableLambdaKind(
            List paymentMethods,
            int selectedIndex,
            boolean isCompact,
            ImageRepository imageRepository,
            FormCallback callback,
            PaymentSheet$Appearance.Embedded.RowStyle rowStyle,
            int changed) {
        // Kind 1: the selected index shares the index slot and isCompact the flag, while the
        // callback and row style take third and fourth.
        this.kind = 1;
        this.first = paymentMethods;
        this.index = selectedIndex;
        this.flag = isCompact;
        this.second = imageRepository;
        this.third = callback;
        this.fourth = rowStyle;
        this.changed = changed;
    }

    public ComposableLambdaKind(
            com.stripe.android.uicore.elements.c_2 formScope,
            FormCallback callback,
            ColorState colors,
            boolean isFocused,
            androidx.compose.ui.focus.f_2 focusRequester,
            int index,
            int changed) {
        // Kind 2: colors is in third and focusRequester in fourth, the slots where kind 0 keeps
        // its modifier and layout.
        this.kind = 2;
        this.first = formScope;
        this.second = callback;
        this.third = colors;
        this.flag = isFocused;
        this.fourth = focusRequester;
        this.index = index;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (kind) {
            case 0:
                ((Integer) p2).intValue();
                // Setting bit 0 before updateChangedFlags means a stored changed of 0 is forwarded
                // as updateChangedFlags(1).
                int updatedChanged = ComposeChangedFlags.updateChangedFlags(changed | 1);
                Modifier modifier = (Modifier) this.third;
                FormLayoutParams layout = (FormLayoutParams) this.fourth;
                FormContentKt.formContent(
                        index,
                        (String) this.first,
                        (ImageRepository) second,
                        flag,
                        modifier,
                        layout,
                        composer,
                        updatedChanged);
                return Unit.INSTANCE;
            case 1:
                ((Integer) p2).intValue();
                int updatedChangedKind1 = ComposeChangedFlags.updateChangedFlags(changed | 1);
                List paymentMethods = (List) this.first;
                FormCallback callback = (FormCallback) this.third;
                PaymentSheet$Appearance.Embedded.RowStyle rowStyle =
                        (PaymentSheet$Appearance.Embedded.RowStyle) this.fourth;
                // Arguments keep the list, index, flag, repository, callback, row style order of
                // the kind 1 constructor.
                PaymentMethodList.paymentMethodList(
                        paymentMethods,
                        index,
                        flag,
                        (ImageRepository) second,
                        callback,
                        rowStyle,
                        composer,
                        updatedChangedKind1);
                return Unit.INSTANCE;
            default:
                ((Integer) p2).intValue();
                int updatedChangedKind2 = ComposeChangedFlags.updateChangedFlags(changed | 1);
                androidx.compose.ui.focus.f_2 focusRequester =
                        (androidx.compose.ui.focus.f_2) this.fourth;
                int indexValue = index;
                com.stripe.android.uicore.elements.d_2.b(
                        (com.stripe.android.uicore.elements.c_2) this.first,
                        (FormCallback) second,
                        (ColorState) this.third,
                        flag,
                        focusRequester,
                        indexValue,
                        composer,
                        updatedChangedKind2);
                return Unit.INSTANCE;
        }
    }
}
