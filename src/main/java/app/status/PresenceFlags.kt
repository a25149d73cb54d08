/*
 * Presence flag sets whose constructor rejects enabled and visible both being true; the companion
 * Default is itself the all-false instance.
 */
package app.status

open class PresenceFlags(
  val enabled: Boolean,
  val visible: Boolean,
  val presence: Presence
) {
  init {
    require(!(enabled && visible))
  }

  companion object Default : PresenceFlags(enabled = false, visible = false, presence = Presence.PRESENT) {
    val ENABLED = PresenceFlags(enabled = true, visible = false, presence = Presence.PRESENT)
    val VISIBLE = PresenceFlags(enabled = false, visible = true, presence = Presence.PRESENT)
  }
}
