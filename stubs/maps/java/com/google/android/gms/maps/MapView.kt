// Stand-in for play-services-maps' MapView, which the registry doesn't serve: an empty frame with no
// renderer. The map never becomes ready, so getMapAsync keeps its callback and does not call it.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
    fun onDestroy() {}
    fun getMapAsync(callback: OnMapReadyCallback) {}
}
