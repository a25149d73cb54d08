/*
 * Drives the barber-choice step of the booking flow as a message-driven state machine: the
 * constructor takes an initial update, a lambda that rebuilds listener effects from a given state,
 * and a reducer mapping each Msg and State to a new State plus effects. Barbers load for the shop
 * in the args. When args are still WaitingForArgs, a deep-link cart event supplies the shop and
 * starts that load. A selection notifies the parent through Output. A passcode-protected barber
 * first opens the unlock screen, and an OnBarberUnlocked input later selects it.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.AssertionException
import com.privovik.common.utils.OptionalArgs
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.screens.FragmentArgsFactory
import navigation.PermissionsFragmentScreen
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data.BookingChooseBarberInstagramInfoArgs
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.ToolbarInput.UpdateProgress
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.ToolbarInput.UpdateTitle
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowEffects
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Effects
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Input
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Output
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.State
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.data.BookingChooseBarberSelectionArgs
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.data.BookingChooseBarberUnlockArgs
import logging.BookingLogger
import javax.inject.Inject

class BookingChooseBarberSelectionViewModel @Inject constructor(
	savedStateHandle: SavedStateHandle,
	deps: Deps
) : EffektViewModel<State, Msg, Deps>(
	initialUpd(deps),
	{ state: State ->
		val effects = mutableSetOf<Effekt<Deps, Msg>>(Effects.ListenForInputs)
		/**
		 * The deep-link listener is only added while args are missing, because once args are
		 * Content the DeepLinkCartCreated handler rejects the event anyway.
		 */
		if (state.args is OptionalArgs.WaitingForArgs) {
			effects.add(Effects.ListenForDeepLinkCartCreatedFlow)
		}

		Upd(state, effects)
	},
	{ msg: Msg, state: State ->
		val currentBarbers = state.barbers
		when (msg) {

			is Msg.InputReceived -> {
				when (val input = msg.input) {
					is Input.OnBarberUnlocked -> {
						// A missing list (barbers still null) and an unknown id are treated alike:
						// logged and ignored with no effects.
						val barber = currentBarbers?.firstOrNull { it.id == input.barberId }
						if (barber == null) {
							BookingLogger.logMessage("no barber with id ${input.barberId} found in the state")
							Upd(state, emptySet())
						} else {
							// Adding the id to unlockedBarberIds lets a later click on the same
							// barber skip the passcode branch in OnBarberItemClicked.
							val newState = state.copy(
								unlockedBarberIds = state.unlockedBarberIds + input.barberId,
								selectionState = State.SelectionState.BarberItem(input.barberId)
							)
							// The notify allows 500 + 150 = 650 ms here, against 150 ms for a
							// plain item click.
							withEffect(
								newState,
								Effects.NotifyParent(Output.OnBarberItemSelected(barber), maxDuration = 500L + 150L)
							)
						}
					}
				}
			}

			is Msg.OnBackClicked -> withEffect(state, Effects.NotifyParent(Output.BackToPreviousScreen))

			is Msg.OnViewCreated -> {
				// Every view creation clears any previous selection, so returning to this screen
				// never shows a stale highlighted barber.
				val newState = state.copy(
					selectionState = State.SelectionState.Nothing
				)

				// isProgress is true only for NON_BLOCKING, meaning a list is already shown while
				// a refresh runs; BLOCKING and NONE both send false.
				val effects = setOf<Effekt<Deps, Msg>>(
					BookingFlowEffects.SendToolbarInput(
						UpdateTitle(
							title = Text.ResText(R.string.h2_header_02),
							isProgress = state.loading == State.Loading.NON_BLOCKING
						)
					, HandleOnViewCreatedEffects1),
					BookingFlowEffects.UpdateCurrentScreen(CurrentScreen.ChooseBarber, HandleOnViewCreatedEffects2)
				)
				val effects2 = effects.toMutableSet()
				val args = newState.args
				// Without args there is no shop id yet; the load is started instead by the
				// DeepLinkCartCreated branch.
				if (args is OptionalArgs.Content) {
					effects2.add(Effects.LoadBarbers(args.args.shop.id))
				}

				Upd(
					newState,
					effects2
				)
			}

			is Msg.BarbersLoaded -> {
				// A result with null content keeps the previously loaded list, so a refresh in
				// progress never blanks barbers already on screen.
				val barbers = msg.barbers.content ?: currentBarbers
				val isLoading = msg.barbers.isLoading
				val error = msg.barbers.error
				// With no list at all there are three cases. No error keeps waiting, and loading
				// becomes BLOCKING while isLoading is true, otherwise NONE. An error while still
				// loading shows the alert but stays. An error after loading has finished leaves
				// the screen.
				if (barbers == null) {
					// we don't have any barbers yet.
					if (error == null) {
						// we don't have an error, so just wait
						withEffect(
							state.copy(
								loading = if (isLoading) State.Loading.BLOCKING else State.Loading.NONE
							),
							BookingFlowEffects.SendToolbarInput(
								UpdateProgress(
									isProgress = false
								),
							inputProvider = HandleBarbersLoaded1)
						)
					} else if (isLoading) {
						// we have an error but are still loading...
						Upd(
							state.copy(loading = State.Loading.BLOCKING),
							setOf<Effekt<Deps, Msg>>(
								BookingFlowEffects.SendToolbarInput(
									UpdateProgress(
										isProgress = false
									),
								inputProvider = HandleBarbersLoaded1),
								AlertEffects.ShowError(
									error = error,
								provider = HandleBarbersLoaded2)
							)
						)
					} else {
						// we have an error and have finished loading. back out to the previous screen.
						Upd(
							state,
							setOf<Effekt<Deps, Msg>>(
								Effects.NotifyParent(Output.BackToPreviousScreen),
								AlertEffects.ShowError(
									error = error,
								provider = HandleBarbersLoaded2)
							)
						)
					}
				} else {
					// we have barbers to show
					val effects = mutableSetOf<Effekt<Deps, Msg>>()
					effects.add(
						BookingFlowEffects.SendToolbarInput(
							UpdateProgress(
								isProgress = isLoading
							),
						inputProvider = HandleBarbersLoaded1)
					)

					// Here the error only shows an alert; the existing list stays usable.
					if (error != null) {
						effects.add(
							AlertEffects.ShowError(
								error = error,
							provider = HandleBarbersLoaded2)
						)
					}

					// For example, content present with isLoading true gives NON_BLOCKING, so the
					// list is shown while the toolbar shows progress.
					Upd(
						state.copy(
							barbers = barbers,
							loading = if (isLoading) State.Loading.NON_BLOCKING else State.Loading.NONE
						),
						effects
					)
				}
			}

			is Msg.OnBarberAnyClicked -> {
				// When any-professional is not allowed the click is dropped with no state change.
				if (state.allowAnyProfessional) {
					val newState = state.copy(
						selectionState = State.SelectionState.AnyBarber
					)
					withEffect(
						newState,
						Effects.NotifyParent(Output.OnBarberAnySelected, maxDuration = 150L)
					)
				} else {
					Upd(state, emptySet())
				}
			}

			is Msg.OnBarberItemClicked -> {
				// Destructures the message's first component, the clicked barber id.
				val (id) = msg
				val barber = currentBarbers?.firstOrNull { it.id == id }
				// The checks run in order: unknown id, no next available time, passcode still
				// locked, and only then selection. A locked barber with no available time is
				// therefore ignored rather than sent to unlock.
				if (barber == null) {
					BookingLogger.logMessage("no barber with id $id found in the state")
					Upd(state, emptySet())
				} else if (!barber.hasNextAvailableTime) {
					// barber has no available time, so the click is ignored
					Upd(state, emptySet())
				} else if (barber.requiresPasscode && state.unlockedBarberIds.contains(barber.id).not()) {
					// needs to enter the passcode first.
					val newState = state.copy(
						selectionState = State.SelectionState.Nothing
					)
					// The selection stays Nothing while the unlock screen is open; the barber is
					// selected only through OnBarberUnlocked.
					withEffect(
						newState,
						NavigationEffects.NavigateTo(
							PermissionsFragmentScreen(fragmentCreator = FragmentArgsFactory(BookingChooseBarberUnlockArgs(barber), 3)),
							false,
							HandleBarberItemClicked
						)
					)
				} else {
					// passed all checks. proceed to the next step
					val newState = state.copy(
						selectionState = State.SelectionState.BarberItem(barber.id)
					)
					withEffect(
						newState,
						Effects.NotifyParent(Output.OnBarberItemSelected(barber), maxDuration = 150L)
					)
				}
			}

			is Msg.OnBarberInstagramInfoClicked -> {
				val (id) = msg
				val barber = currentBarbers?.firstOrNull { it.id == id }
				// Same lookup rule as item clicks, but availability and passcode are not checked
				// before showing the info screen.
				if (barber == null) {
					BookingLogger.logMessage("no barber with id $id found in the state")
					Upd(state, emptySet())
				} else {
					// show the barber's instagram info screen.
					withEffect(
						state,
						NavigationEffects.NavigateTo(
							PermissionsFragmentScreen(fragmentCreator = FragmentArgsFactory(BookingChooseBarberInstagramInfoArgs(barber), 2)),
							false,
							HandleBarberInstagramInfoClicked
						)
					)
				}
			}

			is Msg.DeepLinkCartCreated -> {
				// The event is accepted only once, while args are missing; a second event, or one
				// arriving when args came from deps, is logged as an assertion and ignored.
				if (state.args !is OptionalArgs.WaitingForArgs) {
					BookingLogger.logThrowable(AssertionException("DeepLinkCartCreated but we already had our args."))
					Upd(state, emptySet())
				} else {
					val shop = msg.event.cart.shop
					// A cart without a shop gives no id to load barbers for, so the screen keeps
					// waiting.
					if (shop == null) {
						BookingLogger.logThrowable(AssertionException("DeepLinkCartCreated but shop is null"))
						Upd(state, emptySet())
					} else {
						val newArgs = BookingChooseBarberSelectionArgs(shop = shop)
						val newState = state.copy(
							args = OptionalArgs.Content(newArgs)
						)
						// Storing the args as Content means a later OnViewCreated also reloads
						// barbers for this shop.
						withEffect(
							newState,
							Effects.LoadBarbers(shop.id)
						)
					}
				}
			}

		}
	},
	deps,
	savedStateHandle
) {
	// After the runtime scope is cancelled, OnViewCreated is dispatched, which clears the
	// selection, resends the toolbar and current-screen effects and reloads barbers when args
	// exist.
	override fun cancelRuntimeScope() {
		super.cancelRuntimeScope()
		dispatch(Msg.OnViewCreated)
	}
}

// utils
private fun initialUpd(deps: Deps): Upd<State, Msg, Deps> {
	// Loading starts as BLOCKING, so the toolbar shows no progress until the first BarbersLoaded
	// sets NON_BLOCKING or NONE.
	val state = State(
		args = deps.optionalArgs,
		barbers = null,
		loading = State.Loading.BLOCKING,
		unlockedBarberIds = emptySet(),
		selectionState = State.SelectionState.Nothing,
	)

	// Builds the same listener set as the state-based lambda passed to the constructor, so both
	// start the same listeners.
	val effects = mutableSetOf<Effekt<Deps, Msg>>(Effects.ListenForInputs)
	if (deps.optionalArgs is OptionalArgs.WaitingForArgs) {
		effects.add(Effects.ListenForDeepLinkCartCreatedFlow)
	}

	return Upd(
		state,
		effects
	)
}
