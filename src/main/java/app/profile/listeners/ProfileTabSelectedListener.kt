/*
 * Keeps the profile screen's view pager in step with its tab bar: selecting a tab moves the pager
 * to the page at the same index, while reselecting or unselecting a tab does nothing.
 */
package app.profile.listeners

import com.google.android.material.tabs.TabLayout
import com.dratevan.ui.screen.profile.ProfileActivity

class ProfileTabSelectedListener(private val activity: ProfileActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        activity.binding.viewPager.currentItem = tab!!.position
    }
}
