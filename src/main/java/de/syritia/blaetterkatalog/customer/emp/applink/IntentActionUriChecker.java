/*
 * Decides how an incoming Intent should be handled and then builds the action that carries that
 * decision out. test() takes a Uri from VIEW data or from a "payload" extras bundle and compares
 * it with the stored API URL. It records the result in finalUri and intentAction as a deep link to
 * load, a link to another shop instance, or a PDF. getConsumer() reads those same fields later, so
 * test() must succeed on the same object first. The consumer then loads the link in the browser
 * fragment, opens a PDF chooser, or asks in a dialog whether to switch shop.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.d_2;

import com.a.a.a.c_2;
import com.crashlytics.android.Crashlytics;
import com.zenvoto.mobileengage.b_2;
import com.google.common.collect.Lists;

import d.a.a_2;

import de.syritia.blaetterkatalog.customer.emp.activity.EMPActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.StartUpActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.MasterFragment;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.ApiConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.ZenvotoPushExtractor;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.URLHelper;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;

import java.util.List;

public class IntentActionUriChecker implements IntentPredicate {
    private static final String DEEP_LINK_EMP_KEY = "empapp";

    public enum IntentAction {
        UNKNOWN,
        /**
         * intent uri that has to call the chooser activity
         **/
        CHOOSER,
        /**
         * intent uri that has to open the dialog
         **/
        DIALOG,
        /**
         * intent uri that can be handled by the webview activity
         **/
        DEFAULT
    }

    /**
     * Stays UNKNOWN until test() accepts an intent; the consumer's switch has no UNKNOWN case, so
     * in that state it does nothing.
     */
    private IntentAction intentAction = IntentAction.UNKNOWN;


    private Uri finalUri;
    /**
     * Language codes that, as the first path segment, mark a URL as belonging to another shop
     * instance even when host and base path match; the constructor fills them in.
     */
    private List<String> otherShopLanguages = Lists.a();
    private ConfigStore configStore;

    private static final String CHROME_BROWSER_PACKAGE_NAME = "com.android.chrome";
    private static final String ANDROID_BROWSER_PACKAGE_NAME = "com.android.browser";


    /**
     * Once either dialog button is pressed this stays true for the life of the object, so later
     * DIALOG runs still build the dialog but never show it.
     */
    private boolean shopSwitchDialogDisplayed = false;

    public IntentActionUriChecker() {
        configStore = ConfigStore.getInstance();
        otherShopLanguages.add("fr");
        otherShopLanguages.add("it");
    }

    /**
     * Replaces the http scheme with https for shop hosts
     * @param uri to modify
     * @return new if needed new uri
     */
    private Uri ensureHttps(Uri uri) {
        if (uri.getScheme().equals("http") && uri.getHost().contains("shop")) {
            return uri.buildUpon().scheme("https").build();
        } else {
            return uri;
        }
    }

    /**
     * Appends the forceThisShop query parameter to the uri
     *
     * @param uri to set queryParameter
     * @return new Uri with queryParameter
     */
    public Uri appendParameterToPreventShoppingFromPopUp(Uri uri) {
        String s = uri.toString();

        Uri uri1 = Uri.parse(s);
        return uri1
                .buildUpon()
                .appendQueryParameter("forceThisShop", String.valueOf(1))
                .build();

    }

    private boolean isIntentUriFromShopInstance(Uri intentUri, String apiUrl) {
        Uri uriApiUrl = Uri.parse(apiUrl);

        // check if the uri host part is the same as in the apiUrl otherwise its
        // another instance
        if (!intentUri.getHost().equals(uriApiUrl.getHost())) {
            return false;
        }

        // check if the uri host part is the same as in the apiUrl and
        // than check the path if the are the
        // same otherwise the url is for another instance
        if (intentUri.getHost().equals(uriApiUrl.getHost())
                && !intentUri.getPath().startsWith(uriApiUrl.getPath())) {
            return false;
        }

        // check if the language is in one of the other shopinstances
        List<String> pathSegments = intentUri.getPathSegments();
        // The host is known to match by this point, so the result rests on the path alone; an
        // empty path counts as this instance.
        return !intentUri.getHost().equals(uriApiUrl.getHost()) || pathSegments.isEmpty()
                || !otherShopLanguages.contains(pathSegments.get(0));
    }

    @Override
    public boolean test(Intent intentUri) {
        try {
            String deepLinkUri;
            final URLHelper urlHelper = URLHelper.getInstance();
            // In release builds the stored API URL goes through URLHelper.transform; otherwise it
            // is used as stored, with the default when the key is unset.
            if ("release".equals(Globals.BUILD_TYPE_DEBUG_DIALOG.value)) {
                a_2.b("UrlHelper %s", urlHelper.toString());
                String baseUrl = configStore
                        .readKeyFromStorgae(Globals.API_URL_KEY, "https://www.shop.example");
                deepLinkUri = urlHelper.transform(baseUrl);
            } else {
                deepLinkUri = configStore
                        .readKeyFromStorgae(Globals.API_URL_KEY, "https://www.shop.example");
            }

            // A null result falls past both branches below and test() returns false.
            Uri uri = getUriFrom(intentUri, deepLinkUri, urlHelper);

            // The ".pdf" check looks at the whole string, so a PDF link followed by a query or
            // fragment is not treated as a PDF.
            if (uri != null && !uri.toString().endsWith(".pdf")) {
                if (uri.getScheme().equals(DEEP_LINK_EMP_KEY)) {
                    finalUri = Uri.parse(replaceEmpApp(deepLinkUri, uri.toString()));
                    intentAction = IntentAction.DEFAULT;
                    return true;
                } else if (!isIntentUriFromShopInstance(uri, deepLinkUri)) {
                    finalUri = uri;
                    intentAction = IntentAction.DIALOG;
                    return true;
                }
                finalUri = uri;
                intentAction = IntentAction.DEFAULT;
                return true;
            } else if (uri != null && uri.toString().endsWith(".pdf")) {
                intentAction = IntentAction.CHOOSER;
                finalUri = uri;
                return true;
            }

        } catch (Exception e) {
            // Any exception, such as a Uri without a scheme or host, is reported with the intent
            // data and ends in the final return false.
            if (intentUri.getData() != null) {
                Crashlytics.setString("actionUri", intentUri.getData().toString());
            }
            Crashlytics.logException(e);
        }
        return false;
    }

    @Override
    public c_2<Uri> getConsumer(final MainActivity mainActivity, final BrowserFragment browserFragment) {
        return uri -> {
            if (finalUri != null) {
                // finalUri itself is overwritten, so the https upgrade also applies to the dialog
                // buttons and handleInstanceUrlResponse.
                finalUri = ensureHttps(finalUri);
                switch (intentAction) {
                    case DIALOG:
                        Translator translator = Translator.getInstance();
                        if (mainActivity != null && mainActivity.isLive()) {
                            // The first button shows progress, logs out if logged in and then
                            // looks up the new instance. The second button opens finalUri with
                            // forceThisShop in an external browser.
                            final d_2 alertDialog = UiUtils.getSimpleAlertDialog(mainActivity,
                                    translator.translate("Different Country detected"),
                                    translator.translate("Do you really want to switch to another Country for shopping with us?"),
                                    translator.translate("Switch shop"), (dialog, which) -> {
                                        showProgress(browserFragment);
                                        final ApiConnector apiConnector = ApiConnector.getInstance();
                                        if (configStore
                                                .readKeyFromStorgae(Globals.KEY_SETTINGS_LOGGED_IN, Boolean.FALSE)) {
                                            // Success and failure of the logout both continue to
                                            // the instance lookup, so a failed logout does not
                                            // block the shop switch.
                                            apiConnector.startLogout()
                                                    .accept(logoutResponseShopResponse ->
                                                            handleInstanceUrlResponse(mainActivity, browserFragment),
                                                            throwable -> handleInstanceUrlResponse(mainActivity, browserFragment));
                                        } else {
                                            handleInstanceUrlResponse(mainActivity, browserFragment);
                                        }
                                        shopSwitchDialogDisplayed = true;
                                        dialog.dismiss();
                                    }, (dialog, which) -> {
                                        shopSwitchDialogDisplayed = true;
                                        dialog.dismiss();
                                        openBrowserIntentToOpenLink(mainActivity, appendParameterToPreventShoppingFromPopUp(finalUri));
                                    }, translator
                                            .translate("Open in Browser"));
                            if (!shopSwitchDialogDisplayed) {
                                alertDialog.show();
                            }
                        }
                        break;
                    case CHOOSER:
                        if (mainActivity != null && mainActivity.isLive()) {
                            // The chooser is restricted to the application/pdf type; nothing
                            // happens when the activity is gone.
                            new UiUtils().startChooserActivity(finalUri, mainActivity, "application/pdf");
                            return;
                        }
                        break;
                    case DEFAULT:
                        // Loads the URL inside the browser fragment, but only while the activity
                        // is live.
                        openDeepLink(mainActivity, browserFragment, finalUri.toString());
                        break;
                }
            }
        };
    }

    /**
     * Looks up the instance for finalUri. On success it stores the URL under
     * SHOP_SWITCH_DEEP_LINK_URL and restarts through StartUpActivity; on failure it reports the
     * error. Progress is hidden on both paths.
     */
    private void handleInstanceUrlResponse(MainActivity mainActivity, BrowserFragment browserFragment) {
        final ApiConnector apiConnector = ApiConnector.getInstance();
        apiConnector.getInstanceByUrl(finalUri.toString())
                .accept(instanceByResponseShopResponse -> {
                    hideProgress(browserFragment);
                    if (instanceByResponseShopResponse.isSuccess()) {
                        configStore.saveKeyToStorgae(Globals.SHOP_SWITCH_DEEP_LINK_URL, finalUri.toString());
                        mainActivity.startActivity(new Intent(mainActivity, StartUpActivity.class));
                    }
                }, throwable -> {
                    hideProgress(browserFragment);
                    Crashlytics.setString("intentShopSwitchUri", finalUri.toString());
                    Crashlytics.logException(throwable);
                });
    }

    /**
     * Both progress helpers skip the call when no fragment is given.
     */
    private void showProgress(MasterFragment browserFragment) {
        if (browserFragment != null) {
            browserFragment.showProgressView(true);
        }
    }

    private void hideProgress(MasterFragment browserFragment) {
        if (browserFragment != null) {
            browserFragment.hideProgressView();
        }
    }

    /**
     * Open link in chrome or default browser falls back to package with android package com.android.browser
     *
     * @param context context
     * @param link    link to open
     */
    private void openBrowserIntentToOpenLink(Activity context, Uri link) {
        // If no activity handles the intent even with the package cleared, the final
        // ActivityNotFoundException propagates to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        // NEW_TASK lets the browser run in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(CHROME_BROWSER_PACKAGE_NAME);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setPackage(ANDROID_BROWSER_PACKAGE_NAME);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setPackage(null);
                context.startActivity(intent);
            }
        }
    }

    public IntentAction getIntentAction() {
        return intentAction;
    }

    private void openDeepLink(EMPActivity mainActivity, BrowserFragment wfFrag, String deepLink) {
        if (mainActivity != null && mainActivity.isLive()) {
            wfFrag.openBrowser(deepLink, null, false);
        }
    }

    private String replaceEmpApp(String baseUrl, String uriPath) {
        if (uriPath.contains(DEEP_LINK_EMP_KEY)) {
            return baseUrl + "/" + uriPath.replace("empapp://", "");
        }
        return uriPath;
    }

    /**
     * VIEW data wins when present; a VIEW intent without data falls through to the payload check.
     * The method returns null when neither source yields a link.
     */
    private Uri getUriFrom(Intent intent, String deepLinkUri, URLHelper urlHelper) {
        Uri uri = null;
        if ("android.intent.action.VIEW".equals(intent.getAction())) {

            if (intent.getData() != null) {
                return intent.getData();
            }

        }
        if (intent.getExtras() != null && intent.hasExtra("payload")) {
            // add zenvoto push notification support
            b_2.a(intent);
            Bundle extaData = intent.getExtras().getBundle("payload");
            String deepLink = ZenvotoPushExtractor.getDeepLink(extaData);
            if (deepLink != null) {
                String resolvedDeepLink;
                // Same release-only transform as in test(), applied after the empapp expansion.
                if ("release".equals(Globals.BUILD_TYPE_DEBUG_DIALOG.value)) {
                    resolvedDeepLink = urlHelper.transform(replaceEmpApp(deepLinkUri, deepLink));
                } else {
                    resolvedDeepLink = replaceEmpApp(deepLinkUri, deepLink);
                }
                a_2.b("open deep link from zenvoto via pushwoosh: " + resolvedDeepLink + " original deep link: " + deepLink);
                uri = Uri.parse(resolvedDeepLink);
            }
        }
        return uri;
    }

}
