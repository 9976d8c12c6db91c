/*
 * Handles two clicks in SelectDevInstanceDialog, picked by kind. Kind 0 opens a popup menu
 * anchored at the clicked view, and a MenuItemSelectedListener on the same dialog handles its item
 * clicks. Any other kind keeps the previously saved setup: it applies the stored locale to
 * Translator and rebuilds BaseUrlHelper from the stored API URL. It then reports the locale to the
 * dialog's listener and dismisses the dialog.
 */
package app.jalrilio;

import android.content.Context;
import android.view.View;

import java.net.MalformedURLException;

import androidx.appcompat.widget.PopupMenu;

import app.startup.MenuItemSelectedListener;

import de.syritia.blaetterkatalog.customer.emp.startup.R;

import kotlin.jvm.internal.Intrinsics;

import prefs2.AppPreferences;
import prefs2.BaseUrlHelper;
import prefs2.Translator;

public final class PopupOrLocaleListener implements View.OnClickListener {
    public final int kind;

    public final SelectDevInstanceDialog dialog;

    public PopupOrLocaleListener(SelectDevInstanceDialog selectDevInstanceDialog, int i) {
        this.kind = i;
        this.dialog = selectDevInstanceDialog;
    }

    @Override
    public final void onClick(View view) {
        SelectDevInstanceDialog.InstanceSelectionListener instanceSelectionListener;
        switch (this.kind) {
            case 0:
                SelectDevInstanceDialog selectDevInstanceDialog = this.dialog;
                Intrinsics.checkNotNullParameter(selectDevInstanceDialog, "this$0");
                // requireContext throws IllegalStateException when the dialog is not attached,
                // unlike the getContext path below.
                Context context = selectDevInstanceDialog.requireContext();
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.getMenuInflater().inflate(R.menu.instance_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new MenuItemSelectedListener(selectDevInstanceDialog));
                popupMenu.show();
                return;
            default:
                SelectDevInstanceDialog selectDevInstanceDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(selectDevInstanceDialog2, "this$0");
                Context context2 = selectDevInstanceDialog2.getContext();
                Translator translator = Translator.instance;
                if (translator == null) {
                    if (context2 == null) {
                        throw new RuntimeException("You must pass a context to create a new instance!!");
                    }
                    translator = new Translator(context2);
                }
                AppPreferences.INSTANCE.getClass();
                // Nothing is written back to AppPreferences and SessionManager is left as it is,
                // unlike the confirm branch of DialogButtonListener.
                translator.setLocale(AppPreferences.getUsedLocale("de_DE"));
                BaseUrlHelper baseUrlHelper = BaseUrlHelper.instance;
                String baseUrl = AppPreferences.getApiUrl();
                Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
                try {
                    // A malformed stored URL is only printed, so the listener is still called with
                    // the stored locale.
                    new BaseUrlHelper(baseUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // The locale is read again with the same de_DE argument, so the listener gets the
                // code that was just given to Translator.
                String usedLocale = AppPreferences.getUsedLocale("de_DE");
                instanceSelectionListener = selectDevInstanceDialog2.listener;
                // A missing listener throws NullPointerException before dismiss runs, which leaves
                // the dialog shown.
                Intrinsics.checkNotNull(instanceSelectionListener);
                instanceSelectionListener.onSelected(usedLocale);
                selectDevInstanceDialog2.dismiss();
                return;
        }
    }
}
