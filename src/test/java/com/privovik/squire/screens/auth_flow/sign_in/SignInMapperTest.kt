/*
 * Pins SignInMapper.maskEmail: the local part keeps its ends and the domain its first letter, each
 * with at most three dots ("ex" gives "e•"). Null gives "", and input with no @ or no local part
 * comes back as given.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import com.privovik.squire.screens.auth_flow.sign_in.data.SignInMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class SignInMapperTest {

    @Test
    fun aMaskedEmailKeepsTheEndsAndAtMostThreeDotsEachSide() {
        assertEquals("a•••e@e•••", SignInMapper.maskEmail("alexandre@example.com"))
        assertEquals("ab@e•", SignInMapper.maskEmail("ab@ex"))
    }

    @Test
    fun anEmailThatCannotBeMaskedIsShownAsGiven() {
        assertEquals("", SignInMapper.maskEmail(null))
        assertEquals("nobody", SignInMapper.maskEmail("nobody"))
        assertEquals("@example.com", SignInMapper.maskEmail("@example.com"))
    }
}
