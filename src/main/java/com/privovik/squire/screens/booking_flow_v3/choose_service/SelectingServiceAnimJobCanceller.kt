/*
 * Function object that cancels whatever coroutine Job it is handed.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import kotlinx.coroutines.Job

private object SelectingServiceAnimJobCanceller: (Job) -> Unit {

    override fun invoke(job: Job) {
        job.cancel()
    }
}
