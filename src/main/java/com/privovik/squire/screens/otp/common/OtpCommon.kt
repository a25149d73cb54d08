/*
 * The pieces of the one-time-code feature meet here: Deps carries what the effects act with, State
 * and Msg feed an update function, and Output reaches the parent through ParentListener. Each
 * effect implements Effekt by delegating to a lambda that receives the same Deps, so sendCode,
 * verifyCode and notifyParent all read the args, the customer updater and the parent from one
 * place. Backend calls come back as SendCodeResult or VerifyCodeResult messages holding a
 * Try<Unit>.
 */
package com.privovik.squire.screens.otp.common

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import com.privovik.squire.screens.otp.common.data.OtpCommonArgs
import com.privovik.squire.screens.otp.data.ChangeToConfirm
import kotlinx.parcelize.Parcelize
import javax.inject.Inject

/**
 * The shared one-time-code screen: it sends a code for the change to confirm, checks the code the
 * customer types and tells its parent whether the change was confirmed or declined.
 */
object OtpCommon {

    class Deps @Inject constructor(
        val args: OtpCommonArgs,
        val customerStore: CurrentCustomerRepository,
        val customerUpdater: CustomerUpdater,
        val parent: ParentListener,
        val presenter: AlertShower.Inputs,
        val resources: ErrorDelegate,
    )

    /**
     * Asks the backend for a code and checks it, for the one contact value the screen confirms.
     */
    interface CustomerUpdater {
        /**
         * Both calls report failure as a Try value, which the matching result message carries back
         * to update.
         */
        suspend fun requestChangeWithVerification(id: String): Try<Unit>
        suspend fun verifyChangeWithCode(code: String): Try<Unit>
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }

    @Parcelize
    data class State(
        val changeToConfirm: ChangeToConfirm,
        val processingState: ProcessingState,
    ) : Parcelable {
        enum class ProcessingState { InitialSentInProgress, Idle, Resent, ResentInProgress, Invalid, Valid, Processing }
    }

    sealed class Msg {
        object OnBackClicked : Msg()
        object SendCode : Msg()
        data class SendCodeResult(val result: Try<Unit>) : Msg()
        data class VerifyCode(val code: String) : Msg()
        data class VerifyCodeResult(val result: Try<Unit>) : Msg()
    }

    sealed class Output {
        data class ChangeConfirmed(val changeToConfirm: ChangeToConfirm) : Output()
        data class ChangeDeclined(val changeToConfirm: ChangeToConfirm) : Output()
        data class IsProcessing(val isProcessing: Boolean) : Output()
    }

    sealed class Effects : Effekt<Deps, Msg> {
        /**
         * An object because it holds no data, so two SendCode effects in one effect set count as
         * one element.
         */
        object SendCode : Effects(), Effekt<Deps, Msg> by Effekt({ deps -> sendCode(deps) })

        data class VerifyCode(val code: String) : Effects(), Effekt<Deps, Msg> by Effekt({ deps -> verifyCode(deps, code) })

        /**
         * The delay defaults to 0 and is handed to notifyParent together with the output.
         */
        data class NotifyParent(
            val output: Output,
            val delay: Long = 0,
        ) : Effects(), Effekt<Deps, Msg> by Effekt({ deps -> notifyParent(delay, output, deps) })
    }
}
