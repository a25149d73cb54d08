/*
 * Handles the map's control buttons, with the action code fixed at construction picking the
 * behaviour. Code 0 dispatches a back message, and code 1 dispatches a search-this-area message
 * with the map region above the search boundary's bottom edge. Any other code asks the fragment to
 * focus on the user's location.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.LatLonBounds

class MapControlClickListener(
    private val fragment: BookingMapFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.dispatch(BookingMap.Msg.OnBackClicked)
            }
            1 -> {
                // The rectangle spans the map's horizontal extent but stops at the bottom edge of
                // searchAreaBoundary, so anything below that view is left out of the searched
                // area.
                val mapBounds =
                    Rect(
                        fragment.binding.mapView.left,
                        fragment.binding.mapView.top,
                        fragment.binding.mapView.right,
                        fragment.binding.searchAreaBoundary.bottom
                    )

                // Pixels convert to coordinates only through a ready map, so the click does
                // nothing until onMapReady sets googleMap. Bottom-left gives southwest and
                // top-right gives northeast, because screen y grows downward while latitude grows
                // northward.
                fragment.googleMap?.let { map ->
                    val southwest = map.projection.fromScreenLocation(
                        Point(mapBounds.left, mapBounds.bottom)
                    )

                    val northeast = map.projection.fromScreenLocation(
                        Point(mapBounds.right, mapBounds.top)
                    )

                    fragment.dispatch(
                        BookingMap.Msg.OnSearchThisAreaClicked(
                            visibleRegion = LatLonBounds(
                                southwest = LatLon(latitude = southwest.latitude, longitude = southwest.longitude),
                                northeast = LatLon(latitude = northeast.latitude, longitude = northeast.longitude)
                            )
                        )
                    )
                }
            }
            else -> {
                fragment.dispatch(BookingMap.Msg.OnFocusOnUserLocationClicked)
            }
        }
    }
}
