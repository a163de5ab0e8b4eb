/*
 * Resolves the activity's media URI to a file, sizes it in whole megabytes and validates it on the
 * main thread; any exception, including one from validation, goes to the file-error display.
 */
package addpost.media

import app.ui.FilePathResolver
import com.dratevan.ui.screen.addPost.AddPostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * (E) Processes a photo from an URI.
 */
suspend fun processPhoto(activity: AddPostActivity){

    try {

        val file = File(FilePathResolver.getPath(activity, activity.mediaUri))

        val fileSize = file.length()
        val fileSizeInKB = fileSize / 1024
        // Division truncates, so 157,286,399 bytes gives 153,599 KB and then 149 MB, passing a 150
        // MB limit.
        val fileSizeInMB = fileSizeInKB / 1024

        withContext(Dispatchers.Main) {

            validateMedia(activity, file, fileSizeInMB)
        }

    } catch ( e: Exception) {

        withContext(Dispatchers.Main) {

            showFileError(e, activity)
        }
    }
}
