package app.request;

import android.webkit.CookieManager;

import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import app.shop.auth.LogoutCallback;
import app.transport.SchedulerAction;
import app.transport.TransportScheduler;

import app.event.i_2;

import mk.a0_2;
import mk.k_2;

import p8.h_2;

import s8.n_2;
import s8.s_2;

import t8.l_2;

import prefs2.CookieFlushCallback;
import prefs2.SessionManager;

import app.request.c_2;
import app.request.f_2;

/**
 * Deferred work item; {@code kind} selects which action {@link #run()} performs.
 */
public final class BackgroundTask implements Runnable {
    /**
     * 0 runs an HTTP request, 1 schedules a transport event, and any other value clears cookies.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * What the four objects mean depends on kind. run() casts them, so a type mismatch fails there
     * with ClassCastException.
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
            case 0: {
                final c_2 task = (c_2) first;
                final f_2 this_ = (f_2) second;
                final z4.b_2 model = (z4.b_2) third;
                final x3.a_2 completionHandlerWrapper = (x3.a_2) fourth;
                k_2.f(task, "$task");
                k_2.f(this_, "this$0");
                k_2.f(model, "$model");
                k_2.f(completionHandlerWrapper, "$completionHandler");
                z4.b_2 jsonRequestModel = task.a;
                task.c.getClass();
                // Taken before the connection opens, so the time passed with the response includes
                // connection setup.
                long startedAt = System.currentTimeMillis();
                HttpsURLConnection httpURLConnection = null;
                c5.c_2 responseModel = null;
                Exception returnError = null;
                try {
                    task.b.getClass();
                    httpURLConnection = a0_2.l0(jsonRequestModel);
                    c_2.a(httpURLConnection, jsonRequestModel);
                    // 20000 ms = 20 s. Set before connect() because the connect timeout only
                    // affects that call. No read timeout is set here.
                    httpURLConnection.setConnectTimeout(20000);
                    httpURLConnection.connect();
                    c_2.c(httpURLConnection, jsonRequestModel);
                    responseModel = task.b(httpURLConnection);
                    j5.e_2.a_2.a(new i_2(responseModel, startedAt, jsonRequestModel), false);
                    j5.e_2.a_2.b(new i_2(responseModel, startedAt, null), true);
                } catch (Exception e) {
                    returnError = e;
                } finally {
                    // Null when opening the connection threw. Otherwise the connection is released
                    // on every path.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                c4.c_2 responseModel2 = new c4.c_2<>(responseModel, returnError);
                ResponseDelivery responseDelivery = new ResponseDelivery(this_, model, responseModel2, completionHandlerWrapper);
                // The result is handed to this_.e instead of being delivered on this worker
                // thread.
                this_.e.a(responseDelivery);
                return;
            }
            case 1: {
                final TransportScheduler scheduler = (TransportScheduler) first;
                final s_2 transportContext = (s_2) second;
                final h_2 callback = (h_2) third;
                final n_2 event = (n_2) fourth;
                Logger logger = TransportScheduler.logger;
                scheduler.getClass();
                final Logger log = TransportScheduler.logger;
                try {
                    l_2 backend = scheduler.backends.a(transportContext.b());
                    if (backend == null) {
                        // An unregistered backend goes to the callback as IllegalArgumentException
                        // rather than being thrown.
                        String strFormat = String.format("Transport backend '%s' is not registered", transportContext.b());
                        log.warning(strFormat);
                        callback.b(new IllegalArgumentException(strFormat));
                    } else {
                        s8.h_2 decorator = backend.a(event);
                        // The decorated event is stored through the guard. Success is reported
                        // only after guard.c returns.
                        scheduler.guard.c(new SchedulerAction(scheduler, transportContext, decorator, 0));
                        callback.b(null);
                    }
                } catch (Exception e4) {
                    log.warning("Error scheduling event " + e4.getMessage());
                    callback.b(e4);
                }
                return;
            }
            default: {
                final SessionManager sessionManager = (SessionManager) first;
                final CookieManager cookieManager = (CookieManager) second;
                final String sessionCookie = (String) third;
                final LogoutCallback completion = (LogoutCallback) fourth;
                sessionManager.getClass();
                // Cookie removal is asynchronous. Completion and the session cookie travel with
                // the flush callback, so they are handled only after removal finishes.
                cookieManager.removeAllCookies(new CookieFlushCallback(cookieManager, completion, sessionManager, sessionCookie));
                return;
            }
        }
    }
}
