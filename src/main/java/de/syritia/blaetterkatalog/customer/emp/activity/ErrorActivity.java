/*
 * Full-screen error activity with two modes chosen from its launch intent: offline when there is
 * no ERROR_TITLE_KEY extra, otherwise a general error whose title and optional message are
 * translation keys. initView fills the layout_offline views with Translator texts, shows one of
 * two offline images at random and wires the action button. In offline mode the button shows a
 * spinner briefly and rechecks connectivity; in error mode it restarts StartUpActivity in a
 * cleared task. The activity registers with NetworkStateMonitor so that regaining connectivity in
 * offline mode finishes it, and when isBscActive is set it offers a button that opens BscActivity
 * for a result.
 */
package de.syritia.blaetterkatalog.customer.emp.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.startup.StartUpActivity;

import prefs2.AppPreferences;
import prefs2.CrashReporting;
import prefs2.NetworkStateMonitor;
import prefs2.Translator;
import timber.log.Timber;

import java.util.concurrent.ThreadLocalRandom;

public class ErrorActivity extends EMPActivity implements NetworkStateMonitor.ConnectionListener {

    public static final String ERROR_TITLE_KEY = "errorTitleKey";
    public static final String ERROR_MESSAGE_KEY = "errorMessageKey";
    public static final String BSC_ACTIVE_FLAG_KEY = "isBscActive";
    /**
     * Milliseconds the spinner stays visible after the offline action button is tapped.
     */
    private static final long VISIBLE_PROGRESS_BAR_TIME = 1200;
    /**
     * Request code used to start BscActivity, and again with finishActivity to close it from here.
     */
    private static final int REQUEST_CODE_ONLINE_AGAIN = 12;
    /**
     * These English texts are the keys passed to Translator.translate.
     */
    private static final String TRANSLATION_KEY_BSC_CARD_HINT = "Do you need your membership card?";
    public static final String TRANSLATION_KEY_BSC_CARD_BUTTON = "Show card";
    private static final String TRANSLATION_KEY_OFFLINE_HEADLINE = "You are offline";
    private static final String TRANSLATION_KEY_ERROR_ACTION_BUTTON_TRY_AGAIN = "Try again";
    private static final String TRANSLATION_KEY_ERROR_ACTION_BUTTON_REFRESH = "Update";
    /**
     * System UI flags saved in onCreate before immersive mode is applied, and restored in
     * onDestroy.
     */
    private int originalFlags;
    /**
     * Immersive flags applied again on every onResume.
     */
    private int flags;
    private ProgressBar progressBar;
    private ActionBar actionBar;
    private boolean isBscActive = false;
    /**
     * Stays true unless the intent carries an error title, and also when getIntent() is null.
     */
    private boolean isOffline = true;
    private String errorTitleKey = null;
    private String errorMessageKey = null;
    private String offlineText = "";
    private String errorTitleText = "";

    private void hideActionbar() {

        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Runs from onCreate and again after each configuration change, once the layout has been
     * re-inflated, so views are looked up and listeners attached afresh each time.
     */
    private void initView(boolean isOffline) {

        ImageView logoImage = findViewById(R.id.image_emp_logo);
        TextView headline = findViewById(R.id.txt_error);
        TextView description = findViewById(R.id.txt_error_desc);
        Button actionButton = findViewById(R.id.offline_refresh_button);
        Button showCard = findViewById(R.id.show_bsc_card);
        TextView showCardInfo = findViewById(R.id.show_bsc_card_info);

        // Sets both images each time, replacing the random pick made in onCreate, so exactly one
        // of them is visible.
        if (ThreadLocalRandom.current().nextBoolean()) {
            findViewById(R.id.offlineImage1).setVisibility(View.VISIBLE);
            findViewById(R.id.offlineImage2).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.offlineImage1).setVisibility(View.INVISIBLE);
            findViewById(R.id.offlineImage2).setVisibility(View.VISIBLE);
        }

        // Same logo handling as BscActivity, but the path comes from AppPreferences: an empty
        // string skips the load, and load errors fall back to R.drawable.emp_lg.
        String logoImagePath = AppPreferences.readValueBlocking(AppPreferences.LOGO_IMAGE_PATH, "");
        if (!logoImagePath.isEmpty()) {
            try {
                Glide.with(this)
                        .load(logoImagePath)
                        .apply(RequestOptions.errorOf(R.drawable.emp_lg))
                        .into(logoImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Translator translator = Translator.instance;
        String translationactionButton;

        if (isOffline) {
            offlineText = translator.translate(TRANSLATION_KEY_OFFLINE_HEADLINE);

            headline.setText(offlineText);
            translationactionButton = translator.translate(TRANSLATION_KEY_ERROR_ACTION_BUTTON_REFRESH);
        } else {
            // Only reached when an error title key was given, since that is the only way isOffline
            // becomes false; without a message key the description keeps its layout visibility.
            errorTitleText = translator.translate(errorTitleKey);
            headline.setText(errorTitleText);

            if (errorMessageKey != null) {
                description.setText(translator.translate(errorMessageKey));
                description.setVisibility(View.VISIBLE);
            }
            translationactionButton = translator.translate(TRANSLATION_KEY_ERROR_ACTION_BUTTON_TRY_AGAIN);
        }

        actionButton.setText(translationactionButton);

        String showCardStr = translator.translate(TRANSLATION_KEY_BSC_CARD_BUTTON);
        String showCardInfoStr = translator.translate(TRANSLATION_KEY_BSC_CARD_HINT);

        showCard.setText(showCardStr);

        showCardInfo.setText(showCardInfoStr);

        // The lambda captures the isOffline parameter, which holds the field's value at the moment
        // initView ran.
        actionButton.setOnClickListener(view -> {

            if (isOffline) {
                // The spinner stays up for VISIBLE_PROGRESS_BAR_TIME ms while connectivity is
                // checked at once; if the device is online, onConnectionChanged finishes the
                // activity.
                toggleProgressView(true);
                new Handler().postDelayed(() -> toggleProgressView(false), VISIBLE_PROGRESS_BAR_TIME);
                onConnectionChanged(NetworkStateMonitor.ConnectivityChecker.INSTANCE.isOnline(ErrorActivity.this));
            } else {
                // finishActivity closes a BscActivity opened from here, and the cleared new task
                // makes StartUpActivity start with no activities beneath it.
                finishActivity(REQUEST_CODE_ONLINE_AGAIN);
                Intent restartIntent = new Intent(ErrorActivity.this, StartUpActivity.class);
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(restartIntent);
                finish();
            }
        });

        // Without the extra, the card button gets no click listener.
        if (isBscActive) {
            findViewById(R.id.bsc_active_layout).setVisibility(View.VISIBLE);
            showCard.setOnClickListener((view) -> {
                Intent intent = new Intent(ErrorActivity.this, BscActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ONLINE_AGAIN);

            });
        }
    }

    private void toggleProgressView(boolean activate) {

        // Acts only while isLive() returns false and the spinner view exists.
        if (!isLive() && this.progressBar != null) {
            if (activate) {
                this.progressBar.setVisibility(View.VISIBLE);
            } else {
                this.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty override: back is ignored, so the screen closes only when finish is called.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pushes the new configuration into the base resources, then re-inflates the layout, so
        // progressBar has to be looked up again before initView rebinds the texts.
        getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.layout_offline);
        progressBar = findViewById(R.id.progress_view);
        initView(isOffline);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("started EmpErrorActity");
        setContentView(R.layout.layout_offline);
        if (ThreadLocalRandom.current().nextBoolean()) {
            findViewById(R.id.offlineImage1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.offlineImage2).setVisibility(View.VISIBLE);
        }
        originalFlags = getWindow().getDecorView().getSystemUiVisibility();
        actionBar = getSupportActionBar();
        hideActionbar();
        progressBar = findViewById(R.id.progress_view);
        flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if (getIntent() != null) {

            isBscActive = getIntent().getBooleanExtra(BSC_ACTIVE_FLAG_KEY, false);
            errorTitleKey = getIntent().getStringExtra(ERROR_TITLE_KEY);
            errorMessageKey = getIntent().getStringExtra(ERROR_MESSAGE_KEY);
            CrashReporting.log(String.format("The error activity was started per intent with this values isBscActive %b errorTitleKey %s errorMessageKey %s", isBscActive, errorTitleKey, errorMessageKey));

            // Without an error title the screen is shown as the offline screen.
            isOffline = errorTitleKey == null;
        }

        initView(isOffline);
        // The activity is its own listener; onDestroy unregisters it.
        NetworkStateMonitor.INSTANCE.register(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("is destroyed");
        // Restores the flags saved in onCreate, then unregisters so the monitor stops calling back
        // into this finished activity.
        getWindow().getDecorView().setSystemUiVisibility(originalFlags);
        NetworkStateMonitor.INSTANCE.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public void onConnectionChanged(boolean isOnline) {
        // Only offline mode reacts, and an error screen stays up until its button is tapped; going
        // online first closes any BscActivity started from here, then this activity.
        if (isOnline && isOffline) {
            if (isBscActive) {
                finishActivity(REQUEST_CODE_ONLINE_AGAIN);
            }
            finish();
        }
    }

}
