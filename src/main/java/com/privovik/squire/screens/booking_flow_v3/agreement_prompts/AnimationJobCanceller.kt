/*
 * Function object that cancels whatever Job it is given.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import kotlinx.coroutines.Job

internal object AnimationJobCanceller : (Job) -> Unit {
    override fun invoke(it: Job) {
        it.cancel()
    }
}
