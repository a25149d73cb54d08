/*
 * Runs the update loop for the disabled-account screen. State holds the disabled customer and a
 * closing flag, and the screen's buttons send the messages. update turns each message into a new
 * state and at most one CloseScreen effect. That effect runs against Deps: it may open an activity
 * screen with a text argument built from the customer's email, and then it exits through the
 * router.
 */
package com.privovik.squire.screens.account.disabled

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.then
import com.privovik.squire.android.screens.StringArgScreenFactory
import com.privovik.squire.data.features.customers.DisabledCustomer
import kotlinx.parcelize.Parcelize
import navigation.Router
import navigation.ActivityScreen
import javax.inject.Inject

object AccountDisabled {
    @Parcelize
    data class State(
        val disabledCustomer: DisabledCustomer,
        val closeScreen: Boolean
    ) : Parcelable {
        companion object {
            /**
             * Only closeScreen changes, so the customer stays as it was.
             */
            fun withCloseScreen(state: State) = state.copy(closeScreen = true)
        }
    }

    sealed class Msg {
        object CloseScreen : Msg()
        object RestoreAccount : Msg()
    }

    class Deps @Inject constructor(
        val disabledCustomer: DisabledCustomer,
        val router: Router
    )

    object Effects {
        data class CloseScreen(
            val openRestoreScreen: Boolean
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            if (openRestoreScreen) {
                val arg = "Restore Account: ${deps.disabledCustomer.customer.email}"
                deps.router.navigateTo(ActivityScreen(intentCreator = StringArgScreenFactory(arg, 1)), true)
            }
            deps.router.exit()
        })
    }

    // Only the first message closes the screen; later ones leave the state as it is.
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.CloseScreen -> when (state.closeScreen) {
            true -> Upd(state, emptySet())
            false -> then(
                State.withCloseScreen(state),
                Effects.CloseScreen(false)
            )
        }
        is Msg.RestoreAccount -> when (state.closeScreen) {
            true -> Upd(state, emptySet())
            false -> then(
                State.withCloseScreen(state),
                Effects.CloseScreen(true)
            )
        }
    }

}
