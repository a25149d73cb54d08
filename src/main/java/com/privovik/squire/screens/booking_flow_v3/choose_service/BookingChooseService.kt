/*
 * State holds the step's args, which may still be missing while the step waits for a deep-link
 * cart. It also holds the loaded services, the categories derived from them and the chosen
 * services. Logic.update is a pure reducer: loads go through Effects.LoadServices, whose result
 * comes back as Msg.ServicesLoaded, and each change of the chosen services is reported to the
 * parent through Effects.NotifyParent. One-shot view events live in var fields outside the
 * constructor, so every state.copy() clears them, and only the state returned by the update that
 * set them carries them.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.os.Parcelable
import com.privovik.common.event.Event
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.OptionalArgs
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowEffects
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ServicePoint
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.toChooseServiceShop
import com.privovik.squireui.widgets.SimpleTextItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Service step of the booking flow: loads the services of the shop (or of the chosen barber),
 * filters them by category and tells the parent which services were chosen. The view model starts
 * it; [Logic.update] handles each message.
 */
object BookingChooseService {

    /**
     * BLOCKING is the first value and is set again before each reload. NON_BLOCKING only affects
     * the loading flag of the toolbar title sent on view creation. NONE follows every load result,
     * success or failure.
     */
    enum class Loading { NONE, BLOCKING, NON_BLOCKING }

    /**
     * Error follows a failed load; Empty follows a successful load with no services. The warning
     * button clears either one and reloads.
     */
    enum class Warning { Error, Empty }

    //region State
    @Parcelize
    data class State(
        val args: OptionalArgs<BookingChooseServiceArgs>,
        val selectedServices: List<Service> = emptyList(),
        val services: List<Service> = emptyList(),
        val categories: List<ServiceCategory>? = null,
        val selectedCategory: ServiceCategory = ServiceCategory.AllCategories,
        val loading: Loading = Loading.BLOCKING,
        val warning: Warning? = null,
    ) : Parcelable {

        /** One-shot view events; they are not saved, a restored screen shows no animation. */
        @IgnoredOnParcel
        var selectServiceEvent: Event<String>? = null

        /**
         * Set by deselect with the removed service's id, and by a reset that clears the whole
         * choice.
         */
        @IgnoredOnParcel
        var deselectServiceEvent: Event<String>? = null

        /**
         * Carries the tapped point together with its list item, so the view can open the info for
         * that row.
         */
        @IgnoredOnParcel
        var showServiceInfoEvent: Event<Pair<ServicePoint, BookingChooseServiceAvailableServiceItem>>? = null

        /**
         * True for both BLOCKING and NON_BLOCKING.
         */
        val isLoading: Boolean get() = loading != Loading.NONE

        /** A chosen barber's flag wins over the shop's; without args only one service is chosen. */
        fun isMultiSelect(): Boolean = when (val a = args.argsOrNull()) {
            is BookingChooseServiceArgs.SpecificBarber -> a.barber.allowMultipleServices
            is BookingChooseServiceArgs.AnyBarber -> a.shop.allowMultipleServices
            // While the args are still WaitingForArgs there is no shop or barber to ask, so a tap
            // replaces the choice instead of adding to it.
            null -> false
        }
    }

    /**
     * Entries of the category filter. The id is what OnCategorySelected is matched against; a real
     * category reuses its Service.Category id.
     */
    sealed class ServiceCategory : Parcelable {
        abstract val id: String

        @Parcelize
        data class Category(val category: Service.Category) : ServiceCategory() {
            override val id: String get() = category.id
        }

        @Parcelize
        data object AllCategories : ServiceCategory() {
            /**
             * Always first in the list built by categoriesOf, and the default selection.
             */
            override val id: String get() = "ALL_CATEGORIES"
        }

        @Parcelize
        data object Uncategorized : ServiceCategory() {
            /**
             * Added by categoriesOf only when at least one loaded service has no category.
             */
            override val id: String get() = "UNCATEGORIZED"
        }
    }
    //endregion

    //region Msgs
    sealed class Msg {
        /**
         * Publishes the current screen and the toolbar title to the booking flow; handling it
         * starts no load.
         */
        data object OnViewCreated : Msg()
        data object OnBackClicked : Msg()
        data object OnWarningButtonClicked : Msg()
        /**
         * Result of LoadServices, either success or failure.
         */
        data class ServicesLoaded(val result: Try<List<Service>>) : Msg()
        /**
         * Fills the args when the step was opened without them.
         */
        data class DeepLinkCartCreated(val event: BookingFlow.DeepLinkCartCreated) : Msg()
        data class OnAvailableServiceClicked(val item: BookingChooseServiceAvailableServiceItem) : Msg()
        data class OnAddedServiceWidgetClicked(val item: BookingChooseServiceAvailableServiceItem) : Msg()
        data class OnRemoveServiceClicked(val item: BookingChooseServiceAvailableServiceItem) : Msg()
        /**
         * Goes through the same toggle as a tap on a list cell, by id.
         */
        data class OnServiceClicked(val serviceId: String) : Msg()
        data object OnServiceResetClicked : Msg()
        data class OnServiceInfoClicked(val servicePoint: ServicePoint) : Msg()
        /**
         * Ignored until categories are loaded, and also when no category has this id.
         */
        data class OnCategorySelected(val categoryId: String) : Msg() {
            /**
             * Lets a tapped filter item be passed straight in; only its id is kept.
             */
            constructor(item: SimpleTextItem) : this(item.id)
        }
        /**
         * This and the next three messages leave the state as it is, with no effects.
         */
        data object OnServiceInformationShown : Msg()
        data object OnServiceInformationHidden : Msg()
        data object OnServiceWidgetNeedsMeasure : Msg()
        data object OnServiceWidgetMeasured : Msg()
    }
    //endregion

    //region Output
    sealed class Output {
        /**
         * Carries the whole current choice, not just the service that changed.
         */
        data class ServicesSelected(val services: List<Service>) : Output()
        /**
         * Sent when a reset or a removal leaves no service chosen.
         */
        data object ServiceCleared : Output()
        /**
         * Sent for the back button with no change to the state.
         */
        data object BackToPreviousScreen : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }
    //endregion

    //region Effects
    object Effects {
        /** Loads the barber's services when a barber was chosen, otherwise the shop's. */
        data class LoadServices(val args: BookingChooseServiceArgs, val delayMs: Long) :
            Effekt<Dependencies, Msg> by Effekt({ deps ->
                delay(delayMs)
                /**
                 * Both branches fetch in the shop's currency. The barber branch also passes the
                 * shop id.
                 */
                val shop = args.shop
                Msg.ServicesLoaded(
                    when (args) {
                        is BookingChooseServiceArgs.SpecificBarber ->
                            deps.servicesRepository.fetchBarberServices(args.barber.id, shop.id, shop.currency)
                        is BookingChooseServiceArgs.AnyBarber ->
                            deps.servicesRepository.fetchShopServices(shop.id, shop.currency)
                    }
                )
            })

        /**
         * Keeps only the cart-created events of the shared flow and turns each one into a message
         * for update.
         */
        object ListenForDeepLinkCartCreatedFlow : Effekt<Dependencies, Msg> by Effekt({ deps ->
            deps.deepLinkCartCreatedFlow.filterIsInstance<BookingFlow.DeepLinkCartCreated>()
                .map { Msg.DeepLinkCartCreated(it) }
        })

        /**
         * Passes the output to the parent's listener.
         */
        data class NotifyParent(val output: Output) : Effekt<Dependencies, Msg> by Effekt({ deps ->
            deps.parentListener.onOutput(output)
        })
    }
    //endregion

    //region Dependencies
    class Dependencies(
        val args: OptionalArgs<BookingChooseServiceArgs>,
        val servicesRepository: ServicesRepository,
        val parentListener: ParentListener,
        val toolbarInputs: BookingFlow.ToolbarInputs,
        val currentScreenInput: CurrentScreenInput,
        val deepLinkCartCreatedFlow: BookingFlow.DeepLinkCartCreatedFlow,
    )
    //endregion

    object Logic {

        /**
         * Returns the next state and the effects to run. Messages that change nothing return the
         * given state with an empty effect set.
         */
        fun update(msg: Msg, state: State): Upd<State, Msg, Dependencies> = when (msg) {
            is Msg.OnViewCreated -> Upd(
                state,
                setOf(
                    BookingFlowEffects.UpdateCurrentScreen<Dependencies, Msg>(CurrentScreen.ChooseService(minimizeCart = false)) { currentScreenInput },
                    BookingFlowEffects.SendToolbarInput<Dependencies, Msg>(BookingFlow.ToolbarInput.UpdateTitle(Text.ResText(R.string.booking_choose_service_title), state.loading == Loading.NON_BLOCKING)) { toolbarInputs },
                )
            )

            is Msg.OnBackClicked -> Upd(state, Effects.NotifyParent(Output.BackToPreviousScreen))

            is Msg.OnWarningButtonClicked -> when (val args = state.args) {
                is OptionalArgs.Content -> Upd(state.copy(warning = null, loading = Loading.BLOCKING), Effects.LoadServices(args.args, 0))
                is OptionalArgs.WaitingForArgs -> Upd(state, emptySet())
            }

            is Msg.ServicesLoaded -> when (val result = msg.result) {
                is Try.Success -> {
                    // A successful but empty list still rebuilds the categories, giving just
                    // AllCategories, and shows the Empty warning.
                    val services = result.value
                    Upd(
                        state.copy(
                            services = services,
                            categories = categoriesOf(services),
                            loading = Loading.NONE,
                            warning = if (services.isEmpty()) Warning.Empty else null,
                        ),
                        emptySet()
                    )
                }
                is Try.Failure -> Upd(state.copy(loading = Loading.NONE, warning = Warning.Error), emptySet())
            }

            is Msg.DeepLinkCartCreated -> {
                // The cart may carry no shop; in that case nothing changes.
                val shop = msg.event.cart.shop
                // Only a step still waiting for its args takes the cart's shop.
                if (state.args !is OptionalArgs.WaitingForArgs || shop == null) {
                    Upd(state, emptySet())
                } else {
                    // The deep link brings no barber and no services, so the step acts as an
                    // any-barber choice with nothing selected.
                    val args = BookingChooseServiceArgs.AnyBarber(selectedServices = emptyList(), shop = shop.toChooseServiceShop())
                    // Loads at once with no delay, and blocks the screen with the loader as at
                    // first start.
                    Upd(state.copy(args = OptionalArgs.Content(args), loading = Loading.BLOCKING), Effects.LoadServices(args, 0))
                }
            }

            is Msg.OnAvailableServiceClicked -> toggle(state, msg.item.id)
            is Msg.OnServiceClicked -> toggle(state, msg.serviceId)
            is Msg.OnAddedServiceWidgetClicked -> toggle(state, msg.item.id)
            is Msg.OnRemoveServiceClicked -> deselect(state, msg.item.id)

            is Msg.OnServiceResetClicked -> {
                // Drops every chosen service at once. The parent hears ServiceCleared even if
                // nothing was chosen.
                val newState = state.copy(selectedServices = emptyList())
                newState.deselectServiceEvent = Event("")
                Upd(newState, Effects.NotifyParent(Output.ServiceCleared))
            }

            is Msg.OnServiceInfoClicked -> {
                // copy() builds a fresh state whose event fields start at null, so earlier events
                // are not shown again.
                val newState = state.copy()
                newState.showServiceInfoEvent = Event(msg.servicePoint to msg.servicePoint.listItem)
                Upd(newState, emptySet())
            }

            is Msg.OnCategorySelected -> {
                // categories is null until the first successful load, so a selection made before
                // that is ignored.
                val category = state.categories?.firstOrNull { it.id == msg.categoryId }
                if (category == null) Upd(state, emptySet()) else Upd(state.copy(selectedCategory = category), emptySet())
            }

            is Msg.OnServiceInformationShown,
            is Msg.OnServiceInformationHidden,
            is Msg.OnServiceWidgetNeedsMeasure,
            is Msg.OnServiceWidgetMeasured -> Upd(state, emptySet())
        }

        /**
         * All services first, then each category in the order the services name it, then the
         * services that have none.
         */
        private fun categoriesOf(services: List<Service>): List<ServiceCategory> {
            // distinct keeps the order of first appearance. Example: services A(X), B(none), C(Y),
            // D(X) give categories X then Y. Because B has no category, the result is
            // AllCategories, X, Y, Uncategorized.
            val categories = services.mapNotNull { it.category }.distinct().map { ServiceCategory.Category(it) }
            val uncategorized = if (services.any { it.category == null }) listOf(ServiceCategory.Uncategorized) else emptyList()
            return listOf(ServiceCategory.AllCategories) + categories + uncategorized
        }

        /**
         * A tapped service is chosen; when several may be chosen a second tap takes it out
         * again, otherwise it replaces the chosen one. The parent is told each time.
         */
        private fun toggle(state: State, serviceId: String): Upd<State, Msg, Dependencies> {
            // An id that is not among the loaded services is ignored, with no call to the parent.
            val service = state.services.firstOrNull { it.id == serviceId } ?: return Upd(state, emptySet())
            if (state.selectedServices.any { it.id == serviceId }) {
                // In single choice, a second tap on the chosen service keeps it and tells the
                // parent the same list again, without a select event.
                return if (state.isMultiSelect()) deselect(state, serviceId) else Upd(state, Effects.NotifyParent(Output.ServicesSelected(state.selectedServices)))
            }
            // Example: with multi-select and [A] chosen, tapping B gives [A, B]; without
            // multi-select it gives [B].
            val selected = if (state.isMultiSelect()) state.selectedServices + service else listOf(service)
            val newState = state.copy(selectedServices = selected)
            newState.selectServiceEvent = Event(serviceId)
            return Upd(newState, Effects.NotifyParent(Output.ServicesSelected(selected)))
        }

        /**
         * Also used by the remove button. An id that is not chosen leaves the list as it is, but
         * the parent is still told the current choice.
         */
        private fun deselect(state: State, serviceId: String): Upd<State, Msg, Dependencies> {
            val selected = state.selectedServices.filterNot { it.id == serviceId }
            val newState = state.copy(selectedServices = selected)
            newState.deselectServiceEvent = Event(serviceId)
            // With [A, B] chosen, removing A sends ServicesSelected([B]); removing the last chosen
            // service sends ServiceCleared.
            val output = if (selected.isEmpty()) Output.ServiceCleared else Output.ServicesSelected(selected)
            return Upd(newState, Effects.NotifyParent(output))
        }
    }
}
