/*
 * ButterKnife binder that fills MaintenanceActivity's view fields from a root view and routes
 * clicks on the reload button to target.onViewClicked through a DebouncingOnClickListener. The
 * one-argument constructor binds against the window's decor view. unbind nulls the target's fields
 * and removes the click listener; a second call throws IllegalStateException.
 */
package de.syritia.blaetterkatalog.customer.emp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.syritia.blaetterkatalog.customer.emp.R;

public class MaintenanceActivity_ViewBinding implements Unbinder {

    private MaintenanceActivity target;

    /**
     * Kept so unbind can remove the click listener after the target reference has been dropped.
     */
    private View reloadView;

    public MaintenanceActivity_ViewBinding(MaintenanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MaintenanceActivity_ViewBinding(final MaintenanceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, so every bound view must exist in the
        // layout; the description text names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.maintenance_fragment_reload, "field 'maintenanceFragmentReload' and method 'onViewClicked'");
        target.maintenanceFragmentReload = Utils.castView(view, R.id.maintenance_fragment_reload, "field 'maintenanceFragmentReload'", ImageButton.class);
        reloadView = view;
        // The debouncing wrapper keeps rapid repeat taps from each calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.maintenance_webview, "field 'mWebView'", WebView.class);
        target.maintenanceNormalError = Utils.findRequiredViewAsType(source, R.id.maintenance_normalError, "field 'maintenanceNormalError'", RelativeLayout.class);
        target.maintenanceErrorTextbottom = Utils.findRequiredViewAsType(source, R.id.maintenance_error_textbottom, "field 'maintenanceErrorTextbottom'", TextView.class);
    }

    @Override
    public void unbind() {
        MaintenanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so any later unbind fails the
        // check above instead of clearing twice.
        this.target = null;

        target.maintenanceFragmentReload = null;
        target.mWebView = null;
        target.maintenanceNormalError = null;
        target.maintenanceErrorTextbottom = null;

        reloadView.setOnClickListener(null);
        reloadView = null;
    }
}
