/*
 * Loads the signed-in user's notifications and marks one notification as read, reporting through
 * APIResult listeners: NETWORK_ERROR when offline, then InProgress, then Success or Failure. Each
 * method checks connectivity inline, calls one ApiService endpoint and reads the reply with Gson
 * twice, once as APIResponse for the message and once for the payload. The user id comes straight
 * from the app's private SharedPreferences file, not from PreferenceStore.
 */
package app.data.repository

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import app.model.enums.ErrorType
import app.network.ApiService
import com.dratevan.R
import com.dratevan.data.entity.APIResponse
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.APIResult.Failure
import com.dratevan.data.entity.APIResult.InProgress
import com.dratevan.data.entity.APIResult.Success
import com.dratevan.data.entity.Notification
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Keeps only the context and the ApiService; no other state carries over between calls.
 */
class NotificationRepository(private val context: Context) {

    private var api: ApiService

    init {
        // Overwrites the shared ApiService.client like every other repository's init; the Retrofit
        // built here keeps the client it was given.
        ApiService.client = app.util.ClientFactory.createClient(context, context, false)
        api = Retrofit.Builder()
            .baseUrl("https://admin.service.example/api/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(ApiService.client)
            .build()
            .create(ApiService::class.java)
    }

    /**
     * @getNotificationList
     * @get All Notification list.
     */
    suspend fun getNotificationList(listener: ((APIResult<out ArrayList<Notification>>) -> Unit)) {

        // Fetches the current user's notification list and hands it to the listener together with
        // the server's message.
        try {
            // check for internet
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The chain groups as (wifi == true) || (cellular ?: false) || (ethernet ?: false),
            // because ?: binds tighter than ||. A null capabilities object therefore reads as
            // offline.
            val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val activeNetwork: Network? = cm.activeNetwork
                val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    ?: false || networkCapabilities?.hasTransport(
                                    NetworkCapabilities.TRANSPORT_ETHERNET) ?: false
            }else{
                // On older versions, having no active network gives null and so false.
                cm.activeNetworkInfo?.isConnected ?: false
            }

            if (!isConnected) {
                listener(
                    Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            // InProgress is sent only once the device is online.
            listener(InProgress)


            val map: MutableMap<String, String> = hashMapOf()
            map["device"] = "android"
            map["version"] = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }.toString()


            // The app's own preference file is opened with MODE_PRIVATE. userId falls back to 0
            // when no login has stored one, and the request is still made with that 0.
            val prefs = context.getSharedPreferences("Dratevan", Context.MODE_PRIVATE)
            prefs.edit().apply()
            val userId = prefs.getInt("userId", 0)

            // Only the user id is passed to this endpoint.
            val response = api.getNotificationList(userId)

            if (response.isSuccessful) {
                if (response.body() == null) {
                    val msg = JSONObject(response.errorBody()!!.string())
                        .getString("message")

                    // A null body on a 2xx reply is reported as NO_RESPONSE.
                    listener(Failure(ErrorType.NO_RESPONSE, msg))
                    return
                }

                val jResult = response.body()?.asJsonObject
                // The body is read twice: as APIResponse for its message, and below for the
                // notificationList array.
                val result: APIResponse = Gson().fromJson(jResult, NotificationResponseType().type)
                val notificationArrayList: ArrayList<Notification> = Gson().fromJson(
                    response.body()!!.asJsonObject.get("notificationList").asJsonArray,
                    NotificationListType().type
                )

                // Success carries the parsed list and the server's message.
                listener(Success(notificationArrayList, result.message))

            } else {
                val msg = JSONObject(response.errorBody()!!.string())
                    .getString("message")
                // A non-2xx reply gives NO_RESPONSE with the error body's message; a body that is
                // not JSON goes to the catch.
                listener(Failure(ErrorType.NO_RESPONSE, msg))

            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every other exception, including parse failures, is reduced to NORMAL_ERROR with the
            // generic string, and its own text is dropped.
            listener(
                Failure(
                    ErrorType.NORMAL_ERROR,
                    context.getString(R.string.err_message)))
        }
    }


    /**
     * @notificationReadUnRead
     * @update Notification Read list.
     */

    suspend fun notificationReadUnRead(
        type: Int, item_id: Int, listener: ((APIResult<out Int>) -> Unit)) {

        // Marks notification item_id as read and reports the server's new unread count as the
        // Success data.
        try {
            // check for internet
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val activeNetwork: Network? = cm.activeNetwork
                val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    ?: false || networkCapabilities?.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET) ?: false
            }else{
                cm.activeNetworkInfo?.isConnected ?: false
            }

            // Offline returns before InProgress.
            if (!isConnected) {
                listener(
                    Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            listener(InProgress)


            val map: MutableMap<String, String> = hashMapOf()
            map["device"] = "android"
            map["version"] = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }.toString()

            // types 0 and 1 both mark the notification as read
            when (type) {
                // Any type other than 0 or 1 adds no isRead field, so only notificationId goes
                // out, with device and version.
                0 -> map["isRead"] = 1.toString()
                1 -> map["isRead"] = 1.toString()
            }

            map["notificationId"] = item_id.toString()

            // The whole map, device and version included, is sent to this endpoint.
            val response = api.markNotificationsRead(map)

            if (response.isSuccessful) {
                if (response.body() == null) {
                    val msg = JSONObject(response.errorBody()!!.string())
                        .getString("message")

                    listener(Failure(ErrorType.NO_RESPONSE, msg))
                    return
                }

                val jResult = response.body()?.asJsonObject
                val result: APIResponse = Gson().fromJson(jResult, NotificationCountResponseType().type)
                // unreadNotificationCounter must be numeric; a missing key throws and ends in
                // NORMAL_ERROR.
                val notificationCount =
                    response.body()!!.asJsonObject.get("unreadNotificationCounter").asInt
                listener(Success(notificationCount, result.message))

            } else {
                val msg = JSONObject(response.errorBody()!!.string())
                    .getString("message")
                // A non-2xx reply gives NO_RESPONSE with the error body's message.
                listener(Failure(ErrorType.NO_RESPONSE, msg))
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception gives NORMAL_ERROR with the generic string.
            listener(Failure(ErrorType.NORMAL_ERROR,
                    context.getString(R.string.err_message)))
        }
    }

    /**
     * Captures the nullable APIResponse type so Gson can read the list reply's message.
     */
    class NotificationResponseType : TypeToken<APIResponse?>()
    /**
     * Captures a nullable list of nullable Notification for the notificationList array.
     */
    class NotificationListType : TypeToken<ArrayList<Notification?>?>()
    /**
     * Captures the same APIResponse type, used for the read-status reply.
     */
    class NotificationCountResponseType : TypeToken<APIResponse?>()

}
