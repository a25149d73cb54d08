/*
 * Calls ReviewPrompt.update directly with a state and a lookup from each ReviewResult to its own
 * no-op Effekt, so the returned effect set can be compared against the mapped value. The second
 * call starts from the first call's state to check that the first result is kept.
 */
package com.squire.review_prompt

import com.privovik.mvu.v2.Effekt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import reviewprompt.ReviewResult

class ReviewPromptTest {

    private val effects = ReviewResult.values().associateWith { Effekt<ReviewPrompt.Deps, ReviewResult> { } }

    /** The first answer is kept and acted on; a later one raises a fresh event and runs nothing. */
    @Test
    fun onlyTheFirstAnswerIsActedOn() {
        val first = ReviewPrompt.update(ReviewResult.NEEDS_WORK, ReviewPrompt.State(), effects::getValue)
        assertEquals(ReviewResult.NEEDS_WORK, first.state.result)
        assertEquals(setOf(effects.getValue(ReviewResult.NEEDS_WORK)), first.effects)

        val second = ReviewPrompt.update(ReviewResult.DISMISSED, first.state, effects::getValue)
        assertEquals(ReviewResult.NEEDS_WORK, second.state.result)
        assertTrue(second.effects.isEmpty())
        assertNotSame(first.state.resultEvent, second.state.resultEvent)
    }
}
