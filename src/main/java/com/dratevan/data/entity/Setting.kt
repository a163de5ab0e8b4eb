/*
 * Immutable value pairing an image Int and a title with its SettingsItem.
 */
package com.dratevan.data.entity

import app.model.enums.SettingsItem

data class Setting(val img: Int, val title: String, val settingItems: SettingsItem)
