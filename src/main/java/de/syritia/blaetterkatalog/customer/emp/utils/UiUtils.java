/*
 * Collects static Android helpers for dialogs, forwarded intents, restarts and error screens, plus
 * instance helpers for the user agent, view-tree walks, and intents that view or share. The static
 * methods keep no state. The instance methods share only the ConfigStore taken at construction and
 * the fixed set of MIME types that get a chooser, which holds just PDF.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.d_2;

import com.zenvoto.mobileengage.b_2;
import com.zenvoto.mobileengage.e.a.a_2;
import com.zenvoto.mobileengage.e_2;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.m;

import de.syritia.blaetterkatalog.customer.emp.activity.ErrorActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.StartUpActivity;
import de.syritia.blaetterkatalog.customer.emp.bsc.Bsc;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UiUtils {

    private static final Set<String> CHOOSER_ENABLED_MIMETYPES = new HashSet<>();

    static {
        CHOOSER_ENABLED_MIMETYPES.add("application/pdf");
    }

    private ConfigStore configStore = ConfigStore.getInstance();

    /**
     * Scales by densityDpi over the default density of 160 and truncates. At 480 dpi, 10 dp gives
     * 30 px; at 240 dpi, 3 dp gives 4.5, which is cut to 4.
     */
    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static Intent forwardIntent(@NonNull Context context,
                                       Class<?> cls, Intent originalIntent, boolean wizardLoginButtonHitFlag) {
        Intent intent = new Intent(context, cls);

        // The flag extra is added only when true, and it is added before the copied extras, so an
        // extra of the same name in originalIntent overwrites it.
        if (wizardLoginButtonHitFlag) {
            intent.putExtra("wizardLoginButtonHitFlag", wizardLoginButtonHitFlag);
        }

        if (originalIntent != null) {
            if (originalIntent.getExtras() != null) {
                intent.putExtras(originalIntent.getExtras());
            }
            if (originalIntent.getAction() != null) {
                intent.setAction(originalIntent.getAction());
            }
            if (originalIntent.getData() != null) {
                intent.setData(originalIntent.getData());
            }
        }
        return intent;
    }

    public static d_2 getAlertDialogWithCustomView(Context context, View view,
                                                   String positiveText, DialogInterface.OnClickListener onPositiveClicked,
                                                   boolean addNegative) {
        d_2.a_2 builder = new d_2.a_2(context);
        builder.a(view);

        // A null positiveText falls back to the platform OK string, and a null listener gives a
        // button that only dismisses the dialog.
        if (positiveText == null) {
            positiveText = context.getResources().getString(android.R.string.ok);
        }

        if (onPositiveClicked != null) {
            builder.a(positiveText, onPositiveClicked);
        } else {
            builder.a(positiveText, (dialog, which) -> dialog.dismiss());
        }

        if (addNegative) {
            DialogInterface.OnClickListener onClickCancel = (dialog, which) -> dialog.dismiss();
            // negative button text and listener
            builder.a.l = builder.a.a.getText(android.R.string.cancel);
            builder.a.n = onClickCancel;
        }

        return builder.a();
    }

    public static d_2 getSimpleAlertDialog(Context context, String title, String content,
                                           DialogInterface.OnClickListener onPositiveClicked, DialogInterface.OnClickListener onNegativeClicked) {
        // Passes null button texts so the OK and Cancel defaults apply.
        return getSimpleAlertDialog(context, title, content, null, onPositiveClicked, onNegativeClicked, null);
    }

    public static d_2 getSimpleAlertDialog(Context context, String title, String content,
                                           String positiveText,
                                           DialogInterface.OnClickListener onPositiveClicked,
                                           DialogInterface.OnClickListener onNegativeClicked,
                                           String negativeText) {
        d_2.a_2 builder = new d_2.a_2(context);

        // A null title or content is skipped rather than set.
        if (title != null) {
            builder.a(title);
        }

        if (content != null) {
            builder.b(content);
        }

        if (positiveText == null) {
            positiveText = context.getResources().getString(android.R.string.ok);
        }

        if (onPositiveClicked != null) {
            builder.a(positiveText, onPositiveClicked);
        } else {
            builder.a(positiveText, (dialog, which) -> dialog.dismiss());
        }

        // No negative button is added without a listener, even when negativeText is given.
        if (onNegativeClicked != null) {
            if (negativeText == null) {
                negativeText = context.getString(android.R.string.cancel);
            }
            builder.b(negativeText, onNegativeClicked);
        }

        return builder.a();
    }

    /**
     * Push counts as enabled when the setting was never stored. When it is off, b_2.a receives
     * "false" and the value is not used.
     */
    public static void handleMobileEngageLogin(@NonNull ConfigStore configStore, String value) {
        if (configStore.readKeyFromStorgae(Globals.KEY_SETTINGS_PUSH_ENABLED, Boolean.TRUE).booleanValue()) {
            handleMobileEngageLogin(value);
        } else {
            b_2.a("false");
        }
    }

    public static void handleMobileEngageLogin(String value) {
        // value must not be null, since isEmpty is called on it first. An empty value builds a_2
        // with no argument and a non-empty one builds it from the value; both paths pass it to
        // f_3.a and then call a().
        if (value.isEmpty()) {
            e_2 mobileEngageInternal = b_2.a;
            mobileEngageInternal.f_3.a(new a_2());
            mobileEngageInternal.a();
        } else {
            com.zenvoto.a.k.a_2.a(value, "ContactFieldValue must not be null!");
            e_2 mobileEngageInternal = b_2.a;
            mobileEngageInternal.f_3.a(new a_2(value));
            mobileEngageInternal.a();
        }
    }

    /**
     * Derives the type from the URL's file extension, so a path ending in ".pdf" yields
     * "application/pdf" and returns true. No extension, or an unknown one, yields null and false.
     */
    private boolean isChooserEnabledMIMEType(Uri uri) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String filePathExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        final String type = mimeTypeMap.getMimeTypeFromExtension(filePathExtension);
        return type != null && CHOOSER_ENABLED_MIMETYPES.contains(type);
    }

    public static void restartApp(@NonNull Activity activity) {
        Intent saveIntent = new Intent(activity, StartUpActivity.class);
        // Clearing the task makes StartUpActivity the root of a fresh task, and finishing the
        // caller removes it as well.
        saveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(saveIntent);
        activity.finish();
    }


    public static void showErrorSnackBar(@NonNull View snackBarContainer, @NonNull Translator translator,
                                         String message, View.OnClickListener reLoader) {

        // When m.a(message) holds, the default English text takes its place and is translated like
        // any other message.
        if (m.a(message)) {
            message = "Oops, something went wrong...";
        }

        Snackbar snackbar = Snackbar.a(snackBarContainer, translator.translate(message));
        snackbar.d = 10000;
        // The action first calls c() on the snackbar and then runs reLoader when one is given.
        snackbar.a((v) -> {
            snackbar.c();
            if (reLoader != null) {
                reLoader.onClick(v);
            }
        });
        snackbar.b();
    }

    public static void startErrorActivity(@NonNull Activity activity,
                                          @NonNull ConfigStore configStore,
                                          @Nullable String errorTitleKey,
                                          @Nullable String errorMessageKey) {

        boolean isBscMember = Bsc.hasBscMemberShip(configStore);

        Intent errorIntent = new Intent(activity, ErrorActivity.class);
        errorIntent.putExtra("isBscActive", isBscMember);
        // The title key is put even when null, while the message key is put only when present.
        errorIntent.putExtra("errorTitleKey", errorTitleKey);

        if (errorMessageKey != null) {
            errorIntent.putExtra("errorMessageKey", errorMessageKey);
        }
        activity.startActivity(errorIntent);
    }

    /**
     * Walks the tree depth first and adds the root before its children. isAssignableFrom also
     * matches subclasses of viewClassType. A null root gives an empty list. The cast to T is
     * unchecked, so the caller's T must fit the views found.
     */
    public <T> List<T> findViewsRecursive(Class<? extends View> viewClassType, View root) {
        List<T> viewSet = new ArrayList<>();

        if (root == null) {
            return viewSet;
        }

        if (viewClassType.isAssignableFrom(root.getClass())) {
            viewSet.add((T) root);
        }

        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                viewSet.addAll(findViewsRecursive(viewClassType, ((ViewGroup) root).getChildAt(i)));
            }
        }

        return viewSet;
    }

    public String getUserAgent() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        final String version = Build.VERSION.RELEASE;
        final String model = Build.MODEL;
        final String manufacturer = Build.MANUFACTURER;
        final String fingerprint = Build.DEVICE;
        // Uses the ConfigStore taken at construction; "Theme=light" applies when no value is
        // stored.
        final String darkModeUAString = configStore.readKeyFromStorgae(Globals.DARKMODE_UA_STRING_VALUE, "Theme=light");

        // Only the device part is stripped of characters outside printable ASCII, 0x20 to 0x7E.
        // The Android version, SDK level and dark mode string go in as they are.
        return "EmpApp/19.22.8(21400022) (Linux; Android " + version + "(" + sdkVersion + "));" +
                ("( " + manufacturer + " " + model + " " + fingerprint + ")").replaceAll("[^\\x20-\\x7E]", "") + "; " + darkModeUAString;
    }

    public void saveUserInputState(@NonNull View viewWithInput) {
        final List<View> editViews = findViewsRecursive(EditText.class, viewWithInput);
        final List<View> checkBoxes = findViewsRecursive(CheckBox.class, viewWithInput);
        final List<View> toggleButtons = findViewsRecursive(ToggleButton.class, viewWithInput);
    }

    public void startActivityForIntent(@NonNull String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(context, Translator.getInstance().translate("You do not have a suitable application installed"), Toast.LENGTH_LONG).show();
        }
    }

    public void startChooserActivity(Uri uri, Context context, String mimeType) {

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // PDFs open through a chooser titled with the file name from the URI path; all other types
        // start the view intent directly.
        if (isChooserEnabledMIMEType(uri)) {
            intent.setDataAndType(uri, mimeType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(Intent.createChooser(intent, new File(uri.getPath()).getName()));
        } else {
            d.a.a_2.b("Starting ACTION_VIEW Intent for uri=%s", uri.toString());
            intent.setDataAndType(uri, mimeType);
            context.startActivity(intent);
        }
    }

    public void startShareAction(Context context, String url, String title, String subject) {
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        // A null subject or title becomes an empty string.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject == null ? "" : subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");

        context.startActivity(Intent.createChooser(sendIntent, title == null ? "" : title));
    }
}
