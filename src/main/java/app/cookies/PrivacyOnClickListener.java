/*
 * Reports a chosen locale to the app starter after showing the parent's loading state. Position 0
 * uses the finish page's locale or starter language. Any other position uses the device's default
 * locale from the language page.
 */
package app.cookies;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public final class PrivacyOnClickListener implements View.OnClickListener {
    public final int position;
    public final Fragment owner;

    public PrivacyOnClickListener(Fragment owner, int position) {
       this.position = position;
       this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
       int position = this.position;
       Fragment owner = this.owner;
       switch (position) {
          case 0: {
             WelcomeFinishFragment finishFragment = (WelcomeFinishFragment) owner;
             Fragment parent = finishFragment.getParentFragment();
             if (parent != null) {
                ((WelcomeRootFragment) parent).showLoading();
             }

             AppStarterInterface appStarterInterface = finishFragment.appStarterInterface;
             appStarterInterface.onLocaleChosen(finishFragment.getLocaleOrStarterLanguage());
             return;
          }
          default: {
             Fragment languageFragment = (LanguageFragment) owner;
             Fragment parent = languageFragment.getParentFragment();
             // Without a parent nothing is reported, whereas the finish branch calls its starter
             // interface regardless.
             if (parent != null) {
                WelcomeRootFragment rootFragment = (WelcomeRootFragment) parent;
                rootFragment.showLoading();
                AppStarterInterface listener = rootFragment.listener;
                // Locale.toString yields forms such as en_US: language and country joined by an
                // underscore.
                String locale = Locale.getDefault().toString();
                listener.onLocaleChosen(locale);
             }
             return;
          }
       }

    }
 }
