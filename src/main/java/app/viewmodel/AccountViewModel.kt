/*
 * Runs the account flows (login, Google and social sign-in, e-mail verification, password reset
 * and profile work) as coroutines on one scope that onCleared cancels. Each public method either
 * calls AccountRepository directly or passes this view model to a package-level function or
 * continuation object, and reports back through the callback it was given. Those helpers can reach
 * the public fields userRepository, scope and pendingRequestId. userLiveData changes only after a
 * successful socialLogin, and callbackManager must be assigned before anything reads it.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.common.Callback
import app.data.prefs.PreferenceStore
import app.data.repository.AccountRepository
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.User
import com.facebook.CallbackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountViewModel(application: Application) : AndroidViewModel(application), Callback {

    /**
     * Null until code outside this class assigns it, since nothing in the class writes it.
     */
    var pendingRequestId: Int? = null
    private val appContext = application.applicationContext
    /**
     * Parent of every coroutine started from scope, so cancelling it in onCleared stops them all.
     */
    private val viewModelJob = Job()
    /**
     * Launched blocks start on Dispatchers.Main, so callbacks called directly inside them run on
     * the main thread.
     */
    val scope = CoroutineScope(viewModelJob + Dispatchers.Main)
    private val userPrefs = PreferenceStore(appContext)
    @JvmField
    val userRepository = AccountRepository(appContext)
    private lateinit var session: PreferenceStore

    val userLiveData: MutableLiveData<User> = MutableLiveData()

    /**
     * Set by the login screen; Facebook results reach the login callback through it.
     */
    lateinit var callbackManager: CallbackManager


    /**
     * Needs a non-empty first name plus at least one contact. For example, name "A" with mobile ""
     * and email "x" gives true, while name "" always gives false.
     */
    fun hasSavedCredentials(): Boolean {
        return userPrefs.firstName.isNotEmpty() &&
                (userPrefs.mobileNumber.isNotEmpty() || userPrefs.email.isNotEmpty())
    }

    fun isLoggedIn(): Boolean {
        return userRepository.prefs.isLoggedIn()
    }

    fun resendEmailVerification(
        email: String,
        type: String,
        password: String,
        callBack: (String, Boolean) -> Unit
    ) {
        scope.launch {
            userRepository.resendEmailVerification(email, type, password) { message, isSuccess ->
                callBack(message, isSuccess)
            }
        }
    }

    fun setSkipped(isSkipped: Boolean) {
        // The flag is stored under the key "isSkipped" through the repository's prefs editor, then
        // committed.
        userRepository.prefs.editor.putBoolean("isSkipped", isSkipped)
        userRepository.prefs.editor.commit()
    }

    fun verifyUser(
        email: String,
        password: String,
        pushToken: String,
        otp: String,
        callBack: (String, String, Boolean, User?) -> Unit
    ) {
        scope.launch {
            // callBack goes through unwrapped, so the repository calls it directly.
            userRepository.verifyUser(email, password, pushToken, otp, callBack)
        }
    }

    fun resetPassword(
        email: String,
        password: String,
        token: String,
        callBack: (String, Boolean) -> Unit
    ) {
        scope.launch {
            userRepository.resetPassword(email, password, token) { message, isSuccess ->
                callBack(message, isSuccess)
            }
        }
    }

    fun login(email: String, password: String, callback: (String, Boolean, Int, User) -> Unit) {
        scope.launch { loginAction(email, password, callback) }
    }

    /**
     * Google's account goes to the server through handlesSignInResult; a missing user in the
     * result is reported as the one sent.
     */
    fun loginWithGoogle(user: User, callback: (String, Boolean, User) -> Unit) {
        scope.launch {
            // The Job's receiver is named explicitly, because a bare this inside launch would be
            // the CoroutineScope.
            handlesSignInResult(this@AccountViewModel, user) { message, isSuccess, result ->
                callback(message, isSuccess, result ?: user)
            }
        }
    }

    /**
     * Fills the local country table; a failed fetch is not reported.
     */
    fun fetchMasterList(callback: (String, Boolean, ArrayList<*>) -> Unit) {
        scope.launch {
            // A null country list is replaced with an empty one, so the callback never receives
            // null.
            masterListFetch { message, isSuccess, countries -> callback(message, isSuccess, countries ?: ArrayList<Any>()) }
        }
    }

    /**
     * Creates the account; the server then e-mails the verification code.
     */
    fun verifyEmailAddress(user: User, callback: (String, Boolean) -> Unit) {
        scope.launch { createAccount(this@AccountViewModel, user, callback) }
    }

    /**
     * This is suspend and not launched on scope, so onCleared does not cancel it unless the caller
     * used scope. The qualified name calls the package-level function, not this member.
     */
    suspend fun forgotPassword(email: String, callback: (String, Boolean) -> Unit) =
        app.viewmodel.forgotPassword(this, email, callback)

    fun getProfile(userId: Int, callback: (String, Boolean, User?) -> Unit) {
        // The package qualifier avoids calling this member recursively.
        scope.launch { app.viewmodel.getProfile(this@AccountViewModel, userId, callback) }
    }

    fun updateProfile(user: User, callback: (String, Boolean, String, String) -> Unit) {
        scope.launch { UpdateProfileContinuation(this@AccountViewModel, user, callback).invokeSuspend() }
    }

    /**
     * Asks whether the signed-in user has a password; the answer is kept in pendingRequestId.
     */
    fun getCurrentUser(callback: (APIResult<Int>) -> Unit) {
        scope.launch { isPasswordSet(this@AccountViewModel, callback) }
    }

    fun socialLogin(user: User, callBack: (String, Boolean, User) -> Unit) {
        scope.launch {
            // The lambda's user shadows the parameter, so the callback gets the repository's user,
            // not the one sent.
            userRepository.socialLogin(user) { message, isSuccess, user ->
                if(isSuccess) {
                    // Only success publishes the user, and failures leave the previous value in
                    // place.
                    userLiveData.value = user
                }
                callBack(message, isSuccess, user)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
