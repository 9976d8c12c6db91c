/*
 * Overlay drawn over the camera preview. It dims the whole view, draws the card area again using
 * the xfermode held in d, and outlines that area with four corner brackets. Placement comes from
 * b, which stores the card rectangle in a, computes the bracket size and requests a redraw. onDraw
 * then builds each bracket inside the shared rectangle b, one corner at a time.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import display.toPx
import com.getbouncer.cardscan.base.v_2
import de.syritia.blaetterkatalog.customer.emp.R

class CornerOverlayView(context: Context, attributeSet: AttributeSet?) : v_2(context, attributeSet) {

    /**
     * Base for the stroke thickness; eps is also derived from it.
     */
    private val cornerLength = 6 // dp

    /**
     * Side length in pixels of each bracket box; it stays 0 until b runs.
     */
    private var cornerSize: Int = 0

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        alpha = 192 // ~75%
    }

    // Paint object for drawing the corner
    private val cornerPaint = Paint().apply {
        color = context.resources.getColor(R.color.cardscan_corners_klarna_inapp_sdk)
        style = Paint.Style.STROKE
        // Converted to pixels, truncated to a whole number, then halved: at density 2.75, 6 × 2.75
        // = 16.5 → 16 → 8f px.
        strokeWidth = (cornerLength * Resources.getSystem().displayMetrics.density).toInt() * 0.5f
    }

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    // Override the onDraw callback to draw the corner
    override fun onDraw(canvas: Canvas) {
        // Draw the corner using the cornerPaint
        a?.let { cardRect ->

            canvas.drawPaint(dimPaint)
            dimPaint.xfermode = d
            canvas.drawRect(cardRect, dimPaint)
            // Reset so the next frame's drawPaint dims with the normal mode again.
            dimPaint.xfermode = null

            // Extension of each line past the corner point
            val eps = (cornerLength.toPx() * 0.25f)

            // Corner 1 |∩
            var x = cardRect.left - 1.toPx()
            var y = cardRect.top - 1.toPx()

            // b is overwritten for every corner, so each corner's lines must be drawn before the
            // next block reassigns it; the box sits 1.toPx() outside the card edges.
            b.apply {
                left = x
                top = y
                right = x + cornerSize
                bottom = y + cornerSize
            }

            canvas.run {
                // Each stroke runs eps past the outer corner point so the vertical and horizontal
                // strokes overlap there.
                drawLine(x, b.bottom, x, y - eps, cornerPaint)
                drawLine(b.right, b.top, b.left - eps, b.top, cornerPaint)
            }

            // Corner 2 ∩|
            x = cardRect.right + 1.toPx() - cornerSize
            y = cardRect.top - 1.toPx()
            b.apply {
                left = x
                top = y
                right = x + cornerSize
                bottom = y + cornerSize
            }

            canvas.run {
                drawLine(b.right, b.bottom, b.right, y - eps, cornerPaint)
                drawLine(b.right + eps, b.top, b.left, b.top, cornerPaint)
            }

            // Corner 3 |U
            x = cardRect.right + 1.toPx() - cornerSize
            // Subtracting cornerSize puts the box's bottom edge 1.toPx() below the card's bottom
            // edge.
            y = cardRect.bottom + 1.toPx() - cornerSize
            b.apply {
                left = x
                top = y
                right = x + cornerSize
                bottom = y + cornerSize
            }

            canvas.run {
                drawLine(b.right, b.bottom + eps, b.right, y, cornerPaint)
                drawLine(b.right + eps, b.bottom, b.left, b.bottom, cornerPaint)
            }

            // Corner 4 U|

            x = cardRect.left - 1.toPx()
            y = cardRect.bottom + 1.toPx() - cornerSize
            b.apply {
                left = x
                top = y
                right = x + cornerSize
                bottom = y + cornerSize
            }

            canvas.run {
                drawLine(b.left, b.bottom + eps, b.left, y, cornerPaint)
                drawLine(b.right, b.bottom, b.left - eps, b.bottom, cornerPaint)
            }
        }
    }

    override fun b(rect: RectF, previewSize: Int) {
        a = rect
        // At density 3.0 this gives 60 px bracket boxes; postInvalidate schedules onDraw and may
        // be called off the UI thread.
        cornerSize = (20 * Resources.getSystem().displayMetrics.density).toInt()
        postInvalidate()
    }
}
