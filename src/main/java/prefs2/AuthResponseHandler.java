/*
 * Handles a login response. On success it records the login type and stores the returned tokens,
 * expiry, salted hash and device id in the session manager. In both outcomes it then forwards the
 * response to an optional callback.
 */
package prefs2;

import io.reactivex.rxjava3.functions.Consumer;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse;

/**
 * Expects each value to be a ShopResponse whose data is a UserAuthResponse whenever the response
 * reports success.
 */
public final class AuthResponseHandler implements Consumer<Object> {

    public final SessionManager sessionManager;
    public final String loginType;
    public final Consumer<Object> callback;

    public AuthResponseHandler(SessionManager sessionManager, String loginType, Consumer<Object> callback) {
        this.sessionManager = sessionManager;
        this.loginType = loginType;
        this.callback = callback;
    }

    @Override
    public final void accept(Object arg0) throws Throwable {
        ShopResponse postLoginResponse = (ShopResponse) arg0;
        SessionManager sessionManager = this.sessionManager;
        // A failed response leaves the stored login type and session untouched, and it is still
        // forwarded below.
        if (postLoginResponse.isSuccess()) {
            // Writes the login type before the session is saved, so the login type is already
            // stored by the time saveSession runs.
            AppPreferences.writeValueBlocking(AppPreferences.LATEST_LOGIN_TYPE, this.loginType);
            String accessToken = ((UserAuthResponse) postLoginResponse.getData()).getAccess_token();
            long expires_in = ((UserAuthResponse) postLoginResponse.getData()).getExpires_in();
            String refreshToken = ((UserAuthResponse) postLoginResponse.getData()).getRefresh_token();
            String saltedHash = ((UserAuthResponse) postLoginResponse.getData()).getSalted_hash();
            String deviceId = ((UserAuthResponse) postLoginResponse.getData()).getDeviceId();
            // The argument order differs from the getters: the refresh token comes second and the
            // expiry in seconds comes last.
            sessionManager.saveSession(accessToken, refreshToken, saltedHash, deviceId, expires_in);
        }
        Consumer<Object> callback = this.callback;
        // The callback is optional, so a null callback only skips the notification.
        if (callback != null) {
            callback.accept(postLoginResponse);
        }
    }
}
