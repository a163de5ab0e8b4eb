// Stand-in for Facebook Login (com.facebook, not rebuilt): the login screen. It logs in the account
// that the system property stub.facebook.account names, without asking.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.internal.FacebookAccounts;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Reads {@code stub.facebook.account} as {@code id|firstName|lastName|email} and finishes at once:
 * RESULT_OK with a new access token, or RESULT_CANCELED when the property is not set. The
 * profile behind the token has an e-mail address only when the login asked for the "email"
 * permission and the address is not empty.
 */
public class FacebookActivity extends Activity {

    public static final String PROPERTY_ACCOUNT = "stub.facebook.account";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TOKEN = "access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty(PROPERTY_ACCOUNT);
        if (account == null || account.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String[] parts = account.split("\\|", -1);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        String token = UUID.randomUUID().toString();
        JSONObject profile = new JSONObject();
        try {
            profile.put("id", parts[0]);
            profile.put("first_name", parts.length > 1 ? parts[1] : "");
            profile.put("last_name", parts.length > 2 ? parts[2] : "");
            if (permissions != null && permissions.contains("email")
                    && parts.length > 3 && !parts[3].isEmpty()) {
                profile.put("email", parts[3]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        FacebookAccounts.register(token, profile);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token));
        finish();
    }
}
