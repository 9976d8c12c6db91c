package app.account.ui;

import android.view.View;


import prefs2.AppPreferences;

public final class CouponPoolHideListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppPreferences.INSTANCE.getClass();
        // Storing true keeps CouponPoolRefreshTask from showing the overlay again.
        AppPreferences.writeValueBlocking(AppPreferences.VOUCHER_EXPLAIN_OVERLAY_SHOWN, Boolean.TRUE);
        view.setVisibility(View.GONE);
    }
}
