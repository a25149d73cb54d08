package unnamed

/**
 * The kinds of push the app reacts to, by the numeric code a push carries in its "type" extra.
 * Pushes of any other code are UNKNOWN and open what their other extras point at.
 */
enum class PushType(val code: Int) {
    UNKNOWN(0),
    REBOOK_REMINDER(1),
    ENGAGE_CAMPAIGN(2);

    companion object {
        val allTypes: List<PushType> = entries
    }
}
