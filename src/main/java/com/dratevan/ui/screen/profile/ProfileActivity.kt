/*
 * Shows the user's own profile as two tabs, edit profile and change password, over a ViewPager
 * filled by TabsAdapter. The "screenType" intent extra picks the starting tab. onCreate selects
 * the matching tab as it is added and moves the pager to the same index before any listener is
 * attached. After that, page changes update the tabs through TabLayoutOnPageChangeListener. Tab
 * selections go to ProfileTabSelectedListener, and the back button goes to
 * CloseProfileClickListener.
 */
package com.dratevan.ui.screen.profile

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dratevan.R
import app.model.enums.AccountAction
import app.core.databinding.ProfileBinding
import app.databinding.ToolbarBinding
import app.feed.adapter.TabsAdapter
import app.profile.listeners.CloseProfileClickListener
import app.profile.listeners.ProfileTabSelectedListener

class ProfileActivity : AppCompatActivity() {

    lateinit var binding: ProfileBinding
    /**
     * Stays EDIT_PROFILE when the intent carries no "screenType" extra.
     */
    var screenType: AccountAction = AccountAction.EDIT_PROFILE

    companion object {
        /**
         * Index of the edit-profile tab and page; change password sits at DEFAULT_TAB + 1.
         */
        const val DEFAULT_TAB: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views by hand; a missing required view throws.
        val root = layoutInflater.inflate(R.layout.fragment_profile, null, false)
        // missingId always holds the ID being looked up, so the exception below names the first
        // view that was not found.
        var missingId = R.id.fmContainer
        val fmContainer = root.findViewById<FrameLayout>(R.id.fmContainer)
        if (fmContainer != null) {
            missingId = R.id.tabs
            val tabs = root.findViewById<TabLayout>(R.id.tabs)
            if (tabs != null) {
                missingId = R.id.tbProfile
                val tbProfile = root.findViewById<View>(R.id.tbProfile)
                if (tbProfile != null) {
                    val toolbar = ToolbarBinding.bind(tbProfile)
                    missingId = R.id.viewPager
                    val viewPager = root.findViewById<ViewPager>(R.id.viewPager)
                    if (viewPager != null) {
                        binding = ProfileBinding(
                            root as ConstraintLayout,
                            fmContainer,
                            tabs,
                            toolbar,
                            viewPager
                        )
                        setContentView(binding.root)
                        // Any Serializable extra is cast to AccountAction, so a value of another
                        // type throws ClassCastException.
                        intent.getSerializableExtra("screenType")?.let { s ->
                            screenType = s as AccountAction
                        }
                        binding.toolbar.titleText.text = getString(R.string.my_profile)
                        binding.tabs.apply {
                            newTab().apply {
                                text = getString(R.string.edit_profile)
                            }.also {
                                // The third argument selects a tab only when it matches
                                // screenType; for example, CHANGE_PASSWORD adds edit profile
                                // unselected and change password selected.
                                addTab(it, DEFAULT_TAB, screenType == AccountAction.EDIT_PROFILE)
                            }
                            newTab().apply {
                                text = getString(R.string.change_password)
                            }.also {
                                addTab(
                                    it,
                                    DEFAULT_TAB + 1,
                                    screenType == AccountAction.CHANGE_PASSWORD
                                )
                            }
                        }
                        // The values 1 and 0 match TabLayout.MODE_FIXED and GRAVITY_FILL, so the
                        // two tabs share the width.
                        binding.tabs.tabMode = 1
                        binding.tabs.tabGravity = 0
                        // tabCount, which is 2 after the additions above, sizes the adapter, so
                        // the tabs must exist first.
                        binding.viewPager.adapter = TabsAdapter(
                            supportFragmentManager, binding.tabs.tabCount
                        )

                        // The page is set before the page listener is attached, so this first move
                        // does not pass through it; CHANGE_PASSWORD opens page 1. Other
                        // AccountAction values leave the pager on its first page.
                        when (screenType) {
                            AccountAction.EDIT_PROFILE -> {
                                binding.viewPager.currentItem = DEFAULT_TAB
                            }
                            AccountAction.CHANGE_PASSWORD -> {
                                binding.viewPager.currentItem = DEFAULT_TAB + 1
                            }
                            else -> {}
                        }
                        binding.viewPager.addOnPageChangeListener(
                            TabLayout.TabLayoutOnPageChangeListener(
                                binding.tabs
                            )
                        )
                        binding.tabs.setOnTabSelectedListener(
                            ProfileTabSelectedListener(this)
                        )

                        binding.toolbar.backButton.setOnClickListener(CloseProfileClickListener(this))
                        return
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the ID
        // into a readable name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
