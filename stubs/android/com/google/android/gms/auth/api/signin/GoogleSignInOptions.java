// Stand-in for Google Sign-In (play-services-auth, not rebuilt): GoogleSignInOptions, what a
// sign-in asks for.
package com.google.android.gms.auth.api.signin;

/** What a sign-in asks for; the account's e-mail address is handed back only when requested. */
public final class GoogleSignInOptions {

    /** The account's id and name. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static final class Builder {

        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
