package com.dratevan.ui.screen.other

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.profile.base.MainHandlerActivity
import app.profile.base.SplashNavigationRunnable
import app.viewmodel.AccountViewModel
import com.dratevan.R

/**
 * The launcher. It shows the splash for a moment, then SplashNavigationRunnable picks the first
 * screen from the stored session and finishes it.
 */
class SplashActivity : MainHandlerActivity() {

    lateinit var accountViewModel: AccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        Handler(Looper.getMainLooper()).postDelayed(SplashNavigationRunnable(this), SPLASH_DELAY_MS)
    }

    companion object {
        const val SPLASH_DELAY_MS = 2000L
    }
}
