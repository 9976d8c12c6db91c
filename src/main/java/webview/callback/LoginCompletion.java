/*
 * Runs a remote-account authorization and routes its outcome to callbacks, tied to an Android
 * lifecycle. The constructor stores four untyped values, and loginAndFetch later casts them to a
 * SessionManager, a RemoteAccount, a String pin and a LifecycleOwner. A wrong type therefore fails
 * with ClassCastException at call time rather than at construction. Success goes to
 * AuthResponseHandler, and errors go to a listener that the SessionManager creates.
 */
package webview.callback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.rest.AuthResponseMapper;
import app.rest.FailureLogger;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RemoteUserAuthBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.RemoteAccount;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import prefs2.AuthResponseHandler;
import prefs2.SessionManager;

public final class LoginCompletion {
    public final Object presenter;
    public final Object account;
    public final Object code;
    public final Object owner;

    /**
     * Argument order must be presenter, account, code, owner, matching the casts in loginAndFetch.
     */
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
        // Both arguments must be RxJava Consumers, or these casts throw before any request starts.
        final Consumer<Object> nextCallback = (Consumer<Object>) next;
        final Consumer<Object> listenerCallbackFinal = (Consumer<Object>) listenerCallback;

        RemoteUserAuthBody body = new RemoteUserAuthBody();
        body.setGrant_type("oAuth");
        body.setRemoteAccount(acc);

        // Receives each successful emission along with the session manager, the pin and the next
        // callback.
        AuthResponseHandler authResponseHandler = new AuthResponseHandler(presenter, pin, nextCallback);
        // Each failure is logged by FailureLogger before it reaches the subscriber, and emissions
        // are delivered on the Android main thread.
        Observable<Object> observable = presenter.apiService.empShopApi.authorizeRemote(body)
                .flatMap(new AuthResponseMapper())
                .doOnError(FailureLogger.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread());

        Scheduler scheduler = Schedulers.io();
        // The request runs on the io scheduler, and disposal also happens there; observeOn above
        // still moves delivery to the main thread.
        Observable<Object> observable2 = observable.subscribeOn(scheduler).unsubscribeOn(scheduler);
        Lifecycle lifecycle = owner.getLifecycle();
        // AutoDispose ends the subscription at the lifecycle event that matches the point of
        // subscribing, so callbacks stop after the owner is torn down.
        observable2.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(authResponseHandler, presenter.createListener(listenerCallbackFinal));
    }
}
