/*
 * Abstract base activity that owns a Firebase Analytics instance and an optional progress overlay.
 * Both onCreate and onAttachFragment make sure the analytics instance exists, and each attached
 * fragment is reported as the current screen; two methods record dark or light mode as a
 * join_group event plus a user property. The spinner and tint view are looked up lazily and are
 * shown or hidden only while the isAlive flag, set through setLive, is true.
 */
package de.syritia.blaetterkatalog.customer.emp.activity;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.syritia.blaetterkatalog.customer.emp.R;

public abstract class EMPActivity extends AppCompatActivity {


    private ProgressBar progressBar;
    private View tintView;


    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Starts false, so show and hide calls do nothing until setLive(true) is called; nothing in
     * this class sets it.
     */
    private boolean isAlive = false;

    public void hideProgressView() {

        if (isLive()) {

            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }

            if (this.tintView != null) {
                this.tintView.setVisibility(View.GONE);
            }
        }

    }

    public void initProgressView() {

        // Lookup runs once and later calls reuse the cached views; the current layout must contain
        // R.id.progress_view, because its drawable is tinted right away.
        if (this.progressBar == null) {
            // getColor(int, Theme) exists only from API 23 (M); older devices use the one-argument
            // form.
            int color = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? getResources().getColor(R.color.red) : getResources().getColor(R.color.red, null);
            this.progressBar = findViewById(R.id.progress_view);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.tintView = findViewById(R.id.tint_view);
        }

    }

    public boolean isLive() {
        return isAlive;
    }

    /**
     * Uses mFirebaseAnalytics without a null check, so onCreate must have run first.
     */
    public void logDarkModeActivation() {
        Bundle bundle = new Bundle();

        bundle.putString("group_id", "darkModeUser");
        mFirebaseAnalytics.logEvent("join_group", bundle);
        mFirebaseAnalytics.setUserProperty("darkMode", "enabled");

    }

    public void logDarkModeDeactivation() {
        Bundle bundle = new Bundle();
        bundle.putString("group_id", "lightModeUser");
        mFirebaseAnalytics.logEvent("join_group", bundle);
        mFirebaseAnalytics.setUserProperty("darkMode", "disabled");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments restored inside super.onCreate attach before onCreate assigns the field, so
        // the instance is fetched here if it is still null.
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        // The fragment's simple class name becomes the screen name, and the activity's simple
        // class name is the screen class override.
        mFirebaseAnalytics.setCurrentScreen(this, fragment.getClass().getSimpleName(), getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public void setLive(boolean live) {
        isAlive = live;
    }


    /**
     * A blocking call also raises the tint view above the content, while a non-blocking call shows
     * only the spinner; bringToFront places each view above its siblings.
     */
    public void showProgressView(boolean blocking) {

        if (isLive()) {
            initProgressView();
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.bringToFront();
            }

            if (blocking && this.tintView != null) {
                this.tintView.setVisibility(View.VISIBLE);
                this.tintView.bringToFront();
            }
        }

    }
}
