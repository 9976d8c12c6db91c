/*
 * Maps menu keywords to in-app screens. test creates a fresh fragment for the card, settings and
 * coupon keywords and stores it in target. The account keyword matches but stores null, which the
 * lambda from getConsumer treats as the account case. That lambda copies target when it runs, so
 * it uses whatever the last successful test left.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import androidx.e.a.d_2;

import com.a.a.a.c_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.AccountFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.BscCardFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.LoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.MasterFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;

public class AppMenuInteralLinkChecker implements StringPredicate{

    private ConfigStore configStore;

    public AppMenuInteralLinkChecker(){
        configStore = ConfigStore.getInstance();
    }

    private d_2 target;

    @Override public c_2<String> getConsumer(final MainActivity activity, final BrowserFragment fragment){
        return s -> {
            d_2 target = this.target;
            if(target == null){
                // Without a stored login flag the user counts as logged out and gets the login
                // screen. The shop flag defaults to true when it is absent.
                if(configStore.readKeyFromStorgae(Globals.KEY_SETTINGS_LOGGED_IN, Boolean.FALSE)) {
                    activity.pushFragment(
                            AccountFragment.getInstance(
                                    configStore.readKeyFromStorgae(Globals.IS_BSC_SHOP_KEY, Boolean.TRUE)
                            ),
                            "home"
                    );
                }
                else activity.showLoginFragment(LoginFragment.getInstance(true, false));
            }else
                activity.pushFragment(target);
        };
    }

    @Override public boolean test(final String s){
        // Starting from null means the account keyword, which sets nothing, clears any fragment
        // left by an earlier match.
        MasterFragment target = null;
        switch(s){
            case "showBscCard":
                target = new BscCardFragment();
                break;
            case "APPAccount":
                break;
            case "APPPreferences":
                target = new SettingsFragment();
                break;
            case "AppCouponpool":
                target = new CouponPoolFragment();
                break;
            default:
                // Unmatched strings return before the assignment, so the previous target is kept.
                return false;
        }
        this.target = target;
        return true;
    }

}
