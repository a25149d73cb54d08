/*
 * Drives the home screen's main flow as an MVU view model: a starting state with its effects, a
 * function that rebuilds the standing subscription effects from a given state, and an update
 * function that turns each Msg and the current State into a new State plus a set of effects. Child
 * screens report through the listener overrides at the bottom, which wrap each output in a
 * Msg.ChildOutput and dispatch it into the same update function. Most messages leave the state
 * unchanged and only emit effects: NotifyParent outputs, NewRoot or NavigateTo navigation, alerts,
 * or inputs forwarded to the locations screen. The state carries the app type (personal versus
 * flagship/branded), customer and auth info, button mode, a one-shot scroll-to-top event and the
 * check-in flag.
 */
package com.privovik.squire.screens.home.main_flow

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.features.permissions.Permissions
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.screens.home.appointments.HomeAppointments
import com.privovik.squire.screens.home.locations.HomeLocations
import com.privovik.squire.screens.home.personalapp.barber.HomeBarber
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.State
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Msg
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Input
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Output
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Effects
import javax.inject.Inject
import logging.BookingLogger

/**
 * Besides the view model base, the class implements every child listener interface so that child
 * screens can report straight to it; the three constructor lambdas are the state-based effect
 * builder and the update function, both passed to EffektViewModel together with deps and the saved
 * state handle.
 */
class HomeMainFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: HomeMainFlow.Deps
): EffektViewModel<State, Msg, HomeMainFlow.Deps>(
    initialUpd(deps),
    { state ->
        Upd(
            state,
            buildSet {
                // Every state-based start re-subscribes to inputs, customer updates and auth
                // state; these are the same three subscriptions that initialUpd emits.
                addAll(
                    listOf(
                        Effects.SubscribeToInputs,
                        Effects.SubscribeToCustomerUpdates,
                        Effects.SubscribeToAuthState
                    )
                )
                // The app-icon effect follows the same rule as initialUpd, but here it is taken
                // from the state's appTypeInfo rather than from deps.
                when (state.appTypeInfo) {
                    is State.AppTypeInfo.FlagshipAndBrandedAppsInfo -> {}
                    is State.AppTypeInfo.PersonalAppInfo -> {
                        add(Effects.ControlAppIconChanges)
                    }
                }
            }
        )
    },
    { msg, state ->
        when (msg) {
            is Msg.RefreshCustomer -> {
                // The state is left unchanged; only the refresh effect is emitted.
                Upd(state, Effects.RefreshCustomer)
            }
            is Msg.CustomerUpdated -> {
                // A null customer clears customerInfo; a customer without a main photo gets a null
                // avatarUrl.
                Upd(
                    model = state.copy(
                        customerInfo = msg.customer?.let { customer ->
                            State.CustomerInfo(
                                name = customer.name,
                                avatarUrl = customer.mainPhoto?.url
                            )
                        }
                    ),
                    emptySet()
                )
            }
            is Msg.CustomerManuallyRefreshed -> {
                // Success emits nothing here and keeps the state as it is; only the failure branch
                // decides between staying silent and showing an error.
                when (val customerResult = msg.result) {
                    is Try.Success -> {
                        Upd(state, emptySet())
                    }
                    is Try.Failure -> {
                        // Earlier info decides the outcome: with cached customer info the failure
                        // is only logged, and without it an error alert is shown.
                        val existedInfo = state.customerInfo
                        val error = customerResult.error
                        if (existedInfo != null) {
                            //Seems fine, we have earlier loaded customer info, so we can suppose not much has changed
                            BookingLogger.d("Failed to refresh customer info, but we had some customer info before, so we'll just keep it", error)
                            Upd(state, emptySet())
                        } else {
                            // This branch is reached only when no customer info was ever loaded,
                            // so an assertion is reported and the error alert uses alertInputs
                            // together with errorDelegate.
                            BookingLogger.reportError(AssertionException("Failed requirement"))
                            Upd(
                                model = state,
                                AlertEffects.ShowError(error) { alertInputs to errorDelegate }
                            )
                        }
                    }
                }
            }
            is Msg.InputReceived -> when (val input = msg.input) {
                is Input.DeepLinkInput.ReservationCode -> Upd(
                    model = state,
                    Effects.LoadReservation(code = input.code, openAfterLoading = true)
                )
                is Input.DeepLinkInput.AppointmentId -> Upd(
                    model = state,
                    Effects.LoadAndOpenAppointment(id = input.id)
                )
                is Input.AppointmentBooked -> with(input.booking.apptItems.first() as BookingOrder.ApptItem.BookedItem) {
                    // Precondition: the booking has at least one appointment item and the first
                    // one is a BookedItem, otherwise first() or the cast throws. Unlike the
                    // deep-link case, this passes the booked appointment's id as openAppointmentId
                    // instead of setting openAfterLoading.
                    Upd(
                        model = state,
                        Effects.LoadReservation(
                            code = confirmationCode,
                            openAppointmentId = this.appointmentId
                        )
                    )
                }
                is Input.BookingFlowCompleted -> Upd(
                    model = state,
                    Effects.NotifyBookingFlowCompleted
                )
                is Input.LocationsFilteredChanged -> Upd(
                    model = state,
                    Effects.SendHomeLocationsInput(
                        HomeLocations.Input.LocationsFilteredChanged(
                            shops = input.items,
                            locationFilter = input.filter
                        )
                    )
                )
                is Input.StartDefaultLaunch -> Upd(
                    model = state,
                    Effects.CheckAuthStateAndLaunchFirstScreen
                )
                is Input.ScrollToTop -> Upd(
                    model = state.copy(scrollToTop = Event(ParcelableUnit)),
                    emptySet()
                )
                is Input.Refresh -> Upd(
                    model = state.copy(scrollToTop = Event(ParcelableUnit)),
                    Effects.CheckAuthStateAndLaunchFirstScreen
                )
                is Input.CustomerBookingSummaryUpdated -> when {
                    // A summary with no last booking leaves the current root in place; otherwise
                    // the root is rebuilt from the summary and the unchanged appTypeInfo.
                    input.summary.lastBooked == null -> Upd(state, emptySet())
                    else -> Upd(
                        state,
                        NavigationEffects.NewRoot(
                            screen = HomeMainFlow.getMainScreen(input.summary, state.appTypeInfo),
                            routerProvider = { router }
                        )
                    )
                }
                is Input.SetLocationFilter -> Upd(
                    model = state,
                    Effects.SendHomeLocationsInput(
                        HomeLocations.Input.SetLocationFilterWithoutReloading( input.filter )
                    )
                )
            }
            is Msg.AuthStateChanged -> Upd(
                model = state.copy(
                    authState = msg.authState,
                    buttonsState = when (msg.authState) {
                        is AuthState.SignedOut -> State.ButtonState.SignInOrSignUp
                        is AuthState.SignedIn -> State.ButtonState.Menu
                        is AuthState.Kyc -> State.ButtonState.SignIn
                    },
                    customerInfo = when (msg.authState) {
                        is AuthState.SignedOut -> null
                        is AuthState.SignedIn -> msg.authState.user.let { customer ->
                            State.CustomerInfo(
                                name = Name(firstName = customer.firstName, lastName = customer.lastName),
                                avatarUrl = customer.photos.firstOrNull()?.thumbnail
                            )
                        }
                        is AuthState.Kyc -> msg.authState.user.let { customer ->
                            State.CustomerInfo(
                                name = Name(firstName = customer.firstName, lastName = customer.lastName),
                                avatarUrl = customer.photos.firstOrNull()?.thumbnail
                            )
                        }
                    },
                ),
                mutableSetOf()
            )
            is Msg.ScrollToTop -> Upd(
                model = state.copy(scrollToTop = Event(ParcelableUnit)),
                emptySet()
            )
            is Msg.DeeplinkAuthError -> Upd(
                state,
                setOf(
                    AlertEffects.ShowAlert(Text.ResText(R.string.deep_link_auth_error), AlertType.Error) { alertInputs },
                    Effects.NotifyParent(Output.DeepLinkAuthError)
                )
            )
            is Msg.ReservationLoaded -> {
                // A var is needed because the buildSet block below assigns it; the block runs at
                // once, so newState is final by the time Upd is built.
                var newState = state
                // The explicit type parameter lets one set hold both HomeMainFlow effects and the
                // shared Navigation effects. The first step adds Output.Loaded only when the
                // summary has a last booking.
                val effects = buildSet<Effekt<HomeMainFlow.Deps, Msg>> {
                    (msg.summary.lastBooked)?.let { bookingDetails ->
                        Effects.NotifyParent(Output.Loaded)
                    }?.let { add(it) }

                    // In a personal app the loaded config replaces the stored one; flagship and
                    // branded apps ignore msg.config. This must run before NewRoot so that the
                    // root screen sees the updated appTypeInfo.
                    newState = when (state.appTypeInfo) {
                        is State.AppTypeInfo.PersonalAppInfo -> state.copy(
                            appTypeInfo = State.AppTypeInfo.PersonalAppInfo(msg.config)
                        )
                        is State.AppTypeInfo.FlagshipAndBrandedAppsInfo -> state
                    }
                    // A new root is always set after a reservation loads, even when the summary
                    // has no last booking.
                    add(
                        NavigationEffects.NewRoot(
                            screen = HomeMainFlow.getMainScreen(msg.summary, newState.appTypeInfo),
                            routerProvider = { router }
                        )
                    )

                    // Matching searches every entry of every booking for the confirmation code; a
                    // null code skips the search, so bookedByCode is null. Example: code X with
                    // two bookings whose entries have codes Y and X yields the entry with X.
                    val bookedByCode = msg.confirmationCode?.let { code ->
                        msg.summary.allBookings
                            .flatMap(CustomerBookingSummary.CustomerBooking::entries)
                            .firstOrNull { appt -> appt.confirmationCode == code }
                    }
                    // Without a matching appointment, the last booking's primary entry is used for KYC
                    val bookingToOpen = bookedByCode ?: msg.summary.lastBooked?.primaryEntry

                    // KYC is started only when the chosen entry has a customer and the state's
                    // auth is SignedOut; this checks the auth state before the message was
                    // applied, which this branch never changes.
                    if (bookingToOpen?.customer != null && state.authState is AuthState.SignedOut) {
                        // The fallback entry from lastBooked can also trigger KYC here, even
                        // though it never opens an appointment below.
                        add(Effects.SendAuthManagerOnKyc(bookingToOpen))
                    }

                    // Only an entry matched by code is opened; the lastBooked fallback never
                    // causes an OpenAppointment output.
                    if (bookedByCode != null) {
                        add(Effects.NotifyParent(Output.Navigation.OpenAppointment(bookedByCode)))
                    }
                }

                // Only the personal-app case changes the state, and then only appTypeInfo.
                Upd(newState, effects)
            }
            is Msg.AppointmentLoadingFailed -> Upd(
                state,
                setOf(
                    AlertEffects.ShowError(msg.error) { alertInputs to errorDelegate },
                    Effects.NotifyParent(Output.ReservationLoadingFailed(msg.error))
                )
            )
            is Msg.OpenReservation -> Upd(
                model = state,
                Effects.LoadReservation(code = msg.code, openAfterLoading = true)
            )
            is Msg.OpenAppointment -> Upd(
                model = state,
                Effects.LoadAndOpenAppointment(id = msg.appointmentId)
            )
            is Msg.OpenRootScreen -> {
                // Flagship and branded apps keep their app type; a non-null personalApp is
                // reported as an assertion but navigation still goes ahead with a null summary.
                if (state.appTypeInfo is State.AppTypeInfo.FlagshipAndBrandedAppsInfo) {
                    if (msg.personalApp != null) {
                        BookingLogger.reportError(AssertionException("PersonalAppConfig should be null for FlagshipAndBrandedAppsInfo"))
                    }
                    Upd(
                        model = state,
                        NavigationEffects.NewRoot(
                            screen = HomeMainFlow.getMainScreen(null, state.appTypeInfo),
                            routerProvider = { router }
                        )
                    )
                } else {
                    // A personal app stores msg.personalApp as its config, which may be null, and
                    // builds the root from that new state.
                    state.copy(
                        appTypeInfo = State.AppTypeInfo.PersonalAppInfo(msg.personalApp)
                    ).let { newState ->
                        Upd(
                            model = newState,
                            NavigationEffects.NewRoot(
                                screen = HomeMainFlow.getMainScreen(null, newState.appTypeInfo),
                                routerProvider = { router }
                            )
                        )
                    }
                }
            }

            is Msg.ChildOutput -> {
                // Each child screen's outputs are mapped one by one, mostly into NotifyParent
                // outputs; only a few touch the state or navigate directly.
                when (msg) {
                    is Msg.ChildOutput.HomeAppointmentsOutput -> when (val output = msg.output) {
                        is HomeAppointments.Output.BookAtShop -> when (val shop = output.shop) {
                            // With no shop, the parent is asked to book after the user chooses a
                            // location; with a shop, booking goes straight to that shop.
                            null -> Upd(
                                state,
                                Effects.NotifyParent(
                                    Output.BookAfterChoosingLocation()
                                )
                            )
                            else -> Upd(
                                state,
                                Effects.NotifyParent(Output.BookAtSpecificShop(shop))
                            )
                        }
                        is HomeAppointments.Output.Rebook -> Upd(
                            state, Effects.NotifyParent(Output.Rebook(output.customerBooking))
                        )
                        is HomeAppointments.Output.Refresh -> Upd(
                            model = state.copy(scrollToTop = Event(ParcelableUnit)),
                            Effects.CheckAuthStateAndLaunchFirstScreen
                        )
                        is HomeAppointments.Output.OpenAppointment -> Upd(
                            state,
                            Effects.NotifyParent(Output.Navigation.OpenAppointment(output.appointment))
                        )
                        is HomeAppointments.Output.ViewAppointments -> Upd(
                            state,
                            Effects.NotifyParent(Output.Navigation.OpenAppointments(output.customerBookingSummary))
                        )
                    }
                    is Msg.ChildOutput.SearchForProfessionalOutput -> {
                        // Search outputs are valid only in a personal app; otherwise an assertion
                        // is reported and the message is dropped without effects.
                        if (state.appTypeInfo !is State.AppTypeInfo.PersonalAppInfo) {
                            BookingLogger.reportError(AssertionException("ConnectToMyBarber should be called only for PersonalApp"))
                            Upd(state, emptySet())
                        } else {
                            when (msg.output) {
                                is SearchForProfessional.Output.TryToConnectAgain -> {
                                    // Retrying rebuilds the root screen from the current
                                    // personal-app config and a null summary.
                                    Upd(
                                        model = state,
                                        NavigationEffects.NewRoot(
                                            screen = HomeMainFlow.getMainScreen(null, state.appTypeInfo),
                                            routerProvider = { router }
                                        )
                                    )
                                }
                                is SearchForProfessional.Output.ConnectToProfessional -> {
                                    // The connection logic is shared with the welcome screen's
                                    // ConnectToMyBarber output, and the helper returns the whole
                                    // Upd.
                                    HomeMainFlow.connectForPersonalApp(state, msg.output.config)
                                }
                            }
                        }
                    }
                    is Msg.ChildOutput.HomeLocationsOutput -> when (val output = msg.output) {
                        is HomeLocations.Output.LoadFailed -> Upd(
                            model = state,
                            Effects.NotifyParent(Output.ReservationLoadingFailed(output.error))
                        )
                        is HomeLocations.Output.ShowLocations -> Upd(
                            model = state,
                            Effects.NotifyParent(Output.BookAfterChoosingLocation())
                        )
                        is HomeLocations.Output.SearchLocations -> Upd(
                            model = state,
                            Effects.NotifyParent(Output.BookAfterChoosingLocation(openSearchLocation = true))
                        )
                        is HomeLocations.Output.LoadedLocations -> Upd(
                            model = state,
                            Effects.NotifyParent(Output.LocationsLoaded)
                        )
                        is HomeLocations.Output.ShowLocationPermissions -> Upd(
                            model = state,
                            NavigationEffects.NavigateTo(
                                Screens.AskPermissions.askPermissions(FlagshipPermission.LOCATION),
                                false,
                                { router }
                            )
                        )
                        is HomeLocations.Output.SelectShopForBooking -> Upd(
                            model = state,
                            Effects.NotifyParent(Output.BookAtSpecificShop(output.shop))
                        )
                        is HomeLocations.Output.LoadedLogoPosition -> Upd(
                            model = state,
                            Effects.NotifyParent(Output.LogoPositionLoaded(output.logoPosition))
                        )
                        is HomeLocations.Output.LookUpAppointment -> Upd(
                            model = state,
                            Effects.NotifyParent(Output.Navigation.OpenLookUpAppointment)
                        )
                    }
                    is Msg.ChildOutput.HomeBarberOutput -> when (val output = msg.output) {
                        is HomeBarber.Output.BookShopAndBarber -> Upd(
                            state,
                            Effects.NotifyParent(Output.BookAtSpecificShopAndBarber(output.shop, output.barber))
                        )
                        is HomeBarber.Output.OpenBookingInfo -> Upd(
                            state,
                            Effects.NotifyParent(Output.Navigation.OpenAppointment(output.customerBooking.primaryEntry))
                        )
                        is HomeBarber.Output.ViewAppointments -> Upd(
                            state,
                            Effects.NotifyParent(Output.Navigation.OpenAppointments(output.customerBookingSummary))
                        )
                        is HomeBarber.Output.LoadFailed -> Upd(
                            state, Effects.NotifyParent(Output.ReservationLoadingFailed(output.throwable))
                        )
                        is HomeBarber.Output.LoadedBarberInfo -> Upd(
                            state, Effects.NotifyParent(Output.LocationsLoaded)
                        )
                        is HomeBarber.Output.BarberWasDisconnected -> Upd(
                            state, Effects.NotifyParent(Output.BarberWasDisconnected)
                        )
                        is HomeBarber.Output.CanShowUpActions -> Upd(
                            model = state.copy(isCheckedIn = output.canShowUpActions),
                            emptySet()
                        )
                    }
                    is Msg.ChildOutput.HomeWelcomeBarberOutput -> when (val output = msg.output) {
                        is HomeWelcomeBarber.Output.Loaded -> Upd(
                            state, Effects.NotifyParent(Output.LocationsLoaded)
                        )
                        is HomeWelcomeBarber.Output.ConnectToMyBarber -> {
                            // Unlike the search path above, this branch does not check that the
                            // app is a personal app before connecting.
                            HomeMainFlow.connectForPersonalApp(state, output.personalAppConfig)
                        }
                    }
                    is Msg.ChildOutput.PermissionsOutput -> when (msg.output) {
                        is Permissions.Output.Finish -> Upd(
                            model = state,
                            Effects.SendHomeLocationsInput(HomeLocations.Input.CheckPermissions)
                        )
                    }
                }
            }
            is Msg.OnAppointmentsClicked -> Upd(state,
            Effects.NotifyParent(Output.Navigation.OpenAppointments(customerBookingSummary = null)))
            is Msg.OnCreditCardsClicked -> Upd(state,
            Effects.NotifyParent(Output.Navigation.OpenCreditCards))
            is Msg.OnSupportClicked -> Upd(
                model = state,
                Effects.OpenSupport
            )
            is Msg.OnProfileClicked -> Upd(state,
            Effects.NotifyParent(Output.Navigation.OpenProfile))
            // The message is matched by equality rather than by type. A non-personal app is
            // reported as an assertion, but the parent is still told to disconnect.
            Msg.OnDisconnectClicked -> {
                // Reporting here does not return early, so the disconnect output below is sent for
                // every app type.
                if (state.appTypeInfo !is State.AppTypeInfo.PersonalAppInfo) {
                    BookingLogger.reportError(AssertionException("DisconnectClicked should be called only for PersonalApp"))
                }
                Upd(
                    model = state,
                    Effects.NotifyParent(Output.Navigation.DisconnectFromBarber)
                )
            }
            is Msg.OnOpenWebViewClicked -> Upd(
                model = state,
                Effects.NotifyParent(Output.Navigation.OpenWebView(msg.url, msg.title))
            )
            is Msg.OnSignInOrSignUpClicked -> {
                // Determine what event to send based on current auth state
                when (state.authState) {
                    is AuthState.Kyc -> {
                        // Only a KYC auth state opens the KYC sign-in.
                        Upd(state,
                            Effects.NotifyParent(Output.Navigation.OpenSignInWithKyc)
                        )
                    }
                    // SignedOut or SignedIn
                    else -> {
                        // Both SignedOut and SignedIn open the sign-up or sign-in chooser.
                        Upd(state,
                            Effects.NotifyParent(Output.Navigation.OpenSignUpOrSignInChooser)
                        )
                    }
                }
            }
            is Msg.OnSignOutClicked ->  Upd(
                state,
                setOf(
                    Effects.NotifyParent(Output.Navigation.SignOut),
                    Effects.SendHomeLocationsInput(HomeLocations.Input.ResetLoadedLogoPosition)
                )
            )
        }
    },
    deps,
    savedStateHandle
), HomeAppointments.ParentListener, HomeLocations.ParentListener, HomeBarber.ParentListener,
    HomeWelcomeBarber.ParentListener, SearchForProfessional.ParentListener, SearchProfessionalDetails.ParentListener,
    Permissions.PermissionsListener {

    // Each listener override wraps the child's output in its Msg.ChildOutput subtype and
    // dispatches it, so all child handling happens in the update function above.
    override fun onHomeLocationsOutput(output: HomeLocations.Output) = dispatch(Msg.ChildOutput.HomeLocationsOutput(output))

    // Outputs from the appointments screen enter the update function as HomeAppointmentsOutput.
    override fun onOutput(output: HomeAppointments.Output) = dispatch(Msg.ChildOutput.HomeAppointmentsOutput(output))

    // Outputs from the welcome screen enter the update function as HomeWelcomeBarberOutput.
    override fun onOutput(output: HomeWelcomeBarber.Output) = dispatch(Msg.ChildOutput.HomeWelcomeBarberOutput(output))

    // Outputs from the barber screen enter the update function as HomeBarberOutput.
    override fun onOutput(output: HomeBarber.Output) = dispatch(Msg.ChildOutput.HomeBarberOutput(output))

    // A Finish from the permissions screen is turned into a CheckPermissions input for the
    // locations screen.
    override fun onOutput(output: Permissions.Output) = dispatch(Msg.ChildOutput.PermissionsOutput(output))

    // The details-screen override below also ends up here after it rewraps its
    // ConnectToProfessional output.
    override fun onOutput(output: SearchForProfessional.Output) = dispatch(Msg.ChildOutput.SearchForProfessionalOutput(output))

    // The details the search opened connect to their professional as the search itself would.
    override fun onOutput(output: SearchProfessionalDetails.Output) = when (output) {
        is SearchProfessionalDetails.Output.ConnectToProfessional ->
            onOutput(SearchForProfessional.Output.ConnectToProfessional(output.config))
    }
}

/**
 * Builds the first state and effects from deps alone; isPersonalApp is read once, so later changes
 * to that value do not affect this starting state.
 */
private fun initialUpd(deps: HomeMainFlow.Deps): Upd<State, Msg, HomeMainFlow.Deps> {
    // This single value decides both the starting app type and whether the app-icon effect is
    // added.
    val isPersonalApp = deps.isPersonalApp.value
    return Upd(
        State(
            appTypeInfo = when {
                // A personal app starts with a null config until ReservationLoaded or
                // OpenRootScreen stores one.
                isPersonalApp -> State.AppTypeInfo.PersonalAppInfo(null)
                else -> State.AppTypeInfo.FlagshipAndBrandedAppsInfo
            },
        ),
        effects = buildSet {
            // These are the same three subscriptions that the state-based builder in the
            // constructor adds.
            addAll(
                listOf(
                    Effects.SubscribeToInputs,
                    Effects.SubscribeToCustomerUpdates,
                    Effects.SubscribeToAuthState
                )
            )
            // Only a personal app controls app icon changes, matching the check on appTypeInfo in
            // the constructor.
            when {
                // The personal-app flag set here also makes the starting state PersonalAppInfo, so
                // the state-based builder makes the same choice later.
                isPersonalApp -> {
                    // This is the only effect that depends on the app type.
                    add(Effects.ControlAppIconChanges)
                }
                else -> {}
            }
        }
    )
}
