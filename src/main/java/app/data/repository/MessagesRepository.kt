/*
 * Wraps a Retrofit service for a messaging feature: loading one channel's messages, listing
 * channels, marking a channel read, sending a message and deleting a channel. Every public suspend
 * method follows the same path. It checks connectivity, reports a network failure or InProgress
 * through its callback, builds a query map of device and version code, calls the api, turns the
 * Gson JSON body into an APIResult and hands that to the callback. The api is built once in init
 * and shared by all methods. Coroutine cancellation is rethrown, and any other exception becomes a
 * generic failure result.
 */
package app.data.repository

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import app.model.enums.ErrorType
import app.network.ApiService
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import com.dratevan.R
import com.dratevan.data.entity.APIResponse
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Message
import com.dratevan.data.entity.MessagesChannel
import org.json.JSONObject
import java.util.concurrent.CancellationException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the application Context, which it uses for connectivity checks, package info, string
 * resources and shared preferences; callers get results only through callbacks, never through
 * return values.
 */
class MessagesRepository(private val appContext: Context) {

    /**
     * Retrofit proxy created in init and reused by every request method.
     */
    private val api: ApiService

    init {
        // Stores the new client in the static ApiService.client, which the builder below reads on
        // the next statement, so this assignment has to come first; each new repository replaces
        // the client held there.
        ApiService.client = app.util.ClientFactory.createClient(appContext, appContext, false)
        // Gson is the converter, so the api methods can return Gson JSON elements that the code
        // below takes apart by hand.
        api = Retrofit.Builder()
            .baseUrl("https://admin.example/api/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(ApiService.client)
            .build()
            .create(ApiService::class.java)
    }


    /**
     * Loads one channel's header data and its messages; the callback gets a Pair of the filled
     * MessagesChannel and all messages from every content entry, or a Failure.
     */
    suspend fun getMessages(
        channelId: Int,
        callback: (APIResult<Pair<MessagesChannel, ArrayList<Message>>>) -> Unit
    ) {

        // Set just before the final callback so the catch block can tell an error while building
        // the result from one thrown later by the callback itself.
        var reported = false
        try {

            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean

            // On API 29 and up only cellular, Wi-Fi or Ethernet transports count as connected; a
            // null capabilities object, as when there is no active network, gives false.
            if (Build.VERSION.SDK_INT >= 29) {
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                isConnected = networkCapabilities?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                } ?: false
            } else {
                // Older API levels use the NetworkInfo of the active network; no active network
                // means not connected.
                val netInfo: NetworkInfo? = cm.activeNetworkInfo
                isConnected = netInfo != null && netInfo.isConnected
            }

            // Offline case: the callback gets a single NETWORK_ERROR failure and no InProgress
            // before it.
            if (!isConnected) {
                callback(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        appContext.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            // Signals that the request is about to start; the final result or failure follows in a
            // second callback.
            callback(APIResult.InProgress)

            // Accumulators filled from the JSON body below; they start empty, so a body with no
            // content still yields an empty list.
            var _messages: ArrayList<Message> = arrayListOf()
            val _data = MessagesChannel()

            // Query parameters sent with the request; device and version are added the same way by
            // every method here.
            val opt = HashMap<String, String>()
            opt["device"] = "android"

            var appVersion = 0
            try {
                // versionCode is the int version of the installed package; if lookup fails the
                // value stays 0 and is still sent.
                appVersion = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            opt["version"] = appVersion.toString()
            opt["channelId"] = channelId.toString()



            // Suspends until the HTTP call completes; network and I/O errors thrown here go to the
            // generic catch below.
            val response = api.getMessages(opt)

            val result: APIResult<Pair<MessagesChannel, ArrayList<Message>>>
            // isSuccessful covers HTTP 2xx; any other status goes to the else branch and its error
            // body.
            if (response.isSuccessful) {
                when (val body = response.body()) {
                    null -> {
                        // Reads the error body as a JSON object and takes its message field; a
                        // body that is not JSON or has no message throws JSONException and ends in
                        // the catch.
                        val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                        result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
                    }
                    else -> {
                        // The body must be a JSON object; an array or primitive makes asJsonObject
                        // throw, which ends in the catch.
                        val jsonData = body.asJsonObject

                        // get data class
                        val data = Gson().fromJson(jsonData, object : TypeToken<APIResponse>() {}.type) as APIResponse

                        // userId, the two name fields, userProfileThumb and userCountryId are
                        // required; if one is absent, get returns null and the call after it
                        // throws, so the whole request reports NORMAL_ERROR.
                        _data.userId = jsonData.get("userId").asInt
                        _data.userFirstName = jsonData.get("userFirstName").asString
                        _data.userLastName = jsonData.get("userLastName").asString
                        _data.userProfileThumb = jsonData.get("userProfileThumb").asString
                        // userCountryName is optional: absent or JSON null leaves userCountry at
                        // its default in MessagesChannel.
                        if(jsonData.has("userCountryName")){
                            if (jsonData.get("userCountryName") !is JsonNull) {
                                _data.userCountry = jsonData.get("userCountryName").asString
                            }
                        }
                        _data.userCountryId = jsonData.get("userCountryId").asInt

                        // A missing or null content field leaves date unset and the message list
                        // empty, and the result is still Success.
                        if(jsonData.has("content")){
                            if(!jsonData.get("content").isJsonNull){
                                val contentList = jsonData.get("content").asJsonArray
                                // Each content entry overwrites date and adds its messageList
                                // to _messages, so the result holds the last entry's date and
                                // every entry's messages in order. An empty array leaves date
                                // unset and the list empty.
                                contentList.forEach {
                                    _data.date = it.asJsonObject.get("date").asString
                                    _messages.addAll(Gson().fromJson<ArrayList<Message>>(it.asJsonObject.get("messageList").asJsonArray, object : TypeToken<ArrayList<Message>>(){}.type))
                                }
                            }
                        }

                        // Success carries the filled channel, the collected messages and the
                        // server message from APIResponse.
                        result = APIResult.Success(Pair(_data, _messages), data.message)
                    }
                }
            } else {
                // Non-2xx path, parsed the same way as the null-body case: the text of the error
                // JSON's message field becomes the failure message.
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
            }
            reported = true
            callback(result)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops normally and is not turned
            // into an error callback.
            throw e
        } catch (e: Exception) {
            // Any other exception inside the try ends up here as NORMAL_ERROR with the generic
            // string. That includes a missing JSON field and a null errorBody. An exception thrown
            // by the callback while handling the result is only logged, so the callback is not
            // called a second time.
            if (reported) {
                // Only reached when the callback itself threw; the exception is printed and the
                // method ends without another callback.
                e.printStackTrace()
                return
            }
            callback(APIResult.Failure(ErrorType.NORMAL_ERROR, appContext.getString(R.string.err_message)))
        }
    }

    /**
     * Lists the message channels of the user whose id is saved in shared preferences; the callback
     * gets the deserialized channelList as an ArrayList.
     */
    suspend fun getMessagesChannel(callback: (APIResult<ArrayList<MessagesChannel>>) -> Unit) {

        try {
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean

            if (Build.VERSION.SDK_INT >= 29) {
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                isConnected = networkCapabilities?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                } ?: false
            } else {
                val netInfo: NetworkInfo? = cm.activeNetworkInfo
                isConnected = netInfo != null && netInfo.isConnected
            }

            if (!isConnected) {
                callback(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        appContext.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            callback(APIResult.InProgress)

            val _messagesChannel: ArrayList<MessagesChannel>

            val opt = HashMap<String, String>()
            opt["device"] = "android"

            var appVersion = 0
            try {
                appVersion =
                    appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            opt["version"] = appVersion.toString()



            // Reads the app's private preferences file, which other code has to fill with userId
            // before this call.
            var sharedPreferences = appContext.getSharedPreferences(
                "Dratevan",
                Context.MODE_PRIVATE
            )
            sharedPreferences.edit().apply()
            // Defaults to 0 when no userId is stored, and that 0 is sent to the server as is.
            val userId = sharedPreferences.getInt("userId", 0)


            // The request is keyed only by userId.
            val response = api.getMessageChannel(userId)

            val result: APIResult<ArrayList<MessagesChannel>>
            if (response.isSuccessful) {
                when (val body = response.body()) {
                    null -> {
                        val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                        result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
                    }
                    else -> {
                        val jsonData = body.asJsonObject

                        // channelList must be a JSON array in the body; Gson builds every
                        // MessagesChannel through the TypeToken, and if the field is absent the
                        // call throws and reports NORMAL_ERROR.
                        _messagesChannel = Gson().fromJson(
                            body.asJsonObject.get("channelList").asJsonArray,
                            object : TypeToken<ArrayList<MessagesChannel>>() {}.type
                        )
                        val data = Gson().fromJson(jsonData, object : TypeToken<APIResponse>() {}.type) as APIResponse
                        // An empty channelList gives a Success with an empty list, not a failure.
                        result = APIResult.Success(_messagesChannel, data.message)
                    }
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
            }
            callback(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception from the try block arrives here, including one from the
            // callback(result) call above, because this method has no reported flag like
            // getMessages.
            callback(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR,
                    appContext.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Sends a read update for one channel; on success the callback gets an empty string as data
     * and the server's message text.
     */
    suspend fun readChannel(
        isRead: Int,
        channelId:Int,
        callback: (APIResult<String>) -> Unit
    ) {

        try {
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean

            if (Build.VERSION.SDK_INT >= 29) {
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                isConnected = networkCapabilities?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                } ?: false
            } else {
                val netInfo: NetworkInfo? = cm.activeNetworkInfo
                isConnected = netInfo != null && netInfo.isConnected
            }

            if (!isConnected) {
                callback(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        appContext.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            callback(APIResult.InProgress)


            val opt = HashMap<String, String>()
            opt["device"] = "android"

            var appVersion = 0
            try {
                appVersion = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            opt["version"] = appVersion.toString()
            // Both branches put the same value in isRead, so the isRead argument does not change
            // the request.
            if(isRead == 0){
                opt["isRead"] = "1"
            }else{
                opt["isRead"] = "1"
            }

            // Sent as a query parameter together with device, version and isRead.
            opt["channelId"] = channelId.toString()

            val response = api.readChannel(opt)

            val result: APIResult<String>
            if (response.isSuccessful) {
                when (val body = response.body()) {
                    null -> {
                        val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                        result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
                    }
                    else -> {
                        val jsonData = body.asJsonObject

                        // The body needs a string message field; if it is absent the call throws
                        // and the callback receives NORMAL_ERROR.
                        val message = jsonData.get("message").asString

                        // The data slot is the empty string; callers read the outcome from the
                        // message.
                        result = APIResult.Success("", message)
                    }
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
            }
            callback(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback(APIResult.Failure(ErrorType.NORMAL_ERROR, appContext.getString(R.string.err_message)))
        }
    }

    /**
     * Sends a text message to toUserId in channelId; on success the callback gets the channel as
     * the server returns it and the created Message.
     */
    suspend fun sendMessages(
        toUserId:Int,
        messages:String,
        channelId:Int,
        callback: (APIResult<Pair<MessagesChannel, Message>>) -> Unit
    ) {

        try {
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean

            if (Build.VERSION.SDK_INT >= 29) {
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                isConnected = networkCapabilities?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                } ?: false
            } else {
                val netInfo: NetworkInfo? = cm.activeNetworkInfo
                isConnected = netInfo != null && netInfo.isConnected
            }

            if (!isConnected) {
                callback(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        appContext.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            callback(APIResult.InProgress)


            // Filled field by field from messageDetail below, not deserialized in one step,
            // because the JSON keys differ from the property names.
            val _messages = Message()

            val opt = HashMap<String, String>()
            opt["device"] = "android"

            var appVersion = 0
            try {
                appVersion = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            opt["version"] = appVersion.toString()
            opt["toUserId"] = toUserId.toString()
            opt["channelId"] = channelId.toString()
            // The text goes as the message query parameter, together with recipient, channel,
            // device and version.
            opt["message"] = messages



            val response = api.sendMessage(opt)

            val result: APIResult<Pair<MessagesChannel, Message>>
            if (response.isSuccessful) {
                when (val body = response.body()) {
                    null -> {
                        val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                        result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
                    }
                    else -> {
                        val jsonData = body.asJsonObject

                        // get data class
                        val data = Gson().fromJson(jsonData, object : TypeToken<APIResponse>() {}.type) as APIResponse

                        // channelDetail must be a JSON object; Gson maps it onto MessagesChannel
                        // by its field names.
                        val _data = Gson().fromJson(body.asJsonObject.get("channelDetail").asJsonObject, object : TypeToken<MessagesChannel>() {}.type) as MessagesChannel
                        // Every messageDetail key read here is required; for example messageUserId
                        // becomes userId, and a missing key makes the call after get throw and
                        // reports NORMAL_ERROR.
                        _messages.messageId = body.asJsonObject.get("messageDetail").asJsonObject.get("messageId").asInt
                        _messages.messageChannelId = body.asJsonObject.get("messageDetail").asJsonObject.get("messageChannelId").asInt
                        _messages.userId = body.asJsonObject.get("messageDetail").asJsonObject.get("messageUserId").asInt
                        _messages.message = body.asJsonObject.get("messageDetail").asJsonObject.get("message").asString
                        _messages.messageCreatedAt = body.asJsonObject.get("messageDetail").asJsonObject.get("messageCreatedAt").asString

                        // Success pairs the returned channel with the new message and carries the
                        // server message from APIResponse.
                        result = APIResult.Success(Pair(_data, _messages), data.message)
                    }
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
            }
            callback(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback(APIResult.Failure(ErrorType.NORMAL_ERROR, appContext.getString(R.string.err_message)))
        }
    }

    /**
     * Asks the server to delete one channel; on success the callback gets an empty string as data
     * and the server's message text.
     */
    suspend fun deleteChannel(
        channelId: Int,
        callback: (APIResult<String>) -> Unit
    ) {

        try {
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected: Boolean

            if (Build.VERSION.SDK_INT >= 29) {
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                isConnected = networkCapabilities?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                } ?: false
            } else {
                val netInfo: NetworkInfo? = cm.activeNetworkInfo
                isConnected = netInfo != null && netInfo.isConnected
            }

            if (!isConnected) {
                callback(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        appContext.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            callback(APIResult.InProgress)


            val opt = HashMap<String, String>()
            opt["device"] = "android"

            var appVersion = 0
            try {
                appVersion = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            opt["version"] = appVersion.toString()



            // Only the channel id is passed to this api call.
            val response = api.deleteChannel(channelId)
            val result: APIResult<String>
            if (response.isSuccessful) {
                when (val body = response.body()) {
                    null -> {
                        val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                        result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
                    }
                    else -> {
                        val jsonData = body.asJsonObject

                        // A string message field is required in a 2xx body; without it the
                        // callback receives NORMAL_ERROR.
                        val message = jsonData.get("message").asString

                        // Same result shape as readChannel: empty data, with the server message as
                        // the text to show.
                        result = APIResult.Success("", message)
                    }
                }
            } else {
                val errorMessage = JSONObject(response.errorBody()!!.string()).getString("message")
                result = APIResult.Failure(ErrorType.NO_RESPONSE, errorMessage)
            }
            callback(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Covers parse errors, I/O errors and exceptions from the callback(result) call, all
            // reported with the generic err_message string.
            callback(APIResult.Failure(ErrorType.NORMAL_ERROR, appContext.getString(R.string.err_message)))
        }
    }
}
