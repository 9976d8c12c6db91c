/*
 * Shows the cookie settings screen from a PrivacyInformation passed in the fragment arguments.
 * onCreateView inflates the layout, checks each required child view and builds the binding,
 * throwing if any view is absent. onViewCreated then fills texts and switch states, taken from
 * that data or from stored preferences, and attaches click listeners. The binding exists only
 * between onCreateView and onDestroyView, and onViewCreated depends on it having been set first.
 */
package app.account.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.actions.ActionListener
import app.binding.SettingsLayoutBinding
import app.handlers.ClickDispatcher
import clicks.AppClickListener
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import prefs2.AppPreferences

class CookieSettingsFragment : Fragment() {

    companion object {
        /**
         * Index of the first entry in the items and links lists; the other entries are read at the
         * fixed indexes 1 and 2.
         */
        const val DEFAULT_POSITION = 0
    }

    @JvmField
    var binding: SettingsLayoutBinding? = null
    @JvmField
    var privacyInfo: PrivacyInformation? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        privacyInfo = arguments?.let {
            // API 33 and later use the typed overload; older releases use the untyped call, where
            // the safe cast turns a wrong type into null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("cookieSettingsData", PrivacyInformation::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("cookieSettingsData") as? PrivacyInformation
            }
        }

        binding?.apply {
            footerText.text = privacyInfo?.settingsSubtitle
            // Texts are matched by position: items 0, 1 and 2 feed the three switches, and links 0
            // and 1 feed the two lower texts.
            necessarySwitch.text = privacyInfo?.items?.get(DEFAULT_POSITION)?.title
            analyticsSwitch.text = privacyInfo?.items?.get(1)?.title
            marketingSwitch.text = privacyInfo?.items?.get(2)?.title
            saveButton.text = privacyInfo?.saveSettings
            analyticsTitle.text = privacyInfo?.furtherInformationTitle
            analyticsDescription.text = privacyInfo?.links?.get(DEFAULT_POSITION)?.title
            marketingTitle.text = privacyInfo?.links?.get(1)?.title

            // Before any tracking choice is stored, the switches take the server's selected flags;
            // if the whole chain is null, analytics defaults to on and marketing to off.
            if (!AppPreferences.hasTrackingCookiesSet()) {
                analyticsSwitch?.isChecked = privacyInfo?.items?.get(1)?.selected ?: true
                marketingSwitch?.isChecked = privacyInfo?.items?.get(2)?.selected ?: false
            } else {
                // Once choices are stored, each switch is checked exactly when its stored term is
                // empty; runBlocking still blocks the main thread until the IO read returns.
                analyticsSwitch?.isChecked =
                    !runBlocking(Dispatchers.IO) { AppPreferences.getAnalyticsTerm() }.isNotEmpty()
                marketingSwitch?.isChecked =
                    !runBlocking(Dispatchers.IO) { AppPreferences.getMarketingTerm() }.isNotEmpty()
            }
            saveButton.setOnClickListener(ActionListener(10, this@CookieSettingsFragment))
            analyticsCard.setOnClickListener(ClickDispatcher(8, this@CookieSettingsFragment))
            marketingCard.setOnClickListener(AppClickListener(6, this@CookieSettingsFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(R.layout.layout_cookie_settings, container, false)
        // Required views are looked up in turn; id holds the one that was not found.
        var id = R.id.analysis
        // A failed lookup leaves run early with id still set. For example, if R.id.marketing is
        // absent, the exception names that resource.
        run {
            val analysis = ViewBindings.findChildViewById<SwitchMaterial>(v, id) ?: return@run
            id = R.id.analysis_card
            // Views that are checked but not kept must still exist, or inflation fails just as it
            // does for a missing bound view.
            ViewBindings.findChildViewById<MaterialCardView>(v, id) ?: return@run
            id = R.id.cookie_policies
            val cookiePolicies = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.cookie_policies_card
            val cookiePoliciesCard = ViewBindings.findChildViewById<MaterialCardView>(v, id) ?: return@run
            id = R.id.divider_policies
            ViewBindings.findChildViewById<View>(v, id) ?: return@run
            id = R.id.divider_title
            ViewBindings.findChildViewById<View>(v, id) ?: return@run
            id = R.id.information_title
            val informationTitle = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.marketing
            val marketing = ViewBindings.findChildViewById<SwitchMaterial>(v, id) ?: return@run
            id = R.id.marketing_card
            ViewBindings.findChildViewById<MaterialCardView>(v, id) ?: return@run
            id = R.id.more_information_card
            ViewBindings.findChildViewById<MaterialCardView>(v, id) ?: return@run
            id = R.id.privacy_statement
            val privacyStatement = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.privacy_statement_card
            val privacyStatementCard = ViewBindings.findChildViewById<MaterialCardView>(v, id) ?: return@run
            id = R.id.required_card
            ViewBindings.findChildViewById<MaterialCardView>(v, id) ?: return@run
            id = R.id.requiredOnly
            val requiredOnly = ViewBindings.findChildViewById<SwitchMaterial>(v, id) ?: return@run
            id = R.id.saveBtn
            val saveBtn = ViewBindings.findChildViewById<AppCompatButton>(v, id) ?: return@run
            id = R.id.settings_text
            val settingsText = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.title_card
            ViewBindings.findChildViewById<MaterialCardView>(v, id) ?: return@run

            // The layout root must be a NestedScrollView, or this cast throws.
            val root = v as NestedScrollView
            binding = SettingsLayoutBinding(
                root,
                analysis,
                cookiePolicies,
                cookiePoliciesCard,
                informationTitle,
                marketing,
                privacyStatement,
                privacyStatementCard,
                requiredOnly,
                saveBtn,
                settingsText
            )
            return root
        }
        // Reached only when run was left early; getResourceName turns the id into a readable name
        // for the message.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so that the fragment does not hold on to the destroyed view
        // hierarchy.
        binding = null
    }
}
