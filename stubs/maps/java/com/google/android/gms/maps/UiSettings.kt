// Stand-in for play-services-maps' UiSettings, which the registry doesn't serve: it keeps the flags.
package com.google.android.gms.maps

class UiSettings {
    var isZoomGesturesEnabled = true
    var isCompassEnabled = true
    var isScrollGesturesEnabled = true
    var isScrollGesturesEnabledDuringRotateOrZoom = true
    var isMyLocationButtonEnabled = true
}
