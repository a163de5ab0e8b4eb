package app.feed.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.profile.listeners.ChangePasswordFragment
import app.profile.listeners.ProfileEditFragment
import f.n.b.h0

/**
 * Position 0 and any position other than 1 show ProfileEditFragment; position 1 shows
 * ChangePasswordFragment.
 */
class TabsAdapter(fm: FragmentManager, var tabCount: Int) : h0(
    fm,
    1
) {
    override fun l(position: Int): Fragment {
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

    /**
     * Returns the tab count given to the constructor.
     */
    override fun c(): Int {
        return tabCount
    }
}
