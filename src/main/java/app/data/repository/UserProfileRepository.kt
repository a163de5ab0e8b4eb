/*
 * Fetches and changes profile data on the server through suspend functions that report only
 * through callbacks: own posts with paging, the block list, follow suggestions, reports, block and
 * follow toggles, followers and followings. All eight calls follow the same path: check the active
 * network, emit InProgress, build a device/version parameter map, call ApiService, read the body
 * as a Gson JsonObject, then emit Success or Failure. A caller sees either a single NETWORK_ERROR,
 * or InProgress followed by a Success or Failure. ApiService.okHttpClient is replaced whenever a
 * service is built: once at construction and again on every getMyPosts call.
 */
package app.data.repository

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dratevan.R
import com.dratevan.data.entity.APIResponse
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Follower
import com.dratevan.data.entity.Following
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.User
import app.model.enums.ErrorType
import app.network.ApiService
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import kotlin.coroutines.cancellation.CancellationException

/**
 * Uses the given Context for connectivity checks, package info, string resources, shared
 * preferences and client creation; the only other state it keeps is the service below.
 */
class UserProfileRepository(private val context: Context) {
    /**
     * Built once when the repository is constructed, which already replaces
     * ApiService.okHttpClient; every method except getMyPosts sends its request through this
     * instance, while getMyPosts builds its own on each call.
     */
    private var apiService: ApiService = createApiService()

    // Refreshes the shared HTTP client and builds a new service on top of it
    private fun createApiService(): ApiService {
        // The shared client must be assigned before the builder below reads
        // ApiService.okHttpClient, or the Retrofit instance would be wired to whatever client was
        // stored there before; anything else reading that field sees the new client from now on.
        ApiService.okHttpClient = app.util.ClientFactory.createClient(context, context, false)
        // The Gson converter makes the ApiService methods return Gson-parsed bodies, which the
        // methods below read as JsonObject and decode further with their own Gson instances.
        return Retrofit.Builder()
            .baseUrl("https://admin.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiService.okHttpClient)
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Loads the user's posts one page at a time: with isRefresh the server is asked from cursor 0,
     * otherwise from lastPostId. The callback gets the result, whether another page may exist, and
     * the cursor to pass as lastPostId next time; every failure path passes false and 0 for those
     * two.
     */
    suspend fun getMyPosts(
        userId: Int, isRefresh: Boolean, lastPostId: Int,
        callback: (APIResult<ArrayList<Post>>, Boolean, Int) -> Unit
    ) {
        try {
            // Connectivity is judged only from the active network; with no active network
            // getNetworkCapabilities returns null, run is skipped and the elvis yields false.
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val connected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    activeNetwork?.run {
                        // From Android Q on, only Wi-Fi, cellular or Ethernet transports count as
                        // connected; any other transport on the active network falls to false and
                        // is reported as no connection.
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
                } else {
                    // Before Q the deprecated NetworkInfo is used; a null activeNetworkInfo
                    // compares unequal to true, so it counts as offline.
                    @Suppress("DEPRECATION")
                    connectivityManager.activeNetworkInfo?.isConnected == true
                }
            // Returning here, before InProgress is emitted, means an offline caller receives
            // exactly one callback and no request is attempted.
            if (!connected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    ), false, 0
                )
                return
            }
            // InProgress goes out only after the connectivity check passed and before any I/O, so
            // a UI can show loading for the request phase.
            callback.invoke(APIResult.InProgress, false, 0)

            val paramObjects = HashMap<String, String?>()
            var versionCode = 0
            paramObjects["device"] = "android"

            try {
                // If the package lookup fails, versionCode stays 0, so the map's version entry
                // becomes "0".
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            paramObjects["version"] = versionCode.toString()

            // Only a paging call records lastPostId in the map; a refresh leaves it out.
            if(!isRefresh){
                paramObjects["lastPostId"] = lastPostId.toString()
            }

            // A refresh always asks from cursor 0 and ignores lastPostId. Each call goes through
            // createApiService, so ClientFactory.createClient runs again and
            // ApiService.okHttpClient is swapped before the request is sent.
            val response =
                if(!isRefresh){
                    createApiService().getMyPosts(userId, lastPostId)
                }else{
                    createApiService().getMyPosts(userId, 0)
                }


            // isSuccessful is Retrofit's 2xx check; any other status goes to the else branch that
            // reads the error body.
            if (response.isSuccessful()) {
                // The list stays empty unless myPosts is present, which is what makes the
                // empty-result message below possible.
                var list= ArrayList<Post>()
                // If the body is JSON but not an object, asJsonObject throws and the outer catch
                // reports NORMAL_ERROR.
                val jsonObject: JsonObject? = response.body()?.asJsonObject
                // hasMore starts true and is cleared only when the page is short or the myPosts
                // key is absent or null.
                var hasMore=true

                if (jsonObject == null) {
                    // On a 2xx response Retrofit leaves errorBody null, so this falls back to
                    // err_message; an error body that is not JSON or has no message field would
                    // throw into the outer catch.
                    val errorMessage = response.errorBody()?.string()?.let { JSONObject(it).getString("message") }
                        ?: context.getString(R.string.err_message)
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE, errorMessage
                        ), false, 0
                    )
                } else {
                    // limit and lastPostId are optional; a missing key or a JSON null becomes 0.
                    val limit=if(jsonObject.has("limit") && jsonObject["limit"] !is JsonNull)
                        jsonObject["limit"].asInt
                        else 0

                    val newPostId=if(jsonObject.has("lastPostId") && jsonObject["lastPostId"] !is JsonNull)
                        jsonObject["lastPostId"].asInt
                    else 0

                    // A missing or null myPosts array leaves the list empty and sets hasMore
                    // false, and the result is still reported as Success.
                    if (jsonObject.has("myPosts") && jsonObject["myPosts"] !is JsonNull) {
                        list.clear()
                        // PostListType gives Gson the full generic list type, so elements are
                        // decoded as Post rather than as generic maps.
                        list = Gson().fromJson(
                            jsonObject["myPosts"].asJsonArray,
                            PostListType().type
                        )

                        // A page shorter than the server's limit is the last one. Example: limit
                        // 10 with 7 posts sets hasMore false, while 10 posts keeps it true; when
                        // limit is missing it is 0, so hasMore stays true for any list size.
                        if(limit>list.size){
                            hasMore=false
                        }

                    }else {
                        hasMore=false
                    }
                    // An empty list is still a Success; its message is the err_post_no_post_data
                    // string, while a non-empty list carries an empty message. newPostId travels
                    // back as the cursor for the next page.
                    callback.invoke(
                        APIResult.Success(
                            list, if (list.size == 0) context.resources.getString(
                                R.string.err_post_no_post_data
                            ) else ""
                        ), hasMore, newPostId
                    )
                }
            } else {
                // For a non-2xx response the error body must be JSON with a message field;
                // anything else, including a missing body, throws and ends as NORMAL_ERROR instead
                // of NO_RESPONSE.
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE, errorMessage
                    ), false, 0
                )
            }
        } catch (e: CancellationException) {
            // Cancellation must escape unchanged so the coroutine actually stops. This clause has
            // to stay above the Exception catch because CancellationException is itself an
            // Exception.
            throw e
        } catch (e: Exception) {
            // Any other exception after InProgress lands here as NORMAL_ERROR with the generic text.
            // That includes parse failures and anything thrown from inside the callback, so the
            // callback can be invoked a second time.
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR, context.getString(R.string.err_message)
                ), false, 0
            )
        }
    }

    /**
     * Loads the users blocked by the signed-in user. The user id is not a parameter but is read
     * from shared preferences, and the callback gets the server's message alongside the list.
     */
    suspend fun getUserBlockList(callback: (APIResult<ArrayList<User>>) -> Unit) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val connected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    activeNetwork?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
                } else {
                    @Suppress("DEPRECATION")
                    connectivityManager.activeNetworkInfo?.isConnected == true
                }
            if (!connected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }
            // From here on the caller has already seen InProgress, so every path below ends in a
            // Success or a Failure.
            callback.invoke(APIResult.InProgress)

            val paramObjects = HashMap<String, String?>()
            var versionCode = 0
            paramObjects["device"] = "android"

            try {
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            paramObjects["version"] = versionCode.toString()

            val pref=context.getSharedPreferences("Dratevan", Context.MODE_PRIVATE)
            pref.edit().apply()

            // The id is read from the "Dratevan" preferences under userId; if nothing was stored,
            // 0 is sent to the server.
            val userId=pref.getInt("userId", 0)

            // Uses the service built at construction, so unlike getMyPosts no client refresh
            // happens here.
            val response = apiService.getBlockList(userId)
            if (response.isSuccessful()) {
                val jsonObject: JsonObject? = response.body()?.asJsonObject
                if (jsonObject == null) {
                    val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE, errorMessage
                        )
                    )
                } else {
                    // The whole object is decoded as APIResponse only to read its message for the
                    // Success result.
                    val blockListResponseType: Type =
                        object : TypeToken<APIResponse?>() {}.type
                    val apiResponse: APIResponse =
                        Gson().fromJson(jsonObject, blockListResponseType)

                    val listType: Type =
                        object : TypeToken<ArrayList<User?>?>() {}.type

                    // blockList is read without a has or JsonNull check. An absent key gives a
                    // null element, so asJsonArray throws, and a JSON null throws as well; either
                    // case ends in the outer catch as NORMAL_ERROR.
                    val blockList = Gson().fromJson(
                        jsonObject["blockList"].asJsonArray,
                        listType
                    ) as ArrayList<User>

                    callback.invoke(
                        APIResult.Success(
                            blockList,
                            apiResponse.message
                        )
                    )
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE, errorMessage
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Anything thrown after InProgress, whether from parsing or from the preference read,
            // is reported as NORMAL_ERROR with the generic err_message text.
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR, context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Fetches suggested users to follow. Unlike the list methods that pass an id, this one sends
     * the parameter map itself, so device and version reach the server.
     */
    suspend fun getFollowerSuggestion(callback: (APIResult<ArrayList<User>>) -> Unit) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val connected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    activeNetwork?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
                } else {
                    @Suppress("DEPRECATION")
                    connectivityManager.activeNetworkInfo?.isConnected == true
                }
            if (!connected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }
            callback.invoke(APIResult.InProgress)

            val paramObjects = HashMap<String, String?>()
            var versionCode = 0
            paramObjects["device"] = "android"

            try {
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            paramObjects["version"] = versionCode.toString()

            // At this point paramObjects holds only the device and version entries.
            val response = apiService.getFriendSuggestion(paramObjects)
            if (response.isSuccessful()) {
                val jsonObject: JsonObject? = response.body()?.asJsonObject
                if (jsonObject == null) {
                    val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE, errorMessage
                        )
                    )
                } else {
                    val suggestionResponseType: Type =
                        object : TypeToken<APIResponse?>() {}.type
                    val apiResponse: APIResponse =
                        Gson().fromJson(jsonObject, suggestionResponseType)

                    val listType: Type =
                        object : TypeToken<ArrayList<User?>?>() {}.type

                    // suggestions must be a JSON array; a missing or null key throws and is
                    // reported as NORMAL_ERROR rather than as an empty list.
                    val suggestions = Gson().fromJson(
                        jsonObject["suggestions"].asJsonArray,
                        listType
                    ) as ArrayList<User>

                    callback.invoke(
                        APIResult.Success(
                            suggestions,
                            apiResponse.message
                        )
                    )
                }
            } else {
                // A non-2xx response surfaces the server's message as NO_RESPONSE only when the
                // error body is JSON with a message field.
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE, errorMessage
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR, context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Files a report against another user. Success carries an empty string as data, so anything a
     * caller shows comes from the server's message.
     */
    suspend fun reportUser(reason: String, publicUserId: Int, callback: (APIResult<String>) -> Unit) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val connected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    activeNetwork?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
                } else {
                    @Suppress("DEPRECATION")
                    connectivityManager.activeNetworkInfo?.isConnected == true
                }
            if (!connected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }
            callback.invoke(APIResult.InProgress)

            val paramObjects = HashMap<String, String?>()
            var versionCode = 0
            paramObjects["device"] = "android"

            try {
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            paramObjects["version"] = versionCode.toString()
            // Both the id and the free-text reason travel as strings in the same map as device and
            // version.
            paramObjects["reportUserId"] = publicUserId.toString()
            paramObjects["reason"] = reason

            val response = apiService.reportUser(paramObjects)
            if (response.isSuccessful()) {
                val jsonObject: JsonObject? = response.body()?.asJsonObject
                if (jsonObject == null) {
                    val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE, errorMessage
                        )
                    )
                } else {
                    // Only the message field is used here; the rest of the decoded APIResponse is
                    // not read.
                    val reportResponseType: Type =
                        object : TypeToken<APIResponse?>() {}.type
                    val apiResponse: APIResponse =
                        Gson().fromJson(jsonObject, reportResponseType)
                    callback.invoke(
                        APIResult.Success(
                            "",
                            apiResponse.message
                        )
                    )
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE, errorMessage
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR, context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Blocks or unblocks a user depending on type, which is sent as isBlock with no check on its
     * value; on success the callback gets an empty string plus the server's message.
     */
    suspend fun blockUnblockUser(type: Int, publicUserId: Int, callback: (APIResult<String>) -> Unit) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val connected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    activeNetwork?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
                } else {
                    @Suppress("DEPRECATION")
                    connectivityManager.activeNetworkInfo?.isConnected == true
                }
            if (!connected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }
            callback.invoke(APIResult.InProgress)

            val paramObjects = HashMap<String, String?>()
            var versionCode = 0
            paramObjects["device"] = "android"

            try {
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            paramObjects["version"] = versionCode.toString()
            // Numbers are stringified before sending, so type 1 and publicUserId 42 go out as "1"
            // and "42".
            paramObjects["isBlock"] = type.toString()
            paramObjects["publicUserId"] = publicUserId.toString()

            val response = apiService.blockUnblockUser(paramObjects)
            if (response.isSuccessful()) {
                val jsonObject: JsonObject? = response.body()?.asJsonObject
                if (jsonObject == null) {
                    val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE, errorMessage
                        )
                    )
                } else {
                    val blockResponseType: Type =
                        object : TypeToken<APIResponse?>() {}.type
                    val apiResponse: APIResponse =
                        Gson().fromJson(jsonObject, blockResponseType)
                    callback.invoke(
                        APIResult.Success(
                            "",
                            apiResponse.message
                        )
                    )
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE, errorMessage
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR, context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Follows or unfollows a user; type is sent unchecked as isFollow and followerId as the
     * target, in the same map as device and version.
     */
    suspend fun followUnfollowUser(type: Int, followerId: Int, callback: (APIResult<String>) -> Unit) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val connected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    activeNetwork?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
                } else {
                    @Suppress("DEPRECATION")
                    connectivityManager.activeNetworkInfo?.isConnected == true
                }
            if (!connected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }
            callback.invoke(APIResult.InProgress)

            val paramObjects = HashMap<String, String?>()
            var versionCode = 0
            paramObjects["device"] = "android"

            try {
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            paramObjects["version"] = versionCode.toString()
            paramObjects["isFollow"] = type.toString()
            paramObjects["followerId"] = followerId.toString()

            val response = apiService.followUnfollowUser(paramObjects)
            if (response.isSuccessful()) {
                val jsonObject: JsonObject? = response.body()?.asJsonObject
                if (jsonObject == null) {
                    val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE, errorMessage
                        )
                    )
                } else {
                    val followResponseType: Type =
                        object : TypeToken<APIResponse?>() {}.type
                    val apiResponse: APIResponse =
                        Gson().fromJson(jsonObject, followResponseType)
                    // As with reporting and blocking, a 2xx response with an object body becomes a
                    // Success whatever it decodes to, unless the decoding itself throws.
                    callback.invoke(
                        APIResult.Success(
                            "",
                            apiResponse.message
                        )
                    )
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE, errorMessage
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR, context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Lists the followers of userId; the array is read from the followers key and returned
     * together with the server's message.
     */
    suspend fun getUserFollower(userId: Int, callback: (APIResult<ArrayList<Follower>>) -> Unit) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val connected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    activeNetwork?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
                } else {
                    @Suppress("DEPRECATION")
                    connectivityManager.activeNetworkInfo?.isConnected == true
                }
            if (!connected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }
            callback.invoke(APIResult.InProgress)

            val paramObjects = HashMap<String, String?>()
            var versionCode = 0
            paramObjects["device"] = "android"

            try {
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            paramObjects["version"] = versionCode.toString()

            // Goes through the construction-time apiService, like every other method except
            // getMyPosts.
            val response = apiService.getUserFollowers(userId)
            if (response.isSuccessful()) {
                val jsonObject: JsonObject? = response.body()?.asJsonObject
                if (jsonObject == null) {
                    val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE, errorMessage
                        )
                    )
                } else {
                    val followerResponseType: Type =
                        object : TypeToken<APIResponse?>() {}.type
                    val apiResponse: APIResponse =
                        Gson().fromJson(jsonObject, followerResponseType)

                    val listType: Type =
                        object : TypeToken<ArrayList<Follower?>?>() {}.type

                    // followers must be a JSON array; an absent key or a JSON null throws into the
                    // outer catch, so the caller sees NORMAL_ERROR rather than an empty list.
                    val followers = Gson().fromJson(
                        jsonObject["followers"].asJsonArray,
                        listType
                    ) as ArrayList<Follower>

                    callback.invoke(
                        APIResult.Success(
                            followers,
                            apiResponse.message
                        )
                    )
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE, errorMessage
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR, context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Mirrors getUserFollower for the accounts that userId follows, reading the followings key and
     * decoding it into Following items.
     */
    suspend fun getUserFollowing(userId: Int, callback: (APIResult<ArrayList<Following>>) -> Unit) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val connected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    activeNetwork?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
                } else {
                    @Suppress("DEPRECATION")
                    connectivityManager.activeNetworkInfo?.isConnected == true
                }
            if (!connected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }
            callback.invoke(APIResult.InProgress)

            val paramObjects = HashMap<String, String?>()
            var versionCode = 0
            paramObjects["device"] = "android"

            try {
                versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            paramObjects["version"] = versionCode.toString()

            val response = apiService.getUserFollowings(userId)
            if (response.isSuccessful()) {
                val jsonObject: JsonObject? = response.body()?.asJsonObject
                if (jsonObject == null) {
                    val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE, errorMessage
                        )
                    )
                } else {
                    val followingResponseType: Type =
                        object : TypeToken<APIResponse?>() {}.type
                    val apiResponse: APIResponse =
                        Gson().fromJson(jsonObject, followingResponseType)

                    val listType: Type =
                        object : TypeToken<ArrayList<Following?>?>() {}.type

                    // An empty JSON array decodes to an empty list and is still reported as
                    // Success; unlike getMyPosts, no special message is attached to it.
                    val followings = Gson().fromJson(
                        jsonObject["followings"].asJsonArray,
                        listType
                    ) as ArrayList<Following>

                    callback.invoke(
                        APIResult.Success(
                            followings,
                            apiResponse.message
                        )
                    )
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE, errorMessage
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR, context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * A named TypeToken subclass keeps ArrayList<Post?> in its generic supertype, so Gson can
     * recover the element type at runtime despite erasure; getMyPosts creates one for each parse.
     */
    class PostListType : TypeToken<ArrayList<Post?>?>()
}
