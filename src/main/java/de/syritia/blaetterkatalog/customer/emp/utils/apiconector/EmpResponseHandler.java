/*
 * Supplies an RxJava function that turns a Retrofit Response wrapping a ShopResponse into an
 * Observable that either emits the body or fails with an HttpException. Successful HTTP replies
 * pass only when the body reports success or its data is a RegistrationResponse. For failed HTTP
 * replies the error body is first copied into an in-memory JSON body, so the HttpException, and an
 * EmpError built from it, can still read it.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector;

import retrofit2.HttpException;
import retrofit2.Response;

import prefs2.CrashReporting;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.RegistrationResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.InputStreamReader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

class EmpResponseHandler {

    static <T extends ShopResponse<?>> Function<Response<T>, Observable<T>> observerfromserver() {
        return responeData -> {
            MediaType JSON = MediaType.parse("application/json");
            Response errorResponse = null;
            // For a 2xx reply with success false, the HttpException wraps the original response,
            // whose errorBody is null, so EmpError takes its ShopResponse path.
            if (responeData.raw().isSuccessful()) {
                final T response = responeData.body();
                if (response != null) {
                    // Registration replies are emitted even when success is false, leaving the
                    // caller to inspect the RegistrationResponse.
                    if (response.isSuccess() || (!response.isSuccess() && response.getData() instanceof RegistrationResponse))
                        return Observable.just(response);
                    else
                        return Observable.error(new HttpException(responeData));
                } else {
                    return Observable.error(new HttpException(responeData));
                }
            } else {
                // Reading drains the body stream, so the text is re-wrapped below with the same
                // status code to give the exception a fresh, readable body.
                ResponseBody responseBodyCopy = responeData.errorBody();
                InputStreamReader inputStreamReader = new InputStreamReader(responseBodyCopy.source().inputStream(), Charsets.UTF_8);
                // An IOException thrown here is allowed by Function.apply, so a read failure
                // becomes the observable's error.
                String str = CharStreams.toString(inputStreamReader).toString();
                errorResponse = Response.error(responeData.raw().code(),
                        ResponseBody.create(
                                JSON,
                                str
                        )
                );

                // The raw error text is attached to crash reports before the error is emitted.
                CrashReporting.setCustomKey("error body", str);
                CrashReporting.log("HTTP ERROR");
                return Observable.error(new HttpException(errorResponse));
            }

        };
    }
}
