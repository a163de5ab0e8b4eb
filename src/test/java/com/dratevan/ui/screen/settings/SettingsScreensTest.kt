package com.dratevan.ui.screen.settings

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import app.data.prefs.PreferenceStore
import app.data.repository.AccountRepository
import app.model.enums.AccountAction
import com.dratevan.R
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.Sessions
import com.dratevan.ui.screen.Sessions.PASSWORD
import com.dratevan.ui.screen.Sessions.snackbarText
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.other.WebViewActivity
import com.dratevan.ui.screen.profile.ProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

/** The settings list, J40 terms and privacy, J41 notification settings and J42 account deletion. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @get:Rule
    val fresh = TestSupport.Fresh()

    /** Signs in with the e-mail and password as the login screen does; true when the server accepts. */
    private fun login(email: String): Boolean {
        var accepted: Boolean? = null
        CoroutineScope(Dispatchers.Main).launch {
            AccountRepository(Sessions.context).userLogin(email, PASSWORD) { _, ok, _, _ -> accepted = ok }
        }
        TestSupport.awaitUntil { accepted != null }
        return accepted!!
    }

    @Test
    fun eachSettingsRowOpensItsScreen() {
        val guest = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(2, guest.binding.rvSettings.adapter!!.itemCount)

        Sessions.signUp("Ann")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val opened = (0 until settings.binding.rvSettings.adapter!!.itemCount).map { position ->
            settings.binding.rvSettings.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(settings).nextStartedActivity
        }
        assertEquals(
            listOf(NotificationSettingsActivity::class.java, BlockedMembersActivity::class.java, WebViewActivity::class.java,
                WebViewActivity::class.java, ProfileActivity::class.java, DeleteMyAccountActivity::class.java).map { it.name },
            opened.map { it.component!!.className })
        assertEquals("https://www.legal-pages.example/TermsUse", opened[2].getStringExtra("terms"))
        assertEquals("https://www.legal-pages.example/PrivacyPolicy", opened[3].getStringExtra("privacyPolicy"))
        assertEquals(AccountAction.CHANGE_PASSWORD, opened[4].getSerializableExtra("screenType"))
    }

    @Test
    fun termsLoadTheirAddressAndOfflineSaySo() {
        val intent = Intent(Sessions.context, WebViewActivity::class.java)
            .putExtra("terms", "https://www.legal-pages.example/TermsUse").putExtra("title", "Terms of Use")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("Terms of Use", page.binding.toolbar.titleText.text.toString())
        assertEquals("https://www.legal-pages.example/TermsUse?&device=android&version=1.0&iversion=1",
            shadowOf(page.binding.webView).lastLoadedUrl)

        val connectivity = Sessions.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        TestSupport.awaitUntil { snackbarText(offline) == offline.getString(R.string.err_no_connection) }
        assertNull(shadowOf(offline.binding.webView).lastLoadedUrl)
        assertEquals(View.GONE, offline.binding.progressBar.visibility)
    }

    @Test
    fun commentNotificationsTurnOffAndOnAtTheServer() {
        val ann = Sessions.signUp("Ann")
        val prefs = PreferenceStore(Sessions.context)
        for (expected in listOf(0, 1)) {
            val screen = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
            assertEquals(expected == 0, screen.binding.swComment.isChecked)
            screen.binding.swComment.performClick()
            TestSupport.awaitUntil { snackbarText(screen) == "Notification settings updated successfully." }
            // forget the value kept here, so that the one a new login brings is the server's
            prefs.commentNotificationSetting = 1 - expected
            assertTrue(login(ann.user.email))
            assertEquals(expected, prefs.commentNotificationSetting)
            assertEquals(1, prefs.likeNotificationSetting)
        }
    }

    @Test
    fun deletedAccountCannotLogInAgain() {
        val ann = Sessions.signUp("Ann")
        val screen = Robolectric.buildActivity(DeleteMyAccountActivity::class.java).setup().get()
        val password = screen.findViewById<EditText>(R.id.registerEtCode)
        val delete = screen.findViewById<View>(R.id.registerNext)
        delete.performClick()
        TestSupport.awaitUntil { snackbarText(screen) == screen.getString(R.string.req_password) }
        Sessions.letSnackbarGo()

        password.setText("not-$PASSWORD")
        delete.performClick()
        TestSupport.awaitUntil { snackbarText(screen) == "The password is incorrect." }
        assertEquals(true, PreferenceStore(screen).isLoggedIn())

        password.setText(PASSWORD)
        delete.performClick()
        var next: Intent? = null
        TestSupport.awaitUntil { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertEquals("Your account has been deleted.", ShadowToast.getTextOfLatestToast())
        assertFalse(PreferenceStore(screen).isLoggedIn())
        assertFalse(login(ann.user.email))
    }
}
