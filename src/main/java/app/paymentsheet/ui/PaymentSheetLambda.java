/*
 * Captures the arguments of a composable call so Compose can restart it. Each constructor stores
 * one call's arguments and fixes classId, and invoke(composer, changed) later replays that call
 * with the composer it receives. Both variants share one set of fields, so the same field holds
 * different types depending on the constructor used. invoke's casts must follow that mapping.
 */
package app.paymentsheet.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.paymentsheet.embedded.EmbeddedRowComposables;
import ui.dropdown.FieldValue;
import ui.dropdown.FormAction;
import signup.flow.LinkMessage;

import com.stripe.android.link.ui.ErrorMessage;
import com.stripe.android.paymentsheet.PaymentSheet$Appearance;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Holds the arguments of two different composable calls; classId selects which one invoke() runs.
public final class PaymentSheetLambda implements Function2 {
    /**
     * Passed as the Modifier argument by both variants.
     */
    public final Modifier hero;
    /**
     * Holds the c_2 element for classId 0 and a String for classId 1.
     */
    public final Object element;
    public final int changedFlags;
    /**
     * Holds the ErrorMessage for classId 0 and the trailing K0.c_2 for classId 1.
     */
    public final Object w;
    public final int x;
    public final int y;
    public final int classId;
    public final String text;
    /**
     * Holds the FormAction for classId 0 and the leading K0.c_2 for classId 1.
     */
    public final Object action;
    /**
     * fieldValue and description hold FieldValue objects for classId 0 and Strings for classId 1.
     */
    public final Object fieldValue;
    public final Object description;
    /**
     * Holds the LinkMessage for classId 0 and the RowStyle for classId 1.
     */
    public final Object linkMessage;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Function0 changed;

    public PaymentSheetLambda(String alpha, FormAction bravo, FieldValue charlie,
                       com.stripe.android.uicore.elements.c_2 delta, FieldValue echo,
                       LinkMessage foxtrot, boolean golf, boolean hotel,
                       boolean india, ErrorMessage juliet,
                       Function0 kilo, Modifier lima,
                       int mike, int november, int oscar) {
        // Fixes classId 0, which routes invoke to PaymentSheetComposables.Form.
        this.classId = 0;
        this.text = alpha;
        this.action = bravo;
        this.fieldValue = charlie;
        this.element = delta;
        this.description = echo;
        this.linkMessage = foxtrot;
        this.firstFlag = golf;
        this.secondFlag = hotel;
        this.thirdFlag = india;
        this.w = juliet;
        this.changed = kilo;
        this.hero = lima;
        this.changedFlags = mike;
        this.x = november;
        this.y = oscar;
    }

    @Override
    public final Object invoke(Object composer, Object paramInt) {
        int id = this.classId;
        Composer r = (Composer) composer;
        switch (id) {
            case 0:
                {
                    ((Integer) paramInt).intValue();
                    // The incoming changed Integer is unboxed and ignored, and the stored masks
                    // are used instead. OR-ing 1 sets the lowest bit of the first mask before
                    // updateChangedFlags, e.g. a stored 6 becomes 7. x is converted without it,
                    // and y is passed as is.
                    int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.x);
                    Modifier alpha = this.hero;
                    int i3 = this.y;
                    PaymentSheetComposables.Form(this.text, (FormAction) this.action,
                            (FieldValue) this.fieldValue, (com.stripe.android.uicore.elements.c_2) this.element,
                            (FieldValue) this.description, (LinkMessage) this.linkMessage, this.firstFlag,
                            this.secondFlag, this.thirdFlag, (ErrorMessage) this.w, this.changed,
                            alpha, r, n, i,
                            i3);
                    return Unit.INSTANCE;
                }
            // Every classId other than 0 takes this branch; the second constructor sets it to 1.
            default:
                {
                    ((Integer) paramInt).intValue();
                    int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    int i = RecomposeScopeImplKt.updateChangedFlags(this.x);
                    // These casts assume the second constructor's field mapping; an object built
                    // by the first would fail here with ClassCastException.
                    K0.c_2 leading = (K0.c_2) this.action;
                    K0.c_2 trailing = (K0.c_2) this.w;
                    int i3 = this.y;
                    EmbeddedRowComposables.PaymentMethodRow(this.firstFlag, this.secondFlag, this.thirdFlag,
                            leading, this.text, (String) this.fieldValue, (String) this.description,
                            this.changed, (String) this.element, this.hero,
                            (PaymentSheet$Appearance.Embedded.RowStyle) this.linkMessage, trailing,
                            r, n, i, i3);
                    return Unit.INSTANCE;
                }
        }
    }

    public PaymentSheetLambda(boolean firstFlag, boolean secondFlag, boolean thirdFlag, K0.c_2 leading,
                       String text, String value, String secondValue, Function0 callback,
                       String element, Modifier modifier,
                       PaymentSheet$Appearance.Embedded.RowStyle rowStyle, K0.c_2 trailing,
                       int changedFlags, int x, int y) {
        // Fixes classId 1, which routes invoke to EmbeddedRowComposables.PaymentMethodRow; the
        // mapping of arguments to fields here must mirror the casts in invoke's default branch.
        this.classId = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.action = leading;
        this.text = text;
        this.fieldValue = value;
        this.description = secondValue;
        this.changed = callback;
        this.element = element;
        this.hero = modifier;
        this.linkMessage = rowStyle;
        this.w = trailing;
        this.changedFlags = changedFlags;
        this.x = x;
        this.y = y;
    }
}
