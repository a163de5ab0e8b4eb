/*
 * Runs the signed-in or guest home screen. onCreate inflates the binding, opens PreferenceStore,
 * gets the AccountViewModel and wires the toolbar, drawer and bottom bar. The feed and messages
 * tabs are fragments kept in the FragmentManager under the tags "feed" and "messages", which
 * showTab hides and shows. Drawer items and guest-blocked tabs pass through session.isLoggedIn(),
 * and every guest case ends in openLogin. Logout confirms in a dialog, shows the progress bar and
 * runs logoutAction in the view model's scope.
 */
package com.dratevan.ui.screen.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.prefs.PreferenceStore
import app.databinding.ActivityHomeBinding
import app.home.callbacks.HomeDrawerOpenListener
import app.home.callbacks.HomeNotificationClickListener
import app.home.callbacks.HomeSearchClickListener
import app.home.callbacks.LogoutHandler
import app.home.callbacks.SearchPostFragment
import app.messages.callbacks.MessagesFragment
import app.ui.AppUtils
import app.viewmodel.AccountViewModel
import app.viewmodel.logoutAction
import com.dratevan.R
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.myPost.MyPostActivity
import com.dratevan.ui.screen.profile.FollowingAndSuggetionActivity
import com.dratevan.ui.screen.profile.ProfileActivity
import com.dratevan.ui.screen.settings.SettingsActivity
import kotlinx.coroutines.launch

/**
 * The hub after login, or for a guest who skipped it: the feed and the messages as tabs, search and
 * notifications in the toolbar, and a drawer with the other screens and logout.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Set in onCreate, as are session and accountViewModel; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomeBinding
    lateinit var session: PreferenceStore
    lateinit var accountViewModel: AccountViewModel

    /** Shown while logging out. */
    val progressBar: ProgressBar get() = binding.main.progressBar
    val contentLayout: View get() = binding.main.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        session = PreferenceStore(this)
        // Scoped to this activity, so the same view model is returned after a configuration
        // change.
        accountViewModel = ViewModelProvider(this)[AccountViewModel::class.java]

        binding.toolbarLayout.drawerButton.setOnClickListener(HomeDrawerOpenListener(this))
        binding.toolbarLayout.searchButton.setOnClickListener(HomeSearchClickListener(this))
        binding.toolbarLayout.notificationButton.setOnClickListener(HomeNotificationClickListener(this))
        // Returning true lets the drawer mark the tapped item as selected.
        binding.navigationView.setNavigationItemSelectedListener {
            onDrawerItemSelected(it.itemId)
            true
        }
        // The bottom bar selects the tapped item only when showTab returns true, so a guest
        // tapping messages stays on the feed item.
        binding.main.bottomNav.setOnItemSelectedListener { showTab(it.itemId) }
        // After recreation the FragmentManager restores the tagged fragments with their hidden
        // state, so adding the feed again would put a second one on top.
        if (savedInstanceState == null) {
            showTab(R.id.navFeed)
        }
    }

    /**
     * Runs again on every return, for example after logging in, so the last drawer item follows
     * the current session.
     */
    override fun onResume() {
        super.onResume()
        // A guest sees "login" where a member sees "logout".
        binding.navigationView.menu.findItem(R.id.navLogout)
            .setTitle(if (session.isLoggedIn()) R.string.logout else R.string.login)
    }

    /** Shows the feed or the messages tab; a guest is sent to login for the messages. */
    private fun showTab(itemId: Int): Boolean {
        // A guest never gets the messages fragment and is sent to login instead.
        if (itemId == R.id.navMessages && !session.isLoggedIn()) {
            openLogin()
            return false
        }
        // Any id other than navMessages maps to the feed.
        val tag = if (itemId == R.id.navMessages) "messages" else "feed"
        val transaction = supportFragmentManager.beginTransaction()
        // Hides every fragment in the manager except the wanted one, not only the other tab.
        supportFragmentManager.fragments.filter { it.tag != tag }.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // The first visit creates the fragment and later visits show the same instance, which
        // keeps its state. For example, on the first tap of messages the feed is hidden and a
        // MessagesFragment is added; on the next tap of feed, messages is hidden and the existing
        // feed is shown.
        if (fragment == null) {
            transaction.add(R.id.fragmentContainer, if (tag == "feed") SearchPostFragment() else MessagesFragment(), tag)
        } else {
            transaction.show(fragment)
        }
        // commit only schedules the transaction, so findFragmentByTag will not see a newly added
        // fragment until it has run.
        transaction.commit()
        return true
    }

    private fun onDrawerItemSelected(itemId: Int) {
        // The drawer closes before any item is acted on, including items that open another
        // activity.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        when (itemId) {
            // My posts and settings open without a session check, unlike following and profile.
            R.id.navMyPosts -> startActivity(Intent(this, MyPostActivity::class.java))
            R.id.navFollowing ->
                if (session.isLoggedIn()) startActivity(Intent(this, FollowingAndSuggetionActivity::class.java)) else openLogin()
            R.id.navProfile ->
                if (session.isLoggedIn()) startActivity(Intent(this, ProfileActivity::class.java)) else openLogin()
            R.id.navSettings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.navContactUs -> startActivity(Intent(this, ContactUsActivity::class.java))
            R.id.navLogout ->
                if (session.isLoggedIn()) {
                    // The callback gets the user's choice, and only a yes starts the logout.
                    AppUtils.showLogoutDialog(
                        getString(R.string.logout),
                        getString(R.string.logout_message),
                        this,
                        positiveText = getString(R.string.yes),
                        negativeText = getString(R.string.no)
                    ) { confirmed -> if (confirmed) logout() }
                } else {
                    openLogin()
                }
        }
    }

    private fun openLogin() {
        // Reached from the messages tab, following, profile and the login item whenever nobody is
        // signed in.
        startActivity(Intent(this, LoginActivity::class.java).putExtra("login", "home"))
    }

    /** Logs out on the server, then LogoutHandler clears the session and opens the login screen. */
    private fun logout() {
        // Shown before the request starts.
        progressBar.visibility = View.VISIBLE
        // The coroutine runs in the view model's scope, so it is cancelled only when the view
        // model is cleared.
        accountViewModel.viewModelScope.launch {
            accountViewModel.logoutAction(LogoutHandler(this@HomeActivity))
        }
    }

    /** Back from search (request 2) with something changed: the feed is loaded again. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a cancelled result leaves the feed as it is.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            (supportFragmentManager.findFragmentByTag("feed") as? SearchPostFragment)?.let {
                // The safe cast yields null when no feed fragment has been added, and then nothing
                // is reloaded. isRefreshing is set before loadPosts is called.
                it.postViewModel.isRefreshing = true
                it.loadPosts(true)
            }
        }
    }
}
