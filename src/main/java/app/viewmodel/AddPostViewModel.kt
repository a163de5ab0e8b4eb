/*
 * Holds the state that an add-or-edit-post screen shares with its continuations: the repositories,
 * the post being edited, and a followings list that GetUserFollowingsContinuation fills.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.repository.PostRepository
import app.data.repository.UserProfileRepository
import com.dratevan.data.entity.Following
import com.dratevan.data.entity.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AddPostViewModel(application: Application) : AndroidViewModel(application) {
    private val job = Job()
    /**
     * Coroutines started in this scope run on the main thread and share the one job, so cancelling
     * it in onCleared stops them all.
     */
    val scope = CoroutineScope(job + Dispatchers.Main)

    var postRepository = PostRepository(application)

    var userRepository = UserProfileRepository(application)

    var post = Post()

    var followings = MutableLiveData<ArrayList<Following>>()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
