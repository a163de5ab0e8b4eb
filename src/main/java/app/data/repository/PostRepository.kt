/*
 * Covers the post, comment, like, report, search and upload endpoints. Most methods pass a request
 * lambda and a body reader to request, which sends NETWORK_ERROR, InProgress and then Success or
 * Failure to the caller's callback. getPosts adds paging values to each callback, and addEditPost
 * reports upload progress through UploadResult. Form maps come from params, which starts each one
 * with device and version. Progress for up to two uploaded files is combined through two shared
 * IntRef counters and midpointIf.
 */
package app.data.repository

import android.content.Context
import android.net.Uri
import app.model.enums.ErrorType
import app.model.enums.SearchFilter
import app.network.ApiService
import app.ui.AppUtils
import app.util.ClientFactory
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.UploadResult
import com.dratevan.data.entity.Comment
import com.dratevan.data.entity.Following
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.ProgressRequestBody
import com.dratevan.data.entity.SearchSuggestion
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

class PostRepository(private val context: Context) {

    private var apiService: ApiService

    init {
        // Overwrites the shared ApiService.client, like the other repositories; this Retrofit
        // keeps the client it was given.
        ApiService.client = ClientFactory.createClient(context, context, false)
        apiService = Retrofit.Builder()
            .baseUrl("https://admin.service.example/api/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(ApiService.client!!)
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Each of these TypeToken subclasses captures a nullable list type so Gson can map a JSON
     * array into ArrayList elements.
     */
    class SearchSuggestionListType : TypeToken<ArrayList<SearchSuggestion?>?>()
    class FollowingListType : TypeToken<ArrayList<Following?>?>()
    class CommentListType : TypeToken<ArrayList<Comment?>?>()
    class PostListType : TypeToken<ArrayList<Post?>?>()

    /**
     * A page of posts, newest first. Under SearchFilter.ALL keyword is the search text; under any
     * other filter it is the user id of the feed. loadedIds (the ids already shown) and lastId are
     * sent only when not refreshing. The result carries, after the list: whether more pages
     * remain, the last post id, the lastId to send next, the total count, the count still
     * remaining and the page size.
     */
    suspend fun getPosts(
        filter: SearchFilter,
        keyword: String,
        loadedIds: String,
        isRefresh: Boolean,
        isRefreshing: Boolean,
        lastId: String,
        result: (APIResult<ArrayList<Post>>, Boolean, Int, String, Int, Int, Int) -> Unit
    ) {
        /**
         * When offline or in progress, the paging slots hold the fixed values false and zeros, and
         * lastId is handed back unchanged, so the caller can retry from the same point.
         */
        try {
            if (!AppUtils.isNetworkConnected(context)) {
                result.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    ), false, 0, lastId, 0, 0, 0
                )
                return
            }
            result.invoke(APIResult.InProgress, false, 0, lastId, 0, 0, 0)

            val params = params("filter" to filter.name)
            params[if (filter == SearchFilter.ALL) "searchText" else "userId"] = keyword
            // A refresh sends neither postIds nor lastId, so the request carries no paging cursor.
            if (!isRefresh) {
                params["postIds"] = loadedIds
                params["lastId"] = lastId
            }

            val response = apiService.getPosts(params)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val jsonObject = body.asJsonObject
                val posts = Gson().fromJson<ArrayList<Post>>(jsonObject["posts"].asJsonArray, PostListType().type)
                // remaining drives the more-pages flag: 0 gives false, and 12 gives true.
                val remaining = jsonObject["remaining"].asInt
                result.invoke(
                    APIResult.Success(posts, jsonObject["message"].asString),
                    remaining > 0,
                    jsonObject["lastPostId"].asInt,
                    jsonObject["lastId"].asString,
                    jsonObject["total"].asInt,
                    remaining,
                    jsonObject["limit"].asInt
                )
            } else {
                // A missing error body falls back to the generic text. One that is not JSON throws
                // and ends as NORMAL_ERROR.
                val errorMessage = response.errorBody()?.string()?.let { JSONObject(it).getString("message") }
                    ?: context.getString(R.string.err_message)
                result.invoke(APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage), false, 0, lastId, 0, 0, 0)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            result.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR,
                    context.getString(R.string.err_message)
                ), false, 0, lastId, 0, 0, 0
            )
        }
    }

    /**
     * The object under "post" is mapped to Post, and request adds the message.
     */
    suspend fun getPostDetails(postId: Int, callback: (APIResult<Post>) -> Unit) {
        request(callback, { apiService.getPostDetails(postId) }) {
            Gson().fromJson(it["post"], Post::class.java)
        }
    }

    /**
     * The post's comments, newest first, each with its replies.
     */
    suspend fun getComments(postId: String, callback: (APIResult<ArrayList<Comment>>) -> Unit) {
        // The comments array is mapped using CommentListType.
        request(callback, { apiService.getComments(postId) }) {
            Gson().fromJson<ArrayList<Comment>>(it["comments"].asJsonArray, CommentListType().type)
        }
    }

    /**
     * commentId 0 adds a comment, any other id edits that one; parentId is the comment a reply
     * answers, 0 for a top-level comment.
     */
    suspend fun addUpdateComment(
        postId: Int,
        commentId: Int,
        parentId: Int,
        comment: String,
        callback: (APIResult<Comment>) -> Unit
    ) {
        val params = params(
            "postId" to postId.toString(),
            "commentId" to commentId.toString(),
            "parentId" to parentId.toString(),
            "comment" to comment
        )
        // The object under "comment" is returned, so the caller gets the stored comment back.
        request(callback, { apiService.addUpdateComment(params) }) {
            Gson().fromJson(it["comment"], Comment::class.java)
        }
    }

    suspend fun postLikeUnlike(id: Int, like: Boolean, callback: (APIResult<String>) -> Unit) {
        // isLike is sent as "1" or "0". The Success data is an empty string, and only the message
        // matters.
        val params = params("postId" to id.toString(), "isLike" to if (like) "1" else "0")
        request(callback, { apiService.postLikeUnlike(params) }) { "" }
    }

    suspend fun commentLikeUnlike(id: Int, like: Boolean, callback: (APIResult<String>) -> Unit) {
        val params = params("commentId" to id.toString(), "isLike" to if (like) "1" else "0")
        request(callback, { apiService.commentLikeUnlike(params) }) { "" }
    }

    suspend fun deletePost(postId: Int, callback: (APIResult<String>) -> Unit) {
        // Only the id goes to the endpoint; no device or version map is sent.
        request(callback, { apiService.deletePost(postId) }) { "" }
    }

    suspend fun deleteComment(commentId: Int, callback: (APIResult<String>) -> Unit) {
        request(callback, { apiService.deleteComment(commentId) }) { "" }
    }

    suspend fun reportPost(postId: Int, reason: String, callback: (APIResult<String>) -> Unit) {
        val params = params("postId" to postId.toString(), "reason" to reason)
        // The reason text is sent as given.
        request(callback, { apiService.reportPost(params) }) { "" }
    }

    /**
     * Counts one view for each post id in the comma-separated list.
     */
    suspend fun viewCounterUpdate(postId: String, callback: (APIResult<String>) -> Unit) {
        val params = params("postIds" to postId)
        request(callback, { apiService.viewCounterUpdate(params) }) { "" }
    }

    suspend fun searchSuggestion(text: String, result: (APIResult<ArrayList<SearchSuggestion>>) -> Unit) {
        val params = params("searchText" to text)
        // The suggestions array is mapped using SearchSuggestionListType.
        request(result, { apiService.searchSuggestion(params) }) {
            Gson().fromJson<ArrayList<SearchSuggestion>>(it["suggestions"].asJsonArray, SearchSuggestionListType().type)
        }
    }

    /**
     * Adds (post.id 0) or edits a post. When isMediaChanged or isCoverChanged is 1, postMediaUrl or
     * postMediaCover holds the local file (a path or a file URI) to upload. Upload progress comes
     * as InProgress percentages, the files together making 100; Success carries the post id.
     */
    suspend fun addEditPost(
        post: Post,
        title: String,
        content: String,
        listener: (UploadResult<String>) -> Unit
    ) {
        // Progress goes out as InProgress(0), then upload percentages, then Success with the post
        // id or a Failure.
        try {
            if (!AppUtils.isNetworkConnected(context)) {
                listener(UploadResult.Failure(ErrorType.NETWORK_ERROR, context.getString(R.string.err_no_connection)))
                return
            }
            listener(UploadResult.InProgress(0))

            val params = hashMapOf<String, RequestBody>()
            // The text fields are first built as a string map and then wrapped one by one as
            // text/plain parts; a null latitude or longitude goes out as "0.0".
            for ((key, value) in params(
                "postId" to post.id.toString(),
                "postTitle" to title,
                "postDescription" to content,
                "postMediaType" to post.postMediaType,
                "postLocation" to post.postLocation,
                "postLatitude" to (post.latitude ?: 0.0).toString(),
                "postLongitude" to (post.longitude ?: 0.0).toString(),
                "postPrivacyType" to post.privacyType,
                "tagUserIds" to post.tagUserIds,
                "isMediaChanged" to post.isMediaChanged.toString(),
                "isCoverChanged" to post.isCoverChanged.toString()
            )) {
                params[key] = value.toRequestBody("text/plain".toMediaTypeOrNull())
            }

            // A text post never uploads media. A changed media or cover file whose path does not
            // name an existing file is skipped without notice, while isMediaChanged or
            // isCoverChanged still goes out as 1.
            val media = if (post.isMediaChanged == 1 && post.postMediaType != "text") localFile(post.postMediaUrl) else null
            val cover = if (post.isCoverChanged == 1) localFile(post.postMediaCover) else null
            // Media comes first in this list, so it is index 0 whenever both files are present.
            val files = listOfNotNull(media?.let { "postMedia" to it }, cover?.let { "postMediaCover" to it })
            // The IntRef boxes let the two callback objects read each other's latest percentage.
            val firstPercent = Ref.IntRef()
            val secondPercent = Ref.IntRef()
            // True only when both files go up, in which case progress is averaged.
            val otherFileRemains = files.size == 2
            files.forEachIndexed { index, (name, file) ->
                // The first file sent reports through the first callback, a second one through the
                // second.
                val callbacks = if (index == 0) {
                    FirstPercentUploadCallbacks(firstPercent, listener, this, secondPercent, otherFileRemains)
                } else {
                    SecondPercentUploadCallbacks(secondPercent, listener, this, firstPercent, otherFileRemains)
                }
                // The file name is carried inside the multipart part name
                params[name + "\"; filename=\"" + file.name] = ProgressRequestBody(file, "file", callbacks)
            }

            // ProgressRequestBody reports while the request body is being written during this
            // call.
            val response = apiService.addEditPost(params)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val jsonObject = body.asJsonObject
                // The Success data is the postId inside the returned post object, as a string.
                listener(
                    UploadResult.Success(
                        jsonObject["post"].asJsonObject["postId"].asString,
                        jsonObject["message"].asString
                    )
                )
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                // A non-2xx reply gives NO_RESPONSE with the error body's message.
                listener(UploadResult.Failure(ErrorType.NO_RESPONSE, errorMessage))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            listener(UploadResult.Failure(ErrorType.NORMAL_ERROR, context.getString(R.string.err_message)))
        }
    }

    /**
     * The combined upload percentage: the midpoint of both files' percentages when two files go
     * up, else the first one's.
     */
    fun midpointIf(first: Int, second: Int, bothFiles: Boolean): Int {
        // Integer division rounds down. With both files, 55 and 0 give 27, and after the first
        // finishes, 100 and 40 give 70; with one file, 55 stays 55.
        return if (bothFiles) (first + second) / 2 else first
    }

    private fun localFile(path: String): File? {
        // A file: URI is turned into its path. A URI with no path becomes File(""), which is not a
        // file.
        val file = if (path.startsWith("file:")) File(Uri.parse(path).path ?: "") else File(path)
        // Empty paths, missing files and directories all give null.
        return if (path.isNotEmpty() && file.isFile) file else null
    }

    private fun params(vararg pairs: Pair<String, String>): HashMap<String, String> {
        // device and version come first; putAll lets a pair with the same key replace them.
        val params = hashMapOf("device" to "android", "version" to AppUtils.getVersionCode(context).toString())
        params.putAll(pairs)
        return params
    }

    /**
     * The steps every call here shares: offline gives NETWORK_ERROR; otherwise InProgress, then
     * Success with read(body) and the body's message, or NO_RESPONSE with the error body's message.
     * Anything else thrown gives NORMAL_ERROR; a cancellation is passed on.
     */
    private suspend fun <T> request(
        callback: (APIResult<T>) -> Unit,
        call: suspend () -> Response<JsonElement>,
        read: (JsonObject) -> T
    ) {
        try {
            if (!AppUtils.isNetworkConnected(context)) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }
            callback.invoke(APIResult.InProgress)

            // The request runs only after InProgress has been sent.
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val jsonObject = body.asJsonObject
                // read runs before message is looked up, and a missing key in either throws to
                // NORMAL_ERROR.
                callback.invoke(APIResult.Success(read(jsonObject), jsonObject["message"].asString))
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR,
                    context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Progress for the first file: it stores that file's percentage in firstPercent and reports
     * the combined value. SecondPercentUploadCallbacks does the same for the second file.
     */
    class FirstPercentUploadCallbacks(
        private val firstPercent: Ref.IntRef,
        private val listener: ((UploadResult<out String>) -> Unit),
        private val repository: PostRepository,
        private val secondPercent: Ref.IntRef,
        private val otherFileRemains: Boolean
    ) : ProgressRequestBody.UploadCallbacks {
        override fun onProgressUpdate(percentage: Int) {
            firstPercent.element = percentage
            listener(
                UploadResult.InProgress(
                    repository.midpointIf(
                        firstPercent.element,
                        secondPercent.element,
                        otherFileRemains
                    )
                )
            )
        }

        /**
         * Nothing reaches the listener from here.
         */
        override fun onError() {
            return
        }

        override fun onFinish() {
            // Set to 100 so the combined value reaches 100 once both files finish, even if the
            // last progress update was lower.
            firstPercent.element = 100
            listener(
                UploadResult.InProgress(
                    repository.midpointIf(
                        firstPercent.element,
                        secondPercent.element,
                        otherFileRemains
                    )
                )
            )
        }
    }

    /**
     * Progress for the second file, sharing both counters with the first file's callbacks.
     */
    class SecondPercentUploadCallbacks(
        private val secondPercent: Ref.IntRef,
        private val listener: ((UploadResult<out String>) -> Unit),
        private val repository: PostRepository,
        private val firstPercent: Ref.IntRef,
        private val otherFileRemains: Boolean
    ) : ProgressRequestBody.UploadCallbacks {
        override fun onProgressUpdate(percentage: Int) {
            // Stores only this file's share, then reports the average with firstPercent.
            secondPercent.element = percentage
            listener(
                UploadResult.InProgress(
                    repository.midpointIf(
                        firstPercent.element,
                        secondPercent.element,
                        otherFileRemains
                    )
                )
            )
        }

        override fun onError() {
            return
        }

        override fun onFinish() {
            // Set to 100 so the average can reach 100.
            secondPercent.element = 100
            listener(
                UploadResult.InProgress(
                    repository.midpointIf(
                        firstPercent.element,
                        secondPercent.element,
                        otherFileRemains
                    )
                )
            )
        }

    }

}
