package com.privovik.squire.screens.home.main_flow

/**
 * Loads a reservation with given params.
 */
internal suspend fun HomeMainFlow.Deps.loadReservation(id: String?, shopId: String?, isDeeplink: Boolean) =
    HomeMainFlow.Effects.loadReservation(this, id, shopId, isDeeplink)
