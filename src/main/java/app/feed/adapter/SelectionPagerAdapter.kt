/*
 * Pager adapter that gives a following page at index 0 and a recommended page at index 1, with the
 * page count set by the constructor. Only the current page's fragment is resumed.
 */
package app.feed.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.profile.listeners.FollowingFragment
import app.profile.listeners.RecommendedFragment

class SelectionPagerAdapter(
    fm: FragmentManager,
    private var pageCount: Int,
    fromNotification: Boolean
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return pageCount
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                FollowingFragment()
            }
            1 -> {
                RecommendedFragment()
            }
            else -> {
                FollowingFragment()
            }
        }
    }
}
