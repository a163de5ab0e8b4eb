// Stand-in for Facebook Login (com.facebook, not rebuilt): GraphRequest, answered by the
// stand-in's own account store instead of the Graph API.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.FacebookAccounts;

import org.json.JSONException;
import org.json.JSONObject;

/** The "me" request: the profile of an access token's user. */
public final class GraphRequest {

    /** Receives the answer's object (null when the user is unknown) and the answer itself. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    /** A "fields" parameter (comma-separated) limits the answer to those fields. */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread, after the caller returns. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject object = select(FacebookAccounts.profile(accessToken.getToken()));
            callback.onCompleted(object, new GraphResponse());
        });
    }

    private JSONObject select(JSONObject profile) {
        String fields = parameters.getString("fields");
        if (profile == null || fields == null) {
            return profile;
        }
        JSONObject selected = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                Object value = profile.opt(field.trim());
                if (value != null) {
                    selected.put(field.trim(), value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return selected;
    }
}
