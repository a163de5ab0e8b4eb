// Stand-in for Google Sign-In (play-services-auth, not rebuilt): the sign-in screen. It signs in
// the account that the system property stub.google.account names, without asking.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reads {@code stub.google.account} as {@code socialId|firstName|lastName|email[|photoUrl]} and
 * finishes at once: RESULT_OK with the account in the result Intent, or RESULT_CANCELED when the
 * property is not set. The e-mail address is handed back only when the sign-in requested it.
 */
public class SignInHubActivity extends Activity {

    public static final String PROPERTY_ACCOUNT = "stub.google.account";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_GIVEN_NAME = "givenName";
    public static final String EXTRA_FAMILY_NAME = "familyName";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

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
        Intent result = new Intent()
                .putExtra(EXTRA_ID, parts[0])
                .putExtra(EXTRA_GIVEN_NAME, part(parts, 1))
                .putExtra(EXTRA_FAMILY_NAME, part(parts, 2))
                .putExtra(EXTRA_PHOTO_URL, part(parts, 4));
        if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
            result.putExtra(EXTRA_EMAIL, part(parts, 3));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /** The part at {@code index}, or null when it is missing or empty. */
    private static String part(String[] parts, int index) {
        return index < parts.length && !parts[index].isEmpty() ? parts[index] : null;
    }
}
