/*
 * Robolectric tests that check which activity the launcher's splash starts, depending on what is
 * stored for the session. The landing helper builds SplashActivity and advances the main looper by
 * SPLASH_DELAY_MS so the delayed hand-off runs. It then asserts the splash is finishing and
 * returns the class name of the activity it started. The second test changes the stored state
 * between three landing calls: a skipped-login flag, then a signed-up user, then that user with an
 * empty first name.
 */
package com.dratevan.ui.screen.other

import android.content.Intent
import android.os.Looper
import app.data.prefs.PreferenceStore
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.Fixtures.use
import com.dratevan.testing.TestSupport
import com.dratevan.testing.TestSupport.context
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.home.HomeActivity
import com.dratevan.ui.screen.profile.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher's splash hands on to the screen the stored session calls for. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Test rule from TestSupport that wraps every test in this class.
     */
    @get:Rule
    val viewModels = TestSupport.Fresh()

    /** Starts the splash, lets it hand on, and returns the screen it opened; the splash is gone. */
    private fun landing(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling for exactly the splash delay is enough for the hand-off to have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun newInstallStartsAtTheSplashAndLandsOnLogin() {
        val launcher = context.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName), 0
        ).single().activityInfo.name
        assertEquals(SplashActivity::class.java.name, launcher)
        // With nothing stored, the splash leads to login.
        assertEquals(LoginActivity::class.java.name, landing())
    }

    @Test
    fun aSkippedLoginOrASignedInUserLandsOnHomeAndAnUnfinishedProfileOnAbout() {
        // commit writes the flag synchronously, so the next splash reads it.
        PreferenceStore(context).editor.putBoolean("isSkipped", true).commit()
        assertEquals(HomeActivity::class.java.name, landing())

        use(null)
        signUp("Ann")
        assertEquals(HomeActivity::class.java.name, landing())
        // Clearing the stored first name marks the profile as unfinished, which sends the splash
        // to About.
        PreferenceStore(context).firstName = ""
        assertEquals(AboutActivity::class.java.name, landing())
    }
}
