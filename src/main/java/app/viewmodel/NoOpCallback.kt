package app.viewmodel

import com.dratevan.data.entity.APIResult

/** Result callback that ignores the result. */
internal object NoOpCallback : (APIResult<*>) -> Unit {
    /**
     * Because of the star projection, one instance fits any APIResult callback type.
     */
    override fun invoke(result: APIResult<*>) { /* no-op */ }
}
