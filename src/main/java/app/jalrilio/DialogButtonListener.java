/*
 * Handles the two buttons of SelectDevInstanceDialog, chosen by kind: 0 cancels through the
 * dialog's listener and any other value confirms. Confirming reads the current SelectorUiState and
 * applies its locale to Translator. It then builds the base URL from that state, stores the
 * locale, URL and path in AppPreferences and replaces SessionManager.instance. Last, it reports
 * the locale code to the listener and dismisses the dialog.
 */
package app.jalrilio;

import android.content.Context;
import android.view.View;

import java.net.MalformedURLException;

import app.instanceconfig.AppLocale;
import app.instanceconfig.InstanceUrlPatterns;
import app.instanceconfig.SelectorUiState;

import kotlin.jvm.internal.Intrinsics;

import prefs2.AppPreferences;
import prefs2.BaseUrlHelper;
import prefs2.SessionManager;
import prefs2.Translator;

import kotlin.text.Regex;

import androidx.datastore.preferences.core.Preferences;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;

    public final SelectDevInstanceDialog dialog;

    public DialogButtonListener(SelectDevInstanceDialog selectDevInstanceDialog, int i) {
        this.kind = i;
        this.dialog = selectDevInstanceDialog;
    }

    @Override
    public final void onClick(View view) {
        SelectDevInstanceDialog.InstanceSelectionListener instanceSelectionListener;
        String str;
        switch (this.kind) {
            case 0:
                SelectDevInstanceDialog selectDevInstanceDialog = this.dialog;
                Intrinsics.checkNotNullParameter(selectDevInstanceDialog, "this$0");
                // Cancel does not dismiss the dialog itself, and does nothing when no listener is
                // set.
                instanceSelectionListener = selectDevInstanceDialog.listener;
                if (instanceSelectionListener != null) {
                    instanceSelectionListener.onCancel();
                    return;
                }
                return;
            default:
                SelectDevInstanceDialog selectDevInstanceDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(selectDevInstanceDialog2, "this$0");
                SelectorUiState value = selectDevInstanceDialog2.getViewModel().getState().getValue();
                Context context = selectDevInstanceDialog2.getContext();
                Translator translator = Translator.instance;
                // Uses the shared Translator when one exists; otherwise it builds one from the
                // dialog's context, which throws when the dialog is detached and getContext
                // returns null.
                if (translator == null) {
                    if (context == null) {
                        throw new RuntimeException("You must pass a context to create a new instance!!");
                    }
                    translator = new Translator(context);
                }
                translator.setLocale(value.getAppLocale().getLocaleCode());
                Regex numberPattern = InstanceUrlPatterns.numberPattern;
                AppPreferences.INSTANCE.getClass();
                Preferences.Key<String> usedLocale = AppPreferences.USED_LOCALE;
                AppLocale appLocale = value.getAppLocale();
                AppPreferences.writeValueBlocking(usedLocale, appLocale.getLocaleCode());
                BaseUrlHelper baseUrlHelper = BaseUrlHelper.instance;
                String baseUrl = InstanceUrlPatterns.buildBaseUrl(value);
                Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
                // A MalformedURLException from BaseUrlHelper is only printed; the same built
                // string is still stored as API_URL below.
                try {
                    new BaseUrlHelper(baseUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                AppPreferences.writeValueBlocking(AppPreferences.API_URL, InstanceUrlPatterns.buildBaseUrl(value));
                String str2 = value.getPath();
                // A missing path is stored as an empty string rather than skipped, so any earlier
                // DEBUG_URL_PATH value is overwritten.
                if (str2 == null) {
                    str = "";
                } else {
                    str = str2;
                }
                AppPreferences.writeValueBlocking(AppPreferences.DEBUG_URL_PATH, str);
                // The session is replaced only after the locale and API URL are stored, and the
                // listener hears of the choice last.
                SessionManager.instance = new SessionManager(0);
                instanceSelectionListener = selectDevInstanceDialog2.listener;
                // Confirm needs a listener: a null one throws NullPointerException after all
                // preferences have already been written and before dismiss runs.
                Intrinsics.checkNotNull(instanceSelectionListener);
                instanceSelectionListener.onSelected(appLocale.getLocaleCode());
                selectDevInstanceDialog2.dismiss();
                return;
        }
    }
}
