/*
 * View-facing snapshot of step two: optional names plus flags for phone error, readiness and
 * submission in progress.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_2.data

class SignUpStep2Mapper {

    data class UiModel(
        val firstName: String?,
        val lastName: String?,
        val phoneError: Boolean,
        val readyToProceed: Boolean,
        val processingContinue: Boolean
    )

}
