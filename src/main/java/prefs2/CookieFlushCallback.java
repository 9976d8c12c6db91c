/*
 * Runs as the WebView cookie callback during logout. When the cookie string it captured beforehand
 * contains the cookie-hint marker, it sets that cookie again for the API URL so the hint survives
 * the cookie reset. It then signals the logout callback that it has finished.
 */
package prefs2;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import app.shop.auth.LogoutCallback;

public final class CookieFlushCallback implements ValueCallback {
    public final SessionManager sessionManager;
    public final String cookies;
    public final CookieManager cookieManager;
    public final LogoutCallback logoutCallback;

    public CookieFlushCallback(CookieManager cookieManager, LogoutCallback logoutCallback, SessionManager sessionManager, String cookies) {
        this.sessionManager = sessionManager;
        this.cookies = cookies;
        this.cookieManager = cookieManager;
        this.logoutCallback = logoutCallback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        LogoutCallback logoutCallback = this.logoutCallback;
        Boolean result = (Boolean) value;
        String cookies = this.cookies;
        // The flush before setting the cookie persists the earlier cookie change first. The flush
        // after it makes the re-added hint cookie durable.
        if (cookies != null && cookies.contains("sfcc_cookieHint")) {
            CookieManager cookieManager = this.cookieManager;
            cookieManager.flush();
            // The cookie is set at the URL returned by AppPreferences.getApiUrl, so the hint is
            // restored only for that host.
            cookieManager.setCookie(AppPreferences.getApiUrl(), "sfcc_cookieHint=1; ");
            cookieManager.flush();
        }
        // Any Throwable from onComplete is caught here, so it never reaches the code that invoked
        // this callback.
        try {
            logoutCallback.onComplete();
        } catch (Throwable e1) {
        }
    }
}
