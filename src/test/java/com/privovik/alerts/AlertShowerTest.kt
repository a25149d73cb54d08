/*
 * Runs AlertShower's SubscribeToInputs effect and the alert effects against one shared Inputs.
 * Each test checks that what an effect sends comes out of the subscription as a Msg.Input. The
 * subscription starts before the effect runs, so its collector is already attached when the alert
 * is sent.
 */
package com.privovik.alerts

import com.privovik.alerts.data.AlertType
import com.privovik.resources.Text
import com.privovik.resources.toPlainText
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * An alert asked for by a feature's effect reaches AlertShower, which turns it into its own message.
 */
class AlertShowerTest {

    /**
     * One Inputs instance is shared. The effects under test get it back from their lambdas, and
     * the subscription reads it through Deps.
     */
    private val inputs = AlertShower.Inputs()
    private val deps = AlertShower.Deps(inputs)

    @Test
    fun showAlertEffectReachesTheShower() = runBlocking {
        // UNDISPATCHED runs the block straight away up to its first suspension, so first() is
        // already collecting when ShowAlert runs on the next line.
        val shower = async(start = CoroutineStart.UNDISPATCHED) {
            @Suppress("UNCHECKED_CAST")
            (AlertShower.Effects.SubscribeToInputs.block(this, deps) as Flow<AlertShower.Msg>).first()
        }
        AlertEffects.ShowAlert<AlertShower.Deps, Unit>("Saved".toPlainText(), AlertType.Success) { inputs }.block(this, deps)

        assertEquals(
            AlertShower.Msg.Input(AlertShower.Input.ShowAlert("Saved".toPlainText(), AlertType.Success)),
            shower.await()
        )
    }

    @Test
    fun showErrorEffectShowsTheConvertedError() = runBlocking {
        // The converter uses the throwable's message as plain text, so the expected alert text
        // equals the exception's message.
        val converter = object : ThrowableToTextConverter {
            override fun convertToText(e: Throwable): Text = (e.message ?: "").toPlainText()
        }
        val shower = async(start = CoroutineStart.UNDISPATCHED) {
            @Suppress("UNCHECKED_CAST")
            (AlertShower.Effects.SubscribeToInputs.block(this, deps) as Flow<AlertShower.Msg>).first()
        }
        // ShowError's lambda returns both the Inputs and the converter. The effect is expected to
        // convert the error and send the result as a ShowAlert of type Error.
        AlertEffects.ShowError<AlertShower.Deps, Unit>(IllegalStateException("No connection")) { inputs to converter }.block(this, deps)

        val msg = shower.await() as AlertShower.Msg.Input
        assertEquals(AlertShower.Input.ShowAlert("No connection".toPlainText(), AlertType.Error), msg.input)
    }
}
