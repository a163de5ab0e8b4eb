package app.data.repository

import android.content.Context
import android.net.ConnectivityManager
import app.model.enums.ErrorType
import app.model.enums.SearchFilter
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.testing.TestSupport
import com.dratevan.ui.screen.Sessions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
        val context = Sessions.context
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .setActiveNetworkInfo(null)

        var login: Pair<String, Boolean>? = null
        CoroutineScope(Dispatchers.Main).launch {
            AccountRepository(context).userLogin("ann@example.com", "secret12") { message, ok, _, _ ->
                login = message to ok
            }
        }
        TestSupport.awaitUntil { login != null }
        assertEquals(context.getString(R.string.err_no_connection), login!!.first)
        assertFalse(login!!.second)

        val posts = Sessions.result<ArrayList<com.dratevan.data.entity.Post>> { callback ->
            PostRepository(context).getPosts(SearchFilter.ALL, "", "", true, false, "") { result, _, _, _, _, _, _ ->
                callback(result)
            }
        } as APIResult.Failure
        assertEquals(ErrorType.NETWORK_ERROR, posts.code)
        assertEquals(context.getString(R.string.err_no_connection), posts.message)
    }
}
