/*
 * Holds the taxes-and-fees screen's state, giving the base view model its update and restore
 * functions and the saved state handle.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class TaxesAndFeesViewModel

@Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: TaxesAndFees.Deps
) : EffektViewModel<TaxesAndFees.State, TaxesAndFees.Msg, TaxesAndFees.Deps>(
    Upd(TaxesAndFees.State(deps.taxesAndFeesArgs), emptySet()),
    TaxesAndFees::restore,
    TaxesAndFees::update,
    deps,
    savedStateHandle
)
