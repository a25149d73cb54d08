package com.privovik.features.permissions

/**
 * Where a runtime permission stands: granted, still askable (with or without a rationale first),
 * denied for good, or unknown while no activity is shown.
 */
enum class PermissionState {
    GRANTED,
    CAN_BE_ASKED,
    CAN_BE_ASKED_WITH_RATIONALE,
    DENIED,
    UNKNOWN,
}
