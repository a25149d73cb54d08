/*
 * Pieces of an MVU loop for timed alerts: callers emit ShowAlert into the shared Inputs flow,
 * SubscribeToInputs turns each into Msg.Input for the update function, and ManageAnimatorLifecycle
 * runs an alert's animator and then yields Msg.HideAlert.
 */
package com.privovik.alerts

import android.animation.ValueAnimator
import android.os.Parcel
import android.os.Parcelable
import com.privovik.alerts.data.Alert
import com.privovik.alerts.data.AlertType
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text
import com.privovik.squireui.utils.awaitAnimatorEnd
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

object AlertShower {

    /**
     * Inputs to MVU as sealed classes
     */
    sealed class Input {

        /**
         * When the caller gives no duration, it defaults to 4000 ms.
         */
        data class ShowAlert(
            val message: Text,
            val type: AlertType,
            val durationInMillis: Long = 4000L
        ) : Input()
    }

    /**
     * MVU Message fed to the update function
     */
    sealed class Msg {

        data class Input(val input: AlertShower.Input) : Msg()

        data class OnAlertJustShown(val alert: Alert) : Msg()

        data class HideAlert(val alert: Alert) : Msg()
    }

    @Parcelize
    data class State(val alerts: List<Alert>) : Parcelable

    class Deps @Inject constructor(
        val inputs: Inputs
    )

    /**
     * With no replay, inputs emitted before SubscribeToInputs starts collecting are lost.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    class Effects {

        /**
         * Each input arrives wrapped as Msg.Input, so the update function handles it like any
         * other message.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.inputs.map { Msg.Input(it) }
        })

        // Starts the animator, waits for it to end, then hides the alert
        data class ManageAnimatorLifecycle(
            val animator: ValueAnimator,
            val alert: Alert
        ) : Effekt<Deps, Msg> by Effekt.single(
            {
                animator.start()
                animator.awaitAnimatorEnd()
                // HideAlert is returned only after awaitAnimatorEnd returns, so hiding follows the
                // animation.
                Msg.HideAlert(alert)
            }
        )

    }


}
