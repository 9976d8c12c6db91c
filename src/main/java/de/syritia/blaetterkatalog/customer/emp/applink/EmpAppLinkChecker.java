package de.syritia.blaetterkatalog.customer.emp.applink;

import android.util.Base64;

import com.a.a.a.c_2;

import d.a.a_2;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.UiUtils;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmpAppLinkChecker implements StringPredicate{

    private final UiUtils uiUtils;
    private String baseUrl;

    enum LinkTarget {SHARE, SEARCH, NOOP}

    private LinkTarget action;
    private String target;

    public EmpAppLinkChecker(){
        uiUtils = new UiUtils();
        action = LinkTarget.NOOP;
        // The base address comes from storage and falls back to the built-in default when no key
        // is stored.
        baseUrl = ConfigStore.getInstance().readKeyFromStorgae(Globals.API_URL_KEY, "https://www.emp.de");
    }

    @Override public c_2<String> getConsumer(final MainActivity activity, final BrowserFragment fragment){
        // The branch is chosen from action when getConsumer is called, while target is read only
        // when the lambda runs.
        if(action == LinkTarget.SHARE)
            return s -> uiUtils.startShareAction(
                    activity,
                    target,
                    "EmpApp",
                    "Geteilt aus der EMP App"
            );
        else if(action == LinkTarget.SEARCH)
            return s -> fragment.openBrowser(target);

        return s -> activity.goHome();

    }

    @Override public boolean test(final String url){
        boolean result;
        if((result = url.startsWith("empapp://"))){
            Matcher matcher = Pattern.compile(".*:\\/\\/(.*)\\?(?:url=|)(.*)").matcher(url);
            String extracted = "";
            this.action = LinkTarget.NOOP;

            if(matcher.matches()){
                a_2.b("group1 = %s", matcher.group(1));
                a_2.b("group2 = %s", matcher.group(2));

                try {
                    // Group 1 is upper-cased to match an enum name, and an unknown word such as
                    // share2 falls back to NOOP. Because the match is greedy, search?q=a?b yields
                    // group 1 search?q=a, which is also NOOP.
                    this.action = LinkTarget.valueOf(matcher.group(1).toUpperCase());
                } catch (IllegalArgumentException e) {
                    this.action = LinkTarget.NOOP;
                }
                // The share payload is Base64-decoded. An invalid payload throws from decode,
                // outside the try above, so test does not return.
                if(action.equals(LinkTarget.SHARE))
                    extracted = new String(Base64.decode(matcher.group(2), Base64.DEFAULT));
                else if(action.equals(LinkTarget.SEARCH)){
                    extracted = matcher.group(2);
                }
            }

            // Without a match, action is NOOP and extracted stays
            // empty.
            switch(action){
                case SHARE:
                    target = extracted;
                    break;
                case SEARCH:
                    target = baseUrl + "/search?q=" + extracted;
                    break;
                // For NOOP, extracted stays empty, so target is just the base address.
                default:
                    target = baseUrl + extracted;
            }

        }
        return result;
    }
}
