/*
 * Runnable that carries four untyped slots and an int selector. Its run method has only a default
 * branch, so every kind reads the slots as a session manager, a cookie manager, a session cookie
 * string and a logout callback. It then asks the cookie manager to remove all cookies. Any
 * follow-up work goes to a CookieFlushCallback built from all four slots.
 */
package app.request;

import android.webkit.CookieManager;

import app.shop.auth.LogoutCallback;

import prefs2.CookieFlushCallback;
import prefs2.SessionManager;

/**
 * Deferred work item; {@code kind} selects which action {@link #run()} performs.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Any value clears cookies (the logout's cookie wipe).
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The selector comes last, after the four slot values. All fields are final and set only here.
     */
    public /* synthetic */ BackgroundTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                final SessionManager sessionManager = (SessionManager) first;
                final CookieManager cookieManager = (CookieManager) second;
                final String sessionCookie = (String) third;
                final LogoutCallback completion = (LogoutCallback) fourth;
                // Acts as a null check: a null first slot throws NullPointerException before any
                // cookie is touched.
                sessionManager.getClass();
                // Removal reports through its callback rather than returning a result, so the
                // completion runs only from inside CookieFlushCallback.
                cookieManager.removeAllCookies(new CookieFlushCallback(cookieManager, completion, sessionManager, sessionCookie));
                return;
            }
        }
    }
}
