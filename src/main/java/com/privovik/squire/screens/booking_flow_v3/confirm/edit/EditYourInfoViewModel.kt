/*
 * Creates the edit screen's state holder. The starting state takes the customer from the injected
 * deps, sets both initial and current contact information from that customer, and sets processing
 * to Idle. Messages go to EditYourInfo::update.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import javax.inject.Inject

class EditYourInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: EditYourInfo.Deps,
) : EffektViewModel<EditYourInfo.State, EditYourInfo.Msg, EditYourInfo.Deps>(
    deps.args.customer.let { customer ->
        // Initial and current contact information start out as the same instance
        val contactInformation = ContactInformation.fromCustomer(customer)
        Upd(
            EditYourInfo.State(
                customer = customer,
                initial = contactInformation,
                current = contactInformation,
                processingState = EditYourInfo.State.ProcessingState.Idle,
            ),
            setOf(EditYourInfo.Effects.SubscribeToInputs),
        )
    },
    deps = deps,
    savedStateHandle = savedStateHandle,
    restore = { state ->
        Upd(state, setOf(EditYourInfo.Effects.SubscribeToInputs))
    },
    update = EditYourInfo::update,
)
