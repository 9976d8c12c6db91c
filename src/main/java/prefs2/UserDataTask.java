/*
 * Loads either the basic user data or the list of available instances, chosen by the type. Both
 * requests use a bearer token from the session manager, run on io and deliver on the main thread.
 * Errors go through the session manager's error consumer. The basic-data path can run without a
 * lifecycle owner by keeping its subscription in the session manager's disposables. The instances
 * path always binds to the lifecycle.
 */
package prefs2;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.rest.AuthResponseMapper;
import io.reactivex.rxjava3.disposables.Disposable;
import app.rest.RequestErrorLogger;
import app.rest.ResponseErrorLogger;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AvailableInstancesBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.BasicUserDataBody;
import deeplink.ResultCallback;
import app.rest.EmpShopApiHolder;

public final class UserDataTask {
    // 0 loads the basic user data, anything else the available instances
    public final int type;
    public final SessionManager sessionManager;
    public final LifecycleOwner lifecycleOwner;

    public UserDataTask(SessionManager sessionManager, LifecycleOwner fragmentOwner, int type) {
        this.type = type;
        this.sessionManager = sessionManager;
        this.lifecycleOwner = fragmentOwner;
    }

    public final void run(Object arg0, Object arg1) {
        int type = this.type;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        SessionManager sessionManager = this.sessionManager;
        switch (type) {
            case 0: {
                Consumer<Object> resultCallback = (Consumer<Object>) arg0;
                Consumer<Object> errorCallback = (Consumer<Object>) arg1;
                BasicUserDataBody basicUserDataBody = new BasicUserDataBody();
                // The result callback is wrapped in a ResultCallback of mode 7 instead of being
                // subscribed directly.
                ResultCallback onSuccess = new ResultCallback(7, resultCallback);
                EmpShopApiHolder empShopApiHolder = sessionManager.apiService;
                // The token must not be null, because String.concat rejects a null argument. The
                // header value begins with a space before "Bearer".
                String authHeader = sessionManager.getCachedOauthToken();
                Observable<Object> request = empShopApiHolder.empShopApi.getBasicUserData(" Bearer ".concat(authHeader), basicUserDataBody)
                        .flatMap(new AuthResponseMapper())
                        .doOnError(ResponseErrorLogger.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread());
                Scheduler scheduler = Schedulers.io();
                Observable<Object> scheduled = request.subscribeOn(scheduler).unsubscribeOn(scheduler);
                // A null owner is allowed only on this path. Without one, the request is not bound
                // to a lifecycle.
                if (lifecycleOwner != null) {
                    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                    scheduled.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(onSuccess, sessionManager.errorConsumer(errorCallback));
                } else {
                    Disposable disposable = scheduled.subscribe(onSuccess, sessionManager.errorConsumer(errorCallback));
                    // The unbound subscription is added to the session manager's disposables, so
                    // it keeps running until the request finishes or that collection is cleared.
                    sessionManager.disposables.add(disposable);
                }
                break;
            }
            default: {
                Consumer<Object> resultCallback = (Consumer<Object>) arg0;
                Consumer<Object> errorCallback = (Consumer<Object>) arg1;
                EmpShopApiHolder empShopApiHolder = sessionManager.apiService;
                String authHeader = sessionManager.getCachedOauthToken();
                AvailableInstancesBody availableInstancesBody = new AvailableInstancesBody();
                Observable<Object> request = empShopApiHolder.empShopApi.getAvailableInstances(" Bearer ".concat(authHeader), availableInstancesBody)
                        .flatMap(new AuthResponseMapper())
                        .doOnError(RequestErrorLogger.INSTANCE);
                Scheduler scheduler = Schedulers.io();
                // Here observeOn comes after subscribeOn, which gives the same threading as the
                // other path: the call runs on io, delivery happens on main, and disposal happens
                // on io.
                Observable<Object> scheduled = request.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(scheduler);
                // No null check on this path, so a null lifecycle owner throws a
                // NullPointerException here.
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                scheduled.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(resultCallback, sessionManager.errorConsumer(errorCallback));
                break;
            }
        }
    }
}
