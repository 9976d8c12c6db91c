/*
 * Builds and fills the logged-in account settings screen. onCreateView inflates the layout and
 * checks each required child view in turn, building AccountSettingsBinding only when all of them
 * are present and throwing otherwise. onViewCreated then reads stored preferences to load an
 * avatar, chooses between the personalized name block and a plain first-name label, sets a special
 * background for members, translates the texts and wires the click handlers. The binding field is
 * the shared state: it lives from onCreateView until onDestroyView, so every later use goes
 * through safe calls. onAttach keeps the host as AccountSettingsListener when the host implements
 * that interface.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.syritia.blaetterkatalog.customer.emp.R
import gi.AccountSettingsBinding
import app.account.ui.AccountSettingsClickListener
import app.account.ui.EmpBaseFragment
import j3.PersonalizedNameBinding
import app.shop.auth.AccountSettingsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.navigation.NavController
import prefs2.AppPreferences
import prefs2.CrashReporting
import prefs2.SessionManager
import prefs2.Translator
import prefs2.updateBrandLogoVisibility
import app.ui.click.ActionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.viewbinding.ViewBindings
import app.screens.ClickHandler2
import app.ui.click.MultiClickListener

class AccountSettingsFragment : EmpBaseFragment() {

    /**
     * Session singleton taken once, when the fragment is constructed. Inside onCreateView the
     * parameter named container shadows this field, so inflation uses the parent ViewGroup, not
     * this object.
     */
    @JvmField
    val container = SessionManager.getInstance()

    /**
     * Holds the checked views between onCreateView and onDestroyView. It is null before and after
     * that span, which turns every binding?. call into a no-op.
     */
    @JvmField
    var binding: AccountSettingsBinding? = null
    @JvmField
    var listener: AccountSettingsListener? = null
    /**
     * Assigned in onViewCreated from the nearest NavHostFragment.
     */
    @JvmField
    var navController: NavController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        val view = inflater.inflate(R.layout.fragment_account_settings, container, false)
        // Each lookup records its id first, so the exception below names the view that is missing.
        var missingId = R.id.account_logged_in_root
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.account_logged_in_root) != null) {
            missingId = R.id.account_personalized_name
            val personalizedNameView = ViewBindings.findChildViewById<View>(view, R.id.account_personalized_name)
            if (personalizedNameView != null) {
                val personalizedName = PersonalizedNameBinding.bind(personalizedNameView)
                missingId = R.id.account_settings_header
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.account_settings_header) != null) {
                    missingId = R.id.account_title
                    val accountTitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.account_title)
                    if (accountTitle != null) {
                        missingId = R.id.address_book_button
                        val addressBookButton =
                            ViewBindings.findChildViewById<MaterialButton>(view, R.id.address_book_button)
                        if (addressBookButton != null) {
                            missingId = R.id.avatar_icon
                            val avatarIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.avatar_icon)
                            if (avatarIcon != null) {
                                missingId = R.id.edit_account_name_icon
                                val editAccountNameIcon =
                                    ViewBindings.findChildViewById<ImageButton>(view, R.id.edit_account_name_icon)
                                if (editAccountNameIcon != null) {
                                    missingId = R.id.fallbackTextViewAccountName
                                    val fallbackTextViewAccountName =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.fallbackTextViewAccountName)
                                    if (fallbackTextViewAccountName != null) {
                                        missingId = R.id.greeting_text
                                        val greetingText =
                                            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.greeting_text)
                                        if (greetingText != null) {
                                            missingId = R.id.logout_button
                                            val logoutButton =
                                                ViewBindings.findChildViewById<MaterialButton>(view, R.id.logout_button)
                                            if (logoutButton != null) {
                                                missingId = R.id.personal_data_button
                                                val personalDataButton = ViewBindings.findChildViewById<MaterialButton>(
                                                    view,
                                                    R.id.personal_data_button
                                                )
                                                if (personalDataButton != null) {
                                                    missingId = R.id.review_button
                                                    val reviewButton = ViewBindings.findChildViewById<MaterialButton>(
                                                        view,
                                                        R.id.review_button
                                                    )
                                                    if (reviewButton != null) {
                                                        // The layout root is cast without a check. A root
                                                        // other than ScrollView throws ClassCastException
                                                        // here, not the missing-view exception below.
                                                        val rootView = view as ScrollView
                                                        binding = AccountSettingsBinding(
                                                            rootView,
                                                            personalizedName,
                                                            accountTitle,
                                                            addressBookButton,
                                                            avatarIcon,
                                                            editAccountNameIcon,
                                                            fallbackTextViewAccountName,
                                                            greetingText,
                                                            logoutButton,
                                                            personalDataButton,
                                                            reviewButton
                                                        )
                                                        // Reached only after all twelve lookups succeed. The
                                                        // two ConstraintLayouts, the logged-in root and the
                                                        // header, are checked for presence but are not
                                                        // stored in the binding.
                                                        return rootView
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here, and missingId names the first absent view. For
        // example, a layout that has every view up to edit_account_name_icon but lacks avatar_icon
        // yields a message with the resource name of avatar_icon.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if the fragment is not hosted inside a navigation graph.
        navController = NavHostFragment.findNavController(this)
        // runBlocking blocks the calling thread until the IO read returns. An absent value yields
        // the empty default.
        val url: String = runBlocking(Dispatchers.IO) {
            AppPreferences.readValue(AppPreferences.GRAVATAR_URL_KEY, "")
        }
        val avatar = binding?.avatarIcon
        // Loading is skipped for an empty URL or for one containing "&d=blank", which leaves the
        // layout's own image in place. circleCropTransform crops the loaded image to a circle.
        if (avatar != null && url.isNotEmpty()
            && !url.contains("&d=blank")
        ) {
            Glide.with(avatar).load(url).apply(RequestOptions.circleCropTransform())
                .into(avatar)
        }
        // When the helper returns false, the personalized block is hidden and the stored first
        // name is shown in the fallback label instead; when it returns true, the opposite pair is
        // shown. Each branch sets both visibilities, so after this step only one of the two views
        // is visible.
        if (!updateBrandLogoVisibility(
                binding?.accountPersonalizedName?.avatarLogo,
                binding?.accountPersonalizedName?.brandNameLabel,
                null
            )) {
            val firstName: String = AppPreferences.getBscFirstName()
            binding?.accountPersonalizedName?.accountPersonalizedName?.visibility = View.GONE
            binding?.fallbackTextViewAccountName?.text = firstName
            binding?.fallbackTextViewAccountName?.visibility = View.VISIBLE
        } else {
            binding?.fallbackTextViewAccountName?.visibility = View.GONE
            binding?.accountPersonalizedName?.accountPersonalizedName?.visibility = View.VISIBLE
        }
        // Only members get the special background; everyone else keeps the layout's default.
        if (AppPreferences.hasBscMembershipForShop()) {
            binding?.root?.setBackgroundResource(R.drawable.bsc_background)
        }
        // The edit icon and the logout button share AccountSettingsClickListener and are told
        // apart by the codes 0 and 1.
        binding?.editAccountNameIcon?.setOnClickListener(AccountSettingsClickListener(this, 0))
        val input = this.context
        // Reuses the shared Translator when one exists. Otherwise it builds one from the context,
        // and throws if the fragment has no context at this point.
        val translator = Translator.instance
            ?: Translator(input ?: throw RuntimeException("You must pass a context to create a new instance!!"))
        // Each view is translated before its handler is attached. The same translator is then
        // passed to the three button handlers that take one.
        translator.translateView(binding?.greetingText)
        translator.translateView(binding?.accountTitle)
        translator.translateView(binding?.personalDataButton)
        binding?.personalDataButton?.setOnClickListener(
            ClickHandler2(
                this,
                2,
                translator
            )
        )
        translator.translateView(binding?.addressBookButton)
        binding?.addressBookButton?.setOnClickListener(
            ActionClickListener(
                this,
                1,
                translator
            )
        )
        translator.translateView(binding?.reviewButton)
        binding?.reviewButton?.setOnClickListener(
            MultiClickListener(
                this,
                3,
                translator
            )
        )
        translator.translateView(binding?.logoutButton)
        binding?.logoutButton?.setOnClickListener(AccountSettingsClickListener(this, 1))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The nullable cast lets a null context through as null. A context that does not
            // implement the interface throws ClassCastException, which is caught, so listener
            // stays null and attaching continues.
            listener = context as AccountSettingsListener?
        } catch (e: ClassCastException) {
            val enabled = CrashReporting.enabled
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, since the fragment instance
        // can outlive its view. A new binding is made on the next onCreateView.
        binding = null
    }

    /**
     * A session reset leaves this screen unchanged.
     */
    override fun onSessionReset() {
    }

    companion object {
        const val ZERO: Int = 0

    }

}
