/*
 * One composable lambda class serves three renderers, chosen by kind. Kind 0 draws
 * VerificationUi.actionRow with the value as a String. Kind 1 draws
 * PaymentDetailsUi.paymentDetailsRow with the value as payment details. Any other kind draws
 * FieldRenderer.renderEntry with the value as a field entry. flag and callback are passed through
 * unchanged, and the callback is cast to Callback or Function1 to suit the renderer.
 */
package app.link.verify;

import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;

import com.stripe.android.model.ConsumerPaymentDetails;

import core.Unit;

import kotlin.jvm.functions.Function1;

import payments.PaymentDetailsUi;

import screens.VerificationUi;

import ui.dropdown.FieldCallbacks;
import ui.dropdown.FieldRenderer;

public final class SwitchLambda implements functions.BinaryFunction {
    public final int kind;
    public final Object value;
    public final boolean flag;
    public final core.FunctionType callback;

    /**
     * kind is the last parameter, and the int before it is not stored.
     */
    public SwitchLambda(Object value, boolean flag, core.FunctionType callback, int unused, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // kind decides which composable the stored value is rendered with
        switch (kind) {
            case 0:
                // Each branch computes its flags from the constant 1, not from the incoming
                // integer argument.
                int textFlags = ComposeChangedFlags.updateChangedFlags(1);
                VerificationUi.actionRow((String) this.value, this.flag, (functions.Callback) this.callback, composer, textFlags);
                return Unit.INSTANCE;
            case 1:
                int detailsFlags = ComposeChangedFlags.updateChangedFlags(1);
                // The stored value must match the kind, or the cast fails: for example, kind 1
                // holding a String throws ClassCastException here.
                PaymentDetailsUi.paymentDetailsRow((ConsumerPaymentDetails.PaymentDetails) this.value, this.flag, (functions.Callback) this.callback, composer, detailsFlags);
                return Unit.INSTANCE;
            // Any kind other than 0 or 1, including negative values, takes this branch.
            default:
                int entryFlags = ComposeChangedFlags.updateChangedFlags(1);
                FieldRenderer.renderEntry((FieldCallbacks.Entry) this.value, this.flag, (Function1) this.callback, composer, entryFlags);
                return Unit.INSTANCE;
        }
    }
}
