/*
 * Drives the settings screens under Robolectric and checks what the user sees and where each tap
 * leads. Each test builds a screen, taps its views, then reads the started intent, the snackbar or
 * toast text, and the stored preferences. The notification and deletion tests use a signed-up user
 * and go round the server, then confirm the result through a new login.
 */
package com.dratevan.ui.screen.settings

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import app.data.prefs.PreferenceStore
import app.model.enums.AccountAction
import com.dratevan.R
import com.dratevan.testing.Fixtures.PASSWORD
import com.dratevan.testing.Fixtures.login
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.awaitNextStarted
import com.dratevan.testing.TestSupport.context
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.other.WebViewActivity
import com.dratevan.ui.screen.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings list, terms and privacy, notification settings and account deletion. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /**
     * The rule wraps every test in this class.
     */
    @get:Rule
    val fresh = TestSupport.Fresh()

    @Test
    fun eachSettingsRowOpensItsScreen() {
        val guest = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // A visitor who has not signed up gets only two rows.
        assertEquals(2, guest.binding.rvSettings.adapter!!.itemCount)

        signUp("Ann")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // After sign-up the list has six rows, and each one is clicked in order.
        val opened = (0 until settings.binding.rvSettings.adapter!!.itemCount).map { position ->
            TestSupport.row(settings.binding.rvSettings, position).itemView.performClick()
            // nextStartedActivity takes the intent off the shadow's queue, so each click yields
            // only the intent that click started.
            shadowOf(settings).nextStartedActivity
        }
        assertEquals(
            listOf(NotificationSettingsActivity::class.java, BlockedMembersActivity::class.java, WebViewActivity::class.java,
                WebViewActivity::class.java, ProfileActivity::class.java, DeleteMyAccountActivity::class.java).map { it.name },
            opened.map { it.component!!.className })
        // Rows 2 and 3 both open WebViewActivity and differ only in their extra's key and address.
        assertEquals("https://www.legal-pages.example/TermsUse", opened[2].getStringExtra("terms"))
        assertEquals("https://www.legal-pages.example/PrivacyPolicy", opened[3].getStringExtra("privacyPolicy"))
        // The profile row opens ProfileActivity in its change-password mode.
        assertEquals(AccountAction.CHANGE_PASSWORD, opened[4].getSerializableExtra("screenType"))
    }

    @Test
    fun termsLoadTheirAddressAndOfflineSaySo() {
        val intent = Intent(context, WebViewActivity::class.java)
            .putExtra("terms", "https://www.legal-pages.example/TermsUse").putExtra("title", "Terms of Use")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("Terms of Use", page.binding.toolbar.titleText.text.toString())
        // The loaded address is the extra's address with device and version query parameters
        // appended.
        assertEquals("https://www.legal-pages.example/TermsUse?&device=android&version=1.0&iversion=1",
            shadowOf(page.binding.webView).lastLoadedUrl)

        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the screen treats itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        TestSupport.awaitSnackbar(offline, offline.getString(R.string.err_no_connection))
        // Offline, the web view never loads anything, and the progress bar is left hidden.
        assertNull(shadowOf(offline.binding.webView).lastLoadedUrl)
        assertEquals(View.GONE, offline.binding.progressBar.visibility)
    }

    @Test
    fun commentNotificationsTurnOffAtTheServer() {
        val ann = signUp("Ann")
        val prefs = PreferenceStore(context)
        val screen = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        assertTrue(screen.binding.swComment.isChecked)
        screen.binding.swComment.performClick()
        // The snackbar only confirms the request; the next steps check that the server kept the
        // change.
        TestSupport.awaitSnackbar(screen, "Notification settings updated successfully.")
        // forget the value kept here, so that the one a new login brings is the server's
        prefs.commentNotificationSetting = 1
        // Logging in again brings the server's settings into the preferences, overwriting the 1
        // set just above.
        assertTrue(login(ann.user.email))
        assertEquals(0, prefs.commentNotificationSetting)
        // The like setting stays 1, so turning off comments changed nothing else.
        assertEquals(1, prefs.likeNotificationSetting)
        val reopened = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        assertFalse(reopened.binding.swComment.isChecked)
    }

    @Test
    fun anOfflineCommentSwitchKeepsTheStoredSetting() {
        signUp("Ann")
        val prefs = PreferenceStore(context)
        val screen = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        assertTrue(screen.binding.swComment.isChecked)
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is dropped after the screen has opened, so only the switch's request fails.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        screen.binding.swComment.performClick()
        TestSupport.awaitSnackbar(screen, screen.getString(R.string.err_no_connection))
        // A failed request leaves both the stored value and the switch as they were.
        assertEquals(1, prefs.commentNotificationSetting)
        assertTrue(screen.binding.swComment.isChecked)
    }

    @Test
    fun deletedAccountCannotLogInAgain() {
        val ann = signUp("Ann")
        val screen = Robolectric.buildActivity(DeleteMyAccountActivity::class.java).setup().get()
        val password = screen.findViewById<EditText>(R.id.registerEtCode)
        val delete = screen.findViewById<View>(R.id.registerNext)
        // With the field empty, the screen asks for the password and does not delete anything.
        delete.performClick()
        TestSupport.awaitSnackbar(screen, screen.getString(R.string.req_password))

        password.setText("not-$PASSWORD")
        delete.performClick()
        TestSupport.awaitSnackbar(screen, "The password is incorrect.")
        // A wrong password leaves the user logged in.
        assertEquals(true, PreferenceStore(screen).isLoggedIn())

        password.setText(PASSWORD)
        delete.performClick()
        // A correct password logs the user out and opens the login screen.
        assertEquals(LoginActivity::class.java.name, awaitNextStarted(screen).component!!.className)
        assertEquals("Your account has been deleted.", ShadowToast.getTextOfLatestToast())
        assertFalse(PreferenceStore(screen).isLoggedIn())
        // The account is gone from the server, so logging in with the same e-mail fails.
        assertFalse(login(ann.user.email))
    }
}
