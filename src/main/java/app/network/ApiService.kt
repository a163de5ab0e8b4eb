/*
 * Declares the backend's endpoints as Retrofit suspend functions, so each call must run inside a
 * coroutine and becomes one HTTP request. Every function returns Response<JsonElement>, so an
 * error status does not throw. Callers check isSuccessful and parse the JSON body, or errorBody,
 * themselves. Arguments take three forms: form field maps, multipart part maps, and ids placed in
 * the path or query. The companion holds the one OkHttpClient the repositories share, which can be
 * reached under two names.
 */
package app.network

import com.google.gson.JsonElement
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend API. Paths are relative to the repositories' base URLs, which end in "/api/". Maps of
 * strings go as form fields; multipart maps carry a file under a key of the form
 * name"; filename="file.ext.
 */
interface ApiService {

    // Account

    @FormUrlEncoded
    @POST("login")
    suspend fun login(@FieldMap params: Map<String, String?>): Response<JsonElement>

    /**
     * Retrofit throws IllegalArgumentException for a null key or value in a field map, even though
     * the value type admits null, so callers must leave such entries out.
     */
    @FormUrlEncoded
    @POST("social-login")
    suspend fun socialLogin(@FieldMap params: Map<String, String?>): Response<JsonElement>

    /**
     * Each map key becomes the name of one multipart part, and its RequestBody carries the content
     * and media type, so plain text fields must also be wrapped as RequestBody.
     */
    @Multipart
    @POST("signup")
    suspend fun createAccount(@PartMap params: HashMap<String, RequestBody>): Response<JsonElement>

    @FormUrlEncoded
    @POST("verify")
    suspend fun verifyUser(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("resend-token")
    suspend fun resendToken(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("send-otp")
    suspend fun sendOtp(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("forgot-password")
    suspend fun forgotPassword(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("reset-password")
    suspend fun resetPassword(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("change-password")
    suspend fun changePassword(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("delete-profile")
    suspend fun deleteProfile(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("logout")
    suspend fun logout(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("master")
    suspend fun getMaster(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("user-details")
    suspend fun getUserDetails(@FieldMap params: Map<String, String?>): Response<JsonElement>

    /**
     * The Int id is written into the path in decimal, as in users/7/password-set for id 7.
     */
    @GET("users/{userId}/password-set")
    suspend fun isPasswordSet(@Path("userId") userId: Int): Response<JsonElement>

    /**
     * Sent as multipart, so the map can hold a file part, keyed as the interface comment
     * describes, beside the text parts.
     */
    @Multipart
    @POST("profile")
    suspend fun updateProfile(@PartMap params: HashMap<String, RequestBody>): Response<JsonElement>

    // People

    @GET("users/{userId}/posts")
    suspend fun getMyPosts(
        @Path("userId") userId: Int,
        @Query("lastPostId") lastPostId: Int
    ): Response<JsonElement>

    /**
     * Like the other users/{userId} GETs, this sends no body and picks the user only by the id in
     * the path.
     */
    @GET("users/{userId}/blocked")
    suspend fun getBlockList(@Path("userId") userId: Int): Response<JsonElement>

    @FormUrlEncoded
    @POST("suggestions")
    suspend fun getFriendSuggestion(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("report-user")
    suspend fun reportUser(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("block")
    suspend fun blockUnblockUser(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("follow")
    suspend fun followUnfollowUser(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @GET("users/{userId}/followers")
    suspend fun getUserFollowers(@Path("userId") userId: Int): Response<JsonElement>

    @GET("users/{userId}/followings")
    suspend fun getUserFollowings(@Path("userId") userId: Int): Response<JsonElement>

    // Messages, notifications, settings, contact

    @FormUrlEncoded
    @POST("messages")
    suspend fun getMessages(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @GET("users/{userId}/channels")
    suspend fun getMessageChannel(@Path("userId") userId: Int): Response<JsonElement>

    @FormUrlEncoded
    @POST("read-channel")
    suspend fun readChannel(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("send-message")
    suspend fun sendMessage(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @DELETE("channels/{channelId}")
    suspend fun deleteChannel(@Path("channelId") channelId: Int): Response<JsonElement>

    @GET("users/{userId}/notifications")
    suspend fun getNotificationList(@Path("userId") userId: Int): Response<JsonElement>

    @FormUrlEncoded
    @POST("read-notification")
    suspend fun markNotificationsRead(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("notification-setting")
    suspend fun updateNotificationSetting(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("contact-us")
    suspend fun contactUs(@FieldMap params: Map<String, String?>): Response<JsonElement>

    // Posts and comments

    @FormUrlEncoded
    @POST("posts")
    suspend fun getPosts(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @GET("posts/{postId}")
    suspend fun getPostDetails(@Path("postId") postId: Int): Response<JsonElement>

    /**
     * Unlike the other path ids this one is a String. Retrofit percent-encodes it, so a value
     * holding a slash or a space stays inside one path segment instead of adding segments.
     */
    @GET("posts/{postId}/comments")
    suspend fun getComments(@Path("postId") postId: String): Response<JsonElement>

    /**
     * Adds (postId 0) or edits a post; the files go under postMedia and postMediaCover.
     */
    @Multipart
    @POST("post")
    suspend fun addEditPost(@PartMap params: HashMap<String, RequestBody>): Response<JsonElement>

    @FormUrlEncoded
    @POST("comment")
    suspend fun addUpdateComment(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("like")
    suspend fun postLikeUnlike(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("comment-like")
    suspend fun commentLikeUnlike(@FieldMap params: Map<String, String?>): Response<JsonElement>

    /**
     * These DELETE requests send no body, so the id in the path is all the server receives about
     * what to remove.
     */
    @DELETE("posts/{postId}")
    suspend fun deletePost(@Path("postId") postId: Int): Response<JsonElement>

    @DELETE("comments/{commentId}")
    suspend fun deleteComment(@Path("commentId") commentId: Int): Response<JsonElement>

    @FormUrlEncoded
    @POST("report-post")
    suspend fun reportPost(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("view-counter")
    suspend fun viewCounterUpdate(@FieldMap params: Map<String, String?>): Response<JsonElement>

    @FormUrlEncoded
    @POST("search-suggestion")
    suspend fun searchSuggestion(@FieldMap params: Map<String, String?>): Response<JsonElement>

    /**
     * Both properties read and write the single field client, so assigning through either one
     * replaces the client for every service built afterwards. A Retrofit service that was already
     * built keeps the client it was given.
     */
    companion object {
        /**
         * The shared HTTP client. Each repository assigns it before building its Retrofit service.
         */
        var client: OkHttpClient? = null

        /**
         * The same shared client under the name UserProfileRepository uses.
         */
        var okHttpClient: OkHttpClient?
            get() = client
            set(value) {
                // okHttpClient has no backing field of its own: its getter and setter only forward
                // to client.
                client = value
            }
    }
}
