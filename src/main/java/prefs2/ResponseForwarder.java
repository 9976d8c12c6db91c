/*
 * Forwards a shop response to a callback in one of two modes. Mode 0 only passes the response on
 * when a callback exists. Any other mode first stores a successful favorites payload in
 * preferences as JSON and then always calls the callback.
 */
package prefs2;

import io.reactivex.rxjava3.functions.Consumer;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationFavoriteHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

public final class ResponseForwarder implements Consumer<Object> {
    public final int type;
    public final Consumer<Object> callback;

    public ResponseForwarder(Consumer<Object> callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void accept(Object arg0) throws Throwable {
        int type = this.type;
        Consumer<Object> callback = this.callback;
        switch (type) {
            case 0:
                ShopResponse shopResponse = (ShopResponse) arg0;
                // In mode 0 a null callback silently drops the response.
                if (callback != null) {
                    callback.accept(shopResponse);
                    break;
                }
                break;
            default:
                ShopResponse shopResponse2 = (ShopResponse) arg0;
                // Only a successful response with data is saved, so a failure or empty data leaves
                // the stored favorites unchanged.
                if (shopResponse2.isSuccess() && shopResponse2.getData() != null) {
                    NavigationFavoriteHolder navigationFavoriteHolder = (NavigationFavoriteHolder) shopResponse2.getData();
                    // Serialized with the shared Gson instance from AppPreferences and written
                    // with a blocking write, so the value is stored before the callback runs.
                    String json = AppPreferences.gson.toJson(navigationFavoriteHolder);
                    AppPreferences.writeValueBlocking(AppPreferences.NAVIGATION_FAVORITE, json);
                }
                // No null check in this mode, so the callback is required. Failed responses are
                // forwarded as well.
                callback.accept(shopResponse2);
                break;
        }
    }
}
