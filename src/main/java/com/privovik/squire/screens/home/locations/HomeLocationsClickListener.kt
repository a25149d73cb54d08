/*
 * Turns a view click into a fragment message: click type 0 looks up an appointment, and any other
 * value toggles the nearby filter.
 */
package com.privovik.squire.screens.home.locations

import android.view.View

class HomeLocationsClickListener(
	private val fragment: HomeLocationsFragment,
	private val clickType: Int,
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (clickType) {
			0 -> {
				fragment.dispatch(HomeLocations.Msg.LookUpAppointment)
			}
			else -> {
				fragment.dispatch(HomeLocations.Msg.ToggleFilterByNearby)
			}
		}
	}
}
