/*
 * Function object returning the Router held in CardEntry.Deps, usable wherever a Deps-to-Router
 * function is expected.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import navigation.Router

internal object CardEntryHandleCreatePaymentCardResultSelector : (CardEntry.Deps) -> Router {
    override fun invoke(deps: CardEntry.Deps): Router = deps.router
}
