package com.dratevan.testing

import apistub.ApiServer
import app.data.prefs.PreferenceStore
import app.data.repository.AccountRepository
import app.data.repository.PostRepository
import app.data.repository.UserProfileRepository
import app.network.ApiService
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.UploadResult
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.User
import com.dratevan.testing.TestSupport.context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * What the tests set up on the API stand-in, through the app's own repositories as its screens
 * do: accounts (one of them the app's session), posts and follows, and what the server keeps.
 */
object Fixtures {
    const val PASSWORD = "secret12"

    class Session(val user: User, val token: String)

    /**
     * Runs one repository call on the main dispatcher, as the view models do; returns its first
     * result past progress. Each repository makes its own HTTP client, and the stand-in closes
     * any connection past its 200 idle ones, which a client then reuses and fails on: the
     * connection the call leaves open is closed here.
     */
    fun <T : Any> call(block: suspend (callback: (T) -> Unit) -> Unit): T {
        var result: T? = null
        CoroutineScope(Dispatchers.Main).launch {
            block { if (it !is APIResult.InProgress && it !is UploadResult.InProgress) result = it }
        }
        TestSupport.awaitUntil { result != null }
        ApiService.client?.connectionPool?.evictAll()
        return result!!
    }

    /** Signs an e-mail account up as the sign-up screen does, and returns its e-mail; it is not verified yet. */
    fun register(firstName: String, lastName: String = "Lee"): String {
        val email = TestSupport.uniqueEmail(firstName.lowercase())
        val user = User(firstName = firstName, lastName = lastName, email = email, password = PASSWORD)
        val created = call<Boolean> { done -> AccountRepository(context).createAccount(user) { _, ok -> done(ok) } }
        check(created) { "sign-up of $email failed" }
        return email
    }

    /** Verifies the e-mail with the code the server sent, as the verification screen does; it is then the app's session. */
    fun verify(email: String): Session {
        val (ok, user) = call<Pair<Boolean, User?>> { done ->
            AccountRepository(context).verifyUser("email", "", email, ApiServer.lastCodeFor(email)) { _, _, ok, user ->
                done(ok to user)
            }
        }
        check(ok) { "verification of $email failed" }
        return Session(user!!, PreferenceStore(context).accessToken)
    }

    /** A verified e-mail account; it is the app's session. */
    fun signUp(firstName: String, lastName: String = "Lee"): Session = verify(register(firstName, lastName))

    /** Makes the session the app's signed-in one; null leaves nobody signed in, as on a new install. */
    fun use(session: Session?) {
        PreferenceStore(context).apply {
            if (session == null) {
                editor.clear().commit()
                return
            }
            userId = session.user.id
            accessToken = session.token
            firstName = session.user.firstName
            lastName = session.user.lastName
            email = session.user.email
        }
    }

    /** Whether the server lets the e-mail and password in, asked as the login screen asks (a yes signs in). */
    fun login(email: String, password: String = PASSWORD): Boolean =
        call { done -> AccountRepository(context).userLogin(email, password) { _, ok, _, _ -> done(ok) } }

    /**
     * A post of the signed-in user, sent as the add-post screen sends it; its media (but for a text
     * post) is a small file with the extension, a real picture for an image. Returns its id.
     */
    fun createPost(title: String, type: String = "text", extension: String = "", description: String = ""): Int {
        val post = Post().apply { postMediaType = type }
        if (type != "text") {
            val file = File.createTempFile("media", ".$extension")
            if (type == "image") ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file)
            else file.writeBytes(ByteArray(64) { it.toByte() })
            post.postMediaUrl = file.path
            post.isMediaChanged = 1
        }
        val result = call<UploadResult<String>> { PostRepository(context).addEditPost(post, title, description, it) }
        return (result as UploadResult.Success).data.toInt()
    }

    /** The post as the server shows it to the signed-in user, or null once it is gone. */
    fun serverPost(id: Int): Post? =
        (call<APIResult<Post>> { PostRepository(context).getPostDetails(id, it) } as? APIResult.Success)?.data

    /** The user's profile as the server keeps it. */
    fun profile(userId: Int): User =
        call { done -> AccountRepository(context).getProfile(userId) { _, _, user -> user?.let(done) } }

    /** The signed-in user follows the user. */
    fun follow(userId: Int) {
        check(call<APIResult<String>> { UserProfileRepository(context).followUnfollowUser(1, userId, it) } is APIResult.Success)
    }
}
