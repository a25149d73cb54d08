// Stand-in for play-services-maps' OnMapReadyCallback, which the registry doesn't serve.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
