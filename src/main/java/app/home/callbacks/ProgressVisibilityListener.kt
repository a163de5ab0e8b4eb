/*
 * Hides binding.fab while the keyboard is shown and shows it again once the keyboard is hidden;
 * heightOffset is ignored.
 */
package app.home.callbacks

import android.view.View
import app.ui.KeyboardVisibilityListener

internal class ProgressVisibilityListener(private val activity: SearchPostFragment) : KeyboardVisibilityListener.Callback {
    override fun onKeyboardShown(heightOffset: Int) { activity.binding!!.fab.visibility = View.GONE }
    override fun onKeyboardHidden() { activity.binding!!.fab.visibility = View.VISIBLE }
}
