package com.privovik.alerts.data

/**
 * What an in-app alert tells: it picks the alert's colour and icon.
 */
enum class AlertType {
    Error,
    Info,
    Success
}
