// Stand-in for Facebook Login (com.facebook, not rebuilt): AccessToken, the token of a logged-in
// user.
package com.facebook;

import androidx.annotation.Nullable;

/** The token a login hands back; requests made with it act as its user. */
public final class AccessToken {

    @Nullable private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** The token of the user now logged in; null logs the user out. */
    public static void setCurrentAccessToken(@Nullable AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
