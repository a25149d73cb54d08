/*
 * Fetches a customer's state from the appointments repository, then wraps it with the unchanged
 * dest in a CustomerStateResult message.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.screens.auth_flow.sign_in.SignIn.Msg.CustomerStateResult
import com.privovik.squire.screens.auth_flow.sign_in.SignIn.State.AuthCodeDest

internal suspend fun loadCustomerState(
    deps: SignIn.Deps,
    customerId: String,
    dest: AuthCodeDest,
) = deps.appointmentsRepository.fetchCustomerState(customerId).run { CustomerStateResult(this, dest) }
