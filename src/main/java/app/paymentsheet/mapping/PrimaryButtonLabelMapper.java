/*
 * Computes the primary button state from a sheet state, a progress flag, a payment selection and
 * an optional existing button state. h builds a new instance bound to the given continuation,
 * copies the four inputs onto it and runs invokeSuspend at once. invokeSuspend returns the given
 * state when present; otherwise it builds one from the view model, or returns null.
 */
package app.paymentsheet.mapping;

import Df.e_2;

import Ff.j_2;

import Ld.s_2;

import Nf.p_2;

import Yd.l;

import com.stripe.android.paymentsheet.model.PaymentSelection;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

import app.interop.E_2;

import zf.M_2;

public final class PrimaryButtonLabelMapper extends j_2 implements p_2 {
    public s_2 sheetState;
    public PrimaryButton.b_2 buttonState;
    public boolean progress;
    public PaymentSelection selection;
    public final l viewModel;

    public PrimaryButtonLabelMapper(l viewModel, e_2 continuation) {
        // The 5 matches the five parameters of h: four inputs plus the continuation.
        super(5, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object h(Object sheetState, Object progress, Object selection, Object buttonState, Object continuation) {
        // A new instance per call keeps the inputs of separate calls apart; this instance only
        // lends its view model.
        PrimaryButtonLabelMapper continuation2 = new PrimaryButtonLabelMapper(this.viewModel, (e_2) continuation);
        continuation2.sheetState = (s_2) sheetState;
        // Unboxing the Boolean throws NullPointerException if progress is null.
        continuation2.progress = (Boolean) progress;
        continuation2.selection = (PaymentSelection) selection;
        continuation2.buttonState = (PrimaryButton.b_2) buttonState;
        return continuation2.invokeSuspend(M_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        qb.g_2.o(obj);
        s_2 sheetState = this.sheetState;
        boolean progress = this.progress;
        PaymentSelection selection = this.selection;
        PrimaryButton.b_2 buttonState = this.buttonState;
        // A button state supplied by the caller is returned as is; only a null one leads to
        // building a new state.
        if (buttonState == null) {
            l viewModel2 = this.viewModel;
            final String str = viewModel2.a.t0;
            // The label comes from t0 when it is non-null, else from the resource id. The third
            // argument is true only when progress is true and a selection exists; for example,
            // progress true with a null selection gives false.
            buttonState = new PrimaryButton.b_2(str != null ? E_2.l(str) : E_2.k(2131952534), viewModel2.i, progress && selection != null, false);
            // The built state is discarded unless sheetState.e() is true or the selection is
            // non-null with b() true. For example, e() false and a null selection make the method
            // return null.
            if (!sheetState.e() && (selection == null || !selection.b())) {
                buttonState = null;
            }
        }
        return buttonState;
    }
}
