/*
 * Builds the settings menu as a vertical list of Setting rows whose contents depend on whether
 * PreferenceStore reports a logged-in user, and routes taps on those rows to other screens.
 * Logged-in users get six rows, from notification settings to account deletion; others get only
 * the terms and privacy rows. SettingsAdapter receives this activity as its
 * OnFollowItemActionListener and calls onItemAction with the tapped row's SettingsItem, which
 * picks the Intent to start.
 */
package com.dratevan.ui.screen.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.prefs.PreferenceStore
import app.model.enums.AccountAction
import app.model.enums.SettingsItem
import app.core.databinding.FragmentSettingsBinding
import app.feed.adapter.OnFollowItemActionListener
import app.feed.adapter.SettingsAdapter
import app.settings.listeners.BackClickListener
import com.dratevan.R
import com.dratevan.data.entity.Setting
import com.dratevan.ui.screen.other.WebViewActivity
import com.dratevan.ui.screen.profile.ProfileActivity

class SettingsActivity : AppCompatActivity(), OnFollowItemActionListener {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    var preferences: PreferenceStore? = null
    /**
     * Filled once in onCreate and handed to SettingsAdapter. The list order is the on-screen
     * order, so a new row appears at the position where it is added.
     */
    val settingsList = mutableListOf<Setting>()
    lateinit var binding: FragmentSettingsBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tbSetting.titleText.text = getString(R.string.setting)
        preferences = PreferenceStore(this)

        // The login check runs once, when the screen is created, so the set of rows does not
        // change while the screen stays open.
        if (preferences!!.isLoggedIn()) {
            settingsList.add(
                Setting(
                    R.drawable.ic_notification_settings, getString(R.string.notification_setting),
                    SettingsItem.NOTIFICATION_SETTING
                )
            )
            settingsList.add(
                Setting(
                    R.drawable.ic_block, getString(R.string.blocked_members),
                    SettingsItem.BLOCKED_MEMBERS
                )
            )
            settingsList.add(
                Setting(
                    R.drawable.ic_term_policy, getString(R.string.terms_of_use),
                    SettingsItem.TERM_OF_USE
                )
            )
            settingsList.add(
                Setting(
                    R.drawable.ic_term_policy, getString(R.string.privacy_policy),
                    SettingsItem.PRIVACY_POLICY
                )
            )
            settingsList.add(
                Setting(
                    R.drawable.ic_change_password, getString(R.string.change_your_password),
                    SettingsItem.CHANGE_YOUR_PASSWORD
                )
            )
            settingsList.add(
                Setting(
                    R.drawable.ic_delete, getString(R.string.delete_account),
                    SettingsItem.DELETE_ACCOUNT
                )
            )

            // The list is complete before the adapter gets it. Rows added later would not show
            // without notifying the adapter.
            binding.rvSettings.adapter = SettingsAdapter(settingsList, this)
            binding.rvSettings.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL, false
            )

        } else {
            // Logged-out list: only the terms of use and privacy policy rows, in the same order as
            // in the logged-in list.
            settingsList.add(
                Setting(
                    R.drawable.ic_term_policy, getString(R.string.terms_of_use),
                    SettingsItem.TERM_OF_USE
                )
            )
            settingsList.add(
                Setting(
                    R.drawable.ic_term_policy, getString(R.string.privacy_policy),
                    SettingsItem.PRIVACY_POLICY
                )
            )

            binding.rvSettings.adapter = SettingsAdapter(settingsList, this)
            binding.rvSettings.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL, false
            )

        }
        binding.tbSetting.backButton.setOnClickListener(BackClickListener(this))
    }

    /**
     * Only item decides the target screen, not position, so reordering rows in onCreate needs no
     * change here. Each branch starts one Activity, and this screen stays on the back stack.
     */
    override fun onItemAction(position: Int, item: SettingsItem) {
        when (item) {
            SettingsItem.NOTIFICATION_SETTING -> {
                startActivity(Intent(this, NotificationSettingsActivity::class.java))
            }
            SettingsItem.BLOCKED_MEMBERS -> {
                startActivity(Intent(this, BlockedMembersActivity::class.java))
            }
            // Both document rows open WebViewActivity with a title extra. The page address goes
            // under a different key for each: terms here and privacyPolicy below.
            SettingsItem.TERM_OF_USE -> {
                startActivity(
                    Intent(this, WebViewActivity::class.java)
                        .putExtra("terms", "https://www.legal-pages.example/TermsUse")
                        .putExtra("title", getString(R.string.terms_of_use))
                )
            }
            SettingsItem.PRIVACY_POLICY -> {
                startActivity(
                    Intent(this, WebViewActivity::class.java)
                        .putExtra("privacyPolicy", "https://www.legal-pages.example/PrivacyPolicy")
                        .putExtra("title", getString(R.string.privacy_policy))
                )
            }
            // Password change reuses ProfileActivity, passing the AccountAction enum as a
            // Serializable extra under screenType.
            SettingsItem.CHANGE_YOUR_PASSWORD -> {
                startActivity(
                    Intent(this, ProfileActivity::class.java)
                        .putExtra("screenType", AccountAction.CHANGE_PASSWORD)
                )
            }
            SettingsItem.DELETE_ACCOUNT -> {
                startActivity(Intent(this, DeleteMyAccountActivity::class.java))
            }
        }
    }

}
