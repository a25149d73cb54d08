/*
 * Parameterless predicate that returns true whenever it is invoked.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

internal object CurrentHasPending : () -> Boolean {
    override fun invoke(): Boolean = true
}
