// Stand-in for play-services-maps' MapView, which the registry doesn't serve: a frame with no
// renderer (a plain ground with the markers' icons on it). It hands its GoogleMap to getMapAsync's
// callback, and a tap on it goes to the marker drawn nearest the tapped point (or to the map's click
// listener).
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = GoogleMap(this)

    init {
        setBackgroundColor(0xFFE5E3DF.toInt())
        setWillNotDraw(false)
    }

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
    fun onDestroy() {}
    fun getMapAsync(callback: OnMapReadyCallback) {
        GoogleMap.mainHandler.post { callback.onMapReady(map) }
    }

    override fun onDraw(canvas: Canvas) = map.draw(canvas)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) map.tap(event.x, event.y)
        return true
    }
}
