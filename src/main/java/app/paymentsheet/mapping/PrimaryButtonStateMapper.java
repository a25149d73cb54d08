/*
 * Turns six inputs (a sheet state, a default flag, an amount, a selection, a button state object
 * and a boolean) into a FilteredStateFlow. a creates a new instance bound to the continuation,
 * copies the cast inputs into its fields and runs invokeSuspend immediately. invokeSuspend builds
 * a flow over sheetState.b() that carries every input. The flow is returned, not collected, so
 * nothing upstream runs until a caller collects it.
 */
package app.paymentsheet.mapping;

import Df.e_2;

import Ff.j_2;

import Ld.s_2;

import Nf.r_2;

import Yd.l;

import com.stripe.android.paymentsheet.model.PaymentSelection;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.ui.core.Amount;

import java.io.Serializable;

import zf.M_2;

public final class PrimaryButtonStateMapper extends j_2 implements r_2 {
    public boolean buttonState;
    public PrimaryButton.b_2 enabled;
    public boolean isDefault;
    public s_2 sheetState;
    public final l viewModel;
    public PaymentSelection selection;
    public Amount amount;

    public PrimaryButtonStateMapper(l viewModel, e_2 continuation) {
        // The 7 matches the seven parameters of a: six inputs plus the continuation.
        super(7, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object a(Object sheetState, Object isDefault, Object amount, Object selection, Object enabled, Object buttonState, Serializable continuation) {
        PrimaryButtonStateMapper mapper = new PrimaryButtonStateMapper(this.viewModel, (e_2) continuation);
        mapper.sheetState = (s_2) sheetState;
        // Unboxing throws NullPointerException if isDefault, or buttonState below, is null.
        mapper.isDefault = (Boolean) isDefault;
        mapper.amount = (Amount) amount;
        mapper.selection = (PaymentSelection) selection;
        mapper.enabled = (PrimaryButton.b_2) enabled;
        mapper.buttonState = (Boolean) buttonState;
        return mapper.invokeSuspend(M_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        qb.g_2.o(obj);
        final s_2 sheetState = this.sheetState;
        final boolean isDefault = this.isDefault;
        final Amount amount = this.amount;
        final PaymentSelection selection = this.selection;
        final PrimaryButton.b_2 enabled = this.enabled;
        final boolean buttonState = this.buttonState;
        // sheetState is used twice: its b() supplies the upstream flow, and the object itself
        // travels on to the collector.
        return new FilteredStateFlow(sheetState.b(), enabled, this.viewModel, amount, isDefault, selection, sheetState, buttonState);
    }
}
