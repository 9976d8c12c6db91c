/*
 * Lets OkHttp share cookies with WebView by reading from and writing to the process-wide
 * CookieManager, so cookies set by either side are seen by the other.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class WebViewCookieJar implements CookieJar {

    private CookieManager webkitCookieManager = CookieManager.getInstance();

    public WebViewCookieJar() {
        webkitCookieManager.setAcceptCookie(true);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();

        String urlString = url.toString();
        // CookieManager returns name=value pairs joined by semicolons, so each piece is parsed
        // against the request URL, and any piece that fails to parse is dropped.
        String cookiesString = webkitCookieManager.getCookie(urlString);

        if (cookiesString != null && !cookiesString.isEmpty()) {
            //ensures that valid cookies are returned, no such thing as "expires=asdfasf" like in server responses
            String[] cookieHeaders = cookiesString.split(";");
            for (String header : cookieHeaders) {
                Cookie cookie = Cookie.parse(url, header);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        }

        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();

        for (Cookie cookie : cookies) {
            webkitCookieManager.setCookie(urlString, cookie.toString());
        }
        // flush writes the cookies to persistent storage once the whole batch is set.
        webkitCookieManager.flush();
    }
}
