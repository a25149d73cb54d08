// Stand-in for play-services-maps' MapView, which the registry doesn't serve: a frame with no
// renderer. It keeps a GoogleMap whose markers answer taps (a tap goes to the marker drawn nearest
// the tapped point, or to the map's click listener); the map is not handed to getMapAsync's callback.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = GoogleMap(this)

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
    fun onDestroy() {}
    // The map is not handed over: with it the location step's frames ran without end on this host.
    fun getMapAsync(callback: OnMapReadyCallback) {}

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) map.tap(event.x, event.y)
        return true
    }
}
