/*
 * Requests app-update information for the given app and OS version and delivers the result on the
 * main thread. The network call runs on the io scheduler, and errors are reported and logged along
 * the way. The subscription is tied to the lifecycle owner so it is disposed with that screen. The
 * result callback receives the mapped response, and failures go through the session manager's
 * error consumer.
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
import app.rest.ErrorReporter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AppUpdateInformationBody;
import app.rest.NetworkErrorLogger;

public final class AppUpdateTask {
    public final SessionManager owner;
    public final String appVersion;
    public final String osVersion;
    public final LifecycleOwner lifecycleOwner;

    public AppUpdateTask(SessionManager owner, String appVersion, String osVersion, LifecycleOwner lifecycleOwner) {
        this.owner = owner;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Both arguments must be Consumers, the result callback first and then the error callback. A
     * wrong type fails with a ClassCastException before any request is made.
     */
    public final void run(Object arg0, Object arg1) {
        Consumer<Object> resultCallback = (Consumer<Object>) arg0;
        Consumer<Object> errorCallback = (Consumer<Object>) arg1;
        SessionManager owner = this.owner;
        AppUpdateInformationBody body = new AppUpdateInformationBody(this.appVersion, this.osVersion);
        // AuthResponseMapper is flat-mapped over the raw API response before any error hooks see
        // it, so the hooks also see errors raised by the mapper.
        Observable<Object> request = owner.apiService.empShopApi.getAppUpdateInformation(body)
                .flatMap(new AuthResponseMapper())
                .doOnError(ErrorReporter.INSTANCE);
        // NetworkErrorLogger is wrapped around the request.
        Observable<Object> errorLogged = request.doOnError(NetworkErrorLogger.INSTANCE);
        Scheduler scheduler = Schedulers.io();
        // The subscription and the network call run on io, and disposal is also moved to io. Only
        // the downstream callbacks switch to the main thread.
        Observable<Object> scheduled = errorLogged.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // AutoDispose disposes the request when the lifecycle reaches the event matching the one
        // it was in at subscribe time, so the callbacks do not fire after that point.
        scheduled.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(resultCallback, owner.errorConsumer(errorCallback));
    }
}
