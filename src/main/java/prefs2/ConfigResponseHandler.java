/*
 * Reacts to shop responses in one of four ways chosen by the type, and the meaning of the two
 * stored objects depends on that type. Types 0 and 1 store configuration or privacy settings on
 * success and then pass the response on. Type 2 logs the session out whatever the response says.
 * Any other type finishes a shop switch started from a deep link on an activity.
 */
package prefs2;

import android.net.Uri;

import callback.ResponseAction;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import deeplink.DeepLinkRouter;
import app.screens.BaseActivity;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class ConfigResponseHandler implements Consumer<Object> {

    /**
     * For types 0 to 2, first is the SessionManager and second the callback. For any other value,
     * first is a BaseActivity and second the deep link Uri.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public ConfigResponseHandler(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object arg0) throws Throwable {
        int type = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (type) {
            case 0:
                SessionManager sessionManager = (SessionManager) obj2;
                Consumer<Object> callback = (Consumer<Object>) obj;
                ShopResponse shopResponse = (ShopResponse) arg0;
                if (shopResponse.isSuccess()) {
                    InstanceByResponse data = (InstanceByResponse) shopResponse.getData();
                    String locale = data.getLocale();
                    String resultUrl = data.getSecureUrl();
                    String name = data.getName();
                    boolean bsc = data.isBsc();
                    boolean hasRetourePortal = data.hasRetourePortal();
                    String url = data.getRetoureUrl();
                    // Stores the locale, secure URL, name, the bsc flag and the return-portal
                    // settings together, and only for a successful response.
                    sessionManager.saveConfiguration(locale, resultUrl, name, bsc, hasRetourePortal, url);
                }
                // No null check here, so type 0 needs a callback. It receives failed responses as
                // well as successful ones.
                callback.accept(shopResponse);
                break;
            case 1:
                SessionManager sessionManager2 = (SessionManager) obj2;
                Consumer<Object> callback2 = (Consumer<Object>) obj;
                ShopResponse shopResponse2 = (ShopResponse) arg0;
                if (shopResponse2.isSuccess()) {
                    // Both privacy values are written with blocking preference writes, so they are
                    // stored before the callback below runs.
                    AppPreferences.writeValueBlocking(AppPreferences.DISALLOWED_COOKIES, ((PrivacyInformation) shopResponse2.getData()).getDisallowedCookiesKey());
                    AppPreferences.writeValueBlocking(AppPreferences.SETTINGS_TITLE, ((PrivacyInformation) shopResponse2.getData()).getSettingsTitle());
                }
                if (callback2 != null) {
                    callback2.accept(shopResponse2);
                    break;
                }
                break;
            case 2:
                SessionManager sessionManager3 = (SessionManager) obj2;
                Consumer<Object> callback3 = (Consumer<Object>) obj;
                ShopResponse shopResponse3 = (ShopResponse) arg0;
                // The logout runs even for an unsuccessful response. The callback and the response
                // are handed to a ResponseAction of mode 3 that runs when the logout finishes.
                sessionManager3.logout(true, new ResponseAction(callback3, 3, shopResponse3));
                break;
            default:
                BaseActivity baseActivity = (BaseActivity) obj2;
                Uri uri = (Uri) obj;
                ShopResponse shopResponse4 = (ShopResponse) arg0;
                List<String> list = DeepLinkRouter.excludedLanguages;
                // A null or finishing activity makes the response be ignored entirely, and in that
                // case the loading indicator is not hidden.
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.hideLoading();
                    if (shopResponse4.isSuccess()) {
                        // On success the deep link URL is saved before the cache sets are cleared.
                        // On failure the only effect is hiding the loading indicator.
                        AppPreferences.writeValueBlocking(AppPreferences.SHOP_SWITCH_DEEP_LINK_URL, uri.toString());
                        CacheSets.clear(baseActivity);
                        break;
                    }
                }
                break;
        }
    }
}
