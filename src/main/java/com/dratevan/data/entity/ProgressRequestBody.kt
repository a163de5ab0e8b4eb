package com.dratevan.data.entity

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Streams a file as a request body and reports, on the main thread, the percentage written so far,
 * then onFinish once the whole file is written, or onError if reading or writing fails.
 */
class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val listener: UploadCallbacks
) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        var lastPercentage = -1
        try {
            FileInputStream(file).use { input ->
                var read = input.read(buffer)
                while (read != -1) {
                    sink.write(buffer, 0, read)
                    uploaded += read
                    // Only a changed percentage is reported, so a large file does not flood the
                    // main thread.
                    val percentage = if (fileLength > 0) (100 * uploaded / fileLength).toInt() else 100
                    if (percentage != lastPercentage) {
                        lastPercentage = percentage
                        handler.post { listener.onProgressUpdate(percentage) }
                    }
                    read = input.read(buffer)
                }
            }
        } catch (e: IOException) {
            handler.post { listener.onError() }
            throw e
        }
        handler.post { listener.onFinish() }
    }
}
