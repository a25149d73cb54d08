/*
 * Declares the barber selection step's contract. A parcelable state holds the args, the loaded
 * barbers, the kind of load, the unlocked barber ids and the current choice. Messages come from
 * the view, the barber load, parent inputs and the booking flow's deep-link cart event. Effects
 * listen to those flows, load barbers and notify the parent, using what Deps provides: routers,
 * repository, error and alert helpers, and the booking flow's shared inputs. The args may still be
 * waiting, so readers go through argsOrNull.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Lce
import com.privovik.common.utils.OptionalArgs
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.data.BookingChooseBarberSelectionArgs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * Barber selection step of the booking flow: loads the shop's barbers and tells the parent which
 * barber (or "any") was chosen. The update lives in [BookingChooseBarberSelectionViewModel].
 */
object BookingChooseBarberSelection {

    //region State
    @Parcelize
    data class State(
        val args: OptionalArgs<BookingChooseBarberSelectionArgs>,
        val barbers: List<Barber>?,
        val loading: Loading,
        val unlockedBarberIds: Set<String>,
        val selectionState: SelectionState,
    ) : Parcelable {

        /** False until the args (and so the shop) are known. */
        val allowAnyProfessional: Boolean
            get() = args.argsOrNull()?.allowAnyProfessional ?: false

        enum class Loading { NONE, BLOCKING, NON_BLOCKING }

        /**
         * Exactly one choice is held at a time: none, any barber, or one barber, which is kept by
         * its id only.
         */
        sealed class SelectionState : Parcelable {
            @Parcelize
            data object Nothing : SelectionState()

            @Parcelize
            data object AnyBarber : SelectionState()

            @Parcelize
            data class BarberItem(val barberId: String) : SelectionState()
        }
    }
    //endregion

    //region Msgs
    sealed class Msg {
        /**
         * Carries a parent input, such as an unlocked barber id, into the update.
         */
        data class InputReceived(val input: Input) : Msg()
        /**
         * A plain class without equals, so two back clicks are never equal to each other.
         */
        class OnBackClicked : Msg()
        data object OnViewCreated : Msg()
        data class BarbersLoaded(val barbers: Lce<List<Barber>>) : Msg()
        /**
         * Also a plain class, so each click is its own distinct message.
         */
        class OnBarberAnyClicked : Msg()
        data class OnBarberItemClicked(val id: String) : Msg()
        data class OnBarberInstagramInfoClicked(val id: String) : Msg()
        /**
         * The booking flow's event that a deep-link cart was created. It arrives through
         * ListenForDeepLinkCartCreatedFlow.
         */
        data class DeepLinkCartCreated(val event: BookingFlow.DeepLinkCartCreated) : Msg()
    }
    //endregion

    //region Inputs
    sealed class Input {
        /**
         * The barber flow sends this once the unlock screen unlocks a barber.
         */
        data class OnBarberUnlocked(val barberId: String) : Input()
    }

    /** Parent-to-child inputs; callers emit either on this or on [flow]. */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow() {
        /**
         * The backing MutableSharedFlow has no replay, so an input emitted before ListenForInputs
         * collects is dropped.
         */
        val flow: MutableSharedFlow<Input> get() = this
    }
    //endregion

    //region Output
    sealed class Output {
        /**
         * Carries the whole barber, not just its id, so the parent needs no lookup.
         */
        data class OnBarberItemSelected(val barber: Barber) : Output()
        data object OnBarberAnySelected : Output()
        data object BackToPreviousScreen : Output()
    }

    /**
     * The barber flow view model implements this and maps each output onto its own.
     */
    interface ParentListener {
        fun onOutput(output: Output)
    }
    //endregion

    //region Effects
    object Effects {
        /**
         * This and the next effect must be running for parent inputs and the deep-link event to
         * reach the update.
         */
        object ListenForInputs : Effekt<Deps, Msg> by Effekt({ deps -> deps.listenForInputs() })

        object ListenForDeepLinkCartCreatedFlow : Effekt<Deps, Msg> by Effekt({ deps -> deps.listenForDeepLinkCartCreatedFlow() })

        /**
         * The shop id is fixed when the effect is created, so loading another shop's barbers needs
         * a new effect.
         */
        data class LoadBarbers(val shopId: String) : Effekt<Deps, Msg> by Effekt({ deps -> deps.loadBarbers(shopId) })

        /** Tells the parent after [maxDuration] ms, so the selection shows before the step changes. */
        data class NotifyParent(val output: Output, val maxDuration: Long = 0L) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.notifyParent(maxDuration, output) })
    }
    //endregion

    //region Deps
    class Deps(
        val optionalArgs: OptionalArgs<BookingChooseBarberSelectionArgs>,
        val router: Router,
        val overlayRouter: Router,
        val barbersRepository: BarbersRepository,
        val errorDelegate: ErrorDelegate,
        val alertInputs: AlertShower.Inputs,
        val parentListener: ParentListener,
        val inputs: Inputs,
        val toolbarInputs: BookingFlow.ToolbarInputs,
        val currentScreenInput: CurrentScreenInput,
        val deepLinkCartCreatedFlow: BookingFlow.DeepLinkCartCreatedFlow,
    )
    //endregion
}
