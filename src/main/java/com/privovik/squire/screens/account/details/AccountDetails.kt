/*
 * Runs the profile screen as an update function: messages from the view, from the parent's Inputs
 * and from effect results come in, and update returns the next State plus the effects to run
 * against Deps. The customer enters State only through CustomerUpdated or a successful save or
 * upload result. A save or upload moves its mode to Saving or Uploading, and the matching result
 * moves it back to Idle whether it succeeded or failed. restore ignores the saved state and starts
 * the two subscriptions again, so anything in flight before process death is forgotten.
 */
package com.privovik.squire.screens.account.details

import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.Router

/**
 * The customer's profile: shows the signed-in customer as the cache has them, saves a new name
 * and uploads a new avatar, and opens the screens for the phone, notifications and leaving.
 */
object AccountDetails {

    /**
     * Each effect's block receives this; what an effect needs from State (customer, name, file
     * path) is copied into the effect's own fields when update creates it.
     */
    class Deps(
        val inputs: Inputs,
        val router: Router,
        val customersRepository: CustomersRepository,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val errorDelegate: ErrorDelegate,
        val alertInputs: AlertShower.Inputs,
    )

    /**
     * The parent's channel into this screen. No replay, so an input sent before the screen
     * subscribes is lost.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    /**
     * Sent by the parent through Inputs; update sees them wrapped as Msg.HandleInputs.
     */
    sealed class Input {
        /** The photo flow saved a new avatar to [outputFile]. */
        data class AvatarPhotoTaken(val outputFile: String) : Input()
    }

    /**
     * customer is null until the cache reports one, and while it is null a new name or avatar is
     * dropped instead of saved.
     */
    data class State(
        val customer: Customer?,
        val nameEditMode: NameEditMode,
        val avatarUploadingState: AvatarUploadingState,
    ) {
        /**
         * Saving lasts from OnNameChanged until CustomerNameChangeResult; the fragment disables
         * the save button while Saving, and update itself does not check it.
         */
        enum class NameEditMode { Idle, Saving }

        enum class AvatarUploadingState { Idle, Uploading }
    }

    sealed class Msg {
        data class HandleInputs(val input: Input) : Msg()
        /**
         * Carries each value the cache reports, null included; update stores it as is, so a null
         * clears the profile.
         */
        data class CustomerUpdated(val customer: Customer?) : Msg()
        data class CustomerNameChangeResult(val result: Try<Customer>) : Msg()
        data class CustomerAvatarChangeResult(val result: Try<Customer>) : Msg()
        data class OnBackStackChanged(val backStackEntryCount: Int) : Msg()

        sealed class UserActions : Msg() {
            class OnCloseClicked : UserActions()
            class OnChangeAvatarClicked : UserActions()
            class OnChangeEmailClicked : UserActions()
            class OnChangePhoneClicked : UserActions()
            class OnChangePasswordClicked : UserActions()
            class OnChangeNotificationsClicked : UserActions()
            class OnDeleteAccountRequested : UserActions()
            data class OnNameChanged(val name: Name) : UserActions()
        }
    }

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> subscribeToInputs(deps) })

        object SubscribeToCustomerInformationUpdates : Effekt<Deps, Msg> by Effekt({ deps ->
            subscribeToCustomerInformationUpdates(deps)
        })

        /**
         * Holds the customer as it was when the save was asked for, not as it is when the effect
         * runs.
         */
        data class SaveCustomerName(val customer: Customer, val name: Name) : Effekt<Deps, Msg> by Effekt({ deps ->
            saveCustomerName(deps, customer, name)
        })

        data class UploadCustomerAvatar(val customer: Customer, val outputFile: String) : Effekt<Deps, Msg> by Effekt({ deps ->
            uploadCustomerAvatar(deps, customer, outputFile)
        })
    }

    /**
     * The customer is not kept across process death: the cache gives it again on subscribing.
     */
    fun restore(state: State): Upd<State, Msg, Deps> = Upd(
        State(null, State.NameEditMode.Idle, State.AvatarUploadingState.Idle),
        setOf(Effects.SubscribeToInputs, Effects.SubscribeToCustomerInformationUpdates),
    )

    /**
     * A result resets its mode to Idle either way; success also replaces customer with the one
     * returned, and failure keeps the old customer and shows an alert through the matching
     * provider. Example: OnNameChanged with a customer gives Saving plus SaveCustomerName, and a
     * Failure result then gives Idle and the name alert with customer untouched. Generics are
     * erased, so the casts below are not checked here and a mismatched result would fail only
     * where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.HandleInputs -> when (val input = msg.input) {
            is Input.AvatarPhotoTaken -> state.customer?.let {
                // With a customer this sets Uploading and starts the upload; with none the photo
                // is dropped and the state is left as it was.
                Upd(state.copy(avatarUploadingState = State.AvatarUploadingState.Uploading), Effects.UploadCustomerAvatar(it, input.outputFile))
            } ?: UnchangedStateUpdate(state)() as Upd<State, Msg, Deps>
        }
        is Msg.CustomerUpdated -> StateOnlyUpdate(state.copy(customer = msg.customer))() as Upd<State, Msg, Deps>
        is Msg.CustomerNameChangeResult -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(customer = result.value, nameEditMode = State.NameEditMode.Idle), emptySet())
            is Try.Failure -> Upd(
                state.copy(nameEditMode = State.NameEditMode.Idle),
                AlertEffects.ShowError(result.error, provider = NameChangeAlertInputsAndErrors),
            )
        }
        is Msg.CustomerAvatarChangeResult -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(customer = result.value, avatarUploadingState = State.AvatarUploadingState.Idle), emptySet())
            is Try.Failure -> Upd(
                state.copy(avatarUploadingState = State.AvatarUploadingState.Idle),
                AlertEffects.ShowError(result.error, provider = AvatarChangeAlertInputsAndErrors),
            )
        }
        is Msg.OnBackStackChanged -> UnchangedStateUpdate(state)() as Upd<State, Msg, Deps>
        is Msg.UserActions.OnNameChanged -> state.customer?.let {
            // Without a customer the new name is dropped and no effect runs; a save already in
            // progress is not checked for.
            Upd(state.copy(nameEditMode = State.NameEditMode.Saving), Effects.SaveCustomerName(it, msg.name))
        } ?: Upd(state, emptySet())
        is Msg.UserActions.OnCloseClicked -> ExitAction(state)() as Upd<State, Msg, Deps>
        is Msg.UserActions.OnChangeAvatarClicked -> TakePhotoAction(state)() as Upd<State, Msg, Deps>
        is Msg.UserActions.OnChangePhoneClicked -> EditPhoneAction(state)() as Upd<State, Msg, Deps>
        is Msg.UserActions.OnChangeNotificationsClicked -> AccountEditNotificationsAction(state)() as Upd<State, Msg, Deps>
        is Msg.UserActions.OnDeleteAccountRequested -> DeleteAccountAction(state)() as Upd<State, Msg, Deps>
        is Msg.UserActions.OnChangeEmailClicked, is Msg.UserActions.OnChangePasswordClicked ->
            StateOnlyUpdate(state)() as Upd<State, Msg, Deps>
    }
}
