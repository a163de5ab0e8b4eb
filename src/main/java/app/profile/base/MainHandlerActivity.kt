package app.profile.base

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

/**
 * a base activity that creates a handler on the main looper when it is constructed; the handler is not kept
 */
open class MainHandlerActivity : AppCompatActivity() {

    /**
     * Runs for every subclass instance, before the subclass's own initializers.
     */
    init {
        Handler(Looper.getMainLooper())
    }
}
