/*
 * Handles a click for either the privacy page (position 0) or the language page (any other
 * position). On the privacy page, the current selection of the cookie items at index 1 and 2 is
 * stored and sent as consent, but only while no tracking choice has been recorded; the next page
 * opens in either case. On the language page, the parent's pager moves forward one page.
 */
package app.cookies;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.CookieItem;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation;

import java.util.List;

import kotlin.Pair;

import prefs2.AnalyticsTracker;
import prefs2.AppPreferences;

public final class PrivacyButtonListener implements View.OnClickListener {
    public final int position;
    public final Fragment owner;

    public PrivacyButtonListener(Fragment owner, int position) {
       this.position = position;
       this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
       int position = this.position;
       Fragment owner = this.owner;
       switch (position) {
          case 0: {
             PrivacyFragment privacyFragment = (PrivacyFragment) owner;
             // Skipping when a choice already exists keeps a later click from overwriting it.
             if (!AppPreferences.hasTrackingCookiesSet()) {
                PrivacyInformation information = privacyFragment.privacyInformation;
                CookieItem cookieItem2 = null;
                List<CookieItem> items;
                CookieItem cookieItem1;
                // Unlike the clearing listener, these items go in with their current selected
                // state. The list needs at least three entries, or get throws.
                if (information != null && (items = information.getItems()) != null) {
                   cookieItem1 = items.get(1);
                } else {
                   cookieItem1 = null;
                }
                PrivacyInformation information2 = privacyFragment.privacyInformation;
                if (information2 != null) {
                   List<CookieItem> items2 = information2.getItems();
                   if (items2 != null) {
                      cookieItem2 = items2.get(2);
                   }
                }
                Pair<Boolean, Boolean> selection = AppPreferences.applyCookieSelection(cookieItem1, cookieItem2);
                AnalyticsTracker.updateConsent(privacyFragment.getContext(), selection);
                // Setting this flag makes the check above skip the whole block on later clicks.
                AppPreferences.writeValueBlocking(AppPreferences.HAS_TRACKING_COOKIES_SET, Boolean.TRUE);
             }
             privacyFragment.openNextPage();
             return;
          }
          default: {
             // owner must be a LanguageFragment and its parent a WelcomeRootFragment, or the casts
             // throw.
             Fragment languageFragment = (LanguageFragment) owner;
             Fragment parent = languageFragment.getParentFragment();
             if (parent != null) {
                ViewPager2 pager = ((WelcomeRootFragment) parent).pager;
                if (pager != null) {
                   pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
             }
             return;
          }
       }
    }
 }
