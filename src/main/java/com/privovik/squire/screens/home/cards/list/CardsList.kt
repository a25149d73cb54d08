/*
 * Holds the pieces of an MVU card list screen: the messages, the parcelable state, the input and
 * output types, the effects and the dependencies. The effects read from Deps and turn their
 * results back into Msg values. SubscribeToInputs wraps each external Input in InputReceived.
 * LoadCards wraps each repository emission in LoadCardsResult. DeleteCard and SetDefaultCard make
 * one repository call each and wrap the resulting Try. NotifyParent hands an Output to the parent
 * listener and sends no message back.
 */
package com.privovik.squire.screens.home.cards.list

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import navigation.Router
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

object CardsList {

    interface Msg {
        data object LoadCards : Msg
        data class DeleteCard(val card: PaymentCard) : UserAction()
        /**
         * The default createdAt is read when the message object is created. Data class equality
         * includes createdAt, so two taps made at different moments give unequal messages.
         */
        data class AddNewCard(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserAction()

        data class SelectDefaultCard(val card: PaymentCard) : UserAction()
        data class Close(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserAction()

        data class LoadCardsResult(val result: Lce<List<PaymentCard>>) : Msg
        data class DeleteCardResult(val card: Try<Unit>) : Msg
        data class SelectDefaultCardResult(val card: Try<PaymentCard>) : Msg
        data class InputReceived(val input: Input) : Msg

        /**
         * UserAction subtypes are Msg values that also extend CanBeThrottledByTimestampMsg.
         * AddNewCard and Close fill its createdAt from SystemClock.elapsedRealtime(), a monotonic
         * clock that counts since boot and does not follow wall-clock changes.
         */
        sealed class UserAction : CanBeThrottledByTimestampMsg(), Msg
    }

    @Parcelize
    data class State(
        val customerId: String,
        val cards: List<PaymentCard> = emptyList(),
        val selected: PaymentCard? = null,
        val isLoading: Boolean = false,
        val resetSwipeToDismiss: Event<ParcelableUnit>? = null,
    ) : Parcelable

    sealed class Input {
        data object NewCardCreated : Input()
    }

    sealed class Output {
        data class AddNewCard(val customerId: String) : Output()
    }

    /**
     * Delegates to a MutableSharedFlow with default settings, which has no replay and no buffer.
     * An Input emitted while nothing collects is dropped, so SubscribeToInputs must be running
     * first. Each Inputs instance owns its own flow, so the emitter and Deps must share one
     * instance.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    interface ParentListener {
        fun onOutput(output: Output)
    }

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.flow({
            it.inputs.map { input -> Msg.InputReceived(input) }
        })

        /**
         * The repository flow is mapped rather than collected once, so every Lce value it emits
         * becomes its own LoadCardsResult message.
         */
        data class LoadCards(val customerId: String) : Effekt<Deps, Msg> by Effekt.flow({
            val cards = it.customersRepository.getPaymentCards(customerId)

            cards.map { result -> Msg.LoadCardsResult(result) }
        })

        /**
         * Only card.id is sent to the repository. The single Try result, success or failure, comes
         * back as one DeleteCardResult.
         */
        data class DeleteCard(val customerId: String, val card: PaymentCard) :
            Effekt<Deps, Msg> by Effekt.single({
                val result = it.customersRepository.deletePaymentCard(customerId, card.id)

                Msg.DeleteCardResult(result)
            })

        data class SetDefaultCard(val customerId: String, val card: PaymentCard) :
            Effekt<Deps, Msg> by Effekt.single({
                val result = it.customersRepository.makeCardDefault(customerId, card)

                Msg.SelectDefaultCardResult(result)
            })

        /**
         * Calls the listener directly and emits no message, so the update loop learns nothing
         * about what the parent did.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.fireAndForget({
            it.parentListener.onOutput(output)
        })
    }

    /**
     * The injected dependency bundle for the effects. The small selector objects in this package
     * each return one or two of its fields.
     */
    class Deps @Inject constructor(
        val customersRepository: CustomersRepository,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val router: Router,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val parentListener: ParentListener,
        val inputs: Inputs,
    )
}
