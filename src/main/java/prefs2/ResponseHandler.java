/*
 * Handles three cases chosen by the type. Type 0 is an error handler that hands most errors
 * straight to a callback but logs the session out on authentication errors. Type 1 saves the
 * session from a successful token response. Any other type finishes a registration on a fragment.
 * Every error seen in type 0 is also passed to crash reporting.
 */
package prefs2;

import listeners.RegistrationListener;
import callback.ResponseAction;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse;
import app.rest.ErrorResponseParser;

import java.util.Calendar;

import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.HttpException;

/**
 * For types 0 and 1, first is the SessionManager and second a Consumer. Otherwise first is a
 * RegistrationFragment and second the RegistrationBody that was sent.
 */
public final class ResponseHandler implements Consumer<Object> {

    public final int type;
    public final Object first;
    public final Object second;

    public ResponseHandler(Object first, int type, Object second) {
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
                Throwable th = (Throwable) arg0;
                // Only a Retrofit HttpException carries an HTTP code and an error body, so other
                // failures skip the auth check.
                if (th instanceof HttpException) {
                    HttpException httpException = (HttpException) th;
                    // This is parsed for every httpException, including those with a code at or
                    // above 500, where the result goes unused.
                    ApiErrorResponse apiErrorResponse = ErrorResponseParser.parseErrorResponse(httpException.response());
                    // A code of 500 or above is passed straight to the callback without checking
                    // for an auth error.
                    if (httpException.code() >= 500) {
                        callback.accept(httpException);
                    } else if (apiErrorResponse.isAuthError()) {
                        // For a code below 500 with an auth error, the callback is not called
                        // directly. It is handed, together with the exception, to a ResponseAction
                        // in mode 2 that runs after the logout.
                        sessionManager.logout(true, new ResponseAction(callback, 2, httpException));
                    } else {
                        callback.accept(httpException);
                    }
                } else {
                    // Other throwables are passed on first and then logged under the "RestAuth"
                    // tag with their message.
                    callback.accept(th);
                    CrashReporting.logWithTag("RestAuth", "ApiConnector errorConsumer - no http exception: " + th.getMessage());
                }
                // Runs for every error, whichever branch handled it above.
                CrashReporting.logThrowable(th);
                break;
            // Same token handling as in AuthResponseHandler, but the login type is not recorded
            // here.
            case 1:
                SessionManager sessionManager2 = (SessionManager) obj2;
                Consumer<Object> callback2 = (Consumer<Object>) obj;
                ShopResponse shopResponse = (ShopResponse) arg0;
                if (shopResponse.isSuccess()) {
                    String accessToken = ((UserAuthResponse) shopResponse.getData()).getAccess_token();
                    long expires_in = ((UserAuthResponse) shopResponse.getData()).getExpires_in();
                    String refreshToken = ((UserAuthResponse) shopResponse.getData()).getRefresh_token();
                    String saltedHash = ((UserAuthResponse) shopResponse.getData()).getSalted_hash();
                    String deviceId = ((UserAuthResponse) shopResponse.getData()).getDeviceId();
                    sessionManager2.saveSession(accessToken, refreshToken, saltedHash, deviceId, expires_in);
                }
                // The callback is optional and, when present, receives both successful and failed
                // responses.
                if (callback2 != null) {
                    callback2.accept(shopResponse);
                    break;
                }
                break;
            default:
                RegistrationFragment registrationFragment = (RegistrationFragment) obj2;
                RegistrationBody body = (RegistrationBody) obj;
                ShopResponse registrationResponse = (ShopResponse) arg0;
                Calendar calendar = RegistrationFragment.CALENDAR;
                // A failed registration response does nothing. On success it sends the
                // "regstatus_confirmed" content event and refreshes the activity before the
                // listener is told.
                if (registrationResponse.isSuccess()) {
                    CaldalinTrackingKt.trackContent("regstatus_confirmed");
                    registrationFragment.refreshActivity();
                    RegistrationListener registrationListener = registrationFragment.listener;
                    // The listener may be null, in which case the registration completes without
                    // notifying anyone.
                    if (registrationListener != null) {
                        registrationListener.onRegistered(body);
                        break;
                    }
                }
                break;
        }
    }
}
