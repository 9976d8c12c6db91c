/*
 * Builds the logged-in account screen. onCreateView inflates the layout and assembles an
 * AccountLoggedInBinding by hand. onViewCreated then shows or hides the BSC buttons based on
 * AppPreferences, translates the labels and wires each button to navigation. onDestroyView drops
 * the binding. Every listener reads binding and navController, so both are usable only between
 * onCreateView and onDestroyView. The order button also updates AppPreferences before it
 * navigates.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.ClickHandler
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.AccountLoggedInBinding
import de.syritia.blaetterkatalog.customer.emp.R
import prefs2.AppPreferences
import prefs2.Translator

class AccountLoggedInFragment : EmpBaseFragment() {

    /**
     * Read once when the fragment is constructed; if Translator.instance is still null at that
     * moment, constructing the fragment itself throws.
     */
    @JvmField val resources = Translator.instance
        ?: throw RuntimeException("You must pass a context to create a new instance!!")
    var binding: AccountLoggedInBinding? = null
    @JvmField var navController: NavController? = null

    override fun onSessionReset() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Finds the NavController through the parent fragment when there is one, and through this
        // fragment otherwise.
        this.navController = NavHostFragment.findNavController(parentFragment ?: this)

        // Read once per view creation, so a later change of this flag shows only after the view is
        // recreated.
        val isBscShop = AppPreferences.isBscShop()

        // Show BSC micro page Button conditional to the feature
        if (isBscShop) {
            binding?.bscButton?.visibility = View.VISIBLE
            binding?.bscButton?.setOnClickListener(ClickHandler(7, this))
        } else {
            binding?.bscButton?.visibility = View.GONE
        }

        // Show BSC Card button conditional to the feature and the BSC state
        if (isBscShop && AppPreferences.isBscActive()) {
            // The card button needs both the shop flag and the active state; with isBscShop false,
            // && stops before isBscActive is read, and the layout's own background stays.
            binding?.root?.setBackgroundResource(R.drawable.bsc_background)
            binding?.bscCardButton?.visibility = View.VISIBLE
            binding?.bscCardButton?.setOnClickListener(MenuClickListener(this, 1))
        } else {
            binding?.bscCardButton?.visibility = View.GONE
        }

        resources.translateView(binding?.returnButton)
        binding?.returnButton?.setOnClickListener { navController?.navigate(R.id.action_AccountLoggedInFragment_to_mainSwipeFragment) }

        resources.translateView(binding?.accountMainTitle)
        resources.translateView(binding?.startChatButton)
        // The chat button opens the contact page.
        binding?.startChatButton?.setOnClickListener(MenuClickListener(this, 0))

        resources.translateView(binding?.accountSettingsButton)
        binding?.accountSettingsButton?.setOnClickListener { navController?.navigate(AccountLoggedInFragmentDirections.actionAccountLoggedInFragmentToNavigationSettings()) }

        resources.translateView(binding?.orderButton)
        binding?.orderButton?.setOnClickListener {
                val action = AccountLoggedInFragmentDirections.actionGlobalAccountOrderList()
                // runOnUiThread runs the block immediately when called on the main thread, which
                // is where click listeners run.
                requireActivity().runOnUiThread {
                    // The Int read from the action's arguments is passed to getString as a string
                    // resource ID; the !! throws a NullPointerException if the action has no
                    // arguments bundle. Both preference updates happen before navigate is called.
                    AppPreferences.replaceAppPages(getString(action.arguments?.getInt("fragmentPosition")!!))
                    AppPreferences.isNavigated = true
                    this.findNavController().navigate(action)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.account_logged_in, container, false)

        // id always holds the ID of the view currently being looked up, so when a lookup returns
        // null the exception below names the first missing view; lookups run in a fixed order and
        // stop at the first miss.
        var id = R.id.account_bsc_button_noBsc
        val bscNoBscButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (bscNoBscButton != null) {
            id = R.id.account_main_title
            val accountMainTitle = ViewBindings.findChildViewById<MaterialTextView>(view, id)
            if (accountMainTitle != null) {
                id = R.id.account_settings_button
                val accountSettingsButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                if (accountSettingsButton != null) {
                    // If the layout root is not a ConstraintLayout, this cast throws
                    // ClassCastException instead of the missing-view exception.
                    val root = view as ConstraintLayout
                    id = R.id.bsc_button
                    val bscButton = ViewBindings.findChildViewById<ImageButton>(view, id)
                    if (bscButton != null) {
                        id = R.id.bsc_card_button
                        val bscCardButton = ViewBindings.findChildViewById<ImageButton>(view, id)
                        if (bscCardButton != null) {
                            id = R.id.bsc_row
                            val bscRow = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                            if (bscRow != null) {
                                id = R.id.order_button
                                val orderButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                                if (orderButton != null) {
                                    id = R.id.return_button
                                    val returnButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                                    if (returnButton != null) {
                                        id = R.id.start_chat_button
                                        val startChatButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                                        if (startChatButton != null) {
                                            // The root is passed twice: once as the binding root
                                            // and once in the slot after accountSettingsButton.
                                            val binding = AccountLoggedInBinding(
                                                root, bscNoBscButton, accountMainTitle, accountSettingsButton, root,
                                                bscButton, bscCardButton, bscRow, orderButton, returnButton,
                                                startChatButton, 1
                                            )
                                            this.binding = binding
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the numeric ID into its resource
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is destroyed while the fragment can live on, so clearing binding
        // keeps it from holding dead views; onViewCreated's null-safe calls rely on binding having
        // been set in onCreateView.
        binding = null
    }

    companion object {

        @JvmField
        val defaultState = 0
    }
}
