/*
 * An RxJava Consumer whose behaviour depends on kind. Kind 0 ignores its input and asks
 * DeepLinkRouter.requestConfig to fetch config for a stored Uri and BaseActivity. Other kinds
 * handle a login response: on success they persist the login type and tokens, then pass the
 * response to an optional listener either way.
 */
package deeplink;

import android.net.Uri;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse;

import io.reactivex.rxjava3.functions.Consumer;

import app.screens.BaseActivity;

import prefs2.AppPreferences;
import prefs2.SessionManager;

public final class LoginCallback implements Consumer<Object> {
    public final int kind;
    public final Object receiver;
    public final Comparable value;
    public final Object value2;

    /**
     * receiver is the SessionManager for login kinds. value holds the Uri for kind 0 and the login
     * type string otherwise, which is why it is typed Comparable. value2 holds the BaseActivity or
     * the optional listener.
     */
    public LoginCallback(Object obj, Comparable comparable, Object obj2, int i) {
        this.kind = i;
        this.receiver = obj;
        this.value = comparable;
        this.value2 = obj2;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        switch (this.kind) {
            case 0:
                {
                    Uri uri = (Uri) this.value;
                    BaseActivity activity = (BaseActivity) this.value2;
                    DeepLinkRouter.requestConfig(uri, activity);
                    return;
                }
            default:
                {
                    SessionManager sessionManager = (SessionManager) this.receiver;
                    String login = (String) this.value;
                    Consumer<Object> listener = (Consumer<Object>) this.value2;
                    ShopResponse response = (ShopResponse) o;
                    // Only a successful response stores the login type and the session, with the
                    // type written first.
                    if (response.isSuccess()) {
                        AppPreferences.putString(AppPreferences.LATEST_LOGIN_TYPE, login);
                        String access_token = ((UserAuthResponse) response.getData()).getAccess_token();
                        long expires_in = ((UserAuthResponse) response.getData()).getExpires_in();
                        // The session gets the access token, refresh token, salted hash, device id
                        // and expires_in in that order, each read from the response data.
                        sessionManager.saveSession(access_token, ((UserAuthResponse) response.getData()).getRefresh_token(),
                                ((UserAuthResponse) response.getData()).getSalted_hash(),
                                ((UserAuthResponse) response.getData()).getDeviceId(), expires_in);
                    }
                    // The listener runs after the session is saved, so it can rely on the stored
                    // session. A failed response reaches it without anything being saved.
                    if (listener != null) {
                        listener.accept(response);
                    }
                    return;
                }
        }
    }
}
