/*
 * Builds FragmentBookingMapBinding by hand from the fragment's created view. Each of twelve child
 * views is looked up by id, cast to its expected type, and passed in a fixed order to the binding
 * constructor. A lookup that finds nothing throws a NullPointerException naming the id's resource.
 * requireView throws if the fragment has no view yet, so this must run only after the view exists.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.privovik.squire.databinding.FragmentBookingMapBinding
import com.privovik.squireui.buttons.CircleIconButton
import com.privovik.squireui.buttons.CloseButton
import com.google.android.gms.maps.MapView
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.functions.Function1

class BookingMapFragmentSpecialViewBinding : Function1<Fragment, FragmentBookingMapBinding> {
  override fun invoke(fragment: Fragment): FragmentBookingMapBinding {
    val view = fragment.requireView()

    // viewId is reused for every lookup so the thrown message names the id that just failed; a
    // view of the wrong type fails its cast with ClassCastException instead.
    var viewId = 2131361806
    val mainNavHostFragment = (view.findViewById(viewId) as FragmentContainerView?)
      ?: throw missingView(view, viewId)

    viewId = 2131362199
    val bottomMapCardClickView = view.findViewById(viewId) as MaterialTextView?
      ?: throw missingView(view, viewId)

    viewId = 2131362240
    val bottomMapCardView = view.findViewById(viewId) as FrameLayout?
      ?: throw missingView(view, viewId)

    viewId = 2131362471
    val closeMapButton = view.findViewById(viewId) as CloseButton?
      ?: throw missingView(view, viewId)

    viewId = 2131362472
    val currentLocationTextTextView = view.findViewById(viewId) as MaterialTextView?
      ?: throw missingView(view, viewId)

    viewId = 2131362541
    val mapView = view.findViewById(viewId) as MapView?
      ?: throw missingView(view, viewId)

    viewId = 2131362711
    val myLocationButton = view.findViewById(viewId) as CircleIconButton?
      ?: throw missingView(view, viewId)

    viewId = 2131362712
    val onMapSnapshotContainerLayout = view.findViewById(viewId) as FrameLayout?
      ?: throw missingView(view, viewId)

    viewId = 2131362713
    val onMapSnapshotImageView = view.findViewById(viewId) as ImageView?
      ?: throw missingView(view, viewId)

    viewId = 2131363045
    val scanSmartSpotSnippet = view.findViewById(viewId) as CardView?
      ?: throw missingView(view, viewId)

    viewId = 2131363046
    val scanSmartSpotSnippetProgressBar = view.findViewById(viewId) as ProgressBar?
      ?: throw missingView(view, viewId)

    viewId = 2131363047
    val scanSmartSpotSnippetTitle = view.findViewById(viewId) as TextView?
      ?: throw missingView(view, viewId)

    // The root must itself be a FrameLayout, and the arguments are positional, so their order must
    // match the constructor's parameters or views end up in the wrong fields.
    return FragmentBookingMapBinding(
      view as FrameLayout,
      mainNavHostFragment,
      bottomMapCardClickView,
      bottomMapCardView,
      closeMapButton,
      currentLocationTextTextView,
      mapView,
      myLocationButton,
      onMapSnapshotContainerLayout,
      onMapSnapshotImageView,
      scanSmartSpotSnippet,
      scanSmartSpotSnippetProgressBar,
      scanSmartSpotSnippetTitle
    )
  }

  /**
   * Returns rather than throws the exception so each call site can use it in a throw expression
   * after the elvis operator; getResourceName itself throws if the id has no resource name.
   */
  private fun missingView(view: View, viewId: Int): NullPointerException {
    val resourceName = view.resources.getResourceName(viewId)
    return NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
}
