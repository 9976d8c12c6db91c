/*
 * Shows a themed dialog whose title, header, message, buttons, width and cancelability travel in
 * an arguments Bundle that the nested Builder writes and onCreateView reads back by the same
 * string keys. Builder can also attach content, either a child Fragment that onAttach places in
 * the content container or a View held by ViewContentHolder, and it passes click and dismiss
 * listeners in through fields. onCreateView inflates the layout, requires every view of the
 * binding, then applies the bundle. onStart comes after it, sizes the window from maxWidth and,
 * when asked, re-links the two buttons with a ConstraintSet. onDestroyView and onDetach then
 * release the content, listeners and binding.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.binding.LoginBinding
import androidx.core.content.res.ResourcesCompat
import de.syritia.blaetterkatalog.customer.emp.R
import prefs2.AppPreferences
import prefs2.Translator
import androidx.viewbinding.ViewBindings

import kotlin.math.roundToInt

class CustomDialogFragment : DialogFragment() {

    /**
     * Assigned from the inflated views in onCreateView and read only by onStart to restack the
     * buttons; onDestroyView leaves these three set.
     */
    var rootLayout: ConstraintLayout? = null
    var leftButton: AppCompatButton? = null
    var rightButton: AppCompatButton? = null

    /**
     * The default is overwritten from "customStackedButtons" in onCreateView whenever arguments returns a bundle.
     */
    var stackedButtons = false
    /**
     * Only Builder sets this. While it is false, onCreateView removes the content container and bolds a
     * message that has no title.
     */
    var usesCustomContent = false

    /**
     * build() copies the Builder's listener here only when it is non-null.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * build() sets at most one of these two: fragmentContent when the Builder has a fragment,
     * otherwise viewContent when it has a view. onAttach consumes fragmentContent, and
     * onCreateView calls attach on viewContent.
     */
    var fragmentContent: DialogContentHolder? = null
    var viewContent: ViewContentHolder? = null
    /**
     * -1 goes straight to setLayout in onStart, where it equals MATCH_PARENT. Any other value is pixels
     * computed in onCreateView from a dp width.
     */
    var maxWidth = -1
    /**
     * Builder sets these only when the matching button title is non-null. onDestroyView clears them.
     */
    var leftClickListener: View.OnClickListener? = null
    var rightClickListener: View.OnClickListener? = null

    /**
     * Assigned in onCreateView only after all required child views are found, and nulled in
     * onDestroyView, so every binding?. call in this class does nothing outside that span.
     */
    var binding: LoginBinding? = null

    companion object {

        /**
         * Zero is DialogFragment.STYLE_NORMAL, so only the theme passed next to it changes with
         * dark mode.
         */
        private const val INITIAL_STYLE = 0
    }

    /**
     * Runs on every construction, including when the framework recreates the fragment through its
     * no-argument constructor, so the theme follows the dark-mode preference at construction time,
     * not at show time.
     */
    init {
        if (AppPreferences.isDarkModeEnabled()) {
            setStyle(INITIAL_STYLE, R.style.EmpDialogFragmentTheme_Dark)
        } else {
            setStyle(INITIAL_STYLE, R.style.EmpDialogFragmentTheme_Light)
        }
    }

    /**
     * Adds and commits in one step with commitAllowingStateLoss and returns its result unchanged;
     * unlike the FragmentManager overload below, it does not check for a saved or destroyed
     * manager.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.add(this, tag)

        return transaction.commitAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A destroyed manager or one whose state is saved shows nothing.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    /**
     * Runs after onCreateView, so maxWidth and stackedButtons already hold the bundle values here;
     * the window width is applied again on every start.
     */
    override fun onStart() {
        super.onStart()

        // Resize the width of the dialog
        dialog?.window?.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The fields are vars, so they are copied to locals to let the null and type checks below
        // smart-cast.
        val left = leftButton
        val right = rightButton
        val root = rootLayout

        // Stack the left button on top of the right one
        if (left != null && right != null && root is ConstraintLayout && stackedButtons) {
            // ConstraintSet sides are 3 TOP, 4 BOTTOM, 6 START and 7 END, which the clear and
            // connect calls below use.
            val set = androidx.constraintlayout.widget.ConstraintSet()

            // Clone the constraint layout
            set.clone(root)

            // Left button: bottom and end
            set.clear(left.id, 4)
            set.clear(left.id, 7)

            // Right button: bottom and start
            set.clear(right.id, 4)
            set.clear(right.id, 6)

            // Align the end of the left button with the right button
            set.connect(left.id, 7, right.id, 7)

            // Connect the buttons
            set.connect(left.id, 3, right.id, 4)

            // Net effect: the left button's top is tied to the right button's bottom and their end
            // edges are aligned, so the left button sits below the right one, while each keeps its
            // other constraints from the layout.
            set.applyTo(root)
        }
    }

    /**
     * The content fragment goes under the tag "contentCustomFragment", and onDestroyView looks it up by the
     * same string, so the two must match.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val content = fragmentContent

        // Only fragment content is handled here. View content is attached in onCreateView.
        if (null != content) {
            // The holder's dialog is this same fragment, as build() creates it, so the content
            // fragment goes into this dialog's own childFragmentManager.
            val manager = content.dialog.childFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.customDialogContent, content.fragment, "contentCustomFragment")
            // commit schedules the replace instead of running it at once; its target container,
            // customDialogContent, belongs to the layout inflated in onCreateView and is kept
            // there because build() sets usesCustomContent for fragment content.
            transaction.commit()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // super runs first, then the Builder listener. onDestroyView clears the listener, so a dismiss after
        // onDestroyView reaches none.
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Looks up each required view in a fixed order and throws a NullPointerException naming the
     * first missing id, so the layout must contain all nine ids. Only after all are found does it
     * build the binding, attach view content and apply the arguments bundle.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the container only supplies layout params; the fragment
        // machinery adds the returned view itself.
        val root = inflater.inflate(R.layout.fragment_custom_dialog, container, false)

        val requiredViewBuildFlavorDebug = ViewBindings.findChildViewById<View>(root, R.id.barrierButtons) as Barrier?

        if (requiredViewBuildFlavorDebug != null) {

            val contentLayout = ViewBindings.findChildViewById<View>(root, R.id.customDialogContent) as FrameLayout?

            if (contentLayout != null) {

                val messageView = ViewBindings.findChildViewById<View>(root, R.id.customMessage) as AppCompatTextView?

                if (messageView != null) {

                    val titleView = ViewBindings.findChildViewById<View>(root, R.id.customTitle) as AppCompatTextView?

                    if (titleView != null) {

                        val headerTitleView = ViewBindings.findChildViewById<View>(root, R.id.dialogHeaderTitle) as AppCompatTextView?

                        if (headerTitleView != null) {

                            val dialogHeaderIcon = ViewBindings.findChildViewById<View>(root, R.id.dialogTypeIcon) as AppCompatImageView?

                            if (dialogHeaderIcon != null) {

                                val headerLayout = ViewBindings.findChildViewById<View>(root, R.id.header_layout) as ConstraintLayout?

                                if (headerLayout != null) {

                                    val leftButton = ViewBindings.findChildViewById<View>(root, R.id.leftButton) as AppCompatButton?

                                    if (leftButton != null) {

                                        val rightButton = ViewBindings.findChildViewById<View>(root, R.id.rightButton) as AppCompatButton?

                                        if (rightButton != null) {

                                            // The root is cast to ConstraintLayout, so the
                                            // layout's top-level element must be one or this
                                            // throws ClassCastException.
                                            binding = LoginBinding(
                                                root as ConstraintLayout,
                                                requiredViewBuildFlavorDebug,
                                                contentLayout,
                                                messageView,
                                                titleView,
                                                headerTitleView,
                                                dialogHeaderIcon,
                                                headerLayout,
                                                leftButton,
                                                rightButton
                                            )

                                            // These fields outlive this method and let onStart
                                            // reach the buttons and root without going through
                                            // binding.
                                            rootLayout = root
                                            this.leftButton = leftButton
                                            this.rightButton = rightButton

                                            // Initialize the content
                                            viewContent?.attach()

                                            // Setup the rest of the view
                                            val settings = arguments

                                            // When arguments returns null, none of the settings below
                                            // apply, and every view keeps its XML state.
                                            if (settings != null) {
                                                // Set cancelable
                                                isCancelable = (settings.getBoolean("customIsCancelable", true))

                                                // Read here and used later by onStart, which runs
                                                // after this method.
                                                stackedButtons = settings.getBoolean("customStackedButtons", false)

                                                // Fill in title if it is there
                                                settings.getString("customTitle")?.let {
                                                    // A null title skips this block and the view keeps
                                                    // its XML visibility; an empty string hides it.
                                                    binding?.customTitle?.text = it
                                                    binding?.customTitle?.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                                                }

                                                // Fill in header title if it is there
                                                settings.getString("customHeaderTitle")?.let {
                                                    binding?.dialogHeaderTitle?.text = it
                                                    binding?.dialogHeaderTitle?.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                                                }

                                                // Builder always writes this key, -1 by default; a
                                                // bundle without it reads 0 here, which takes the
                                                // green branch.
                                                val headerType = settings.getInt("customDialogHeader")

                                                if (headerType != -1) {
                                                    binding?.dialogTypeIcon?.let {
                                                        // 0 gives a green header with the ok icon and 1 a
                                                        // red header with the exclamation icon; any other
                                                        // value except -1 shows the header with its XML
                                                        // color and image.
                                                        when (headerType) {
                                                            0 -> {
                                                                binding?.headerLayout?.setBackgroundColor(it.context.resources.getColor(R.color.green, null))

                                                                it.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_circle_ok, null))
                                                            }
                                                            1 -> {
                                                                binding?.headerLayout?.setBackgroundColor(it.context.resources.getColor(R.color.red, null))

                                                                it.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_circle_exclamation_mark, null))
                                                            }
                                                        }
                                                    }

                                                    binding?.headerLayout?.visibility = View.VISIBLE
                                                } else {
                                                    binding?.headerLayout?.visibility = View.GONE
                                                }

                                                val headerIcon = settings.getInt("customHeaderIcon")

                                                // This runs after the header type switch: a positive
                                                // id replaces the drawable picked there, while the
                                                // Builder default of -1 hides the icon view even
                                                // when the header type set a drawable.
                                                if (headerIcon > 0) {
                                                    binding?.dialogTypeIcon?.setImageResource(headerIcon)

                                                    binding?.dialogTypeIcon?.visibility = View.VISIBLE
                                                } else {
                                                    binding?.dialogTypeIcon?.visibility = View.GONE
                                                }

                                                // Fill in message if it is there
                                                settings.getString("customMessage")?.let {
                                                    // As with the title, null leaves the message view
                                                    // untouched and an empty string hides it.
                                                    binding?.customMessage?.text = it
                                                    binding?.customMessage?.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                                                }

                                                // Bold the message if there is no title
                                                if (!usesCustomContent && binding?.customTitle?.visibility == View.GONE) {
                                                    // The check reads visibility, so when the title key
                                                    // is null the message is bolded only if the layout
                                                    // already hides the title.
                                                    binding?.customMessage?.setTypeface(binding?.customMessage?.typeface, Typeface.BOLD)
                                                }

                                                // Remove the dialog content if it is not in use
                                                if (!usesCustomContent) {
                                                    // binding was assigned above, so !! cannot throw
                                                    // here. onDestroyView touches the container only when
                                                    // viewContent is set, which implies it was kept.
                                                    rootLayout?.removeView(binding!!.customDialogContent)
                                                }

                                                // Get the maximum allowed width of the dialog
                                                maxWidth = settings.getInt("customMaxWidth")

                                                if (maxWidth != -1) {
                                                    // dp to px, then padding off: 400 dp at density 2.0
                                                    // gives 800 px, and with activity_margin_large at 64
                                                    // px the window width becomes 736 px.
                                                    maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidth.toFloat(), resources.displayMetrics).roundToInt()
                                                    maxWidth -= resources.getDimension(R.dimen.activity_margin_large).toInt() // Remove padding
                                                }

                                                // getString with a default also returns the default
                                                // when the stored value is null, which is what
                                                // build() stores for an unset title, so an unset
                                                // title hides the button.
                                                val leftName = settings.getString("customLeftButtonTitle", "")

                                                if (leftName.isNotEmpty()) {
                                                    leftButton?.text = leftName

                                                    // The Builder's listener runs first, then the dialog
                                                    // dismisses itself; with no listener the click only
                                                    // dismisses.
                                                    leftButton?.setOnClickListener { leftClickListener?.onClick(it); dismiss() }
                                                } else {
                                                    leftButton?.visibility = View.GONE
                                                }

                                                val rightName = settings.getString("customRightButtonTitle", "")

                                                if (rightName.isNotEmpty()) {
                                                    rightButton?.text = rightName

                                                    // Same order as the left button: listener, then
                                                    // dismiss.
                                                    rightButton?.setOnClickListener { rightClickListener?.onClick(it); dismiss() }
                                                } else {
                                                    rightButton?.visibility = View.GONE
                                                }
                                            }

                                            return rootLayout
                                        }

                                        // Each throw from here outward is reached when the lookup
                                        // at its nesting level returns null, and names that view's
                                        // resource id.
                                        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.rightButton))
                                        )
                                    }

                                    throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.leftButton))
                                    )
                                }

                                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.header_layout))
                                )
                            }

                            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.dialogTypeIcon))
                            )
                        }

                        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.dialogHeaderTitle))
                        )
                    }

                    throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.customTitle))
                    )
                }

                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.customMessage))
                )
            }

            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.customDialogContent))
            )
        }

        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.barrierButtons))
        )
    }

    /**
     * Removes the fragment added in onAttach by its tag, empties a view-content container, and drops
     * listeners and binding. After this, binding-based calls in this class do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Remove the content fragment
        childFragmentManager.findFragmentByTag("contentCustomFragment")?.let {
            // Reached only if a fragment with the onAttach tag is still attached to this child
            // manager.
            val manager = childFragmentManager
            val transaction = manager.beginTransaction()
            transaction.remove(it)

            // commitAllowingStateLoss lets the removal proceed even when state has already been
            // saved during teardown, where commit would throw.
            transaction.commitAllowingStateLoss()
        }

        // Cleanup the view content
        if (null != viewContent) {
            (binding?.customDialogContent as ViewGroup).removeAllViews()
        }

        // viewContent is dropped here, but fragmentContent survives until onDetach.
        viewContent = null

        dismissListener = null

        leftClickListener = null
        rightClickListener = null

        binding = null
    }

    /**
     * Runs after onDestroyView, so fragmentContent outlives the view; clearing it here means a
     * later onAttach of this instance adds no content fragment.
     */
    override fun onDetach() {
        super.onDetach()

        // Release the content fragment holder
        fragmentContent = null
    }

    /**
     * Collects settings in plain fields and changes no dialog until build(); each build() call
     * creates a new CustomDialogFragment from the current field values.
     */
    class Builder {

        /**
         * Read once when the Builder is constructed; a null Translator.instance makes the
         * constructor throw before any setter can run.
         */
        val translator = Translator.instance ?: throw RuntimeException("You must pass a context to create a new instance!!")

        /**
         * -1 hides the header, while 0 and 1 pick the green or red variant in onCreateView.
         */
        var headerType = -1
        var headerTitle: String? = null
        /**
         * Only a positive drawable id shows the icon; -1 hides it.
         */
        var headerIcon = -1
        /**
         * title and headerTitle are stored as given, whereas message and button titles pass
         * through translator in their setters.
         */
        var title: String? = null
        /**
         * Private, so setMessage is the only way in and a set message is always translated.
         */
        private var message: String? = null

        /**
         * When both fragment and view are set, build() uses fragment and ignores view.
         */
        var fragment: Fragment? = null
        var view: View? = null

        var cancelable = true

        var stackedButtons = false

        var dismissListener: DialogInterface.OnDismissListener? = null
        var leftButtonTitle: String? = null
        var rightButtonTitle: String? = null
        var leftClickListener: View.OnClickListener? = null
        var rightClickListener: View.OnClickListener? = null
        /**
         * Width in dp, converted in onCreateView, or -1 for a full-width window.
         */
        var maxWidth = -1

        fun setMessage(message: String) {
            this.message = translator.translate(message)
        }

        fun setLeftButton(text: String?, listener: View.OnClickListener?) {
            // A null text stays null without a translate call; the listener is stored regardless,
            // but build() copies it only when the title is non-null.
            this.leftButtonTitle = text?.let { translator.translate(it) }
            this.leftClickListener = listener
        }

        fun setRightButton(text: String?, listener: View.OnClickListener?) {
            // A null title later hides the right button, as in setLeftButton.
            this.rightButtonTitle = text?.let { translator.translate(it) }
            this.rightClickListener = listener
        }

        /**
         * These keys must match the strings read in onCreateView. A renamed key silently falls back to its
         * bundle default.
         */
        fun build(): CustomDialogFragment {
            // Create a new dialog and create a bundle
            val customContent = CustomDialogFragment()

            // Every key is written, null and default values included, so onCreateView never falls
            // back to a getInt default of 0 for a Builder-made dialog.
            val bundle = Bundle()
            bundle.putInt("customDialogHeader", headerType)

            bundle.putString("customHeaderTitle", headerTitle)

            bundle.putInt("customHeaderIcon", headerIcon)

            bundle.putString("customTitle", title)

            bundle.putString("customMessage", message)

            bundle.putBoolean("customStackedButtons", stackedButtons)

            bundle.putString("customLeftButtonTitle", leftButtonTitle)

            bundle.putString("customRightButtonTitle", rightButtonTitle)

            bundle.putInt("customMaxWidth", maxWidth)

            bundle.putBoolean("customIsCancelable", cancelable)

            customContent.arguments = bundle

            // Save the fragment if it was available
            val contentFragment = fragment
            if (null != contentFragment) {
                // Marking custom content keeps the content container from being removed and the
                // message from being bolded in onCreateView.
                customContent.usesCustomContent = true

                // The holder carries the new dialog itself, which onAttach uses to reach that
                // dialog's childFragmentManager.
                customContent.fragmentContent = DialogContentHolder(customContent, contentFragment)
            } else {
                val contentView = view
                if (null != contentView) {
                    customContent.usesCustomContent = true
                    customContent.viewContent = ViewContentHolder(customContent, contentView)
                }
            }

            // Save the click listener if required
            if (null != leftButtonTitle && null != leftClickListener) {
                customContent.leftClickListener = leftClickListener
            }

            if (null != rightButtonTitle && null != rightClickListener) {
                customContent.rightClickListener = rightClickListener
            }

            // Save the dismiss listener if required
            if (null != dismissListener) {
                customContent.dismissListener = dismissListener
            }

            // The returned fragment is not shown yet; the caller shows it through one of the show
            // overloads.
            return customContent
        }
    }
}
