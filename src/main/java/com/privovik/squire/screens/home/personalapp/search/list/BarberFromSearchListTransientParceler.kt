package com.privovik.squire.screens.home.personalapp.search.list

import com.privovik.common.utils.TransientParceler
import com.privovik.squire.data.features.barbers.BarberFromSearch

/**
 * Keeps the search's barber list out of the saved state; a restored search has no results yet.
 */
object BarberFromSearchListTransientParceler : TransientParceler<List<BarberFromSearch>?>(null)
