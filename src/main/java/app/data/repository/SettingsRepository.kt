/*
 * Sends the user's notification preferences to the server and copies the server's reply into local
 * preferences. The constructor builds an HTTP client, stores it on ApiService.client and builds
 * the Retrofit API on top of it, so creating a repository replaces that shared client.
 * notificationSetting checks connectivity, reports progress, posts the three settings with the
 * device name and app version, then saves any setting values that come back. Every outcome is
 * delivered through the callback, except coroutine cancellation, which is rethrown.
 */
package app.data.repository

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.data.prefs.PreferenceStore
import app.model.enums.ErrorType
import app.network.ApiService
import app.util.ClientFactory
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import kotlin.coroutines.cancellation.CancellationException

class SettingsRepository(private val context: Context) {

    private val api: ApiService

    init {
        // The client must be assigned before the builder reads it back with !!, so swapping these
        // steps would throw during construction.
        ApiService.client = ClientFactory.createClient(context, context, false)
        api = Retrofit.Builder()
            .baseUrl("https://admin.sample.example/api/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(ApiService.client!!)
            .build()
            .create(ApiService::class.java)
    }

    private val preferences = PreferenceStore(context)

    //Update Notification settings
    suspend fun notificationSetting(
        commentLikeSetting: Int,
        likeSetting: Int,
        shareSetting: Int,
        callback: (APIResult<String>) -> Unit
    ) {
        try {
            val cm = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 29 and up (SDK_INT above P), the device counts as online only when the active
            // network has cellular, Wi-Fi or ethernet transport; older releases fall back to
            // NetworkInfo.isConnected.
            val isConnected: Boolean = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val network = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(network)
                (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            } else {
                val netInfo = cm.activeNetworkInfo
                netInfo != null && netInfo.isConnected
            }
            // When offline, the method reports a single NETWORK_ERROR failure and returns without
            // first sending InProgress.
            if (!isConnected) {
                callback(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }
            // An online call therefore reports InProgress first, then at most one Success or
            // Failure.
            callback(APIResult.InProgress)
            val params = HashMap<String, String>()
            params["device"] = "android"
            // If the package lookup fails, the version stays 0, and "0" is sent to the server.
            var version = 0
            try {
                version = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            params["version"] = version.toString()
            params["commentSetting"] = commentLikeSetting.toString()
            params["likeSetting"] = likeSetting.toString()
            params["shareSetting"] = shareSetting.toString()
            val response = api.updateNotificationSetting(params)
            if (response.isSuccessful) {
                if (response.body() != null) {
                    response.body()?.let {
                        val jObjResult = it.asJsonObject
                        // If the reply has no message field, get returns null and asString throws,
                        // which ends in the generic error callback below.
                        val message = jObjResult["message"].asString
                        // Each setting is saved only when its key is present and not JSON null. A
                        // non-numeric value makes asInt throw after any earlier settings were
                        // already saved.
                        if (jObjResult.has("commentNotificationSetting")) {
                           val elementSetting = jObjResult["commentNotificationSetting"]
                            if (elementSetting !is JsonNull) {
                                preferences.setCommentNotificationSetting(
                                    elementSetting.asInt
                                )
                            }
                        }
                        if (jObjResult.has("likeNotificationSetting")) {
                             val elementSetting = jObjResult["likeNotificationSetting"]
                            if (elementSetting !is JsonNull) {
                                preferences.setLikeNotificationSetting(
                                    elementSetting.asInt
                                )
                            }
                        }
                        if (jObjResult.has("shareNotificationSetting")) {
                            val elementSetting = jObjResult["shareNotificationSetting"]
                            if (elementSetting !is JsonNull) {
                                preferences.setShareNotificationSetting(
                                    elementSetting.asInt
                                )
                            }
                        }
                        // Success carries no data payload, only the server's message.
                        callback(
                            APIResult.Success(
                                "",
                                message
                            )
                        )
                    }
                } else {
                    // This branch handles a successful status with no body. With no error body
                    // either, it reports success without a message; otherwise it reads a message
                    // from the error body and reports it as a failure.
                    val errorBody = response.errorBody()
                    if (errorBody == null) {
                        callback(
                            APIResult.Success(
                                "",
                                ""
                            )
                        )
                        return
                    }
                    val errorResponse: String = errorBody.string()
                    val jsonObject = JSONObject(errorResponse)
                    val message = jsonObject.getString("message")
                    callback(
                        APIResult.Failure(
                        ErrorType.NO_RESPONSE,
                        message)
                    )
                }
            } else {
                // For a non-2xx status, the error body is parsed as JSON and its message field is
                // reported as a NO_RESPONSE failure.
                val errorBody = response.errorBody()
                val errorResponse: String = errorBody!!.string()
                val jsonObject = JSONObject(errorResponse)
                val message = jsonObject.getString("message")
                callback(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE,
                        message)
                )
                return
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being turned into a failure callback.
            throw e
        } catch (e: Exception) {
            // Any other exception, including JSON parse errors, reports the generic error string rather
            // than the exception text.
            callback(
                APIResult.Failure(
                ErrorType.NORMAL_ERROR,
                context.getString(R.string.err_message))
            )
        }
    }
}
