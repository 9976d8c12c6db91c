/*
 * Logs a user in with the password grant, using the session manager's client credentials and an
 * optional recaptcha token. The request runs on io and delivers on the main thread, bound to the
 * given lifecycle through AutoDispose. A LoginCallback, carrying the fixed size "LARGE", handles
 * success, and a ResponseCallback in mode 7 handles errors. Errors therefore skip the session
 * manager's error consumer.
 */
package prefs2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.UserAuthBody;
import deeplink.LoginCallback;
import app.rest.AuthResponseMapper;
import app.rest.ErrorSink;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.screens.ResponseCallback;

public final class LoginTask {
    public final SessionManager owner;
    public final String username;
    public final String password;
    public final String scope;
    public final String recaptcha;
    public final String size;
    public final LifecycleOwner lifecycleOwner;

    public LoginTask(SessionManager owner, String username, String password, String scope, String recaptcha, LifecycleOwner lifecycleOwner) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.scope = scope;
        this.recaptcha = recaptcha;
        // The size is always "LARGE" and is passed only to the LoginCallback.
        this.size = "LARGE";
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Only forwards to run with the same arguments.
     */
    public final void addListeners(Object arg0, Object arg1) {
        run(arg0, arg1);
    }

    public final void run(Object arg0, Object arg1) {
        String username = this.username;
        String password = this.password;
        String scope = this.scope;
        String recaptcha = this.recaptcha;
        Consumer<Object> callback = (Consumer<Object>) arg0;
        Consumer<Object> errorCallback = (Consumer<Object>) arg1;
        SessionManager owner = this.owner;
        // The grant type is fixed to "password", and the recaptcha token is passed into the body
        // even when it is null.
        UserAuthBody body = new UserAuthBody(owner.clientId, owner.clientSecret, "password", username, password, scope, recaptcha);
        // A non-null token is set a second time through the setter as well as through the
        // constructor.
        if (recaptcha != null) {
            body.setRecaptcha(recaptcha);
        }
        // Arguments must be Consumers in the order success callback, then error callback. The
        // success callback is wrapped together with the session manager and the size.
        LoginCallback loginCallback = new LoginCallback(owner, this.size, callback, 1);
        ResponseCallback responseCallback = new ResponseCallback(7, errorCallback);
        Observable<Object> request = owner.apiService.empShopApi.authorizeUser(body)
                .flatMap(new AuthResponseMapper())
                .doOnError(ErrorSink.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread());
        Scheduler scheduler = Schedulers.io();
        Observable<Object> scheduled = request.subscribeOn(scheduler).unsubscribeOn(scheduler);
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // Errors reach the ResponseCallback directly instead of going through owner.errorConsumer.
        scheduled.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(loginCallback, responseCallback);
    }
}
