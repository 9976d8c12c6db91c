package prefs2;

import auth.RegistrationListener;
import callback.ResponseAction;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse;
import app.rest.ErrorResponseParser;

import java.util.Calendar;

/**
 * Shared consumer selected by type. 0 handles errors for a SessionManager and callback, 1 stores a
 * login session, and anything else completes a registration.
 */
public final class ResponseHandler implements ij.c_2 {

    public final int type;
    public final Object first;
    public final Object second;

    public ResponseHandler(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void a(Object arg0) throws Throwable {
        int type = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (type) {
            case 0:
                SessionManager sessionManager = (SessionManager) obj2;
                ij.c_2 callback = (ij.c_2) obj;
                Throwable th = (Throwable) arg0;
                if (th instanceof tl.i_2) {
                    tl.i_2 httpException = (tl.i_2) th;
                    // This is parsed for every httpException, including those with field a at or
                    // above 500, where the result goes unused.
                    ApiErrorResponse apiErrorResponse = ErrorResponseParser.parseErrorResponse(httpException.b);
                    // At 500 or above the exception is forwarded as is. Below that, only auth
                    // errors trigger logout and all others are forwarded.
                    if (httpException.a >= 500) {
                        callback.a(httpException);
                    } else if (apiErrorResponse.isAuthError()) {
                        // The callback is handed to ResponseAction rather than called here.
                        sessionManager.logout(true, new ResponseAction(callback, 2, httpException));
                    } else {
                        callback.a(httpException);
                    }
                } else {
                    callback.a(th);
                    Logger2.log("RestAuth", "ApiConnector errorConsumer - no http exception: " + th.getMessage());
                }
                // Every throwable is logged, whichever path it took.
                Logger2.logThrowable(th);
                break;
            case 1:
                SessionManager sessionManager2 = (SessionManager) obj2;
                ij.c_2 callback2 = (ij.c_2) obj;
                ShopResponse shopResponse = (ShopResponse) arg0;
                // A successful response must carry a UserAuthResponse, or these reads throw.
                if (shopResponse.isSuccess()) {
                    String accessToken = ((UserAuthResponse) shopResponse.getData()).getAccess_token();
                    long expires_in = ((UserAuthResponse) shopResponse.getData()).getExpires_in();
                    String refreshToken = ((UserAuthResponse) shopResponse.getData()).getRefresh_token();
                    String saltedHash = ((UserAuthResponse) shopResponse.getData()).getSalted_hash();
                    String deviceId = ((UserAuthResponse) shopResponse.getData()).getDeviceId();
                    sessionManager2.saveSession(accessToken, refreshToken, saltedHash, deviceId, expires_in);
                }
                // callback2 may be null. The session has already been saved either way.
                if (callback2 != null) {
                    callback2.a(shopResponse);
                    break;
                }
                break;
            default:
                RegistrationFragment registrationFragment = (RegistrationFragment) obj2;
                RegistrationBody body = (RegistrationBody) obj;
                ShopResponse registrationResponse = (ShopResponse) arg0;
                Calendar calendar = RegistrationFragment.CALENDAR;
                // Only a success tracks, refreshes and notifies. A failure ends silently, and a
                // null listener is skipped.
                if (registrationResponse.isSuccess()) {
                    CaldalinTrackingKt.trackContent("regstatus_confirmed");
                    registrationFragment.refreshActivity();
                    RegistrationListener registrationListener = registrationFragment.listener;
                    if (registrationListener != null) {
                        registrationListener.onRegistered(body);
                        break;
                    }
                }
                break;
        }
    }
}
