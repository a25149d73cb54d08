/*
 * Builds the screen's view binding from a fragment's existing view by looking up the filter
 * widget, service widget, services list and touch zone, in that order. requireView throws when the
 * fragment has no view yet. After the list is found, the root must be a FrameLayout, or the cast
 * throws.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget
import com.privovik.squireui.list.SquireRecyclerView
import com.privovik.squireui.widgets.SelectItemWidget

class ChooseServiceBindingFactory : (Fragment) -> FragmentBookingChooseServiceBinding {
    override fun invoke(fragment: Fragment): FragmentBookingChooseServiceBinding {
        val view = fragment.requireView()
        // Before each lookup, missingId is set to the id being searched, so the exception below
        // names the first view that was not found.
        var missingId: Int = R.id.filterWidget
        ViewBindings.findChildViewById<SelectItemWidget>(view, R.id.filterWidget)
            ?.let { filterWidget ->
                missingId = R.id.serviceWidget
                ViewBindings.findChildViewById<ServiceWidget>(view, R.id.serviceWidget)
                    ?.let { serviceWidget ->
                        missingId = R.id.servicesList
                        ViewBindings.findChildViewById<SquireRecyclerView>(view, R.id.servicesList)
                            ?.let { servicesList ->
                                view as FrameLayout
                                missingId = R.id.vTouchZone
                                // The function returns only when all four lookups succeed; any
                                // null falls through to the exception.
                                ViewBindings.findChildViewById<View>(view, R.id.vTouchZone)?.let { vTouchZone ->
                                    return FragmentBookingChooseServiceBinding(
                                        view,
                                        filterWidget,
                                        serviceWidget,
                                        servicesList,
                                        vTouchZone,
                                    )
                                }
                            }
                    }
            }
        // getResourceName turns the id into its full resource name for the error message.
        val missingResName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingResName")
    }
}
