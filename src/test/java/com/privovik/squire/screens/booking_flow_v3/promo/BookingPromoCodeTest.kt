/*
 * Drives the promo-code sheet's update function through an apply click, a repeated click, and both
 * answers from the parent. Both answers branch from the same in-progress state, which update
 * leaves unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.promo

import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode.Msg
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode.State
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode.State.ApplyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A promo code goes to the confirm flow once, and the sheet follows its answer. */
class BookingPromoCodeTest {

    @Test
    fun aCodeIsSentOnceAndTheAnswerClosesOrReopensTheSheet() {
        // The surrounding spaces are trimmed before the code goes to the parent, so " SAVE10 " is
        // sent as "SAVE10".
        val applying = BookingPromoCode.update(Msg.OnApplyClicked(" SAVE10 "), State(ApplyState.Idle))
        assertEquals(ApplyState.ApplyInProgress, applying.state.applyState)
        assertEquals(
            BookingPromoCode.Effects.NotifyParent(BookingPromoCode.Output.ApplyCode("SAVE10")),
            applying.effects.single()
        )
        // While an apply is in progress, a second click yields no effect, so the code is sent only
        // once.
        assertTrue(BookingPromoCode.update(Msg.OnApplyClicked("SAVE10"), applying.state).effects.isEmpty())

        val refused = BookingPromoCode.Input.ApplyResult(isApplied = false)
        // A refusal returns the sheet to Idle so the user can try again; an acceptance moves it to
        // Applied.
        assertEquals(ApplyState.Idle, BookingPromoCode.update(Msg.HandleInput(refused), applying.state).state.applyState)
        val applied = BookingPromoCode.Input.ApplyResult(isApplied = true)
        assertEquals(ApplyState.Applied, BookingPromoCode.update(Msg.HandleInput(applied), applying.state).state.applyState)
    }
}
