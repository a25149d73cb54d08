/*
 * The flow's update turns each child output into either navigation or an effect, and init issues
 * the one navigation that makes the card list the router's root. A list's request to add a card
 * opens the stand-alone card entry for that customer; the entry's result reaches the list through
 * CardsList.Inputs, or ends as an error alert. State holds nothing the screens read; all work
 * happens through effects run with Deps.
 */
package com.privovik.squire.screens.home.cards.flow

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.PaymentCardsScreenFactory
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.privovik.squire.screens.home.cards.list.CardsList
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.PermissionsFragmentScreen
import navigation.Router

/**
 * The saved cards flow: opens on the card list; adding a card opens the card entry, and a card it
 * saves makes the list load again.
 */
object CardsFlow {

    @Parcelize
    data class State(val started: Boolean) : Parcelable

    sealed class Msg {
        data class CardsListOutput(val output: CardsList.Output) : Msg()
        data class CardEntryOutput(val output: CardEntry.Output) : Msg()
    }

    class Deps @Inject constructor(
        val router: Router,
        val cardsListInputs: CardsList.Inputs,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
    )

    object Effects {
        /**
         * Emits into the injected CardsList.Inputs; the flow fragment's module binds a single
         * instance of it, which the list also reads.
         */
        data class SendCardsListInput(val input: CardsList.Input) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.cardsListInputs.emit(input)
        })

        /** A card that could not be saved is told in an alert; its entry stays open for another try. */
        data class ShowError(val error: Throwable) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.alertShowerInputs.emit(AlertShower.Input.ShowAlert(deps.errorDelegate.toText(error), AlertType.Error))
        })
    }

    fun init(): Upd<State, Msg, Deps> = Upd(
        State(started = true),
        setOf(NavigationEffects.NewRoot(PermissionsFragmentScreen("CardsList", PaymentCardsScreenFactory())) { router }),
    )

    /**
     * Both when blocks are expressions, so each must cover every output of its child screen; a new
     * output type needs a branch here before the code compiles.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.CardsListOutput -> when (val output = msg.output) {
            is CardsList.Output.AddNewCard -> Upd(
                state,
                setOf(NavigationEffects.NavigateTo(Screens.BookingV3.Confirm.cardEntry(CardEntryArgs.StandAlone(output.customerId)), false) { router }),
            )
        }
        is Msg.CardEntryOutput -> when (val output = msg.output) {
            is CardEntry.Output.PaymentMethodCreation ->
                if (output.paymentMethod.content != null) Upd(state, setOf(Effects.SendCardsListInput(CardsList.Input.NewCardCreated)))
                else output.paymentMethod.error?.let { Upd<State, Msg, Deps>(state, setOf(Effects.ShowError(it))) } ?: Upd(state, emptySet())
        }
    }
}
