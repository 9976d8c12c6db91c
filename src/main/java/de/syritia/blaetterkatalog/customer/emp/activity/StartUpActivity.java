/*
 * Runs the app's launch sequence: it restores the saved locale, then either shows a developer
 * instance picker or creates a network-change receiver, and on first start hosts the welcome
 * wizard until it reports back through start or startWithLoginDisplayed. Once the receiver reports
 * the device online, the shop instance for the stored locale is fetched, then updates for that
 * instance's locale. The shared updates consumer checks the app version and the completeness of
 * the configuration before handing off to MainActivity. The FIRST_START_DONE_FLAG and
 * USED_LOCALE_KEY entries in ConfigStore are the shared state that decides between the wizard path
 * and the network path.
 */
package de.syritia.blaetterkatalog.customer.emp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.e.a.i;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.g;
import com.google.android.gms.common.h;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.SelectDevInstanceDialog;
import de.syritia.blaetterkatalog.customer.emp.globals.Global;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.ApiConnector;
import de.syritia.blaetterkatalog.customer.emp.utils.NetworkChangeReceiver;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;
import de.syritia.blaetterkatalog.customer.emp.utils.VersionUtil;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.EmpError;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.GetUpdatesData;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Version;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.database.TranslationDB;
import de.syritia.blaetterkatalog.customer.emp.welcome.AppStarter;
import de.syritia.blaetterkatalog.customer.emp.welcome.WelcomeWizardFragment;
import de.syritia.blaetterkatalog.customer.emp.welcome.WizardHelper;

import io.c.d.e;

import java.util.Locale;
import java.util.Map;

public class StartUpActivity extends EMPActivity implements SelectDevInstanceDialog.DialogFinishedListener, NetworkChangeReceiver.NetworkStateCallback, AppStarter {

    private Translator translator;
    private ConfigStore configStore = ConfigStore.getInstance();
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Built once in onCreate and reused by the instance path and the retry dialog, so every
     * updates request is handled the same way; it is null until onCreate runs.
     */
    private e<ShopResponse<GetUpdatesData>> updatesSuccessConsumer = null;
    /**
     * Set only by startWithLoginDisplayed and read in updatesReceived to decide whether
     * MainActivity opens with the login shown.
     */
    private boolean showLoginAfterWizardDisplayed = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MaintenanceActivity's own result code restarts the startup steps whatever the request
        // code was.
        if (resultCode == MaintenanceActivity.MAINTENANCE_ACIVITY_RESULTCODE) {
            continueAppStartUp();
        }
        // onErrorConsumer launches MaintenanceActivity with this request code, so returning from
        // it also re-checks the network and, when online, repeats the instance request.
        if (requestCode == NetworkChangeReceiver.ERROR_ACTIVITY_REQUESTCODE_NETWORK_OFFLINE) {
            onStateChanged(NetworkChangeReceiver.checkNetworkState(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        translator = Translator.getInstance();
        // Falls back to the device language tag with hyphens turned into underscores, e.g. "de-DE"
        // becomes "de_DE", matching the underscore form used elsewhere.
        translator.setLocale(configStore.readKeyFromStorgae(Globals.USED_LOCALE_KEY, Locale.getDefault().toLanguageTag().replace("-","_")));
        updatesSuccessConsumer = getUpdatesSuccessConsumer();

        // In the "release" branch the receiver is not created here; continueAppStartUp creates and
        // registers it after the picker finishes. In the other branch the receiver exists now, and
        // onResume registers it.
        if ("release".equals(Globals.BUILD_TYPE_DEBUG_DIALOG.value)) {
            showShopDialogWhenDebug();
        } else {
            networkChangeReceiver = new NetworkChangeReceiver(this);
            continueAppStartUp();
        }
    }

    @Override
    public void onDialogFinished() {
        if ("release".equals(Globals.BUILD_TYPE_DEBUG_DIALOG.value)) {
            // The response content is ignored and the locale is fixed to "de_DE"; a successful
            // call only continues startup, and the receiver's online callback then drives the real
            // instance and updates requests.
            ApiConnector.getInstance().getUpdates("de_DE", "de_DE")
                    .accept(shopResponse -> continueAppStartUp(),
                            throwable -> onErrorConsumer(throwable, "Failure after on DialogFinished"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which happens when onResume showed the wizard instead of registering.
        try {
            if (networkChangeReceiver != null) {
                unregisterReceiver(networkChangeReceiver);
            }
        } catch (IllegalArgumentException ex) {
            d.a.a_2.a(ex);
        }
    }


    public void onReceivedShopInstanceData(InstanceByResponse result) {
        String shopSiteLocale = result.getLocale();
        // The shop's locale is passed as both locale arguments, and the result goes to the shared
        // updates consumer.
        ApiConnector.getInstance().getUpdates(shopSiteLocale, shopSiteLocale)
                .accept(updatesSuccessConsumer, throwable -> onErrorConsumer(throwable, "Failed to get instance by shop"));
    }

    @Override
    public void onResume() {
        super.onResume();

        String locale = configStore.readKeyFromStorgae(Globals.USED_LOCALE_KEY);
        // A stored locale means the wizard was completed before, since start and
        // startWithLoginDisplayed both save it, so the first-start flag is set even if it was
        // missing.
        if (locale != null) {
            configStore.saveKeyToStorgae(Globals.FIRST_START_DONE_FLAG, true);
        }

        if (!configStore.readKeyFromStorgae(Globals.FIRST_START_DONE_FLAG, false)) {
            WizardHelper.getInstance().setAppStarter(this);
            // Looking the fragment up by tag keeps a second wizard from being added when onResume
            // runs again while the wizard is already showing.
            WelcomeWizardFragment welcomeWizardFragment = (WelcomeWizardFragment) getSupportFragmentManager().a("welcomeWizard");
            if (welcomeWizardFragment == null) {
                setContentView(R.layout.startup_layout);
                // Clears the window background while the wizard fills the splash container.
                getWindow().getDecorView().setBackgroundResource(0);
                WelcomeWizardFragment wizardFragment = WelcomeWizardFragment.getInstance();
                getSupportFragmentManager().a()
                        .b(R.id.splash_content, wizardFragment, "welcomeWizard")
                        .c();
            }
        } else if (networkChangeReceiver != null) {
            registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    public void onStateChanged(boolean online) {
        if (!online) {
            NetworkChangeReceiver.handleOfflineState(this, configStore);
        } else {
            // This fallback uses Locale.toString, which is already in underscore form, e.g.
            // "de_DE".
            String locale = configStore.readKeyFromStorgae(Globals.USED_LOCALE_KEY, Locale.getDefault().toString());
            ApiConnector.getInstance().getInstanceByLocale(locale)
                    .accept(this::handleInstanceBy, this::handleInstanceByError);
        }
    }

    @Override
    public void startWithLoginDisplayed(String locale) {
        // Persisting the flag and the locale makes later onResume calls skip the wizard.
        // Registering here starts the network flow at once, because onResume has already run with
        // the wizard showing.
        configStore.saveKeyToStorgae(Globals.FIRST_START_DONE_FLAG, true);
        showLoginAfterWizardDisplayed = true;
        configStore.saveKeyToStorgae(Globals.USED_LOCALE_KEY, locale);
        if (networkChangeReceiver != null) {
            registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    @Override
    public void start(String locale) {
        // Same as startWithLoginDisplayed, but MainActivity will open without the login.
        configStore.saveKeyToStorgae(Globals.FIRST_START_DONE_FLAG, true);
        configStore.saveKeyToStorgae(Globals.USED_LOCALE_KEY, locale);
        if (networkChangeReceiver != null) {
            registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    private void continueAppStartUp() {

        // migrate all SharedPreferences to the ConfigStore we created
        SharedPreferences sharedPreferences = getSharedPreferences(Globals.SETTINGS_GROUP_KEY.value, MODE_PRIVATE);
        // Each preference is copied under the same key name. Because the preferences are cleared
        // afterwards, later runs find an empty map and copy nothing.
        Map<String, ?> allEntries = sharedPreferences.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            Global key = new Global(entry.getKey());
            Object value = entry.getValue();
            configStore.saveKeyToStorgae(key, value);
        }
        // and finally clear the old Preferences
        sharedPreferences.edit().clear().apply();

        // check if google play services are available
        com.google.android.gms.common.e availibilityFactory = com.google.android.gms.common.e.a();

        try {
            com.google.android.gms.d.a_2.a(this);
        } catch (h | g e) {
            // The SDK will show an error dialog to the user
            availibilityFactory.b(this, availibilityFactory.a(this), -1, null);
            e.printStackTrace();
        }

        // Only the "release" branch reaches this point without a receiver, because onCreate
        // skipped creating it there.
        if ("release".equals(Globals.BUILD_TYPE_DEBUG_DIALOG.value)) {
            networkChangeReceiver = new NetworkChangeReceiver(this);
            registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * The version check runs first, and both of its handled outcomes show a dialog and return
     * before MainActivity is started. Only then must all five configuration sections pass their
     * checks; otherwise a dialog that cannot be cancelled lets the user retry the download.
     */
    public void updatesReceived(GetUpdatesData result) {
        com.a.a.e translationsOpt = com.a.a.e.b(result.getTranslations());
        com.a.a.e baseConfigOpt = com.a.a.e.b(result.getBaseConfig());
        com.a.a.e appMenuOpt = com.a.a.e.b(result.getAppMenu());
        com.a.a.e fromFieldsOpt = com.a.a.e.b(result.getFormFields());
        com.a.a.e availableCountriesOpt = com.a.a.e.b(result.getAvailableCountries());
        com.a.a.e versionOpt = com.a.a.e.b(result.getVersion());

        /* Check version */
        if (versionOpt.c()) {
            Version version = (Version) versionOpt.b();
            VersionUtil versionUtil = new VersionUtil();
            // Results other than 0 and 1 fall through to the configuration check.
            int versionEnabled = versionUtil.compareCurrentVersion(version);

            // 0: version no longer supported, 1: update available
            if (versionEnabled == 0) {
                String notifyOutdatedVersion = translator.translate("Your App-Version is outdated and needs an update. Please update it before you continue to use it.");
                MainActivity.showUpdateDialog(this, notifyOutdatedVersion, true);
                return;
            } else if (versionEnabled == 1) {
                String updateVersion = translator.translate("There is an Update available for this App. Do you want to get the update now?");
                MainActivity.showUpdateDialog(this, updateVersion, false);
                return;
            }
        }

        // If any one of the five checks fails, the retry dialog is shown instead of starting main.
        if (translationsOpt.c() && baseConfigOpt.c() && appMenuOpt.c() && fromFieldsOpt.c() && availableCountriesOpt.c()) {
            startMain(showLoginAfterWizardDisplayed);
        } else {
            // The retry uses the stored locale, or "de_DE", rather than the shop locale from the
            // instance response.
            String locale = configStore.readKeyFromStorgae(Globals.USED_LOCALE_KEY, "de_DE"); //default Value is de_DE

            AlertDialog notConfiguredDialog = new AlertDialog.Builder(this)
            .setMessage("The configuration could not be downloaded completely. Please check your internet configuration and restart the download.")
            .setPositiveButton("OK", (dialog, which) -> {
                ApiConnector.getInstance()
                .getUpdates(locale, locale)
                .accept(this.updatesSuccessConsumer,
                        throwable -> onErrorConsumer(throwable, "Get Updates call during start up failed after detecting incomplete data in first call")
                );
            })
                    .setCancelable(false).create();
            // Showing a dialog on an activity that is already finishing can fail, so it is skipped
            // in that case.
            if (!isFinishing()) {
                notConfiguredDialog.show();
            }

        }
    }

    private void showShopDialogWhenDebug() {
        i fm = getSupportFragmentManager();
        SelectDevInstanceDialog selectDevInstanceDialog = SelectDevInstanceDialog.newInstance();
        selectDevInstanceDialog.setDialogFinishedListner(this);
        selectDevInstanceDialog.show(fm, "dialog");
    }

    /**
     * On success the payload goes to updatesReceived. Otherwise the error screen is shown with the
     * server's message text, or with null when either the error or its message is missing.
     */
    private e<ShopResponse<GetUpdatesData>> getUpdatesSuccessConsumer() {
        return updates -> {
            if (updates.isSuccess()) {
                updatesReceived(updates.getData());
            } else {
                String errorMessageString = null;
                if (updates.getErrorMessage() != null && updates.getErrorMessage().getMessage() != null) {
                    errorMessageString = updates.getErrorMessage().getMessage().toString();
                }
                UiUtils.startErrorActivity(this, configStore, "Error", errorMessageString);
            }
        };
    }

    private void startMain(boolean startMainWithLogin) {
        // UiUtils builds the intent from this activity's launching intent plus the login flag. The
        // no-animation flag and finish() remove the splash from the back stack without a visible
        // transition.
        Intent intent = UiUtils.forwardIntent(this, MainActivity.class, getIntent(), startMainWithLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }


    /**
     * Every failure is logged to Crashlytics together with its prefix, but screens are opened only
     * when isLive() holds. An EmpError with code 500 opens MaintenanceActivity, whose return
     * re-enters onActivityResult. Other EmpError codes show "ERROR:" followed by the API error
     * code, and any other throwable shows "ERROR_HTTP_5xx".
     */
    private void onErrorConsumer(Throwable throwable, String logPrefix) {
        Crashlytics.setString("startupactivity", logPrefix);
        Crashlytics.logException(throwable);
        if (isLive()) {
            if (throwable instanceof EmpError) {
                EmpError picError = (EmpError) throwable;
                if (picError.code() == 500) {
                    Intent startIntent = new Intent(this, MaintenanceActivity.class);
                    startActivityForResult(startIntent, NetworkChangeReceiver.ERROR_ACTIVITY_REQUESTCODE_NETWORK_OFFLINE);
                } else {
                    UiUtils.startErrorActivity(this, configStore, "Error", "ERROR:" + picError.apiErrorCode());
                }
            } else {
                Crashlytics.logException(throwable);
                UiUtils.startErrorActivity(this, configStore, "Error", "ERROR_HTTP_5xx");
            }
        }
        d.a.a_2.b(throwable, "Failed to update data because %s", logPrefix);
    }

    private void handleInstanceBy(ShopResponse<InstanceByResponse> response) {
        if (response.isSuccess()) {
            onReceivedShopInstanceData(response.getData());
        } else {
            // Both failure paths of the instance request insert the default translation data
            // before reporting the error.
            TranslationDB.insertDefaultData(this);
            UiUtils.startErrorActivity(this, configStore, "Error", "Oops, something went wrong...");
        }
    }

    private void handleInstanceByError(Throwable throwable) {
        TranslationDB.insertDefaultData(this);
        onErrorConsumer(throwable, "Failed to get shop instance data by locale because, %s");
    }

}
