/*
 * Handles the account side of the app against the REST API: sign-up, password, social and
 * code-based login, profile read and update, password change and reset, logout and account
 * deletion, plus the Facebook and Google sign-out helpers. The constructor builds a Retrofit
 * ApiService on the client it stores in ApiService.client and opens or reuses the shared Room
 * database. After that, each network method builds its form (plain fields or multipart parts),
 * checks connectivity, calls one endpoint and reports through a callback supplied by the caller
 * instead of a return value. Two callback styles exist side by side: the APIResult methods send
 * InProgress before the request and a typed Failure on error, while the others pass a message with
 * a success flag and sometimes a User. Successful logins write the user id, access token, names
 * and notification settings into PreferenceStore and insert a User row; logout empties the user
 * table and deleteProfile empties the preferences.
 */
package app.data.repository

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.room.Room
import app.model.enums.ErrorType
import app.data.prefs.PreferenceStore
import app.network.ApiService
import app.ui.AppUtils
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import id.zelory.compressor.Compressor
import com.dratevan.R
import com.dratevan.data.entity.APIResponse
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Country
import com.dratevan.data.entity.User
import com.dratevan.data.local.database.DatabaseManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.cancellation.CancellationException

/**
 * Needs a Context for string resources, the package manager, the connectivity service, the cache
 * directory and Room. Only the application context is handed to Room, so the database does not
 * hold on to an Activity, but this object keeps the context it was given for as long as it lives.
 */
class AccountRepository(val context: Context) {

    @JvmField
    val prefs = PreferenceStore(context)

    /**
     * Built once in init and reused by every network call made through this instance.
     */
    private var apiService: ApiService

    /**
     * After init this is always the process-wide DatabaseManager.instance, so rows written here
     * are visible to any other code that reads that instance.
     */
    private val database: DatabaseManager

    init {
        // Each repository's init overwrites the shared ApiService.client. The Retrofit instance
        // built below takes the client it is given at build time, so a later overwrite by another
        // repository does not change the client this apiService uses.
        ApiService.client = app.util.ClientFactory.createClient(context, context, false)
        // The Gson converter turns each response body into a Gson tree, which the methods below
        // read key by key with has, get and the asX accessors.
        apiService = Retrofit.Builder()
            .baseUrl("https://admin.service.example/api/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(ApiService.client!!)
            .build()
            .create(ApiService::class.java)

        // Shared database instance, created on first use
        var instance = DatabaseManager.instance
        // Only a repository that finds no instance builds the database; later ones skip straight
        // to the assignment at the end of init.
        if (instance == null) {
            // The build and the publish run while this code holds the lock on the DatabaseManager
            // object.
            synchronized(DatabaseManager) {
                // Room gets the application context so the database can outlive the calling
                // screen. allowMainThreadQueries lets the DAO calls in this class run even when
                // the suspend functions resume on the main thread; without it Room would throw on
                // main-thread access.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    DatabaseManager::class.java,
                    "appdata2.db"
                ).allowMainThreadQueries().build()
                // Published so that the null check in the next repository finds this instance and
                // reuses it.
                DatabaseManager.instance = instance
            }
        }
        // !! fails only if the builder above produced null. From here on, every DAO call in the
        // class goes through this one instance.
        database = instance!!
    }

    /**
     * APIResult flow: when offline it sends Failure(NETWORK_ERROR) and nothing goes to the server.
     * Otherwise it sends InProgress and then either Success with an empty data string and the
     * server's message, or a Failure whose type depends on where the error arose.
     */
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        callback: (APIResult<String>) -> Unit
    ) {
        try {
            // The map sent to the server carries both passwords in clear form fields, along with
            // the device name and the version code.
            val params = hashMapOf(
                "currentPassword" to currentPassword,
                "newPassword" to newPassword,
                "device" to "android",
                "version" to AppUtils.getVersionCode(context).toString()
            )

            // Subtracting keys from a map yields a new map. The log therefore gets a copy without
            // the two passwords, while params itself still carries them to the server.
            AppUtils.logMap("Change Password:", params - "currentPassword" - "newPassword")

            // Checked before InProgress, so a caller that is offline gets exactly one callback,
            // the NETWORK_ERROR failure.
            if (!AppUtils.isNetworkConnected(context)) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            // Sent only once the device is known to be online and just before the request. A UI
            // can then show progress for real requests only.
            callback.invoke(APIResult.InProgress)

            // Failures of the request itself are reported as NO_RESPONSE
            try {
                // An exception thrown by the call itself, such as a timeout or an I/O error, is
                // caught by the inner handler below. So is one thrown while reading the reply.
                val response = apiService.changePassword(params)

                if (response.isSuccessful()) {
                    val body = response.body()
                    if (body == null) {
                        val errorMsg = JSONObject(response.errorBody()!!.string()).getString("message")
                        callback.invoke(
                            APIResult.Failure(
                                ErrorType.NO_RESPONSE,
                                errorMsg
                            )
                        )
                    } else {
                        // Reads message from the top-level JSON object. A body that is not an
                        // object, or that lacks message, throws, and the inner catch turns that
                        // into NO_RESPONSE with the generic text.
                        val message = body.asJsonObject["message"].asString
                        // The data slot is an empty string; callers take the text to show from the
                        // message slot.
                        callback.invoke(APIResult.Success("", message))
                    }
                } else {
                    // On a non-2xx reply the error body is parsed as JSON and its message becomes
                    // the failure text. An error body that is not JSON, or that has no message,
                    // throws into the inner catch.
                    val errorMsg = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE,
                            errorMsg
                        )
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the calling coroutine stops the work here, instead
                // of being reported as a failed request.
                throw e
            } catch (e: Exception) {
                // The exception's own text is dropped; the caller sees only the generic string
                // resource.
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE,
                        context.getString(R.string.err_message)
                    )
                )
            }

        } catch (e: CancellationException) {
            // The outer handler covers what the inner try does not: building params, logging, the
            // connectivity check, the InProgress callback, and any exception raised by the
            // callback inside the inner catch.
            throw e
        } catch (e: Exception) {
            // Failures before or outside the request reach the caller as NORMAL_ERROR; failures
            // around the request itself arrive as NO_RESPONSE.
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR,
                    context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Ends only the Facebook SDK session: it clears the current access token and tells the login
     * manager to log out. Preferences, the Room tables and any Google sign-in stay as they are;
     * signOutGoogle handles the Google side.
     */
    fun clearSession() {
        AccessToken.setCurrentAccessToken(null)
        LoginManager.getInstance().logOut()
    }

    /**
     * Registers the user with a multipart request. On a 201 reply it stores the caller's User
     * object in Room. The callback gets the server's message or a local one, together with a
     * success flag.
     */
    suspend fun createAccount(
        user: User,
        callback: (message: String, success: Boolean) -> Unit
    ) {
        try {
            // Every part is a text/plain body except the profile image, which is added later as a
            // file part when it can be produced.
            val params = hashMapOf<String, RequestBody>()
            params["device"] = "android".toRequestBody("text/plain".toMediaTypeOrNull())
            params["deviceToken"] =
                prefs.getDeviceToken().toRequestBody("text/plain".toMediaTypeOrNull())
            // getPackageInfo for the app's own package is not expected to fail. If it does, the
            // stack trace is printed and the request still goes out with version "0".
            val versionCode: Int = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            params["version"] =
                versionCode.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            // Each !! throws on a null field before any network work happens. The outer catch then
            // reports the generic message with false, so firstName through socialId must all be
            // set, socialId included, even for a sign-up that is not social.
            params["firstName"] =
                user.firstName!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["lastName"] =
                user.lastName!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["phoneNumber"] =
                user.phoneNumber!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["phoneCountryCode"] =
                user.mobileCountryCode!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["email"] =
                user.email!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["password"] =
                user.password!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["gender"] =
                user.gender!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["dob"] =
                user.dob!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["country"] =
                user.countryId!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["socialId"] =
                user.socialId!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["socialType"] =
                user.socialType.toRequestBody("text/plain".toMediaTypeOrNull())

            // The image step has its own try, so a missing or unreadable picture changes how the
            // profileImage field is sent but does not stop the sign-up.
            try {
                // Compressed copies go to an images folder in the app cache. Each call writes a
                // new file named after the current time in milliseconds with a .png suffix, and
                // nothing in this class deletes these files afterwards.
                val cacheDir = context.cacheDir.path + File.separator + "images"
                // The source path is whatever ClientFactory.decodeText returns for
                // user.profileImage. If that path does not lead to a readable image, the
                // compressor throws and the catch below takes over.
                val sourceFile = File(app.util.ClientFactory.decodeText(user.profileImage))
                val compressedFile = cacheDir + File.separator + "${System.currentTimeMillis()}.png"
                val parentFile = File(compressedFile).parentFile
                // mkdirs creates the images folder the first time; on later calls the folder
                // already exists and this is skipped.
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }
                var fout: FileOutputStream? = null
                try {
                    fout = FileOutputStream(compressedFile)
                    // The compressor scales the source to fit within 612 by 816 pixels and returns
                    // it as a Bitmap, which is then written out as PNG.
                    val compressedBitmap = Compressor(context).setMaxWidth(612).setMaxHeight(816).compressToBitmap(sourceFile)

                    compressedBitmap.compress(Bitmap.CompressFormat.PNG, 80, fout)
                } finally {
                    // Runs on both success and failure. fout stays null if opening the file threw,
                    // so the safe calls skip the flush and the close in that case.
                    fout?.flush()
                    fout?.close()
                }

                val newFile = File(compressedFile)
                // The file name is carried inside the multipart part name
                val requestFile = newFile.asRequestBody("file".toMediaTypeOrNull())
                // The key closes the part name and opens a filename attribute. For example,
                // profileImage"; filename="1234.png ends up as name="profileImage";
                // filename="1234.png" once it is wrapped in quotes, so the server sees a file part
                // named 1234.png.
                params["profileImage\"; filename=\"" + newFile.name] = requestFile
            } catch (e: Exception) {
                e.printStackTrace()
                // When any part of the image step fails, profileImage is sent as a text part
                // holding the decoded value itself, so the server still receives a profileImage
                // field.
                params["profileImage"] =
                    app.util.ClientFactory.decodeText(user.profileImage).toRequestBody("text/plain".toMediaTypeOrNull())
            }

            "PARAMS : " + Gson().toJson(params)

            // The connectivity check is repeated inline here rather than calling
            // AppUtils.isNetworkConnected, as changePassword does.
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On Android 10 and later, the active network must report a cellular, Wi-Fi or
            // Ethernet transport, so a network with only some other transport counts as offline.
            // Older versions ask NetworkInfo whether the active network is connected.
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // getNetworkCapabilities gives null when there is no active network, and that
                // reads as offline.
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // activeNetworkInfo is null when no network is active, which also reads as
                // offline.
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }

            // Offline is reported only after the parts and the compressed image file have already
            // been prepared.
            if (isConnected) {
                // The call runs in the caller's coroutine. An exception from it, such as a timeout
                // or an I/O error, goes to the outer catch and surfaces as the generic message
                // with false.
                val response = apiService.createAccount(params)
                if (response.isSuccessful()) {
                    val responseData = response.body()!!.asJsonObject
                    // Only 201 counts as created. A 200 or any other 2xx code falls to else and is
                    // reported with the server's message and false.
                    when (response.code()) {
                        201 -> {
                            val message = responseData.get("message").asString
                            // Room receives the caller's User object as it was passed in, not
                            // fields from the reply. The insert happens before the callback, so
                            // anything that reads the table sees the row by the time the caller is
                            // told.
                            database.localDao().insertUser(user)
                            callback.invoke(message, true)
                        }
                        422 -> {
                            val message = responseData.get("message").asString
                            callback.invoke(message, false)
                        }
                        else -> {
                            // The log line uses the generic text, but the callback still carries
                            // the server's own message.
                            Log.d("create Account api", context.getString(R.string.err_message))
                            val message = responseData.get("message").asString
                            callback.invoke(message, false)
                        }
                    }
                } else {
                    Log.i("create Account api", "response failure")
                    val jsonFailure = response.errorBody()
                    // A non-2xx reply must carry a JSON error body with a message key. Anything
                    // else throws and ends as the generic message with false.
                    val message = JSONObject(jsonFailure!!.string()).getString("message")
                    callback.invoke(message, false)
                }
            } else {
                // The offline text comes from a string resource, not from the server.
                callback.invoke(context.getString(R.string.err_no_connection), false)
            }
        } catch (e: CancellationException) {
            // Cancellation is passed on, so a cancelled sign-up produces no callback.
            throw e
        } catch (e: Exception) {
            // Every other failure, including the !! checks and a reply without message, collapses
            // into the generic string with false.
            callback.invoke(context.getString(R.string.err_message), false)
        }
    }

    /**
     * Deletes the account on the server, confirmed with the password. On success it wipes the
     * preference file, keeping only the device token and, when remember-me is on, the email. The
     * Room tables are not touched here.
     */
    suspend fun deleteProfile(password: String, callback: (APIResult<String>) -> Unit) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Same transport rule as in createAccount; here it runs before any params exist.
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }

            // Offline returns before InProgress, so the caller gets a single NETWORK_ERROR
            // callback.
            if (!isConnected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            // InProgress comes after the connectivity check and before the params are built.
            callback.invoke(APIResult.InProgress)

            // The form carries device, version and the password that confirms the deletion.
            val params = hashMapOf<String, String>()
            params["device"] = "android"
            val versionCode: Int = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            params["version"] = versionCode.toString()
            params["password"] = password

            // This method has a single try, so any exception from here on ends in NORMAL_ERROR
            // through the outer catch. That includes a failed request and an error body that is
            // not JSON.
            val response = apiService.deleteProfile(params)
            if (response.isSuccessful()) {
                val body = response.body()
                if (body == null) {
                    val errorMsg = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE,
                            errorMsg
                        )
                    )
                    return
                }
                // message is read before any preference is touched. A body without message
                // therefore throws with the stored session still intact, and the caller gets
                // NORMAL_ERROR.
                val message = body.asJsonObject["message"].asString

                // Keep the device token and, if remembered, the email across the reset
                val deviceToken = prefs.getDeviceToken()
                // isRememberedMe is read from the raw SharedPreferences with false as the default.
                // When it is false, the email is written back as an empty string rather than left
                // absent.
                val email = if (prefs.sharedPreferences.getBoolean("isRememberedMe", false)) prefs.getEmail() else ""
                // clear() removes every key in the preference file this editor belongs to, not
                // just the keys set by the login methods.
                prefs.editor.clear().apply()
                prefs.editor.commit()
                // Written back after the clear, so the next login or sign-up can still send the
                // same deviceToken.
                prefs.setDeviceToken(deviceToken)
                prefs.setEmail(email)

                // The callback comes only after the reset, so the caller can move to a signed-out
                // screen knowing the preferences are already cleared.
                callback.invoke(APIResult.Success("", message))
            } else {
                val errorMsg = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE,
                        errorMsg
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Anything thrown, from the version lookup to the preference writes, ends here as
            // NORMAL_ERROR with the generic text.
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR,
                    context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Asks the server to start a password reset for the email. The form carries only email and
     * version, with no device field, and the callback gets a message and a success flag.
     */
    suspend fun forgotPassword(email: String, callback: (message: String, isSuccess: Boolean) -> Unit) {
        try {
            // The map is built inside the try, so a failure here still reaches the callback.
            val params = hashMapOf<String, String>()
            params["email"] = email
            val versionCode: Int = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            params["version"] = versionCode.toString()

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Same transport rule as the other methods: cellular, Wi-Fi or Ethernet, or
            // NetworkInfo on older versions.
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }

            // When offline, the string resource goes out with false and no request is made.
            if (isConnected) {
                val response = apiService.forgotPassword(params)
                if (response.isSuccessful()) {
                    // A 2xx reply without a body makes !! throw, and that ends in the generic
                    // message.
                    val responseData = response.body()!!.asJsonObject
                    when (response.code()) {
                        201 -> {
                            // Only 201 counts as success. message must be a JSON primitive, which
                            // is read as a string.
                            val message = responseData.get("message").asJsonPrimitive.asString
                            callback.invoke(message, true)
                        }
                        422 -> {
                            val message = responseData.get("message").asJsonObject.asString
                            callback.invoke(message, false)
                        }
                        else -> {
                            Log.d("forgot password api", context.getString(R.string.err_message))
                            val message = responseData.get("message").asJsonObject.asString
                            callback.invoke(message, false)
                        }
                    }
                } else {
                    Log.d("forgot password api", "failure response")
                    // Error replies carry their text in the JSON message key. A body that is not
                    // JSON ends in the generic message.
                    val message = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(message, false)
                }
            } else {
                val message = context.getString(R.string.err_no_connection)
                callback.invoke(message, false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception here yields the generic string with false.
            callback.invoke(context.getString(R.string.err_message), false)
        }
    }

    /**
     * Reads the countries that getMasterData stored from Room and copies them into a new ArrayList
     * the caller may change. No network call is made, so the result is simply whatever country
     * rows the table holds at that moment.
     */
    suspend fun getAllCountry(): ArrayList<Country> {
        return ArrayList(database.localDao().getCountries())
    }

    /**
     * Downloads the master data and caches its country list in Room for getAllCountry. The params
     * are built before the try, so a failure in the version lookup or in logMap reaches the caller
     * as an exception rather than through the callback.
     */
    suspend fun getMasterData(callback: (message: String, isSuccess: Boolean, countries: ArrayList<Country>) -> Unit) {
        val params = hashMapOf<String, String>()
        params["device"] = "android"
        params["version"] = AppUtils.getVersionCode(context).toString()
        AppUtils.logMap("getMasterData", params)

        try {
            // This method uses the AppUtils connectivity helper instead of the inline transport
            // check.
            if (AppUtils.isNetworkConnected(context)) {
                val response = apiService.getMaster(params)
                if (response.isSuccessful()) {
                    val responseData = response.body()!!.asJsonObject
                    when (response.code()) {
                        201 -> {
                            // The callback is made only when content is present and is not JSON
                            // null.
                            if (responseData.has("content") && !responseData.get("content").isJsonNull) {
                                val jsonObject = responseData["content"].asJsonObject
                                // content.country must be a JSON array. Gson maps each element to
                                // a Country, using the generic type captured by the anonymous
                                // TypeToken.
                                val itemList = Gson().fromJson<ArrayList<Country>>(
                                    jsonObject["country"].asJsonArray,
                                    object : TypeToken<ArrayList<Country>>() {}.type
                                )

                                // Each entry is copied into a fresh Country with only id, name,
                                // phoneCode and status set, so no other field Gson filled is
                                // stored. One insert runs per country.
                                itemList.forEach { item ->
                                    val country = Country(item.id, item.name, item.phoneCode, status = item.status)

                                    database.localDao().insertCountry(country)
                                }
                                // The caller receives Gson's list, not the trimmed copies written
                                // to Room.
                                callback.invoke("", true, itemList)
                            }
                        }
                        422 -> {
                            val message = responseData.get("message").asString
                            callback.invoke(message, false, ArrayList())
                        }
                    }

                } else {
                    // Error replies give the server's message with false and an empty list.
                    val message = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(message, false, ArrayList())
                }
            } else {
                // Offline gives the string resource with false and an empty list, and nothing is
                // read from the local table.
                val message = context.getString(R.string.err_no_connection)
                callback.invoke(message, false, ArrayList())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception, including a malformed country array, gives the generic text and an
            // empty list.
            callback.invoke(context.getString(R.string.err_message), false, ArrayList())
        }
    }

    /**
     * Fetches the profile of userId, which need not be the signed-in user. It builds a User from
     * the reply, stores it in Room and passes it to the callback. The callback gets null instead
     * of a User on every failure path.
     */
    suspend fun getProfile(userId: Int, callback: (message: String, isSuccess: Boolean, user: User?) -> Unit) {
        try {
            val params = hashMapOf<String, String>()
            params["device"] = "android"
            val versionCode: Int = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            params["version"] = versionCode.toString()
            // The requested id goes in the form; the id logged just below comes from prefs and can
            // differ from it.
            params["userId"] = userId.toString()

            Log.d("use ID", prefs.getUserId().toString())

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }

            if (isConnected) {
                val response = apiService.getUserDetails(params)
                if (response.isSuccessful()) {
                    val responseData = response.body()!!.asJsonObject
                    when (response.code()) {
                        201 -> {
                            Log.d("data success", Gson().toJson(responseData))

                            // A blank user: empty strings and zeros fill every positional field.
                            // Each key below overwrites only its own field, and only when the key
                            // is present and not JSON null.
                            val user = User(0,"","","","","","","","","","","","","","","",0,0,0,0,"",0,0,0,0)

                            if (responseData.has("userIsFollow") && !responseData.get("userIsFollow").isJsonNull) {
                                user.userIsFollow = responseData.get("userIsFollow").asInt
                            }
                            if (responseData.has("userIsFollow") && !responseData.get("userIsFollow").isJsonNull) {
                                Log.d("statusssss11", responseData.get("userIsFollow").asBoolean.toString())
                                Log.d("statussss", responseData.get("userIsFollow").asInt.toString())
                            }
                            // Strings are read with asString, so a number in the reply is turned
                            // into its text.
                            if (responseData.has("firstName") && !responseData.get("firstName").isJsonNull) {
                                user.firstName = responseData.get("firstName").asString
                            }
                            if (responseData.has("phoneNumber") && !responseData.get("phoneNumber").isJsonNull) {
                                user.phoneNumber = responseData.get("phoneNumber").asString
                            }
                            if (responseData.has("userId") && !responseData.get("userId").isJsonNull) {
                                user.id = responseData.get("userId").asInt
                            }
                            if (responseData.has("userProfileThumb") && !responseData.get("userProfileThumb").isJsonNull) {
                                user.userProfileThumb = responseData.get("userProfileThumb").asString
                            }
                            if (responseData.has("userProfileBig") && !responseData.get("userProfileBig").isJsonNull) {
                                user.userProfileBig = responseData.get("userProfileBig").asString
                            }
                            if (responseData.has("lastName") && !responseData.get("lastName").isJsonNull) {
                                user.lastName = responseData.get("lastName").asString
                            }
                            if (responseData.has("email") && !responseData.get("email").isJsonNull) {
                                user.email = responseData.get("email").asString
                            }
                            if (responseData.has("dob") && !responseData.get("dob").isJsonNull) {
                                user.dob = responseData.get("dob").asString
                            }
                            if (responseData.has("country") && !responseData.get("country").isJsonNull) {
                                user.country = responseData.get("country").asString
                            }
                            if (responseData.has("countryId") && !responseData.get("countryId").isJsonNull) {
                                // country and countryId fill two separate fields of User.
                                user.countryId = responseData.get("countryId").asString
                            }
                            if (responseData.has("phoneCountryCode") && !responseData.get("phoneCountryCode").isJsonNull) {
                                // The reply's phoneCountryCode is stored in the User field named
                                // mobileCountryCode.
                                user.mobileCountryCode = responseData.get("phoneCountryCode").asString
                            }
                            if (responseData.has("gender") && !responseData.get("gender").isJsonNull) {
                                user.gender = responseData.get("gender").asString
                            }
                            if (responseData.has("aboutMe") && !responseData.get("aboutMe").isJsonNull) {
                                user.aboutMe = responseData.get("aboutMe").asString
                            }
                            // facebookId, googleId and appleId all land in socialId and are
                            // checked in that order. When more than one is present, the last one
                            // wins: a reply with both googleId and appleId leaves the appleId in
                            // socialId.
                            if (responseData.has("facebookId") && !responseData.get("facebookId").isJsonNull) {
                                user.socialId = responseData.get("facebookId").asString
                            }
                            if (responseData.has("googleId") && !responseData.get("googleId").isJsonNull) {
                                user.socialId = responseData.get("googleId").asString
                            }
                            if (responseData.has("appleId") && !responseData.get("appleId").isJsonNull) {
                                user.socialId = responseData.get("appleId").asString
                            }
                            if (responseData.has("followersCounter") && !responseData.get("followersCounter").isJsonNull) {
                                // asJsonPrimitive throws if the value is an object or an array,
                                // and that ends in the generic message with a null user.
                                user.followersCounter = responseData.get("followersCounter").asJsonPrimitive.asInt
                            }
                            if (responseData.has("followingCounter") && !responseData.get("followingCounter").isJsonNull) {
                                user.followingCounter = responseData.get("followingCounter").asJsonPrimitive.asInt
                            }
                            if (responseData.has("followersCounter") && !responseData.get("followersCounter").isJsonNull) {
                                user.followersCounter = responseData.get("followersCounter").asJsonPrimitive.asInt
                            }
                            if (responseData.has("userIsBlock") && !responseData.get("userIsBlock").isJsonNull) {
                                user.userIsBlock = responseData.get("userIsBlock").asJsonPrimitive.asInt
                            }
                            if (responseData.has("messageChannelId") && !responseData.get("messageChannelId").isJsonNull) {
                                user.messageChannelId = responseData.get("messageChannelId").asJsonPrimitive.asInt
                            }
                            if (responseData.has("isPasswordSet") && !responseData.get("isPasswordSet").isJsonNull) {
                                user.isPasswordSet = responseData.get("isPasswordSet").asJsonPrimitive.asInt
                            }

                            // The row is inserted whatever the user id is, so viewing another
                            // person's profile also writes that profile into the local user table.
                            database.localDao().insertUser(user)
                            // The success text is the app's own string resource, not a message
                            // from the server.
                            callback.invoke(context.getString(R.string.success), true, user)
                        }
                        422 -> {
                            val message = responseData.get("message").asJsonObject.asString
                            callback.invoke(message, false, null)
                        }
                        else -> {
                            Log.d("get Profile api", context.getString(R.string.err_message))
                            val message = JSONObject(response.errorBody()!!.string()).getString("message")
                            callback.invoke(message, false, null)
                        }
                    }
                } else {
                    Log.i("get profile api", "response failure")
                    // A non-2xx reply gives the error body's message with a null user.
                    val message = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(message, false, null)
                }
            } else {
                // Offline gives the string resource and a null user, and no request is made.
                callback.invoke(context.getString(R.string.err_no_connection), false, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception gives the generic string and a null user.
            callback.invoke(context.getString(R.string.err_message), false, null)
        }
    }

    /**
     * Builds a client with the default sign-in options plus email and asks it to sign out. The
     * listener is empty, so this returns before sign-out has finished and its outcome is never
     * reported.
     */
    fun signOutGoogle() {
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        val googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
        googleSignInClient.signOut().addOnCompleteListener { }
    }

    /**
     * Asks the server whether the signed-in user has a password set, using the id stored in prefs.
     * The server's integer flag is reported as the Success data.
     */
    suspend fun isPasswordSet(callback: (APIResult<Int>) -> Unit) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }

            // Offline returns before InProgress with NETWORK_ERROR.
            if (!isConnected) {
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NETWORK_ERROR,
                        context.getString(R.string.err_no_connection)
                    )
                )
                return
            }

            // InProgress is sent once, just before the request is prepared.
            callback.invoke(APIResult.InProgress)

            val params = hashMapOf<String, String>()
            params["device"] = "android"
            val versionCode: Int = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            params["version"] = versionCode.toString()

            // The user id comes from prefs, so this only has meaning after a login has stored it.
            val response = apiService.isPasswordSet(prefs.getUserId())
            if (response.isSuccessful()) {
                val body = response.body()
                if (body == null) {
                    val errorMsg = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(
                        APIResult.Failure(
                            ErrorType.NO_RESPONSE,
                            errorMsg
                        )
                    )
                    return
                }
                val responseObject = body.asJsonObject

                // The whole object is also read as APIResponse, only to take its message.
                val responseData = Gson().fromJson<APIResponse>(
                    responseObject,
                    object : TypeToken<APIResponse>() {}.type
                )

                // isPasswordSet must be present and numeric. Otherwise the throw ends in
                // NORMAL_ERROR, because this method has only the one try.
                val isPasswordSet = responseObject["isPasswordSet"].asInt
                callback.invoke(
                    APIResult.Success(
                        isPasswordSet,
                        responseData.message
                    )
                )
            } else {
                val errorMsg = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(
                    APIResult.Failure(
                        ErrorType.NO_RESPONSE,
                        errorMsg
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every exception after the connectivity check, including a failed request, ends as
            // NORMAL_ERROR here.
            callback.invoke(
                APIResult.Failure(
                    ErrorType.NORMAL_ERROR,
                    context.getString(R.string.err_message)
                )
            )
        }
    }

    /**
     * Logs the session out on the server, and on a 200 reply empties the Room user table before
     * the callback. Preferences are left as they are. The params are built before the try, so a
     * failure there propagates to the caller.
     */
    suspend fun logout(callback: (message: String, isSuccess: Boolean) -> Unit) {
        val params = hashMapOf<String, String>()
        params["device"] = "android"
        params["version"] = AppUtils.getVersionCode(context).toString()
        AppUtils.logMap("Logout ", params)
        try {
            if (AppUtils.isNetworkConnected(context)) {
                val response = apiService.logout(params)
                if (response.isSuccessful()) {
                    // Because run is inline, the return inside the elvis block leaves logout
                    // itself.
                    val responseData = response.body()?.asJsonObject ?: run {
                        val message = JSONObject(response.errorBody()!!.string()).getString("message")
                        callback.invoke(message, false)
                        return
                    }
                    when (response.code()) {
                        // Logout counts 200 as success, while the sign-up, login and verification
                        // calls here expect 201.
                        200 -> {
                            val message = responseData["message"].asString

                            // Cleared before the callback, so the caller sees an empty table by
                            // the time it reacts.
                            database.localDao().clearUsers()

                            callback.invoke(message, true)
                        }
                        422 -> {
                            val message = responseData["message"].asString
                            callback.invoke(message, false)
                        }
                    }
                } else {
                    // A non-2xx reply gives the error body's message with false, and the user
                    // table is kept.
                    val message = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(message, false)
                }
            } else {
                callback.invoke(context.getString(R.string.err_no_connection), false)
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception gives the generic string with false.
            callback.invoke(context.getString(R.string.err_message), false)
        }
    }

    /**
     * Sends type, emailOrPhone and, when it is not empty, phoneCountryCode to the resend endpoint.
     * A 201 reply gives the server's message with true.
     */
    suspend fun resendEmailVerification(
        type: String,
        phoneCountryCode: String,
        emailOrPhone: String,
        callback: (message: String, isSuccess: Boolean) -> Unit
    ) {
        try {
            val params = hashMapOf<String, String>()
            params["type"] = type
            // An empty code is left out of the form rather than sent as an empty field.
            if (phoneCountryCode.isNotEmpty()) {
                params["phoneCountryCode"] = phoneCountryCode
            }
            params["emailOrPhone"] = emailOrPhone
            params["device"] = "android"
            params["version"] = AppUtils.getVersionCode(context).toString()
            // The logged map is the whole form, which holds no password here.
            AppUtils.logMap("Resend Email Verification", params)
            if (AppUtils.isNetworkConnected(context)) {
                val response = apiService.resendToken(params)
                if (response.isSuccessful()) {
                    val responseData = response.body()?.asJsonObject
                    if (responseData == null) {
                        val message = JSONObject(response.errorBody()!!.string()).getString("message")
                        callback.invoke(message, false)
                        return
                    }
                    when (response.code()) {
                        201 -> {
                            val message = responseData.get("message").asJsonPrimitive.asString
                            // Success text comes straight from the server's message.
                            callback.invoke(message, true)
                        }
                        422 -> {
                            val message = responseData.get("message").asJsonObject.asString
                            callback.invoke(message, false)
                        }
                    }
                } else {
                    // A non-2xx reply gives the error body's message with false.
                    val message = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(message, false)
                }

            } else {
                val message = context.getString(R.string.err_no_connection)
                callback.invoke(message, false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.invoke(context.getString(R.string.err_message), false)
        }
    }

    /**
     * Completes a password reset with the email, the new password and the token. A 201 reply gives
     * the server's message with true; nothing is stored locally.
     */
    suspend fun resetPassword(
        email: String,
        password: String,
        token: String,
        callback: (message: String, isSuccess: Boolean) -> Unit
    ) {
        try {
            val params = hashMapOf<String, String>()
            // The new password travels as a plain form field next to the token.
            params["email"] = email
            params["password"] = password
            params["token"] = token
            params["device"] = "android"
            val versionCode: Int = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            params["version"] = versionCode.toString()

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }

            if (isConnected) {
                val response = apiService.resetPassword(params)
                if (response.isSuccessful()) {
                    val responseData = response.body()!!.asJsonObject
                    when (response.code()) {
                        201 -> {
                            // On 201, message is read as a string and passed on with true.
                            val message = responseData.get("message").asString
                            callback.invoke(message, true)
                        }
                        422 -> {
                            val message = responseData.get("message").asString
                            callback.invoke(message, false)
                        }
                        else -> {
                            Log.d("forgot password api", context.getString(R.string.err_message))
                            val jsonFailure = response.errorBody()
                            val errorMessage = JSONObject(jsonFailure!!.string()).getString("message")
                            callback.invoke(errorMessage, false)
                        }
                    }
                } else {
                    Log.i("reset password", "response failure")
                    // A non-2xx reply gives the error body's message with false. A body that is
                    // not JSON ends in the generic text instead.
                    val message = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(message, false)
                }
            } else {
                // Offline gives the string resource with false, and no request is made.
                callback.invoke(context.getString(R.string.err_no_connection), false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.invoke(context.getString(R.string.err_message), false)
        }
    }

    /**
     * Requests a one-time code for the phone number and country code. The params and the log are
     * prepared before the try, so a failure there reaches the caller as an exception.
     */
    suspend fun sendOtp(
        phoneNumber: String,
        phoneCountryCode: String,
        callback: (message: String, isSuccess: Boolean) -> Unit
    ) {
        val params = hashMapOf<String, String>()
        params["phoneCountryCode"] = phoneCountryCode
        params["phoneNumber"] = phoneNumber
        params["device"] = "android"
        params["version"] = AppUtils.getVersionCode(context).toString()
        // The logged map holds the phone number and the country code.
        AppUtils.logMap("sendOtp", params)

        try {
            if (AppUtils.isNetworkConnected(context)) {
                val response = apiService.sendOtp(params)

                if (response.isSuccessful()) {
                    val responseData = response.body()!!.asJsonObject
                    when (response.code()) {
                        201 -> {
                            if (responseData.has("message") && !responseData.get("message").isJsonNull) {
                                // On 201, the server's message is passed on with true.
                                val message = responseData["message"].asString
                                callback.invoke(message, true)
                            }
                        }
                        422 -> {
                            if (responseData.has("message") && !responseData.get("message").isJsonNull) {
                                val message = responseData["message"].asString
                                callback.invoke(message, false)
                            }
                        }
                    }
                } else {
                    // A non-2xx reply gives the error body's message with false.
                    val message = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(message, false)
                }
            } else {
                callback.invoke(context.getString(R.string.err_no_connection), false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The stack trace is printed before the generic message goes to the caller.
            e.printStackTrace()
            callback.invoke(context.getString(R.string.err_message), false)
        }
    }

    /**
     * Signs in or registers through a social account. It sends the social id and type plus
     * whatever profile fields the provider supplied, and on 201 stores the session in prefs and a
     * User row in Room. dbUser goes to the callback on every path, blank unless the 201 branch
     * filled it.
     */
    suspend fun socialLogin(user: User, callback: (message: String, isSuccess: Boolean, dbUser: User) -> Unit) {
        var message = ""
        val params = hashMapOf<String, String>()
        // Null profile fields are sent as empty strings rather than left out.
        params["socialId"] = user.socialId ?: ""
        params["socialType"] = user.socialType
        params["device"] = "android"
        params["deviceToken"] = prefs.getDeviceToken()
        // params is built before the try, so a failure in the version lookup propagates to the
        // caller.
        params["version"] = AppUtils.getVersionCode(context).toString()

        params["firstName"] = user.firstName ?: ""
        params["lastName"] = user.lastName ?: ""
        params["email"] = user.email ?: ""
        params["profileImageUrl"] = user.profileImage ?: ""

        val dbUser = User(0,"","","","","","","","","","","","","","","",0,0,0,0,"",0,0,0,0)

        // Only the log copy leaves out deviceToken; params still sends it.
        AppUtils.logMap("Social Login Api", params - "deviceToken")
        try {
            if (!AppUtils.isNetworkConnected(context)) {
                // Offline is reported with the fixed text "failed" rather than a string resource,
                // together with the still-blank dbUser.
                callback.invoke("failed", false, dbUser)
                return
            }
            val response = apiService.socialLogin(params)
            if (response.isSuccessful()) {
                val responseData = response.body()!!.asJsonObject
                val responseCode = response.code()
                when (responseCode) {
                    201 -> {
                        if (responseData.has("message") && !responseData.get("message").isJsonNull) {
                            message = responseData.get("message").asString
                        }
                        // The userId goes to prefs and to dbUser, and is read twice from the
                        // reply.
                        if (responseData.has("userId") && !responseData.get("userId").isJsonNull) {
                            prefs.setUserId(responseData.get("userId").asJsonPrimitive.asInt)
                            dbUser.id = responseData.get("userId").asJsonPrimitive.asInt
                        }
                        // The access token is kept only in prefs; dbUser holds no copy of it.
                        if (responseData.has("accessToken") && !responseData.get("accessToken").isJsonNull) {
                            prefs.setAccessToken(responseData.get("accessToken").asJsonPrimitive.asString)
                        }
                        if (responseData.has("firstName") && !responseData.get("firstName").isJsonNull) {
                            dbUser.firstName = responseData.get("firstName").asJsonPrimitive.asString
                            prefs.setFirstName(responseData.get("firstName").asJsonPrimitive.asString)
                        }
                        if (responseData.has("lastName") && !responseData.get("lastName").isJsonNull) {
                            dbUser.lastName = responseData.get("lastName").asJsonPrimitive.asString
                            prefs.setLastName(responseData.get("lastName").asJsonPrimitive.asString)
                        }
                        if (responseData.has("email") && !responseData.get("email").isJsonNull) {
                            dbUser.email = responseData.get("email").asJsonPrimitive.asString
                            prefs.setEmail(responseData.get("email").asJsonPrimitive.asString)
                        }
                        if (responseData.has("userProfileThumb") && !responseData.get("userProfileThumb").isJsonNull) {
                            prefs.setProfileImage(responseData.get("userProfileThumb").asJsonPrimitive.asString)
                            dbUser.userProfileThumb = responseData.get("userProfileThumb").asJsonPrimitive.asString
                        }
                        // Both the thumbnail and the large image go to the same preference. When
                        // both are present, the large one is what stays stored, while dbUser keeps
                        // each in its own field.
                        if (responseData.has("userProfileBig") && !responseData.get("userProfileBig").isJsonNull) {
                            prefs.setProfileImage(responseData.get("userProfileBig").asJsonPrimitive.asString)
                            dbUser.userProfileBig = responseData.get("userProfileBig").asJsonPrimitive.asString
                        }
                        if (responseData.has("phoneNumber") && !responseData.get("phoneNumber").isJsonNull) {
                            dbUser.phoneNumber = responseData.get("phoneNumber").asJsonPrimitive.asString
                            prefs.setMobileNumber(responseData.get("phoneNumber").asJsonPrimitive.asString)
                        }
                        if (responseData.has("followersCounter") && !responseData.get("followersCounter").isJsonNull) {
                            dbUser.followersCounter = responseData.get("followersCounter").asJsonPrimitive.asInt
                        }
                        if (responseData.has("followingCounter") && !responseData.get("followingCounter").isJsonNull) {
                            dbUser.followingCounter = responseData.get("followingCounter").asJsonPrimitive.asInt
                        }
                        // Notification settings are stored as integers, and only in prefs.
                        if (responseData.has("commentNotificationSetting") && !responseData.get("commentNotificationSetting").isJsonNull) {
                            prefs.setCommentNotificationSetting(responseData.get("commentNotificationSetting").asInt)
                        }
                        if (responseData.has("likeNotificationSetting") && !responseData.get("likeNotificationSetting").isJsonNull) {
                            prefs.setLikeNotificationSetting(responseData.get("likeNotificationSetting").asInt)
                        }
                        if (responseData.has("shareNotificationSetting") && !responseData.get("shareNotificationSetting").isJsonNull) {
                            prefs.setShareNotificationSetting(responseData.get("shareNotificationSetting").asInt)
                        }

                        // The Room row is the one built from this response, not the caller's user.
                        database.localDao().insertUser(dbUser)

                        // The phone country code comes from the caller's user, because this method
                        // does not read it from the reply.
                        prefs.setMobileNumberCode(user.mobileCountryCode)
                        "SOCIAL_LOGIN : " + Gson().toJson(dbUser)
                        "ACCESSTOKEN :" + prefs.getAccessToken()
                        // message is an empty string if the reply had none.
                        callback.invoke(message, true, dbUser)
                    }
                    422 -> {
                        if (responseData.has("message") && !responseData.get("message").isJsonNull) {
                            callback.invoke(responseData.get("message").asString, false, dbUser)
                        }
                    }
                }
            } else {
                // A non-2xx reply gives the error body's message with the blank dbUser.
                message = JSONObject(response.errorBody()!!.string()).getString("message")
                callback.invoke(message, false, dbUser)
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If a later field threw partway through the 201 branch, dbUser may already hold some
            // response fields here, and prefs may already have been written.
            callback.invoke(
                context.getString(R.string.err_message),
                false,
                dbUser
            )
        }
    }

    /**
     * Sends the edited profile as multipart, with a compressed image when one can be produced. On
     * 200 it stores the thumbnail in prefs, rewrites the name, phone and email preferences from
     * the input User, inserts that User into Room and reports both image URLs.
     */
    suspend fun updateProfile(
        user: User,
        callback: (message: String, isSuccess: Boolean, profileImageSmall: String, profileImageLarge: String) -> Unit
    ) {
        try {
            val params = hashMapOf<String, RequestBody>()
            params["device"] = "android".toRequestBody("text/plain".toMediaTypeOrNull())
            // Same fallback as elsewhere: version "0" if the package lookup fails.
            val versionCode: Int = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            params["version"] =
                versionCode.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            params["firstName"] =
                user.firstName!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["lastName"] =
                user.lastName!!.toRequestBody("text/plain".toMediaTypeOrNull())
            // gender and mobileCountryCode go through toString instead of !!, so a null is sent as
            // the text "null" rather than failing the call.
            params["gender"] =
                user.gender.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            params["email"] =
                user.email!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["country"] =
                user.countryId!!.toRequestBody("text/plain".toMediaTypeOrNull())
            // aboutMe must be non-null here, unlike in createAccount, where it is not sent at all.
            params["aboutMe"] =
                user.aboutMe!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["dob"] =
                user.dob!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["phoneNumber"] =
                user.phoneNumber!!.toRequestBody("text/plain".toMediaTypeOrNull())
            params["phoneCountryCode"] =
                user.mobileCountryCode.toString().toRequestBody("text/plain".toMediaTypeOrNull())

            // Same compression steps as in createAccount: a new cache file, scaled to 612 by 816
            // at most and written as PNG.
            try {
                val cacheDir = context.cacheDir.path + File.separator + "images"
                val sourceFile = File(app.util.ClientFactory.decodeText(user.profileImage))
                val compressedFile = cacheDir + File.separator + "${System.currentTimeMillis()}.png"
                val parentFile = File(compressedFile).parentFile
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }
                var fout: FileOutputStream? = null
                try {
                    fout = FileOutputStream(compressedFile)
                    val compressedBitmap = Compressor(context).setMaxWidth(612).setMaxHeight(816).compressToBitmap(sourceFile)

                    compressedBitmap.compress(Bitmap.CompressFormat.PNG, 80, fout)
                } finally {
                    fout?.flush()
                    fout?.close()
                }

                val newFile = File(compressedFile)
                // The file name is carried inside the multipart part name
                val requestFile = newFile.asRequestBody("file".toMediaTypeOrNull())
                params["profileImage\"; filename=\"" + newFile.name] = requestFile
            } catch (e: Exception) {
                // Here a failed image step sends no profileImage part at all, so the other fields
                // are still updated.
                e.printStackTrace()
            }

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }

            // Offline is decided only after the image has been compressed.
            if (isConnected) {
                val response = apiService.updateProfile(params)
                if (response.isSuccessful()) {
                    val responseData = response.body()!!.asJsonObject
                    when (response.code()) {
                        // A profile update counts 200 as success; any other 2xx code takes the
                        // else branch.
                        200 -> {
                            val updateMessage =
                                if (responseData.has("message") && !responseData.get("message").isJsonNull)
                                    responseData.get("message").asJsonPrimitive.asString
                                else ""
                            // The thumbnail URL is stored in prefs and returned to the caller; the
                            // large URL is only returned.
                            val profileImageSmall =
                                if (responseData.has("userProfileThumb") && !responseData.get("userProfileThumb").isJsonNull) {
                                    val thumb = responseData.get("userProfileThumb").asJsonPrimitive.asString
                                    prefs.setProfileImage(responseData.get("userProfileThumb").asJsonPrimitive.asString)
                                    thumb
                                } else ""
                            val profileImageLarge =
                                if (responseData.has("userProfileBig") && !responseData.get("userProfileBig").isJsonNull)
                                    responseData.get("userProfileBig").asJsonPrimitive.asString
                                else ""

                            // These preference writes go straight through the editor under raw
                            // keys, each committed synchronously. They use the caller's values,
                            // not the reply's, and toString turns a null into "null".
                            prefs.editor.putString("firstName", user.firstName.toString())
                            prefs.editor.commit()
                            prefs.editor.putString("lastName", user.lastName.toString())
                            prefs.editor.commit()
                            prefs.editor.putString("mobileNumber", user.phoneNumber.toString())
                            prefs.editor.commit()
                            // The country code is written through the PreferenceStore setter
                            // rather than a raw key.
                            prefs.setMobileNumberCode(user.mobileCountryCode)
                            prefs.editor.putString("email", user.email.toString())
                            prefs.editor.commit()
                            // The input User goes to Room, so any server-side change the reply
                            // does not echo is not stored.
                            database.localDao().insertUser(user)
                            callback.invoke(
                                updateMessage,
                                true,
                                profileImageSmall,
                                profileImageLarge
                            )
                        }
                        422 -> {
                            val message = responseData.get("message").asJsonObject.asString
                            callback.invoke(message, false, "", "")
                        }
                        else -> {
                            Log.d("get Profile api", context.getString(R.string.err_message))
                            val message = responseData.get("message").asJsonObject.asString
                            callback.invoke(message, false, "", "")
                        }
                    }
                } else {
                    Log.i("get profile api", "response failure")
                    // A non-2xx reply gives the error body's message and empty image URLs.
                    val message = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(message, false, "", "")
                }
            } else {
                callback.invoke(context.getString(R.string.err_no_connection), false, "", "")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception, including a failed request, gives the generic string and empty URLs.
            callback.invoke(context.getString(R.string.err_message), false, "", "")
        }
    }

    /**
     * Email and password login. On 201 it stores the session in prefs, inserts a User built from
     * the reply into Room and passes back the server's message. The isVerified slot is 1 on every
     * path except an error body that carries its own isVerified.
     */
    suspend fun userLogin(
        email: String,
        password: String,
        callback: (message: String, isSuccess: Boolean, isVerified: Int, dbUser: User) -> Unit
    ) {
        val params = hashMapOf<String, String>()
        params["email"] = email
        params["password"] = password
        // The stored device token is sent, so the server can tie the session to this device.
        params["deviceToken"] = prefs.getDeviceToken()
        params["device"] = "android"
        params["version"] = AppUtils.getVersionCode(context).toString()

        // A blank user is returned with every outcome and filled only on 201.
        val user = User(0,"","","","","","","","","","","","","","","",0,0,0,0,"",0,0,0,0)

        // Password and deviceToken are removed from the logged copy only.
        AppUtils.logMap("userLogin", params - "password" - "deviceToken")
        try {
            if (AppUtils.isNetworkConnected(context)) {
                val response = apiService.login(params)
                if (response.isSuccessful()) {
                    val responseData = response.body()!!.asJsonObject
                    when (response.code()) {
                        201 -> {
                            if (responseData.has("firstName") && !responseData.get("firstName").isJsonNull) {
                                prefs.setFirstName(responseData.get("firstName").asString)
                                user.firstName = responseData.get("firstName").asString
                            }
                            if (responseData.has("userId") && !responseData.get("userId").isJsonNull) {
                                // The user id is written to prefs before the rest, so it is
                                // already stored even if a later field throws.
                                prefs.setUserId(responseData.get("userId").asInt)
                                user.id = responseData.get("userId").asInt
                            }
                            if (responseData.has("accessToken") && !responseData.get("accessToken").isJsonNull) {
                                prefs.setAccessToken(responseData.get("accessToken").asString)
                            }
                            if (responseData.has("userProfileThumb") && !responseData.get("userProfileThumb").isJsonNull) {
                                prefs.setProfileImage(responseData.get("userProfileThumb").asString)
                                user.userProfileThumb = responseData.get("userProfileThumb").asString
                            }
                            // This is written after the thumbnail, so when both are present the
                            // preference holds the large image.
                            if (responseData.has("userProfileBig") && !responseData.get("userProfileBig").isJsonNull) {
                                prefs.setProfileImage(responseData.get("userProfileBig").asString)
                                user.userProfileBig = responseData.get("userProfileBig").asString
                            }
                            if (responseData.has("lastName") && !responseData.get("lastName").isJsonNull) {
                                prefs.setLastName(responseData.get("lastName").asString)
                                user.lastName = responseData.get("lastName").asString
                            }
                            if (responseData.has("email") && !responseData.get("email").isJsonNull) {
                                prefs.setEmail(responseData.get("email").asString)
                                user.email = responseData.get("email").asString
                            }
                            if (responseData.has("phoneNumber") && !responseData.get("phoneNumber").isJsonNull) {
                                prefs.setMobileNumber(responseData.get("phoneNumber").asString)
                                user.phoneNumber = responseData.get("phoneNumber").asString
                            }
                            if (responseData.has("followersCounter") && !responseData.get("followersCounter").isJsonNull) {
                                user.followersCounter = responseData.get("followersCounter").asInt
                            }
                            if (responseData.has("followingCounter") && !responseData.get("followingCounter").isJsonNull) {
                                user.followingCounter = responseData.get("followingCounter").asInt
                            }
                            // The verification flags go only to the User row, not to prefs.
                            if (responseData.has("isEmailVerify") && !responseData.get("isEmailVerify").isJsonNull) {
                                user.isEmailVerify = responseData.get("isEmailVerify").asInt
                            }
                            if (responseData.has("isMobileVerify") && !responseData.get("isMobileVerify").isJsonNull) {
                                user.isMobileVerify = responseData.get("isMobileVerify").asInt
                            }
                            if (responseData.has("commentNotificationSetting") && !responseData.get("commentNotificationSetting").isJsonNull) {
                                prefs.setCommentNotificationSetting(responseData.get("commentNotificationSetting").asInt)
                            }
                            if (responseData.has("likeNotificationSetting") && !responseData.get("likeNotificationSetting").isJsonNull) {
                                prefs.setLikeNotificationSetting(responseData.get("likeNotificationSetting").asInt)
                            }
                            if (responseData.has("shareNotificationSetting") && !responseData.get("shareNotificationSetting").isJsonNull) {
                                prefs.setShareNotificationSetting(responseData.get("shareNotificationSetting").asInt)
                            }
                            // message is required here. A 201 without it throws after prefs have
                            // already been written, and ends in the generic message.
                            val message = responseData.get("message").asString
                            Log.i("MainContent", Gson().toJson(user))

                            database.localDao().insertUser(user)
                            // isVerified is fixed at 1 on success.
                            callback.invoke(message, true, 1, user)
                        }
                        422 -> {
                            if (responseData.has("message") && !responseData.get("message").isJsonNull) {
                                val message = responseData.get("message").asString
                                callback.invoke(message, false, 1, user)
                            } else {
                                callback.invoke("2131820767", false, 1, user)
                            }
                        }
                    }
                } else {
                    // The error body's key count decides the verification flag. With only message,
                    // 1 is passed; with more keys, isVerified is read, so
                    // {"message":"…","isVerified":0} gives 0. A body without message throws before
                    // either test.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    val message = jsonObject.getString("message")
                    if (jsonObject.length() == 1) {
                        callback.invoke(message, false, 1, user)
                    } else if (jsonObject.length() > 1) {
                        val isEmailVerified = jsonObject.getInt("isVerified")
                        callback.invoke(message, false, isEmailVerified, user)
                    }
                }
            } else {
                // Offline gives the string resource with false and the blank user.
                val message = context.getString(R.string.err_no_connection)
                callback.invoke(message, false, 1, user)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception gives the generic string with false, 1 and the blank user.
            callback.invoke(context.getString(R.string.err_message), false, 1, user)
        }
    }

    /**
     * Submits a token or OTP for an email or a phone. On 201 it signs the user in the way
     * userLogin does, storing prefs and a Room row. The second callback argument is "userExists"
     * in the 201 and 422 branches and empty elsewhere.
     */
    suspend fun verifyUser(
        type: String,
        phoneCountryCode: String,
        emailOrPhone: String,
        tokenOrOtp: String,
        callback: (message: String, isTokenMessage: String, isSuccess: Boolean, dbUser: User?) -> Unit
    ) {
        try {
            val params = hashMapOf<String, String>()
            params["type"] = type
            // An empty country code is left out of the form.
            if (phoneCountryCode.isNotEmpty()) {
                params["phoneCountryCode"] = phoneCountryCode
            }
            params["emailOrPhone"] = emailOrPhone
            params["tokenOrOtp"] = tokenOrOtp
            params["device"] = "android"
            val versionCode: Int = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            params["version"] = versionCode.toString()

            // A blank user is returned on most paths; the catch returns null instead.
            val user = User(0,"","","","","","","","","","","","","","","",0,0,0,0,"",0,0,0,0)

            "PARAMS : " + params

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            }

            if (isConnected) {
                val response = apiService.verifyUser(params)
                if (response.isSuccessful()) {
                    val responseData = response.body()!!.asJsonObject
                    val responseCode = response.code()
                    when (responseCode) {
                        201 -> {
                            if (responseData.has("userId") && !responseData.get("userId").isJsonNull) {
                                // userId goes to both prefs and the user, as in the other login
                                // paths.
                                prefs.setUserId(responseData.get("userId").asJsonPrimitive.asInt)
                                user.id = responseData.get("userId").asJsonPrimitive.asInt
                            }
                            if (responseData.has("accessToken") && !responseData.get("accessToken").isJsonNull) {
                                prefs.setAccessToken(responseData.get("accessToken").asJsonPrimitive.asString)
                            }
                            if (responseData.has("firstName") && !responseData.get("firstName").isJsonNull) {
                                user.firstName = responseData.get("firstName").asJsonPrimitive.asString
                                prefs.setFirstName(responseData.get("firstName").asJsonPrimitive.asString)
                            }
                            if (responseData.has("lastName") && !responseData.get("lastName").isJsonNull) {
                                user.lastName = responseData.get("lastName").asJsonPrimitive.asString
                                prefs.setLastName(responseData.get("lastName").asJsonPrimitive.asString)
                            }
                            if (responseData.has("email") && !responseData.get("email").isJsonNull) {
                                user.email = responseData.get("email").asJsonPrimitive.asString
                                prefs.setEmail(responseData.get("email").asJsonPrimitive.asString)
                            }
                            if (responseData.has("userProfileThumb") && !responseData.get("userProfileThumb").isJsonNull) {
                                prefs.setProfileImage(responseData.get("userProfileThumb").asJsonPrimitive.asString)
                                user.userProfileThumb = responseData.get("userProfileThumb").asJsonPrimitive.asString
                            }
                            if (responseData.has("userProfileBig") && !responseData.get("userProfileBig").isJsonNull) {
                                // Written after the thumbnail, so the large image wins in prefs.
                                prefs.setProfileImage(responseData.get("userProfileBig").asJsonPrimitive.asString)
                                user.userProfileBig = responseData.get("userProfileBig").asJsonPrimitive.asString
                            }
                            if (responseData.has("phoneNumber") && !responseData.get("phoneNumber").isJsonNull) {
                                user.phoneNumber = responseData.get("phoneNumber").asJsonPrimitive.asString
                                prefs.setMobileNumber(responseData.get("phoneNumber").asJsonPrimitive.asString)
                            }
                            if (responseData.has("followersCounter") && !responseData.get("followersCounter").isJsonNull) {
                                user.followersCounter = responseData.get("followersCounter").asJsonPrimitive.asInt
                            }
                            if (responseData.has("followingCounter") && !responseData.get("followingCounter").isJsonNull) {
                                user.followingCounter = responseData.get("followingCounter").asJsonPrimitive.asInt
                            }
                            if (responseData.has("commentNotificationSetting") && !responseData.get("commentNotificationSetting").isJsonNull) {
                                prefs.setCommentNotificationSetting(responseData.get("commentNotificationSetting").asInt)
                            }
                            if (responseData.has("likeNotificationSetting") && !responseData.get("likeNotificationSetting").isJsonNull) {
                                prefs.setLikeNotificationSetting(responseData.get("likeNotificationSetting").asInt)
                            }
                            if (responseData.has("shareNotificationSetting") && !responseData.get("shareNotificationSetting").isJsonNull) {
                                prefs.setShareNotificationSetting(responseData.get("shareNotificationSetting").asInt)
                            }
                            // The country code saved is the argument, even when it was empty and
                            // left out of the request.
                            prefs.setMobileNumberCode(phoneCountryCode)

                            // The user built from the reply is inserted before the callback.
                            database.localDao().insertUser(user)

                            // message must be present; otherwise the throw lands in the catch,
                            // which passes a null user.
                            callback.invoke(responseData.get("message").asString, "userExists", true, user)
                        }
                        422 -> {
                            callback.invoke(
                                "message",
                                "userExists",
                                false,
                                user
                            )
                        }
                        else -> {
                            Log.d("Verify USer api", context.getString(R.string.err_message))
                            val message = JSONObject(response.errorBody()!!.string()).getString("message")
                            callback.invoke(message, "", false, user)
                        }
                    }
                } else {
                    Log.i("verify user", "response failure")
                    // A non-2xx reply gives the error body's message, an empty second argument and
                    // the blank user.
                    val message = JSONObject(response.errorBody()!!.string()).getString("message")
                    callback.invoke(message, "", false, user)
                }
            } else {
                callback.invoke(context.getString(R.string.err_no_connection), "", false, user)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only this path hands back null instead of the blank user.
            callback.invoke(context.getString(R.string.err_message), "", false, null)
        }
    }

    /**
     * Subclassing TypeToken captures the full generic type for Gson, here a nullable list of
     * nullable Country.
     */
    class CountryListType : TypeToken<ArrayList<Country?>?>()
    /**
     * Captures the nullable APIResponse type in the same way.
     */
    class ApiResponseType : TypeToken<APIResponse?>()
}
