package com.dratevan.ui.screen.other

import android.content.Intent
import android.os.Looper
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.account.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J1: the launcher's splash hands a new install on to the login screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule
    val viewModels = TestSupport.Fresh()

    @Test
    fun newInstallStartsAtTheSplashAndLandsOnLogin() {
        val context = TestSupport.context
        val launcher = context.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName), 0
        ).single().activityInfo.name
        assertEquals(SplashActivity::class.java.name, launcher)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS))

        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assert(splash.isFinishing)
    }
}
