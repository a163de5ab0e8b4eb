// Stand-in for Facebook Login (com.facebook, not rebuilt): FacebookCallback, the outcome of a
// login.
package com.facebook;

/** Receives the outcome of a Facebook operation. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
