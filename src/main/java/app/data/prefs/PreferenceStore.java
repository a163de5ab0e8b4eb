package app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session, kept in the "Dratevan" preferences file. Every setter commits
 * synchronously, so a value is stored before the call returns. Logout and account deletion clear
 * the file through editor.
 */
public class PreferenceStore {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        sharedPreferences = context.getSharedPreferences("Dratevan", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * A user counts as logged in once login, social login or a verification stored an id. A
     * cleared file reads as 0, so logout ends the session.
     */
    public boolean isLoggedIn() {
        return getUserId() > 0;
    }

    /**
     * Pushes are shown while at least one switch of the notification settings screen (comment,
     * like) is on. A value never set reads as on, as the server starts every account with
     * notifications on.
     */
    public boolean isNotificationEnabled() {
        return getCommentNotificationSetting() == 1 || getLikeNotificationSetting() == 1;
    }

    public int getUserId() {
        return sharedPreferences.getInt("userId", 0);
    }

    public void setUserId(int userId) {
        editor.putInt("userId", userId).commit();
    }

    public String getAccessToken() {
        return sharedPreferences.getString("accessToken", "");
    }

    public void setAccessToken(String accessToken) {
        editor.putString("accessToken", accessToken).commit();
    }

    public String getDeviceToken() {
        return sharedPreferences.getString("deviceToken", "");
    }

    public void setDeviceToken(String deviceToken) {
        editor.putString("deviceToken", deviceToken).commit();
    }

    public String getEmail() {
        return sharedPreferences.getString("email", "");
    }

    public void setEmail(String email) {
        editor.putString("email", email).commit();
    }

    public String getFirstName() {
        return sharedPreferences.getString("firstName", "");
    }

    public void setFirstName(String firstName) {
        editor.putString("firstName", firstName).commit();
    }

    public String getLastName() {
        return sharedPreferences.getString("lastName", "");
    }

    public void setLastName(String lastName) {
        editor.putString("lastName", lastName).commit();
    }

    public String getMobileNumber() {
        return sharedPreferences.getString("mobileNumber", "");
    }

    public void setMobileNumber(String mobileNumber) {
        editor.putString("mobileNumber", mobileNumber).commit();
    }

    public void setMobileNumberCode(String mobileNumberCode) {
        editor.putString("mobileNumberCode", mobileNumberCode).commit();
    }

    public void setCountryId(String countryId) {
        editor.putString("countryId", countryId).commit();
    }

    /** The current user's photo, shown beside their own comments, replies and chat messages. */
    public String getProfileImage() {
        return sharedPreferences.getString("profileImage", "");
    }

    public void setProfileImage(String profileImage) {
        editor.putString("profileImage", profileImage).commit();
    }

    public int getCommentNotificationSetting() {
        return sharedPreferences.getInt("commentNotificationSetting", 1);
    }

    public void setCommentNotificationSetting(int setting) {
        editor.putInt("commentNotificationSetting", setting).commit();
    }

    public int getLikeNotificationSetting() {
        return sharedPreferences.getInt("likeNotificationSetting", 1);
    }

    public void setLikeNotificationSetting(int setting) {
        editor.putInt("likeNotificationSetting", setting).commit();
    }

    public int getShareNotificationSetting() {
        return sharedPreferences.getInt("shareNotificationSetting", 1);
    }

    public void setShareNotificationSetting(int setting) {
        editor.putInt("shareNotificationSetting", setting).commit();
    }
}
