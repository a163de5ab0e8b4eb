// Stand-in for Facebook Login (com.facebook, not rebuilt): the stand-in's own record of signed-in
// accounts, which answers Graph requests in place of Facebook's servers.
package com.facebook.internal;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Profiles of the users logged in through the stand-in, by access token. */
public final class FacebookAccounts {

    private static final Map<String, JSONObject> profiles = new HashMap<>();

    private FacebookAccounts() {
    }

    public static synchronized void register(String token, JSONObject profile) {
        profiles.put(token, profile);
    }

    @Nullable
    public static synchronized JSONObject profile(String token) {
        return profiles.get(token);
    }
}
