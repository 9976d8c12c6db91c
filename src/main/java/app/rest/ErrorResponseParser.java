/*
 * Turns a failed Retrofit response into an ApiErrorResponse. The error body, when present, is
 * parsed as JSON; otherwise a ShopResponse body supplies its own error message. Each path that
 * yields no parsed result, including any exception thrown while reading, logs context to crash
 * reporting and returns a freshly built internal error instead of throwing.
 */
package app.rest;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import java.io.InputStreamReader;

import okhttp3.ResponseBody;
import retrofit2.Response;

import app.json.GsonProvider;

import prefs2.CrashReporting;

public final class ErrorResponseParser {

    public static final Gson gson = GsonProvider.getGson();


    public static ApiErrorResponse parseErrorResponse(final Response<?> response) {
        try {
            // A null response is reported and answered with the internal error rather than failing
            // on the calls below.
            if (response == null) {
                CrashReporting.setCustomKey("RestAuth", "response was null!");
                return internalErrorResponse();
            }

            Object bodyObj = response.body();
            ResponseBody errorBody = response.errorBody();

            if (errorBody != null) {
                // Peeked, so each handler that parses the same response reads the whole body.
                final String errorBodyJson = CharStreams.toString(new InputStreamReader(errorBody.source().peek().inputStream(), Charsets.UTF_8));

                ApiErrorResponse apiErrorResponse = null;
                try {
                    // Gson returns null for an empty body and throws JsonParseException for
                    // malformed JSON; both fall through to the internal error below, which also
                    // logs the raw text.
                    apiErrorResponse = gson.fromJson(errorBodyJson, ApiErrorResponse.class);
                } catch (JsonParseException parseException) {
                    apiErrorResponse = null;
                }

                if (apiErrorResponse != null) {
                    return apiErrorResponse;
                } else {
                    CrashReporting.setCustomKey("RestAuth", "Failed to parse api error body!");
                    CrashReporting.log("Rest Api response: " + errorBodyJson);
                    return internalErrorResponse();
                }
            } else {
                // Reached when the HTTP status was successful, since Retrofit then sets a body
                // instead of an error body.
                if (bodyObj instanceof ShopResponse) {
                    return ((ShopResponse) bodyObj).getErrorMessage();
                } else {
                    CrashReporting.setCustomKey("RestAuth", "Error body is null and response body is not a shop response!");
                    return internalErrorResponse();
                }
            }
        } catch (Exception e) {
            CrashReporting.setCustomKey("RestAuth", "Failed to parse error response: " + e.getMessage());
            CrashReporting.logThrowable(e);
            return internalErrorResponse();
        }
    }

    public static ApiErrorResponse internalErrorResponse() {
        // Built new on each call, so a caller may change the returned object without affecting
        // others.
        ApiErrorResponse errorResponse = new ApiErrorResponse();
        errorResponse.setSuccess(false);
        errorResponse.setCode(10101);
        errorResponse.setMessage("Unexpected internal error occurred.");
        return errorResponse;
    }
}
