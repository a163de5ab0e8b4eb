// Stand-in for Facebook Login (com.facebook, not rebuilt): LoginResult, what a successful login
// hands back.
package com.facebook.login;

import com.facebook.AccessToken;

/** The outcome of a successful login. */
public final class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
