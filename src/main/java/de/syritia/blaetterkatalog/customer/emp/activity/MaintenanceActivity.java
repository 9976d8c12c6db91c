package de.syritia.blaetterkatalog.customer.emp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Shown while the shop's server answers with 500 or more. Its reload button closes it with
 * MAINTENANCE_ACIVITY_RESULTCODE; the screen that opened it then tries again.
 */
public class MaintenanceActivity extends EMPActivity {

    public static final int MAINTENANCE_ACIVITY_RESULTCODE = 500;

    ImageButton maintenanceFragmentReload;
    WebView mWebView;
    RelativeLayout maintenanceNormalError;
    TextView maintenanceErrorTextbottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        ButterKnife.bind(this);
    }

    void onViewClicked() {
        setResult(MAINTENANCE_ACIVITY_RESULTCODE);
        finish();
    }
}
