/*
 * Wraps an upstream flow together with button, sheet, amount and selection inputs fixed at
 * construction. Collecting it collects the upstream flow through a new h_2 collector built from
 * the downstream collector and those inputs. Every field is final, so each collection sees the
 * same inputs, and the class itself holds no other state between collections.
 */
package app.paymentsheet.mapping;

import Df.e_2;

import Ef.a_2;

import Ld.s_2;

import Yd.h_2;
import Yd.l;

import com.stripe.android.paymentsheet.model.PaymentSelection;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.ui.core.Amount;

import mh.i_2;
import mh.j_2;

import zf.M_2;

public final class FilteredStateFlow implements i_2 {
    public final Amount amount;
    public final boolean buttonState;
    public final PrimaryButton.b_2 enabled;
    public final boolean isDefault;
    public final i_2 flow;
    public final PaymentSelection selection;
    public final s_2 sheetState;
    public final l viewModel;

    public FilteredStateFlow(i_2 flow, PrimaryButton.b_2 enabled, l viewModel, Amount amount, boolean isDefault, PaymentSelection selection, s_2 sheetState, boolean buttonState) {
        this.flow = flow;
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.amount = amount;
        this.isDefault = isDefault;
        this.selection = selection;
        this.sheetState = sheetState;
        this.buttonState = buttonState;
    }

    @Override
    public final Object collect(j_2 flowCollector, e_2 continuation) {
        // A fresh h_2 is made on each collect call, so two collections of this flow never share a
        // collector wrapper.
        Object collect = this.flow.collect(new h_2(flowCollector, this.enabled, this.viewModel, this.amount, this.isDefault, this.selection, this.sheetState, this.buttonState), continuation);
        // The COROUTINE_SUSPENDED marker is passed back unchanged so the caller can suspend; any
        // other upstream result becomes M_2.a.
        return collect == a_2.COROUTINE_SUSPENDED ? collect : M_2.a;
    }
}
