/*
 * A drag is recognised by its horizontal distance from the down point against the system touch
 * slop; moveTo shifts the front child by the back child's width. The front view moves only when
 * the finger lifts, not during the drag.
 */
package de.syritia.blaetterkatalog.customer.emp.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A list row whose front view (the last child) slides aside to uncover the view behind it (the
 * first child). A sideways drag opens or closes it, unless dragLocked.
 */
class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnOpenListener {
        fun onOpen(isOpen: Boolean)
    }

    var dragLocked = false
    private var onOpenListener: OnOpenListener? = null
    private var isOpen = false
    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setOnOpenListener(listener: OnOpenListener?) {
        onOpenListener = listener
    }

    fun open(animate: Boolean) = moveTo(true, animate)

    fun close(animate: Boolean) = moveTo(false, animate)

    private fun moveTo(open: Boolean, animate: Boolean) {
        if (childCount < 2) return
        val front: View = getChildAt(childCount - 1)
        // Example: a back view 240 px wide puts the front at translationX 240 when open, 0 when
        // closed.
        val x = if (open) getChildAt(0).width.toFloat() else 0f
        if (animate) {
            front.animate().translationX(x)
        } else {
            front.translationX = x
        }
        // isOpen flips at once, even mid-animation, so repeated open calls notify once.
        if (open != isOpen) {
            isOpen = open
            onOpenListener?.onOpen(open)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (dragLocked) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        // Example: slop 16, down at 100, move to 120 gives 20 > 16, so the layout takes the
        // gesture from its children.
        return event.actionMasked == MotionEvent.ACTION_MOVE && abs(event.x - downX) > touchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dragLocked) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> {
                val distance = event.x - downX
                // A lift within the slop either way changes nothing.
                if (distance > touchSlop) open(true) else if (distance < -touchSlop) close(true)
            }
        }
        return true
    }
}
