/*
 * Holds three ordered lists of predicates, for URLs, menu items and intents. It turns an input
 * into a Result that carries whether any predicate matched, plus the action from the first one
 * that did. The predicates are created once here and reused for every call. Several of them
 * remember what their last test matched, so getConsumer is called right after the successful test.
 */
package de.syritia.blaetterkatalog.customer.emp.applink;

import android.content.Intent;

import com.a.a.a.c_2;
import com.google.common.collect.Lists;

import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.views.MenuItem;

import java.util.LinkedList;

public class Checker{

    private BrowserFragment fragment;
    private MainActivity mainActivity;

    private LinkedList<StringPredicate> checks = Lists.b();
    private LinkedList<StringPredicate> menuChecks = Lists.b();
    private LinkedList<IntentPredicate> intentChecks = Lists.b();

    public Checker(MainActivity mainActivity, BrowserFragment fragment){
        this.mainActivity = mainActivity;
        this.fragment = fragment;

        // Order decides precedence because the first match wins. The external-link check comes
        // last and also accepts any string not starting with http, so it acts as the fallback.
        checks.add(new SocialLinkChecker());
        checks.add(new LoginLinkCheck());
        checks.add(new AdobeReaderLinkChecker());
        checks.add(new ProtocolLinkChecker());
        checks.add(new MobileLinkChecker());
        checks.add(new EmpAppLinkChecker());
        checks.add(new ExternalLinkChecker());

        menuChecks.add(new AppMenuExternalLinkChecker());
        menuChecks.add(new AppMenuInteralLinkChecker());

        intentChecks.add(new IntentActionUriChecker());
    }

    public Result check(String url){

        boolean past = false;
        c_2<String> consumer = null;

        for(StringPredicate check : checks){
            if(check.test(url)){
                past = true;
                consumer = check.getConsumer(mainActivity, fragment);
                break;
            }
        }
        return Result.with(past, consumer);
    }

    public Result checkIntentAction(Intent intent){
        boolean past = false;
        c_2 consumer = null;

        for(IntentPredicate check : intentChecks){
            if(check.test(intent)){
                past = true;
                consumer = check.getConsumer(mainActivity, fragment);
                break;
            }
        }
        return Result.with(past, consumer);
    }

    public Result checkMenuItem(MenuItem item){

        // With no match the result reports false with a null action.
        Result result = Result.with(false, null);
        for(StringPredicate menuCheck : menuChecks){
            // For each check, the item's target is tried first and its type only if the target did
            // not match, before moving on to the next check.
            if(menuCheck.test(item.getItemTarget()) || menuCheck.test(item.getItemType())){
                result = Result.with(true, menuCheck.getConsumer(mainActivity, fragment));
                break;
            }
        }
        return result;
    }
}
