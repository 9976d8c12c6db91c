/*
 * Full-screen activity that hosts a BscCardFragment in R.id.bsc_card_container under a toolbar,
 * where both the navigation icon and the back button close the activity. It reads a logo path from
 * ConfigStore and, if the path is not empty, loads it with Glide into the logo view, falling back
 * to R.drawable.emp_lg when loading fails.
 */
package de.syritia.blaetterkatalog.customer.emp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Toolbar;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.bsccard.BscCardFragment;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;

public class BscActivity extends EMPActivity {
    public static final int REQUEST_CODE = 0;

    public BscCardFragment cardFragment;

    /**
     * Back finishes the whole activity instead of popping the fragment transaction added to the
     * back stack, which would otherwise leave the card container empty.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigStore configStore = ConfigStore.getInstance();

        setContentView(R.layout.activity_bsc_layout_container);
        cardFragment = new BscCardFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.bsc_card_container, cardFragment).addToBackStack((String) null).commit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // This is the platform android.widget.Toolbar, so it is installed with setActionBar and
        // read back with getActionBar rather than the support-library variants.
        setActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        AppCompatImageView imageView = findViewById(R.id.image_emp_logo);
        // An empty string, the default when the key is absent, skips the Glide load entirely.
        String logoImagePath = configStore.readKeyFromStorgae(Globals.LOGO_IMAGE_PATH, "");
        if (!logoImagePath.isEmpty()) {

            // Exceptions thrown while starting the request are printed and swallowed so onCreate
            // still completes; failures during the load itself show R.drawable.emp_lg instead.
            try {
                Glide.with(this)
                        .load(logoImagePath)
                        .apply(RequestOptions.errorOf(R.drawable.emp_lg))
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Immersive sticky full screen: the bars are hidden and the layout is drawn beneath them,
        // with stable insets so content does not shift when a swipe brings the bars back.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }
}
