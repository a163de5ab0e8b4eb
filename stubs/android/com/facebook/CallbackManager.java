// Stand-in for Facebook Login (com.facebook, not rebuilt): CallbackManager, which routes activity
// results to the registered login callbacks.
package com.facebook;

import android.content.Intent;

/** Pass every onActivityResult here; true when the result was a Facebook one and was handled. */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
