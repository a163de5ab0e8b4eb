/*
 * Hosts two tabs, following and recommended, over a ViewPager whose pages come from
 * SelectionPagerAdapter. onCreate binds the views into NetworkHelper, adds the tabs and then sizes
 * the adapter by the tab count. After that it links pager swipes to the tabs and hands tab
 * selections to FollowingTabListener. The toolbar title starts as the label of the selected tab,
 * and the back button finishes the activity.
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
import app.core.databinding.NetworkHelper
import app.databinding.ToolbarBinding
import app.feed.adapter.SelectionPagerAdapter
import app.profile.listeners.FollowingTabListener

class FollowingAndSuggetionActivity  : AppCompatActivity(),View.OnClickListener{
    lateinit var binding: NetworkHelper

    override fun onClick(v: View?) {
        if (v == binding.toolbar.backButton) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Bind the layout's views by hand; a missing required view throws.
        val root = layoutInflater.inflate(R.layout.activity_following_and_suggetion, null, false)
        // missingId always holds the ID being looked up, so the exception below names the first
        // view that was not found.
        var missingId = R.id.clFollowing
        val clFollowing = root.findViewById<ConstraintLayout>(R.id.clFollowing)
        if (clFollowing != null) {
            missingId = R.id.fmContainer
            val fmContainer = root.findViewById<FrameLayout>(R.id.fmContainer)
            if (fmContainer != null) {
                missingId = R.id.tabs
                val tabs = root.findViewById<TabLayout>(R.id.tabs)
                if (tabs != null) {
                    missingId = R.id.tbFollowingAndSuggetion
                    val tbFollowingAndSuggetion = root.findViewById<View>(R.id.tbFollowingAndSuggetion)
                    if (tbFollowingAndSuggetion != null) {
                        val toolbar = ToolbarBinding.bind(tbFollowingAndSuggetion)
                        missingId = R.id.viewPager
                        val viewPager = root.findViewById<ViewPager>(R.id.viewPager)
                        if (viewPager != null) {
                            binding = NetworkHelper(
                                root as ConstraintLayout,
                                clFollowing,
                                fmContainer,
                                tabs,
                                toolbar,
                                viewPager
                            )
                            setContentView(binding.root)
                            binding.tabs.apply {
                                // In TabLayout, addTab with an index selects the tab when the
                                // layout is still empty, so "following" at index 0 becomes the
                                // selected tab.
                                newTab().apply {
                                    text = getString(R.string.following)
                                }.also {
                                    addTab(it, 0)
                                }
                                newTab().apply {
                                    text = getString(R.string.recommended)
                                }.also {
                                    addTab(it, 1)
                                }
                            }
                            // The values 1 and 0 match TabLayout.MODE_FIXED and GRAVITY_FILL, so
                            // the two tabs share the width.
                            binding.tabs.tabMode = 1
                            binding.tabs.tabGravity = 0
                            // The tabs must be added first, because tabCount, 2 here, is read once
                            // to size the adapter.
                            binding.viewPager.adapter =
                                SelectionPagerAdapter(
                                    supportFragmentManager,
                                    binding.tabs.tabCount,
                                    true
                                )

                            // Since the first tab added was selected, creation sets the following
                            // title; the second branch covers a recommended selection.
                            if (binding.tabs.selectedTabPosition == 0) {
                                binding.toolbar.titleText.setText(resources.getString(R.string.following))

                            } else if (binding.tabs.selectedTabPosition == 1) {

                                binding.toolbar.titleText.setText(resources.getString(R.string.recommended))

                            }

                            // Swiping the pager updates the tab selection; in this method,
                            // FollowingTabListener is the only handler attached for tab
                            // selections.
                            binding.viewPager.addOnPageChangeListener(
                                TabLayout.TabLayoutOnPageChangeListener(
                                    binding.tabs
                                )
                            )
                            binding.tabs.setOnTabSelectedListener(
                                FollowingTabListener(
                                    this
                                )
                            )


                            binding.toolbar.backButton.setOnClickListener(this)
                            return
                        }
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
