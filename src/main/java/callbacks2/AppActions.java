/*
 * Sends a logout request for the session held by a SessionManager and passes the result to
 * caller-supplied consumers on the main thread. The two fields are cast inside logout, so the
 * object must be built with a SessionManager first and a LifecycleOwner second, or logout throws
 * ClassCastException. The request runs on the io scheduler, and each response passes through
 * AuthResponseMapper. The subscription is disposed through the owner's lifecycle.
 */
package callbacks2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.rest.AuthResponseMapper;
import app.rest.EmpShopApiHolder;
import app.rest.ThrowableLogConsumer;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.account.ui.PrivacyCallback;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.LogoutBody;

import prefs2.ConfigResponseHandler;
import prefs2.SessionManager;

// Shared holder for several callbacks; what the two fields hold depends on the method in use.
public final class AppActions {
    public final Object owner;
    public final Object callback;

    public AppActions(final Object owner, final Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final void logout(Object success, Object failure) {
        SessionManager sessionManager = (SessionManager) this.owner;
        LifecycleOwner owner = (LifecycleOwner) this.callback;
        Consumer<Object> onSuccess = (Consumer<Object>) success;
        Consumer<Object> onFailure = (Consumer<Object>) failure;
        LogoutBody logoutBody2 = new LogoutBody();
        // The success and failure consumers are wrapped in handlers bound to the same
        // SessionManager, and these handlers, not the raw consumers, receive the stream's events.
        ConfigResponseHandler responseHandler = new ConfigResponseHandler(sessionManager, 2, onSuccess);
        PrivacyCallback unauthorizedHandler = new PrivacyCallback(sessionManager, 1, onFailure);
        EmpShopApiHolder apiHolder = sessionManager.apiService;
        String authHeader = sessionManager.getShopUrl();
        String bearer = " Bearer ".concat(authHeader);
        Observable<Object> stream = apiHolder.empShopApi.logoutByToken(bearer, logoutBody2)
                .flatMap(new AuthResponseMapper())
                .doOnError(ThrowableLogConsumer.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread());
        Scheduler scheduler = Schedulers.io();
        // Subscribing and disposing both happen on io, while the earlier observeOn moves results
        // and errors back to the main thread.
        Observable<Object> resultHandler = stream.subscribeOn(scheduler).unsubscribeOn(scheduler);
        Lifecycle lifecycle = owner.getLifecycle();
        // AutoDispose ends the subscription at the lifecycle event that matches the current state,
        // so a response that arrives after that event is not delivered to either handler.
        resultHandler.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(responseHandler, unauthorizedHandler);
    }
}
