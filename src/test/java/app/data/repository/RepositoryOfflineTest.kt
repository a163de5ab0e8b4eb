/*
 * Checks that the repositories notice when there is no network. The test removes the active
 * network from the shadowed ConnectivityManager, then calls login and the post list through the
 * same Fixtures.call helper the other tests use. Both calls must report the no-connection string,
 * login as a false flag and the post list as a NETWORK_ERROR failure.
 */
package app.data.repository

import android.content.Context
import android.net.ConnectivityManager
import app.model.enums.ErrorType
import app.model.enums.SearchFilter
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Post
import com.dratevan.testing.Fixtures
import com.dratevan.testing.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repositories' first branch: without a network no request is sent and the caller is told. */
@RunWith(RobolectricTestRunner::class)
class RepositoryOfflineTest {

    @get:Rule
    val fresh = TestSupport.Fresh()

    @Test
    fun withoutANetworkCallsFailWithNoConnection() {
        val context = TestSupport.context
        // With no active network info the device reads as offline to the repositories.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .setActiveNetworkInfo(null)

        val login = Fixtures.call<Pair<String, Boolean>> { done ->
            AccountRepository(context).userLogin("ann@example.com", "secret12") { message, ok, _, _ -> done(message to ok) }
        }
        assertEquals(context.getString(R.string.err_no_connection), login.first)
        assertFalse(login.second)

        // The cast throws if the result is anything other than a Failure, which fails the test.
        val posts = Fixtures.call<APIResult<ArrayList<Post>>> { done ->
            PostRepository(context).getPosts(SearchFilter.ALL, "", "", true, false, "") { result, _, _, _, _, _, _ -> done(result) }
        } as APIResult.Failure
        assertEquals(ErrorType.NETWORK_ERROR, posts.code)
        assertEquals(context.getString(R.string.err_no_connection), posts.message)
    }
}
