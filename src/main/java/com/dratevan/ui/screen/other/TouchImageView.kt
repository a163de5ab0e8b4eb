/*
 * Shows an image that fits the view and can be zoomed and panned by touch. Every event goes to a
 * scale detector and a gesture detector, and both change one shared matrix. The separate zoom
 * field tracks that matrix's scale relative to the fitted size. fitImage resets both values
 * whenever the view size or the drawable changes. applyMatrix then re-centres or pins the edges
 * after each change.
 */
package com.dratevan.ui.screen.other

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose image is fitted to the view and can be zoomed with two fingers (1x to 4x),
 * moved with one finger while zoomed, and zoomed in or back out with a double tap.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Holds the fit, zoom and pan transforms accumulated so far; zoom stays at 1 right after
     * fitImage.
     */
    private val zoomMatrix = Matrix()
    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the target zoom and then turns it back into a step. For example, with zoom
            // 3.5 and scaleFactor 1.5 the target is 5.25, which is clamped to 4, so the step is
            // 4/3.5 ≈ 1.14 and zoom ends at 4.
            val factor = (zoom * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM) / zoom
            zoom *= factor
            // Scaling around the finger focus keeps the point under the fingers in place.
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At the fitted size the image cannot be dragged, and returning false leaves the
            // scroll unhandled.
            if (zoom <= MIN_ZOOM) return false
            // The distances are the previous position minus the current one, so they are negated
            // to move the image with the finger.
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Any zoom above 1, whether from pinching or an earlier double tap, goes straight back
            // to the fitted image.
            if (zoom > MIN_ZOOM) {
                fitImage()
            } else {
                // Starting from zoom 1, a single scale of 2.5 around the tap point gives exactly
                // DOUBLE_TAP_ZOOM, which is inside the 1–4 range.
                zoom = DOUBLE_TAP_ZOOM
                zoomMatrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.x, e.y)
                applyMatrix()
            }
            return true
        }
    })

    init {
        // setImageMatrix only takes effect while the scale type is MATRIX.
        scaleType = ScaleType.MATRIX
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new size throws away any zoom and pan and fits the image again.
        fitImage()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitImage()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true
    }

    /** Fits the whole image into the view, centred, at zoom 1. */
    private fun fitImage() {
        val image = drawable ?: return
        // Skips the fit until the view has been laid out and the drawable reports a positive
        // intrinsic size.
        if (width == 0 || height == 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return
        zoom = MIN_ZOOM
        // setRectToRect replaces the whole matrix; CENTER keeps the aspect ratio and centres the
        // image on the axis with room left over.
        zoomMatrix.setRectToRect(
            RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        setImageMatrix(zoomMatrix)
    }

    /** Keeps the zoomed image over the view: no gap at an edge while the image is larger. */
    private fun applyMatrix() {
        val image = drawable ?: return
        val bounds = RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat())
        zoomMatrix.mapRect(bounds)
        // Checks each axis separately. For example, in a 1000-wide view, an image 2000 wide with
        // its left edge at 100 gets dx = −100. An image 600 wide centred at 400 gets dx = 100,
        // which centres it.
        val dx = when {
            bounds.width() <= width -> width / 2f - bounds.centerX()
            bounds.left > 0 -> -bounds.left
            bounds.right < width -> width - bounds.right
            else -> 0f
        }
        val dy = when {
            bounds.height() <= height -> height / 2f - bounds.centerY()
            bounds.top > 0 -> -bounds.top
            bounds.bottom < height -> height - bounds.bottom
            else -> 0f
        }
        zoomMatrix.postTranslate(dx, dy)
        setImageMatrix(zoomMatrix)
    }

    companion object {
        /**
         * MIN_ZOOM also marks the fitted size, which the scroll and double-tap handlers test
         * against.
         */
        private const val MIN_ZOOM = 1f
        private const val MAX_ZOOM = 4f
        private const val DOUBLE_TAP_ZOOM = 2.5f
    }
}
