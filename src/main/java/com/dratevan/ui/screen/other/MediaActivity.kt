/*
 * Shows one image full screen from the URL passed under "mediaUrl". Coil loads it into
 * touchImageView while a progress bar follows the request. A tap on imageView leaves the screen
 * the way Back does. A missing extra or an empty string fills the view with black and shows a
 * short toast instead.
 */
package com.dratevan.ui.screen.other

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import coil.load
import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult
import com.dratevan.R
import app.databinding.ImageViewerBinding

class MediaActivity : AppCompatActivity() {

    lateinit var binding: ImageViewerBinding
    /**
     * Lets the image tap listener leave the screen through the standard Back handling.
     */
    private fun  callSuperOnBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageViewerBinding.bind(
            layoutInflater.inflate(R.layout.activity_media, null, false)
        )
        setContentView(binding.rootLayout)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding.imageView.setOnClickListener {
            callSuperOnBackPressed()
        }

        if (intent.hasExtra("mediaUrl")) {
            // A null value becomes the text "null" here, which is not empty and so goes to the
            // loader.
            val imageUrl = intent.extras!!.getString("mediaUrl").toString()
            if (imageUrl.isNotEmpty()) {
                binding.touchImageView.load(imageUrl) {
                    placeholder(R.color.black)
                    // The progress bar is shown when the request starts and hidden on success or
                    // error. A cancelled request leaves it as it is.
                    listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {
                            binding.progressBar.visibility = View.VISIBLE
                        }

                        override fun onSuccess(
                            request: ImageRequest,
                            result: SuccessResult
                        ) {
                            binding.progressBar.visibility = View.GONE
                        }

                        override fun onError(
                            request: ImageRequest,
                            result: ErrorResult
                        ) {
                            binding.progressBar.visibility = View.GONE
                        }

                        override fun onCancel(request: ImageRequest) {

                        }
                    })
                }
            } else {
                binding.touchImageView.load(R.color.black)
                Toast.makeText(this, "Post media url found null", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "Post media url found null", Toast.LENGTH_SHORT).show()
            binding.touchImageView.load(R.color.black)
        }

    }
}
