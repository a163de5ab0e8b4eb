// Stand-in for Google Sign-In (play-services-auth, not rebuilt): GoogleSignInAccount, the signed-in
// account handed back to the app.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import androidx.annotation.Nullable;

/** The account a sign-in handed back. */
public final class GoogleSignInAccount {

    private final String id;
    @Nullable private final String givenName;
    @Nullable private final String familyName;
    @Nullable private final String email;
    @Nullable private final Uri photoUrl;

    GoogleSignInAccount(String id, @Nullable String givenName, @Nullable String familyName,
            @Nullable String email, @Nullable Uri photoUrl) {
        this.id = id;
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public String getGivenName() {
        return givenName;
    }

    @Nullable
    public String getFamilyName() {
        return familyName;
    }

    /** Null unless the sign-in options requested the e-mail address. */
    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
