/*
 * Opens the cookie settings activity from the privacy page. When privacy information has been
 * loaded, it is attached as a parcelable under the key cookieSettingsData.
 */
package app.cookies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.activity.CookieSettingsActivity;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation;

public final class CookieSettingsClickListener implements View.OnClickListener {
    public final PrivacyFragment fragment;

    public CookieSettingsClickListener(PrivacyFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
       PrivacyFragment fragment = this.fragment;
       // A detached fragment has no context. Checking first keeps requireContext from throwing and
       // ignores the click instead.
       if (fragment.getContext() != null) {
          Context context = fragment.requireContext();
          PrivacyInformation information = fragment.privacyInformation;
          Intent intent = new Intent(context, CookieSettingsActivity.class);
          // Before the information loads, the activity starts without extras, so it must cope with
          // a missing key.
          if (information != null) {
             Bundle bundle = new Bundle();
             bundle.putParcelable("cookieSettingsData", information);
             intent.putExtras(bundle);
          }

          fragment.startActivity(intent);
       }

    }
 }
