package com.privovik.squire.screens.home.personalapp.barber

import com.privovik.common.utils.TransientParceler
import com.privovik.squire.data.features.appointments.CustomerBookingSummary

/**
 * Keeps the barber home's booking summary out of its saved state; it is loaded again.
 */
object CustomerBookingSummaryTransientParceler : TransientParceler<CustomerBookingSummary?>(null)
