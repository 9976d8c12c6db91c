/*
 * Routes a click to one of three fragments, chosen by the position given at construction. Position
 * 0 treats the owner as the privacy page and stores consent with the cookie items at index 1 and 2
 * both deselected. Position 1 finishes the welcome wizard, and any other value advances the
 * welcome pager by one page. The owner must be of the fragment type its position expects, or the
 * casts throw.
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

public final class CookieSelectionClickListener implements View.OnClickListener {
    public final int position;
    public final Fragment owner;

    public CookieSelectionClickListener(Fragment owner, int position) {
       this.position = position;
       this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
       int position = this.position;
       CookieItem cookieItem2 = null;
       Fragment owner = this.owner;
       switch (position) {
          case 0: {
             PrivacyFragment privacyFragment = (PrivacyFragment) owner;
             PrivacyInformation information = privacyFragment.privacyInformation;
             List<CookieItem> items;
             CookieItem cookieItem1;
             // Each index lookup needs a list of at least three items, or get throws. A null
             // information or a null list leaves that item null.
             if (information != null && (items = information.getItems()) != null) {
                cookieItem1 = items.get(1);
             } else {
                cookieItem1 = null;
             }
             if (cookieItem1 != null) {
                cookieItem1.setSelected(false);
             }
             PrivacyInformation information2 = privacyFragment.privacyInformation;
             if (information2 != null) {
                List<CookieItem> items2 = information2.getItems();
                if (items2 != null) {
                   cookieItem2 = items2.get(2);
                }
             }
             if (cookieItem2 != null) {
                cookieItem2.setSelected(false);
             }
             // Both items are deselected before this call, so the selection derived from them,
             // which is also forwarded as analytics consent, is the cleared one.
             Pair<Boolean, Boolean> selection = AppPreferences.applyCookieSelection(cookieItem1, cookieItem2);
             AnalyticsTracker.updateConsent(privacyFragment.getContext(), selection);
             // The choice is recorded with a blocking write before the page changes.
             AppPreferences.writeValueBlocking(AppPreferences.HAS_TRACKING_COOKIES_SET, Boolean.TRUE);
             privacyFragment.openNextPage();
             return;
          }
          case 1: {
             WelcomeFinishFragment finishFragment = (WelcomeFinishFragment) owner;
             Fragment parent = finishFragment.getParentFragment();
             // Loading shows only when a parent exists, but the wizard callback below runs either
             // way. appStarterInterface must be set, or the call throws.
             if (parent != null) {
                ((WelcomeRootFragment) parent).showLoading();
             }

             AppStarterInterface appStarterInterface = finishFragment.appStarterInterface;
             appStarterInterface.onWizardFinished(finishFragment.getLocaleOrStarterLanguage());
             return;
          }
          default: {
             Fragment startFragment = (WelcomeStartFragment) owner;
             Fragment parent = startFragment.getParentFragment();
             if (parent != null) {
                ViewPager2 pager = ((WelcomeRootFragment) parent).pager;
                if (pager != null) {
                   // Example: from page 0 the pager moves to page 1.
                   pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
             }
             return;
          }
       }
    }
 }
