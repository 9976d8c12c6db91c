/*
 * Turns one Retrofit response into an Observable that emits the ShopResponse body only when the
 * HTTP call succeeded and the body reports success; each other case records a "RestAuth"
 * crash-report key describing the failure and emits an ApiException wrapping the response.
 */
package app.rest;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import app.network.ApiException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import prefs2.CrashReporting;
import retrofit2.Response;

public final class AuthResponseMapper implements Function<Object, Observable<Object>> {

    @Override
    public final Observable<Object> apply(Object obj) {
        // Input must be a Retrofit Response whose body, when present, is a ShopResponse; other
        // types fail the casts.
        Response<?> response = (Response<?>) obj;
        if (response.isSuccessful()) {
            ShopResponse shopResponse = (ShopResponse) response.body();
            if (shopResponse != null) {
                if (shopResponse.isSuccess()) {
                    return Observable.just(shopResponse);
                }
                CrashReporting.setCustomKey("RestAuth", "status code 200 with error body: " + shopResponse);
                return Observable.error(new ApiException(response));
            }
            CrashReporting.setCustomKey("RestAuth", "status code 200 with null body");
        } else {
            okhttp3.Response rawResponse = response.raw();
            CrashReporting.setCustomKey("RestAuth", "Failed rest call with code: " + rawResponse.code() + " and message: " + rawResponse.message());
        }
        return Observable.error(new ApiException(response));
    }
}
