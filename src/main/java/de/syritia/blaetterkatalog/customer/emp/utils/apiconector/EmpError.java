/*
 * Turns a Retrofit HttpException into an unchecked exception that carries a parsed
 * ApiErrorResponse next to the HTTP response. A response without an error body is read as a
 * ShopResponse whose body supplies the error message. Otherwise the error body is parsed as JSON
 * into a ServerErrorPoJo and copied into a new ApiErrorResponse. A synthetic code 10101 response
 * stands in when parsing yields nothing, and the parse outcome is reported through CrashReporting.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector;

import retrofit2.HttpException;
import retrofit2.Response;

import prefs2.CrashReporting;
import com.google.gson.JsonParseException;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ServerErrorPoJo;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.json.GSONFactory;

import java.io.InputStreamReader;

public class EmpError extends RuntimeException {
    /**
     * Assigned in every branch of the constructor, so it is non-null once construction succeeds.
     */
    private ApiErrorResponse errorResponse;
    /**
     * Set only in the no-error-body branch, while servererrorResponse is set only in the other, so
     * exactly one of the two is non-null.
     */
    private Response<ShopResponse<?>> response;
    private Response<ServerErrorPoJo> servererrorResponse;

    public EmpError(HttpException e) {
        super();
        if (e == null) {
            throw new IllegalArgumentException("HttpException can not be null");
        } else {
            // Retrofit leaves errorBody null for successful HTTP replies, such as a 200 that
            // EmpResponseHandler rejected for success false, so its body is read as a
            // ShopResponse.
            if (e.response().errorBody() == null) {
                response = (Response<ShopResponse<?>>) e.response();

                // A null body falls back to an empty ApiErrorResponse holding that class's default
                // values.
                if (response.body() != null) errorResponse = response.body().getErrorMessage();
                else errorResponse = new ApiErrorResponse();
            } else {
                servererrorResponse = (Response<ServerErrorPoJo>) e.response();
                // Reading consumes the error body stream, so a body already read elsewhere cannot
                // be parsed here.
                InputStreamReader isr = new InputStreamReader(e.response().errorBody().source().inputStream());
                ServerErrorPoJo serverPojo = null;
                try {
                    serverPojo = GSONFactory.build().fromJson(isr, ServerErrorPoJo.class);
                } catch (JsonParseException en) {
                    CrashReporting.logException(en);
                    // Gson also returns null for an empty body, so both a parse failure and an
                    // empty body reach the fallback below.
                    serverPojo = null;
                }
                if (serverPojo != null) {
                    CrashReporting.setCustomKey("serverPoJo", serverPojo.toString());
                    errorResponse = new ApiErrorResponse();
                    errorResponse.setCode(serverPojo.getCode());
                    errorResponse.setSuccess(serverPojo.isSuccess());
                    errorResponse.setFromPlainMessage(serverPojo);
                } else {
                    CrashReporting.log("serverPoJo is null");
                    CrashReporting.logException(e);
                    errorResponse = new ApiErrorResponse();
                    // 10101 marks a server error body that could not be read; callers see it
                    // through apiErrorCode.
                    errorResponse.setCode(10101);
                    errorResponse.setSuccess(false);
                    errorResponse.setFromPlainMessage(new ServerErrorPoJo("Unexpected internal error occured.", 10101, false));
                }
            }

        }
    }

    /**
     * API-level code from the parsed error, separate from the HTTP status returned by code().
     */
    public int apiErrorCode() {
        return errorResponse.getCode();
    }

    /**
     * HTTP status of whichever response this error holds, e.g. 401 for a rejected request carrying
     * an error body, or 200 for a reply with success false.
     */
    public int code() {
        return (response == null ? servererrorResponse : response)
                .raw()
                .code();
    }

    public ApiErrorResponse errorResponse() {
        return errorResponse;
    }

    /**
     * Null when the error arrived with an error body; code() and errorResponse() still work in
     * that case.
     */
    public Response<ShopResponse<?>> response() {
        return response;
    }
}
