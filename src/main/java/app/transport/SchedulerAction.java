/*
 * Deferred authenticated request whose slots hold a session manager, a payload and a lifecycle
 * owner. submit receives success and error Consumers and sends one call through the session
 * manager's empShopApi: kind 5 posts app data, and any other kind posts a registration body. Each
 * response is passed through AuthResponseMapper and delivered on the main thread to a response
 * handler that wraps the success consumer. Failures go to the session manager's errorHandler.
 * AutoDispose ties the subscription to the owner's lifecycle.
 */
package app.transport;

import androidx.lifecycle.LifecycleOwner;

import app.rest.AuthResponseMapper;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AppDataBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import prefs2.ResponseHandler;
import prefs2.ResponseHandler2;
import prefs2.SessionManager;

/**
 * Deferred request; {@code kind} tells which one an instance sends.
 */
public final class SchedulerAction {
    /**
     * submit handles 5 as app data and anything else as registration.
     */
    public final int kind;
    /**
     * submit casts these slots: first to SessionManager, second to the payload (a String or a
     * RegistrationBody), and third to LifecycleOwner.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public SchedulerAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Both arguments are cast to Consumer, so passing anything else throws ClassCastException.
     */
    public void submit(Object data, Object error) {
        int kind = this.kind;
        Object ownerObject = this.third;
        Object payload = this.second;
        Object sessionObject = this.first;
        switch (kind) {
            case 5: {
                final SessionManager this_ = (SessionManager) sessionObject;
                final String appData = (String) payload;
                final LifecycleOwner lifecycleOwner = (LifecycleOwner) ownerObject;
                Consumer successCallback = (Consumer) data;
                final Consumer errorCallback2 = (Consumer) error;
                ResponseHandler2 responseHandler = new ResponseHandler2(this_, successCallback, 0);
                String token = this_.getAuthHeader();
                AppDataBody body = new AppDataBody(appData);
                // A null auth header throws NullPointerException with the message "authHeader"
                // before any request is built.
                Objects.requireNonNull(token, "authHeader");
                // The header value is the fixed " Bearer " prefix followed by the token. The
                // network call is subscribed on the io scheduler, and results are observed on the
                // main thread.
                Observable<Object> observeOn = this_.apiService.empShopApi
                        .getAppData(" Bearer ".concat(token), body).flatMap(response -> new AuthResponseMapper().apply(response))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
                // The subscription is disposed when the owner's lifecycle reaches the end event
                // matching the current state, so callbacks stop once the owner goes away.
                observeOn.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner.getLifecycle()))).subscribe(responseHandler, this_.errorHandler(errorCallback2));
                return;
            }

            default: {
                final SessionManager this_2 = (SessionManager) sessionObject;
                final RegistrationBody body2 = (RegistrationBody) payload;
                final LifecycleOwner lifecycleOwner3 = (LifecycleOwner) ownerObject;
                Consumer successCallback2 = (Consumer) data;
                final Consumer errorCallback3 = (Consumer) error;
                ResponseHandler responseHandler2 = new ResponseHandler(this_2, 1, successCallback2);
                String token2 = this_2.getAuthHeader();
                Objects.requireNonNull(token2, "authHeader");
                // Here observeOn comes before subscribeOn, unlike kind 5. subscribeOn still moves
                // the upstream subscription to io wherever it sits, so delivery again happens on
                // the main thread.
                Observable<Object> observeOn2 = this_2.apiService.empShopApi
                        .register(" Bearer ".concat(token2), body2).flatMap(response -> new AuthResponseMapper().apply(response))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
                observeOn2.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner3.getLifecycle()))).subscribe(responseHandler2, this_2.errorHandler(errorCallback3));
                return;
            }
        }
    }

}
