/*
 * Supplies the fragments for a profile pager: position 0 gives ProfileEditFragment and position 1
 * gives ChangePasswordFragment. The page count comes from tabCount, and any position past 1 falls
 * back to ProfileEditFragment.
 */
package app.feed.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.profile.listeners.ChangePasswordFragment
import app.profile.listeners.ProfileEditFragment
import androidx.fragment.app.FragmentPagerAdapter

class TabsAdapter(fm: FragmentManager, var tabCount: Int) : FragmentPagerAdapter(
    fm,
    1
) {
    /**
     * A new fragment is built on each call; FragmentPagerAdapter calls getItem only when it has no
     * fragment stored for that position.
     */
    override fun getItem(position: Int): Fragment {
        val fragment: Fragment?
        when (position) {
            0 -> {
                fragment = ProfileEditFragment()
            }

            1 -> {
                fragment = ChangePasswordFragment()
            }

            else -> {
                fragment = ProfileEditFragment()
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return tabCount
    }
}
