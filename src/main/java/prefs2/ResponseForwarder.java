package prefs2;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationFavoriteHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

/**
 * Type 0 only relays the response and ignores a null callback. Any other type stores favorites and
 * needs a non-null callback.
 */
public final class ResponseForwarder implements ij.c_2 {
    public final int type;
    public final ij.c_2 callback;

    public ResponseForwarder(ij.c_2 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void a(Object arg0) throws Throwable {
        int type = this.type;
        ij.c_2 callback = this.callback;
        switch (type) {
            case 0:
                ShopResponse shopResponse = (ShopResponse) arg0;
                if (callback != null) {
                    callback.a(shopResponse);
                    break;
                }
                break;
            default:
                ShopResponse shopResponse2 = (ShopResponse) arg0;
                // Nothing is stored for a failed response or a missing payload, but the callback
                // still receives the response.
                if (shopResponse2.isSuccess() && shopResponse2.getData() != null) {
                    NavigationFavoriteHolder navigationFavoriteHolder = (NavigationFavoriteHolder) shopResponse2.getData();
                    String json = AppPreferences.gson.h(navigationFavoriteHolder);
                    // This is written before the callback runs, so the callback can read the
                    // stored favorites.
                    AppPreferences.writeValueBlocking(AppPreferences.NAVIGATION_FAVORITE, json);
                }
                callback.a(shopResponse2);
                break;
        }
    }
}
