/*
 * Recognises login URLs and opens the login fragment for them. test() ORs several substring checks
 * on the URL: the translated LINK_LOGIN1 and its www variant, LINK_LOGIN2 only alongside "shop" or
 * "large", two fixed log_login paths and "Login-Login". The consumer tells
 * LoginFragment.getInstance whether the URL matched one of the LINK_LOGIN1 forms.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import com.a.a.a.c_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.LoginFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;

public class LoginLinkCheck implements StringPredicate{
    private final Translator translator = Translator.getInstance();
    private final String link_login1_www = translator.translate("LINK_LOGIN1")
            .replace("app", "www");

    @Override
    public c_2<String> getConsumer(final MainActivity mainActivity, final BrowserFragment browserFragment) {
        return stringUrl -> {
            final boolean isLoginUrl1 = stringUrl.contains(translator.translate("LINK_LOGIN1"))
                    || stringUrl.contains(link_login1_www);

            // The fragment is created in every case but shown only while the activity is live.
            final LoginFragment loginFragment = LoginFragment.getInstance(false, isLoginUrl1);
            if (mainActivity != null && mainActivity.isLive()) {
                mainActivity.showLoginFragment(loginFragment);
            }
        };
    }

    @Override
    public boolean test(String stringUrl) {
        boolean result = false;

        result |= stringUrl.contains(translator.translate("LINK_LOGIN1"));
        result |= stringUrl.contains(translator.translate("LINK_LOGIN2"))
                && (stringUrl.contains("shop") || stringUrl.contains("large"));
        result |= stringUrl.contains(link_login1_www);
        result |= stringUrl.contains("https://www.shop.example/log_login/");
        result |= stringUrl.contains("https://app.shop.example/log_login/");
        result |= stringUrl.contains("Login-Login");

        return result;
    }
}
