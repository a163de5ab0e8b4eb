package app.feed.adapter

import android.content.Context
import android.os.Build
import android.view.Menu
import android.view.View
import android.widget.PopupMenu

/**
 * The menu of a popup being built, with the popup's own forceShowIcon.
 */
class PopUpMenuScope(private val popup: PopupMenu) : Menu by popup.menu {
    /** Shows the items' icons next to their titles (from Android 10 on). */
    fun forceShowIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popup.setForceShowIcon(true)
        }
    }
}

/**
 * Shows the menu resource as a popup at anchor. setOnMenu adjusts the items before it shows, and
 * listener receives the item clicked.
 */
fun Context.popUpMenu(
    anchor: View,
    menuRes: Int,
    setOnMenu: PopUpMenuScope.() -> Unit,
    listener: PopupMenu.OnMenuItemClickListener
) {
    val popup = PopupMenu(this, anchor)
    popup.inflate(menuRes)
    PopUpMenuScope(popup).setOnMenu()
    popup.setOnMenuItemClickListener(listener)
    popup.show()
}
