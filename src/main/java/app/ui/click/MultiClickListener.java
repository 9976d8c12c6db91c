/*
 * Click listener that performs one of seven actions chosen by an integer fixed at construction,
 * casting its two Object fields to the types that action needs; a wrong pairing throws
 * ClassCastException. Kinds 0 to 2 forward a bound order, suggestion or search item to a listener.
 * Kinds 3 and 4 track and navigate to the browser fragment. Kind 5 saves the personalized logo
 * switch and name to AppPreferences, and any other kind runs a remind-later callback and restarts
 * MainActivity.
 */
package app.ui.click;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.databinding.FragmentSearchNavigationBinding;
import de.syritia.blaetterkatalog.customer.emp.fragments.AccountSettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SearchNavigationFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation;
import de.syritia.blaetterkatalog.customer.emp.utils.database.SearchItem;

import app.account.ui.PersonalizedLogoFragment;
import app.screens.BaseActivity;
import app.search.ProductListener;
import app.search.RecentSuggestionHolder;
import app.search.SearchTextViewHolder;
import listeners.OrderActionListener;

import java.util.Locale;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import navigation.NavigationHelper;

import prefs2.AppPreferences;
import prefs2.NavigationUtilsKt;
import prefs2.Translator;
import prefs2.CaldalinTrackingKt;

import viewbinding.PersonalizedLogoBinding;

import viewmodels.MessageViewModel;

public final class MultiClickListener implements android.view.View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order is first, kind, second.
     */
    public MultiClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        TextView textView;
        CharSequence charSequence;
        String str;
        int kind = this.kind;
        Object second = this.second;
        // Flag used only by kind 5: it starts at 1 and drops to 0 when the entered logo name is
        // null or empty.
        int hasName = 1;
        Object first = this.first;
        switch (kind) {
            case 0:
                OrderActionListener listener = (OrderActionListener) first;
                OrderItemViewHolder orderItemViewHolder = (OrderItemViewHolder) second;
                Intrinsics.checkNotNullParameter(orderItemViewHolder, "this$0");
                // A null listener makes the click do nothing.
                if (listener != null) {
                    listener.showOrderDetails(orderItemViewHolder.order);
                    return;
                }
                return;
            case 1:
                RecentSuggestionHolder.SuggestionListener suggestionListener = (RecentSuggestionHolder.SuggestionListener) second;
                Intrinsics.checkNotNullParameter((RecentSuggestionHolder) first, "this$0");
                SearchItem searchItem = ((RecentSuggestionHolder) first).boundSuggestion;
                // The holder's bound suggestion and the listener must both be non-null; otherwise
                // the delete is skipped.
                if (searchItem != null && suggestionListener != null) {
                    suggestionListener.onDeleteSuggestion(searchItem);
                }
                return;
            case 2:
                ProductListener productListener = (ProductListener) first;
                SearchTextViewHolder searchTextViewHolder = (SearchTextViewHolder) second;
                Intrinsics.checkNotNullParameter(searchTextViewHolder, "this$0");
                if (productListener != null) {
                    // The holder's bound item is passed with the flag set to true.
                    productListener.onUrlClick(searchTextViewHolder.boundItem, true);
                    return;
                }
                return;
            case 3:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) first;
                Translator translator = (Translator) second;
                Intrinsics.checkNotNullParameter(accountSettingsFragment, "this$0");
                Intrinsics.checkNotNullParameter(translator, "$translator");
                // Recorded before the navController check, so it is logged even when navigation
                // cannot happen.
                CaldalinTrackingKt.trackCookieValues("Button.Myaccount", "RightNavigation", "toReviews");
                NavController navController = accountSettingsFragment.navController;
                if (navController != null) {
                    navController.navigate(R.id.action_accountSettingsFragment_to_browserFragment,
                            NavigationUtilsKt.bundleForUrl(translator.translate("EVALUATION_URL")), null);
                }
                return;
            case 4:
                Navigation navigation = (Navigation) first;
                SearchNavigationFragment searchNavigationFragment = (SearchNavigationFragment) second;
                Intrinsics.checkNotNullParameter(navigation, "$navigation");
                Intrinsics.checkNotNullParameter(searchNavigationFragment, "this$0");
                String url = navigation.getUrl();
                // Navigation happens only when the entry has a URL and the fragment has a
                // NavController; the tracking below runs in every case.
                if (url != null) {
                    NavController init = searchNavigationFragment.navController;
                    if (init != null) {
                        NavigationHelper.navigateOrHome(init, R.id.action_searchNavigationFragment_to_browserFragment, url);
                    }
                }
                FragmentSearchNavigationBinding binding = searchNavigationFragment.getBinding();
                // If the binding or its button is missing, charSequence stays null and
                // String.valueOf turns it into the text "null", which is what gets tracked.
                if (binding == null || (textView = binding.button) == null) {
                    charSequence = null;
                } else {
                    charSequence = textView.getText();
                }
                CaldalinTrackingKt.trackCookieValues("Navigation", String.valueOf(charSequence), (String) null);
                return;
            case 5:
                PersonalizedLogoFragment personalizedLogoFragment = (PersonalizedLogoFragment) first;
                SettingsFragment settingsFragment = (SettingsFragment) second;
                Intrinsics.checkNotNullParameter(personalizedLogoFragment, "$settingsFragmentPersonalizedLogo");
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                PersonalizedLogoBinding logoBinding = personalizedLogoFragment.getBinding();
                CompoundButton switchView;
                boolean checked;
                // A missing binding or switch counts as unchecked, so false is written to
                // EMP_FONT_LOGO_ENABLED.
                if (logoBinding != null && (switchView = logoBinding.switchMaterial) != null) {
                    checked = switchView.isChecked();
                } else {
                    checked = false;
                }
                AppPreferences.INSTANCE.getClass();
                // The switch state is written before the name is read, so the enabled flag is
                // saved even when the name turns out empty.
                AppPreferences.writeValueBlocking(AppPreferences.EMP_FONT_LOGO_ENABLED, checked);
                PersonalizedLogoBinding nameBinding = personalizedLogoFragment.getBinding();
                TextInputEditText editText;
                Editable text;
                String input;
                if (nameBinding != null && (editText = nameBinding.inputField) != null
                        && (text = editText.getText()) != null && (input = text.toString()) != null) {
                    // Locale.ROOT keeps the uppercasing independent of the device language; for
                    // example " emp shop " becomes " EMP SHOP " and then "EMP SHOP" after trim.
                    String upperCase = input.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    str = StringsKt.trim((CharSequence) upperCase).toString();
                } else {
                    str = null;
                }
                // Example: an input of three spaces trims to "", so hasName becomes 0 and the
                // stored name is left unchanged rather than cleared.
                if (str == null || str.length() <= 0) {
                    hasName = 0;
                }
                if (hasName != 0) {
                    AppPreferences.writeValueBlocking(AppPreferences.EMP_FONT_LOGO_NAME, str);
                }
                // The view model's message is reset to null after the preferences are written; a
                // null view model skips this step.
                MessageViewModel messageViewModel = settingsFragment.viewModel;
                if (messageViewModel != null) {
                    messageViewModel.getMessage().setValue(null);
                    return;
                }
                return;
            default:
                // The remind-later callback runs first, then MainActivity is started and the
                // current activity finished, so it leaves the back stack.
                Intrinsics.checkNotNullParameter((Function0) first, "$onRemindLater");
                Intrinsics.checkNotNullParameter((BaseActivity) second, "$activity");
                ((Function0) first).invoke();
                BaseActivity baseActivity = (BaseActivity) second;
                baseActivity.startActivity(new Intent(baseActivity, MainActivity.class));
                ((BaseActivity) second).finish();
                return;
        }
    }
}
