package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import android.os.Parcelable
import com.privovik.features.permissions.Permissions
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

object BookingChooseLocationFlow {

    @Parcelize
    class State : Parcelable

    /**
     * Has no subclasses, so this flow takes no input from its parent.
     */
    sealed class Input

    sealed class Msg {
        object OnViewCreated : Msg()
        data class ChooseLocationOutput(val output: BookingChooseLocation.Output) : Msg()
        data class PermissionsOutput(val output: Permissions.Output) : Msg()
    }

    //region Effekt
    class Deps @Inject constructor(
        val router: Router,
        val parentListener: ParentListener,
        val chooseLocationInputs: BookingChooseLocation.Inputs,
        val toolbarInputs: BookingFlow.ToolbarInputs,
        val currentScreenInput: CurrentScreenInput
    )

    class Effects {
        /**
         * Pushes one input onto the child screen's shared input stream; emit runs inside the
         * effect's action.
         */
        data class SendChildInput(val input: BookingChooseLocation.Input) : Effekt<Deps, Msg> {
            override val block = Effekt<Deps, Msg> {
                it.chooseLocationInputs.flow.emit(input)
            }.block
        }

        /**
         * Hands an output straight to the parent listener; the flow's own state is left unchanged.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> {
            override val block = Effekt<Deps, Msg> {
                it.parentListener.onOutput(output)
            }.block
        }
    }

    /**
     * Only these three outputs reach the parent; a filter change carries the filter together with
     * the shops it produced.
     */
    sealed class Output {
        data class LocationsFilteredChanged(val locationFilter: LocationFilter, val locations: List<Shop>) :
            Output()

        data class LocationSelected(val shop: Shop) : Output()
        object BackToPreviousScreen : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }
    //endregion
}
