/*
 * Binds TransientParceler to shop lists, passing an empty list to its constructor.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.common.utils.TransientParceler
import com.privovik.squire.data.features.shops.Shop

object ShopsListTransientParceler : TransientParceler<List<Shop>>(emptyList())
