/*
 * Hosts the welcome flow: a ViewPager2 filled by WelcomePagerAdapter, a row of four footer dots, a
 * progress bar and a tint overlay. onCreateView checks every required view and builds PagerBinding
 * with its nested ImageGroupBinding by hand, throwing with the name of the first missing view. A
 * page change callback marks the selected page's dot white and the others grey. It also blocks
 * swiping on page 1 until page 2 or 3 has been selected once, which it tracks in lastPageReached.
 * showLoading reveals the progress bar and overlay, and the fragment requests portrait orientation
 * in onCreate.
 */
package app.cookies

import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.binding2.ImageGroupBinding
import app.binding2.PagerBinding
import de.syritia.blaetterkatalog.customer.emp.welcome.R
import androidx.viewbinding.ViewBindings

internal class WelcomeRootFragment : Fragment() {
    companion object {
        fun create(): WelcomeRootFragment = WelcomeRootFragment()
    }

    var binding: PagerBinding? = null
    @JvmField
    var listener: AppStarterInterface? = null
    @JvmField
    var pager: ViewPager2? = null
    /**
     * Becomes true the first time page 2 or 3 is selected and is never cleared in this class; page
     * 1 allows swiping only while it is true.
     */
    var lastPageReached: kotlin.Boolean = false

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        try {
            listener = context as AppStarterInterface
        } catch (e: ClassCastException) {
            // The host does not implement AppStarterInterface
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_welcome_root, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.includeFooter
        val footerView = ViewBindings.findChildViewById<View>(view, R.id.includeFooter)
        if (footerView != null) {
            var footerId = R.id.footerItemFirst
            val firstImage = ViewBindings.findChildViewById<View>(footerView, R.id.footerItemFirst) as AppCompatImageView?
            if (firstImage != null) {
                footerId = R.id.footerItemFourth
                val fourthImage = ViewBindings.findChildViewById<View>(footerView, R.id.footerItemFourth) as AppCompatImageView?
                if (fourthImage != null) {
                    footerId = R.id.footerItemSecond
                    val secondImage = ViewBindings.findChildViewById<View>(footerView, R.id.footerItemSecond) as AppCompatImageView?
                    if (secondImage != null) {
                        footerId = R.id.footerItemThird
                        val thirdImage = ViewBindings.findChildViewById<View>(footerView, R.id.footerItemThird) as AppCompatImageView?
                        if (thirdImage != null) {
                            // The cast's result is unused; it only makes inflation fail with
                            // ClassCastException when the footer root is not a LinearLayout.
                            footerView as LinearLayout
                            val footerBinding = ImageGroupBinding(firstImage, fourthImage, secondImage, thirdImage)
                            id = R.id.progress_view
                            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_view) as ProgressBar?
                            if (progressBar != null) {
                                id = R.id.tint_view
                                val overlay = ViewBindings.findChildViewById<View>(view, R.id.tint_view)
                                if (overlay != null) {
                                    id = R.id.welcomeViewPager
                                    val viewPager = ViewBindings.findChildViewById<View>(view, R.id.welcomeViewPager) as ViewPager2?
                                    if (viewPager != null) {
                                        val root = view as ConstraintLayout
                                        binding = PagerBinding(root, footerBinding, progressBar, overlay, viewPager)
                                        return root
                                    }
                                }
                            }
                            // Reached when all footer images exist but the progress bar, overlay
                            // or pager is missing; id then holds that view's id.
                            throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(id)
                            )
                        }
                    }
                }
            }
            // Reached when a footer image is missing, with footerId holding the first one not
            // found.
            throw NullPointerException(
                "Missing required view with ID: " + footerView.resources.getResourceName(footerId)
            )
        }
        // Reached only when the footer itself is missing, so id is still includeFooter.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager = binding?.viewPager
        // Because it is built from this fragment, the FragmentStateAdapter keeps the page
        // fragments as children of this fragment and ties them to its lifecycle.
        pager?.let { it.adapter = WelcomePagerAdapter(this) }

        pager?.let {
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The binding is read on every call, so after onDestroyView the safe calls
                    // make the dot updates do nothing.
                    val firstPageImage = binding?.contentBinding?.firstImage
                    val secondPageImage = binding?.contentBinding?.secondImage
                    val thirdPageImage = binding?.contentBinding?.thirdImage
                    val fourthPageImage = binding?.contentBinding?.fourthImage

                    when (position) {
                        0 -> {
                            firstPageImage?.setImageResource(R.drawable.welcome_footer_circle_white)
                            secondPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            thirdPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            fourthPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                        }
                        1 -> {
                            firstPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            secondPageImage?.setImageResource(R.drawable.welcome_footer_circle_white)
                            thirdPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            fourthPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            // On the first arrival at page 1, lastPageReached is false, so swiping
                            // is disabled. After a visit to page 2 and a return, it is true and
                            // swiping stays on. Page 0 leaves the setting as it was.
                            pager?.setUserInputEnabled(lastPageReached)
                        }
                        2 -> {
                            firstPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            secondPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            thirdPageImage?.setImageResource(R.drawable.welcome_footer_circle_white)
                            fourthPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            // Reaching page 2 unlocks swiping for good, including later visits to
                            // page 1.
                            lastPageReached = true
                            pager?.setUserInputEnabled(true)
                        }
                        3 -> {
                            firstPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            secondPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            thirdPageImage?.setImageResource(R.drawable.welcome_footer_circle_grey)
                            fourthPageImage?.setImageResource(R.drawable.welcome_footer_circle_white)
                            lastPageReached = true
                            pager?.setUserInputEnabled(true)
                        }
                    }
                }
            })
        }

        binding?.progressBar?.let {
            val progressBar = it
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the red
            // resource; a null indeterminate drawable is skipped.
            progressBar.indeterminateDrawable?.setColorFilter(
                resources.getColor(de.syritia.blaetterkatalog.customer.emp.R.color.red),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    fun showLoading() {
        // Shows the spinner and the tint overlay together; the safe calls make this do nothing
        // when the view is gone.
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.overlay?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the binding and pager do not hold the destroyed view.
        binding = null
        pager = null
    }
}
