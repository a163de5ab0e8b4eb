/*
 * Callback through which the settings list reports the SettingsItem acted on at a position.
 */
package app.feed.adapter

import app.model.enums.SettingsItem

interface OnFollowItemActionListener {
    fun onItemAction(pos :Int,followItem: SettingsItem)
}
