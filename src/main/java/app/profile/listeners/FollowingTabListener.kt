/*
 * Keeps the pager and toolbar title of a FollowingAndSuggetionActivity in step with its tabs.
 * Selecting a tab moves the pager to that index and shows the following title for index 0, or the
 * recommended title for any other index.
 */
package app.profile.listeners

import com.google.android.material.tabs.TabLayout
import com.dratevan.R
import com.dratevan.ui.screen.profile.FollowingAndSuggetionActivity

class FollowingTabListener(private val activity: FollowingAndSuggetionActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.binding.viewPager.currentItem = tab.position
        if (tab.position == 0) {
            activity.binding.toolbar.titleText.text = activity.resources.getString(R.string.following)
        } else {
            activity.binding.toolbar.titleText.text = activity.resources.getString(R.string.recommended)
        }
    }
}
