package webview.callback;

import android.animation.ObjectAnimator;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.rest.FailureLogger;

import callbacks.ResultCallback;

import com.selviren.mobile.sdk.api.OnCompletion;
import com.selviren.mobile.sdk.core.communication.WebViewMessage;
import com.selviren.mobile.sdk.core.natives.delegates.o_2;
import com.selviren.mobile.sdk.core.natives.f_2;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RemoteUserAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.RemoteAccount;

import helpers.UiHelper;

import mainthread.MainThreadScheduler;

import pipeline.ScheduledCall;

import reactive.AsyncResult;

import runtime.Comparisons;

import scheduling.TaskScheduler;

import threadpool.SchedulerPool;

import prefs2.AuthResponseHandler;
import prefs2.SessionManager;

public final class LoginCompletion implements OnCompletion {
    public final Object presenter;
    public final Object account;
    public final Object code;
    public final Object owner;

    public LoginCompletion(Object o, Object o1, Object o2, Object o3) {
        presenter = o;
        account = o1;
        code = o2;
        owner = o3;
    }

    public final void loginAndFetch(Object next, Object listenerCallback) {
        final SessionManager presenter = (SessionManager) this.presenter;
        final RemoteAccount acc = (RemoteAccount) this.account;
        final String pin = (String) code;
        LifecycleOwner owner = (LifecycleOwner) this.owner;
        final ResultCallback nextCallback = (ResultCallback) next;
        final ResultCallback listenerCallbackFinal = (ResultCallback) listenerCallback;

        RemoteUserAuthBody body = new RemoteUserAuthBody();
        body.setGrant_type("oAuth");
        body.setRemoteAccount(acc);

        AuthResponseHandler authResponseHandler = new AuthResponseHandler(presenter, pin, nextCallback);
        AsyncResult observable = presenter.apiService.api.authenticate(body)
                .transform(com.google.gson.internal.c_2.c)
                .onFailure(FailureLogger.INSTANCE)
                .deliverOn(MainThreadScheduler.get());

        TaskScheduler scheduler = SchedulerPool.background;
        ScheduledCall observable2 = observable.runOn(scheduler).releaseOn(scheduler);
        Lifecycle lifecycle = owner.getLifecycle();
        UiHelper.bindToLifecycle(new autodispose2.androidx.lifecycle.a_2(lifecycle))
                .attach(observable2)
                .subscribe(authResponseHandler, presenter.createListener(listenerCallbackFinal));
    }

    @Override
    public final void run() {
        WebViewMessage message = (WebViewMessage) presenter;
        WebView view = (WebView) account;
        f_2 nativeFunctionsController = (f_2) code;
        o_2 resetStateAsync = (o_2) owner;

        String scrollToTopStr = (String) message.getParams().get("shouldScrollToTop");
        boolean scrollToTop = false;
        if (scrollToTopStr != null)
            scrollToTop = Comparisons.areEqual(scrollToTopStr, "true");
        String animatedStr = (String) message.getParams().get("animated");
        boolean animated = false;
        if (animatedStr != null)
            animated = Comparisons.areEqual(animatedStr, "true");
        if (scrollToTop) {
            if (animated) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, "scrollY", new int[]{view.getScrollY(), 0});
                objectAnimator.setDuration(400L);
                objectAnimator.start();
            } else {
                view.scrollTo(view.getScrollX(), 0);
            }
        }
        nativeFunctionsController.T(message);
        resetStateAsync.h(true, message, nativeFunctionsController);
    }
}
