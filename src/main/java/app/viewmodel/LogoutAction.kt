package app.viewmodel

suspend fun AccountViewModel.logoutAction(callback: (String, Boolean) -> Unit) {
    userRepository.logout { message, success ->
        if (success) {
            userRepository.clearSession()
            userRepository.signOutGoogle()
            userRepository.prefs.apply {
                // Keep the device token and, if "remember me" is set, the e-mail across the wipe
                val deviceToken = getDeviceToken()
                // Without remember-me, the e-mail written back is empty.
                val email = if (sharedPreferences.getBoolean("isRememberedMe", false)) getEmail() else ""
                editor.clear().apply()
                editor.commit()
                setDeviceToken(deviceToken)
                setEmail(email)
            }
            callback(message, success)
        } else {
            callback(message, success)
        }
    }
}
