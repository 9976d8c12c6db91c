/*
 * Runs the settings screen. onCreateView inflates the layout, checks that each required child view
 * exists, and wraps the found views in a SettingsBinding. onViewCreated then loads the switch
 * states from AppPreferences and attaches listeners. It also translates the labels, shows cards
 * that Firebase Remote Config flags switch on, sets up the shop list and starts loadInstances,
 * whose failure shows a snackbar with a retry action. Tapping a shop stores its locale, name and
 * secure URL in fields and opens a confirmation dialog; confirmSelection and applySelection later
 * read those fields. The binding exists only between onCreateView and onDestroyView.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse
import com.facebook.login.LoginManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.syritia.blaetterkatalog.customer.emp.BuildConfig
import clicks.AppClickListener
import io.reactivex.rxjava3.functions.Consumer
import databinding.SettingsBinding
import app.dialog.CustomDialogFragment
import app.screens.ClickHandler
import app.screens.ResponseCallback
import app.ui.click.MultiClickListener
import app.login.GoogleSignInConfig
import app.account.ui.EmpBaseFragment
import app.account.ui.LicenseClickListener
import app.account.ui.PersonalizedLogoFragment
import app.account.ui.PushToggleListener
import app.account.ui.SettingsCheckListener
import app.account.ui.SettingsCheckListenerB
import app.account.ui.SettingsClickListener
import app.account.ui.ShopResponseCallback
import shop.ShopListAdapter
import shop.ShopViewHolder
import theme.DarkModeChangeListener
import prefs2.AppPreferences
import prefs2.AppUpdateTask
import prefs2.CacheSets
import prefs2.CrashReporting
import prefs2.FeatureListType
import prefs2.SessionManager
import prefs2.Translator
import prefs2.UserDataTask
import viewmodels.MessageViewModel
import java.util.Locale

/**
 * Settings screen fragment that also receives shop row clicks from ShopListAdapter through
 * ShopViewHolder.ShopClickListener, which onShopClick implements.
 */
class SettingsFragment : EmpBaseFragment(),ShopViewHolder.ShopClickListener {

    @JvmField
    val settingsManager: SessionManager = SessionManager.getInstance()
    /**
     * Assigned in onCreate, so it must not be read before the fragment is created.
     */
    lateinit var viewModel: MessageViewModel
    /**
     * Created in onViewCreated with this fragment as its click listener, so each row tap calls
     * onShopClick.
     */
    @JvmField
    var instanceAdapter: ShopListAdapter? = null
    /**
     * Built once per view in onViewCreated; loadInstances shows it when its task reports an error.
     */
    @JvmField
    var errorSnackbar: Snackbar? = null
    /**
     * Non-null only from the end of onCreateView until onDestroyView; every access uses ?. so
     * calls made outside that window do nothing instead of throwing.
     */
    var binding: SettingsBinding? = null
    /**
     * The three lateinit selection fields are set together in onShopClick; reading any of them in
     * confirmSelection or applySelection before a shop was tapped throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedInstance: String
    lateinit var selectedLocale: String
    lateinit var selectedUrl: String

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Runs after onCreateView, so binding is already set here; all view setup and the first shop
     * load start from this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // use the shared translator, or create one for this context
        val fragmentContext = context
        // The shared Translator is used when present; otherwise a new one is built from the
        // fragment's context, and a missing context stops setup with a RuntimeException.
        val translator = Translator.instance ?: if (fragmentContext == null) {
            throw RuntimeException("You must pass a context to create a new instance!!")
        } else {
            Translator(fragmentContext)
        }

        // takeIf yields null when there are no arguments or the flag is false, so the font dialog
        // opens only when a caller explicitly asked for it.
        arguments?.takeIf { it.getBoolean("showEmpFontDialog") }?.also {
            showFontDialog()
        }

        // The stored states are applied before the change listeners are attached below, so setting
        // isChecked here does not trigger those listeners.
        binding?.switchPushes?.isChecked =  AppPreferences.isPushEnabled()
        binding?.switchDarkMode?.isChecked =  AppPreferences.isDarkModeEnabled()
        binding?.switchShoppingVibration?.isChecked =   AppPreferences.readHapticFeedback()
        binding?.switchAppUpdateInformation?.isChecked =   AppPreferences.readShowAppUpdateInformation()

        binding?.appUpdateInformationContainerLink?.setOnClickListener(SettingsClickListener(this, 0))

        binding?.empFontContainerLink?.setOnClickListener {
            showFontDialog()
        }

        binding?.trackingContainerLinkText?.text = AppPreferences.readTrackingTitle()

        binding?.trackingContainer?.setOnClickListener(AppClickListener(10, this))

        // From here on, the user toggling a switch goes to its listener; each listener is created
        // fresh with no link to the binding.
        binding?.switchDarkMode?.setOnCheckedChangeListener(DarkModeChangeListener(1, this))
        binding?.switchAppUpdateInformation?.setOnCheckedChangeListener(SettingsCheckListener())
        binding?.switchShoppingVibration?.setOnCheckedChangeListener(SettingsCheckListenerB())
        binding?.switchPushes?.setOnCheckedChangeListener(PushToggleListener())

        // Each label is passed to the translator; a null view from a missing binding is passed
        // through as it is.
        translator.translateView(binding?.settingsFragmentHeader)
        translator.translateView(binding?.switchPushes)
        translator.translateView(binding?.switchShoppingVibration)
        translator.translateView(binding?.textInstance)
        translator.translateView(binding?.appUpdateInformationContainerLinkText)
        translator.translateView(binding?.switchAppUpdateInformation)

        // Checking the feature flags. If true we set the visibility to Visible
        if (FirebaseRemoteConfig.getInstance().getBoolean("appUpdateInformation_featureflag")){
            // A missing stored feature list becomes an empty list, so the link stays hidden
            // instead of the code failing on null.
            val currentAppVersionFeatures = AppPreferences.getTypedValue(AppPreferences.CURRENT_APP_VERSION_FEATURES, FeatureListType().type) as List<*>? ?: emptyList<Any>()
            // The link row needs both the flag and at least one feature for the current version,
            // while the card itself needs only the flag.
            if(currentAppVersionFeatures.isNotEmpty()){
                binding?.appUpdateInformationContainerLink?.visibility = View.VISIBLE
            }
            binding?.appUpdateInformationContainerCard?.visibility = View.VISIBLE
        }

        // Checking the feature flags. If true we set the visibility to Visible
        translator.translateView(binding?.empFontContainerLinkText)
        // When the flag is off the font link keeps its layout visibility, although its text is
        // translated in either case.
        if (FirebaseRemoteConfig.getInstance().getBoolean("empFont_featureFlag"))  {
            binding?.empFontContainerLink?.visibility = View.VISIBLE
        }

        // The adapter is created and attached before loadInstances runs, so the callback has an
        // adapter to fill.
        instanceAdapter = ShopListAdapter(this)
        binding?.shopInstances?.adapter = instanceAdapter
        // DividerItemDecoration.VERTICAL is used as the layout manager's orientation, and the
        // divider copies that same orientation, so the lines run between rows.
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = DividerItemDecoration.VERTICAL
        }
        val itemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        binding?.shopInstances?.layoutManager = layoutManager
        binding?.shopInstances?.addItemDecoration(itemDecoration)
        // The root view is a NestedScrollView, so turning off the list's own nested scrolling lets
        // the whole page scroll as one.
        binding?.shopInstances?.isNestedScrollingEnabled = false

         // Checking the feature flags. If true we set the visibility to Visible
        if (FirebaseRemoteConfig.getInstance().getBoolean("darkmode_featureFlag"))  {
            // The dark mode card appears only when the remote flag is true; otherwise it keeps its
            // layout visibility.
            binding?.darkModeContainer?.visibility = View.VISIBLE
        }

        // set version text
        binding?.settingsVersionText?.text = String.format(Locale.getDefault(), "Version: %s (%d)\nBuild Type: %s%s", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, BuildConfig.FLAVOR, BuildConfig.BUILD_TYPE )

        // Example of the version text set above: a version name of 2.5.1, code 42, flavor prod and
        // build type release give "Version: 2.5.1 (42)" and, on the next line, "Build Type:
        // prodrelease", because the flavor and build type are joined with no separator.
        translator.translateView(binding?.settingsLicences)

        // The same LicenseClickListener class takes a different number in onShopClick; here it
        // gets 0.
        binding?.settingsLicences?.setOnClickListener(LicenseClickListener(this, 0))
        // init error snackBar
        errorSnackbar = Snackbar.make(view, translator.translate("ERROR:10101"), Snackbar.LENGTH_LONG)
        // A custom duration of 7000 ms replaces the LENGTH_LONG passed to make.
        errorSnackbar?.duration = 7000
        // The retry action uses SettingsClickListener with 1, while the app update link above uses
        // 0.
        errorSnackbar?.setAction(translator.translate("Retry"), SettingsClickListener(this, 1))

        // Runs on every view creation, so the shop list is requested again whenever the view is
        // rebuilt.
        this.loadInstances()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is scoped to the host activity, so other fragments of that activity get
        // the same MessageViewModel instance.
        viewModel = ViewModelProvider(this.requireActivity())[MessageViewModel::class.java]
    }

    /**
     * Overridden from EmpBaseFragment with an empty body, so a session reset has no effect on this
     * screen.
     */
    override fun onSessionReset() {

    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    fun loadInstances() {
        getActivity()?.let {
            // The result goes to ResponseCallback with 6 and this fragment; any error goes to the
            // Consumer, which only shows the error snackbar when one was built.
            UserDataTask(settingsManager, it, 1).run(ResponseCallback(6, this), Consumer<Any> {
                    errorSnackbar?.show()
                })
        }
    }

    /**
     * Opens a dialog that hosts PersonalizedLogoFragment, with OK and Cancel buttons.
     */
    fun showFontDialog() {
        val fragment = PersonalizedLogoFragment()
        // Inside apply, this is the builder, so the title's translator belongs to the builder and
        // not to the fragment.
        val builder: CustomDialogFragment.Builder = CustomDialogFragment.Builder().apply {
            this.title = this.translator.translate("Your personalized menu bar");
            this.fragment = fragment
            // The OK handler gets both the hosted fragment and this settings fragment, so it can
            // reach both once the dialog is confirmed.
            this.setRightButton("OK", MultiClickListener(fragment, 5, this@SettingsFragment))
            this.setLeftButton("Cancel", ClickHandler(3))
        }

        // The dialog is shown with no tag, so later code cannot look it up by tag.
        val dialog = builder.build();
        dialog.show(parentFragmentManager,  null)
    }

    /**
     * Only stores the tapped shop and asks for confirmation; nothing is saved at this point.
     */
    override fun onShopClick(instance: InstanceByResponse) {

        // These three values stay until the next tap and are read later by confirmSelection and
        // applySelection.
        selectedLocale = instance.getLocale()
        selectedInstance = instance.getName()
        selectedUrl = instance.getSecureUrl()

        // The Cancel button has no listener attached, while the OK button gets
        // LicenseClickListener with 1.
        val dialog = CustomDialogFragment.Builder().apply {
            this.setMessage("Do you really want to change the shop?")
            this.setRightButton("OK", LicenseClickListener(this@SettingsFragment, 1))
            this.setLeftButton("Cancel", null)
        }.build()
        // FragmentManager throws IllegalStateException when it is asked to show a dialog after its
        // state was saved; that case is caught here so a late tap does not crash the app.
        try {
            dialog.show(parentFragmentManager, "customDialogTag")
        } catch (e: IllegalStateException) {
            // The failure is only logged and reported; the selection fields keep the values just
            // set.
            CrashReporting.log("Failed ot show shop switch dialog in settings!")
            CrashReporting.logThrowable(e)
        }
    }

    /**
     * Inflates the layout and builds the binding by hand; the view is not attached to the
     * container here, because the fragment system adds the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Each lookup below uses the same pattern: the view is found by ID, or run throws a
        // NullPointerException that names the missing resource, so the return never completes and
        // a broken layout fails here at once.
        val rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        val appUpdateInformationContainerKillSwitch =
            ViewBindings.findChildViewById<MaterialCardView>(
                rootView,
                R.id.appUpdateInformation_container_killSwitch
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.appUpdateInformation_container_killSwitch)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val appUpdateInformationContainerLink =
            ViewBindings.findChildViewById<MaterialCardView>(
                rootView,
                R.id.appUpdateInformation_container_link
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.appUpdateInformation_container_link)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val appUpdateInformationContainerLinkText =
            ViewBindings.findChildViewById<TextView>(
                rootView,
                R.id.appUpdateInformation_container_link_text
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.appUpdateInformation_container_link_text)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val appUpdateInformationKillSwitch =
            ViewBindings.findChildViewById<SwitchMaterial>(
                rootView,
                R.id.appUpdateInformation_killSwitch
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.appUpdateInformation_killSwitch)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val switchDarkMode =
            ViewBindings.findChildViewById<SwitchMaterial>(
                rootView,
                R.id.darkModeOn
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.darkModeOn)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val darkModeContainer =
            ViewBindings.findChildViewById<MaterialCardView>(
                rootView,
                R.id.darkmode_container
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.darkmode_container)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val empFontContainerLink =
            ViewBindings.findChildViewById<MaterialCardView>(
                rootView,
                R.id.emp_font_container_link
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.emp_font_container_link)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val empFontContainerLinkText =
            ViewBindings.findChildViewById<TextView>(
                rootView,
                R.id.emp_font_container_link_text
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.emp_font_container_link_text)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        // This lookup and several others below only check that the view exists; their results are
        // dropped because SettingsBinding does not take them.
        ViewBindings.findChildViewById<MaterialCardView>(
            rootView,
            R.id.instance_selector_container
        )
            ?: return run {
                val missingId =
                    rootView.resources.getResourceName(R.id.instance_selector_container)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        val pushMessageKillswitch =
            ViewBindings.findChildViewById<SwitchMaterial>(
                rootView,
                R.id.push_message_killswitch
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.push_message_killswitch)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        ViewBindings.findChildViewById<MaterialCardView>(
            rootView,
            R.id.push_message_killswitch_container
        )
            ?: return run {
                val missingId =
                    rootView.resources.getResourceName(R.id.push_message_killswitch_container)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        val settingsFragmentHeader =
            ViewBindings.findChildViewById<TextView>(
                rootView,
                R.id.settings_fragment_header
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.settings_fragment_header)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        ViewBindings.findChildViewById<MaterialCardView>(
            rootView,
            R.id.settings_fragment_header_container
        )
            ?: return run {
                val missingId =
                    rootView.resources.getResourceName(R.id.settings_fragment_header_container)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        val settingsLicences =
            ViewBindings.findChildViewById<TextView>(
                rootView,
                R.id.settings_licences_text
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.settings_licences_text)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        ViewBindings.findChildViewById<TextView>(
            rootView,
            R.id.settings_version_label
        )
            ?: return run {
                val missingId =
                    rootView.resources.getResourceName(R.id.settings_version_label)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        val settingsVersionText =
            ViewBindings.findChildViewById<TextView>(
                rootView,
                R.id.settings_version_text
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.settings_version_text)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val shopInstances =
            ViewBindings.findChildViewById<RecyclerView>(
                rootView,
                R.id.shop_instances
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.shop_instances)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val shoppingVibrationKillswitch =
            ViewBindings.findChildViewById<SwitchMaterial>(
                rootView,
                R.id.shopping_vibration_killSwitch
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.shopping_vibration_killSwitch)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        ViewBindings.findChildViewById<MaterialCardView>(
            rootView,
            R.id.shopping_vibration_killSwitch_container
        )
            ?: return run {
                val missingId =
                    rootView.resources.getResourceName(R.id.shopping_vibration_killSwitch_container)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        ViewBindings.findChildViewById<AppCompatTextView>(
            rootView,
            R.id.text_DarkMode
        )
            ?: return run {
                val missingId =
                    rootView.resources.getResourceName(R.id.text_DarkMode)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        ViewBindings.findChildViewById<AppCompatTextView>(
            rootView,
            R.id.text_info
        )
            ?: return run {
                val missingId =
                    rootView.resources.getResourceName(R.id.text_info)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        val textInstance =
            ViewBindings.findChildViewById<AppCompatTextView>(
                rootView,
                R.id.text_instance
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.text_instance)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val trackingContainer =
            ViewBindings.findChildViewById<MaterialCardView>(
                rootView,
                R.id.tracking_container_link
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.tracking_container_link)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val trackingContainerLinkText =
            ViewBindings.findChildViewById<TextView>(
                rootView,
                R.id.tracking_container_link_text
            )
                ?: return run {
                    val missingId =
                        rootView.resources.getResourceName(R.id.tracking_container_link_text)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        ViewBindings.findChildViewById<MaterialCardView>(
            rootView,
            R.id.version_infor_container
        )
            ?: return run {
                val missingId =
                    rootView.resources.getResourceName(R.id.version_infor_container)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        return rootView.also {
            // The root must be a NestedScrollView or the cast throws ClassCastException; the
            // arguments follow the order of SettingsBinding's constructor, which is filled by
            // position, so reordering them would assign views to the wrong fields.
            this.binding = SettingsBinding(
                rootView as NestedScrollView,
                appUpdateInformationContainerKillSwitch,
                appUpdateInformationContainerLink,
                appUpdateInformationContainerLinkText,
                appUpdateInformationKillSwitch,
                switchDarkMode,
                darkModeContainer,
                empFontContainerLink,
                empFontContainerLinkText,
                pushMessageKillswitch,
                settingsFragmentHeader,
                settingsLicences,
                settingsVersionText,
                shopInstances,
                shoppingVibrationKillswitch,
                textInstance,
                trackingContainer,
                trackingContainerLinkText
            )
        }
    }

    /**
     * Applies the shop stored by onShopClick; it assumes that onShopClick has already run.
     */
    fun confirmSelection() {
        activity?.let {
            // Skipped while the activity is finishing, so no sign-out or update starts for a
            // screen that is closing.
            if(!it.isFinishing) {
                // The user is signed out of Google and then of Facebook before any change to the
                // shop.
                GoogleSignIn.getClient(
                    this.requireActivity(),
                    GoogleSignInConfig.getOptions()
                ).signOut()
                LoginManager.getInstance().logOut()

                // This is the locale currently saved in AppPreferences, compared with the locale
                // of the tapped shop.
                val currentLocale: String = AppPreferences.getUsedLocale("")

                // Only a change of locale starts an AppUpdateTask, using the major.minor part of
                // the version; e.g. 1.2.3 gives 1.2, because the search starts at index 3 and
                // finds the dot at index 3. If there is no dot at or after index 3, indexOf
                // returns -1 and substring throws StringIndexOutOfBoundsException. The result goes
                // to ShopResponseCallback with 1 and the error to the one with 0.
                if (currentLocale != selectedLocale) {

                    // major.minor part of the app version
                    val majorMinorVersion: String = BuildConfig.VERSION_NAME.substring(
                        0,
                        BuildConfig.VERSION_NAME.indexOf(
                            ".",
                            3
                        )
                    )
                    // The search for "." starts at index 3, past the first dot of a two-digit
                    // major version, so the part before the second dot is kept.
                    activity?.let { act ->
                        AppUpdateTask(
                            SessionManager.getInstance(),
                            selectedLocale,
                            majorMinorVersion,
                            act
                        ).run(
                            ShopResponseCallback(this@SettingsFragment, 1),
                            ShopResponseCallback(this@SettingsFragment, 0))
                    }
                } else {
                    // With the same locale, no update data is requested and the selection is saved
                    // at once.
                    applySelection()
                }
            }
        }
    }

    /**
     * Saves the stored selection and clears CacheSets for the EMP activity.
     */
    fun applySelection() {
        // Locale, secure URL and instance name are passed in that order, followed by two false
        // flags and a null, which the SessionManager signature requires.
        settingsManager.saveConfiguration(
            selectedLocale,
            selectedUrl,
            selectedInstance,
            false,
            false,
            null
        )

        // When getEmpActivity returns null, the configuration is still saved but the cache is left
        // as it is.
        if (getEmpActivity() != null) {
            CacheSets.clear(getEmpActivity()!!)
        }
    }

    /**
     * Releases the binding together with the view, while the fragment itself can stay alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding?. calls do nothing until onCreateView builds a new binding.
        this.binding = null
    }
}
