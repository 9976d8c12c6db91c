/*
 * Handles the result of an activity launched from the privacy page: result code 123 finishes the
 * hosting activity, code 500 reloads the privacy information, and any other code is ignored.
 */
package app.cookies;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CookieResultCallback implements ActivityResultCallback<ActivityResult> {
    public final PrivacyFragment fragment;

    public CookieResultCallback(PrivacyFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
       PrivacyFragment fragment = this.fragment;
       int resultCode = result.getResultCode();
       if (resultCode == 123) {
          // getActivity returns null once the fragment is detached, and then finishing is skipped.
          Activity activity = fragment.getActivity();
          if (activity != null) {
             activity.finish();
          }
       } else if (resultCode == 500) {
          fragment.loadPrivacyInformation();
       }

    }
 }
