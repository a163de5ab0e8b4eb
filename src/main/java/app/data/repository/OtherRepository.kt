/*
 * Sends the contact form to the server and reports the result through an APIResult listener:
 * NETWORK_ERROR when offline, otherwise InProgress followed by Success with the server's message
 * or a Failure. The constructor builds its own ApiService on the shared ApiService.client.
 */
package app.data.repository

import android.content.Context
import app.model.enums.ErrorType
import app.network.ApiService
import app.ui.AppUtils
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.APIResult.Failure
import com.dratevan.data.entity.APIResult.InProgress
import com.dratevan.data.entity.APIResult.Success
import com.google.gson.Gson
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class OtherRepository(private val context: Context) {

    private var api: ApiService

    init {
        ApiService.client = app.util.ClientFactory.createClient(context, context, false)
        api = Retrofit.Builder()
            .baseUrl("https://admin.service.example/api/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(ApiService.client)
            .build()
            .create(ApiService::class.java)
    }


    /**
     * @contact Us
     * @params name email subject message
     */
    suspend fun contactUs(
        name: String,
        email: String,
        subject: String,
        message: String,
        listener: ((APIResult<out String>) -> Unit)
    ) {
        // All four fields are sent as given, together with device and version, and the whole map,
        // message text included, is also logged.
        try {
            val map: MutableMap<String, String> = hashMapOf()
            map["device"] = "android"
            map["version"] = AppUtils.getVersionCode(context).toString()
            map["name"] = name
            map["email"] = email
            map["subject"] = subject
            map["message"] = message

            AppUtils.logMap("Contact Us:", map)

            // Offline returns before InProgress, so the listener gets one callback.
            if (!AppUtils.isNetworkConnected(context)) {
                listener(Failure(ErrorType.NETWORK_ERROR,
                    context.getString(R.string.err_no_connection)))
                return
            }

            listener(InProgress)

            val response = api.contactUs(map)

            if (response.isSuccessful) {
                if (response.body() == null) {
                    val msg = JSONObject(response.errorBody()!!.string())
                        .getString("message")
                    listener(Failure(ErrorType.NO_RESPONSE, msg))
                    return
                }

                // The data slot is empty; the server's message is what the caller shows.
                listener(Success("", response.body()!!.asJsonObject.get("message").asString))
            } else {
                val msg = JSONObject(response.errorBody()!!.string())
                    .getString("message")
                // A non-2xx reply gives NO_RESPONSE with the error body's message.
                listener(Failure(ErrorType.NO_RESPONSE, msg))
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception gives NORMAL_ERROR with the generic string.
            listener(Failure(ErrorType.NORMAL_ERROR,
                context.getString(R.string.err_message)))

        }
    }


}
