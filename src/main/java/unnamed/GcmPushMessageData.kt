package unnamed

/**
 * The extras of a push notification that opened the app.
 */
data class GcmPushMessageData(
    val type: PushType,
    val message: String?,
    val title: String?,
    val appointmentId: String?,
    val confirmationCode: String?,
    val campaignUrl: String? = null,
)
