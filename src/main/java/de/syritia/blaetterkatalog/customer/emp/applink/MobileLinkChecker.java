package de.syritia.blaetterkatalog.customer.emp.applink;

import com.a.a.a.c_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.StringUtils;

public class MobileLinkChecker implements StringPredicate {
    @Override
    public boolean test(String stringUrl) {
        boolean result = false;

        result |= stringUrl.startsWith("https://m.shop");
        result |= stringUrl.startsWith("http://m.shop");

        return result;
    }

    @Override
    public c_2<String> getConsumer(final MainActivity mainActivity, final BrowserFragment browserFragment) {
        return stringUrl -> browserFragment.openExternally(StringUtils
                .replace(StringUtils.replace(stringUrl, "http://m.shop", "https://www.shop"), "https://m.shop",
                        "https://www.shop"));
    }
}
