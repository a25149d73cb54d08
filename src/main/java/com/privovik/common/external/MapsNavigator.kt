package com.privovik.common.external

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.shops.Address
import javax.inject.Inject

/**
 * Hands a shop's location to the customer's maps app for directions.
 */
class MapsNavigator @Inject constructor(
    private val context: Context
) {

    /**
     * A geo intent for [latLon], labelled with [address]; null when no installed app can show it.
     */
    fun getDirectionsIntent(latLon: LatLon, address: Address): Intent? {
        val label = Uri.encode(address.formattedAddress)
        val uri = Uri.parse("geo:0,0?q=${latLon.latitude},${latLon.longitude}($label)")
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent.takeIf { it.resolveActivity(context.packageManager) != null }
    }

    /** Opens the directions of [getDirectionsIntent]; nothing happens when no app can show them. */
    fun openDirections(latLon: LatLon, address: Address) {
        getDirectionsIntent(latLon, address)?.let(context::startActivity)
    }
}
