/*
 * Receives a yes/no answer and calls blockUser(true) only when it is true.
 */
package app.profile.listeners

import com.dratevan.ui.screen.profile.OtherUserProfileActivity

class BlockResultHandler(
  private val activity: OtherUserProfileActivity,
) : (Any?) -> Unit {
  override fun invoke(block: Any?) {
    if (block as Boolean) {
      activity.blockUser(true)
    }
  }
}
