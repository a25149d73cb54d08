/*
 * Drives the location-choosing step of the booking flow as an update function that keeps no data
 * and only turns messages into effects. When the view is created, it sets the booking toolbar
 * title and marks the current screen through the parent's inputs. Outputs from the child location
 * screen are mostly passed up unchanged through ParentListener. The one exception is a permission
 * request, which opens a permission screen on the router. Any reply from that screen is sent back
 * down to the child as a CheckPermissions input, closing the loop.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import android.os.Parcelable
import com.privovik.features.permissions.Permissions
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.features.permissions.AskPermissionsFragment
import com.privovik.features.permissions.Permission
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowEffects
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.permissions.FlagshipPermission
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.FragmentScreenFactory
import navigation.PermissionsFragmentScreen
import navigation.Router

object BookingChooseLocationFlow {

    /**
     * Has no fields, so saving and restoring it keeps nothing; all the step's data lives in the
     * child screen.
     */
    @Parcelize
    class State : Parcelable

    sealed class Input

    sealed class Msg {
        object OnViewCreated : Msg()
        data class ChooseLocationOutput(val output: BookingChooseLocation.Output) : Msg()
        /**
         * update never reads the wrapped permission output, so every result, granted or not, leads
         * to the same recheck by the child.
         */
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
         * This is the only effect here that reaches down to the child, by emitting into the stream
         * held by the injected chooseLocationInputs.
         */
        data class SendChildInput(val input: BookingChooseLocation.Input) : Effekt<Deps, Msg> {
            /**
             * The block is a body property, so equality of this data class depends only on input:
             * two SendChildInput with the same input are equal.
             */
            override val block = Effekt<Deps, Msg> {
                it.chooseLocationInputs.flow.emit(input)
            }.block
        }

        /**
         * Hands the output straight to the injected ParentListener, so the parent booking flow
         * receives it inside the effect run.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> {
            override val block = Effekt<Deps, Msg> {
                it.parentListener.onOutput(output)
            }.block
        }
    }

    /**
     * Has three of the child's four outputs; ShowLocationPermissions has no counterpart here
     * because this flow handles it itself.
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

    /**
     * The flow's title and screen are set on each view creation; the list's outputs go up as the
     * flow's own, and a finished permission request goes back down as a check.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        // Both effects find their targets through the small accessor objects that pick
        // toolbarInputs and currentScreenInput out of Deps.
        Msg.OnViewCreated -> Upd(
            state,
            BookingFlowEffects.SendToolbarInput(
                BookingFlow.ToolbarInput.UpdateTitle(Text.ResText(R.string.booking_choose_location_title), isProgress = false),
                BookingChooseLocationFlowUpdateToolbarInputs
            ),
            BookingFlowEffects.UpdateCurrentScreen(CurrentScreen.ChooseLocation, BookingChooseLocationFlowUpdateCurrentScreenInput)
        )
        is Msg.ChooseLocationOutput -> when (val output = msg.output) {
            is BookingChooseLocation.Output.LocationSelected -> Upd(state, Effects.NotifyParent(Output.LocationSelected(output.shop)))
            is BookingChooseLocation.Output.LocationsFilteredChanged ->
                Upd(state, Effects.NotifyParent(Output.LocationsFilteredChanged(output.locationFilter, output.locations)))
            BookingChooseLocation.Output.BackToPreviousScreen -> Upd(state, Effects.NotifyParent(Output.BackToPreviousScreen))
            // Navigation goes through the router taken from Deps, with clearContainer passed as
            // false.
            BookingChooseLocation.Output.ShowLocationPermissions -> Upd(
                state,
                NavigationEffects.NavigateTo(
                    PermissionsFragmentScreen(fragmentCreator = FragmentScreenFactory {
                        // Runs each time the factory is asked for a fragment, requesting only the
                        // location permission.
                        AskPermissionsFragment.newInstance(arrayOf<Permission>(FlagshipPermission.LOCATION))
                    }),
                    clearContainer = false,
                    routerProvider = BookingChooseLocationFlowHandleChooseLocationOutputRouter
                )
            )
        }
        is Msg.PermissionsOutput -> Upd(state, Effects.SendChildInput(BookingChooseLocation.Input.CheckPermissions))
    }
}
