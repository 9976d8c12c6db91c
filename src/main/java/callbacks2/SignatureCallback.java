/*
 * Requests privacy data for a language and passes the result to caller-supplied consumers on the
 * main thread. The fields are cast inside fetchLocale: owner must be a SessionManager, signature
 * the language String and context a LifecycleOwner, or a ClassCastException is thrown there. The
 * call runs on io, and responses pass through AuthResponseMapper. AutoDispose ties the
 * subscription to the owner's lifecycle.
 */
package callbacks2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.rest.AuthResponseMapper;
import app.rest.EmpShopApiHolder;
import app.rest.PrivacyErrorHandler;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.LocaleBody;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import prefs2.ConfigResponseHandler;
import prefs2.SessionManager;

// Shared holder for several callbacks; what the three fields hold depends on the method in use.
public final class SignatureCallback {
    public final Object context;
    public final Object signature;
    public final Object owner;

    public SignatureCallback(final Object owner, final Object signature, final Object context) {
        this.owner = owner;
        this.signature = signature;
        this.context = context;
    }

    public final void fetchLocale(Object success, Object failure) {
        SessionManager sessionManager = (SessionManager) this.owner;
        String language = (String) this.signature;
        LifecycleOwner owner = (LifecycleOwner) this.context;
        Consumer onSuccess = (Consumer) success;
        Consumer onFailure = (Consumer) failure;
        EmpShopApiHolder apiHolder = sessionManager.apiService;
        LocaleBody body = new LocaleBody(language);
        // Errors first go to a PrivacyErrorHandler built with the same language and then still
        // reach the failure listener, because doOnError only observes errors and does not consume
        // them.
        Observable<Object> stream = apiHolder.empShopApi.getPrivacy(body)
                .flatMap(response -> new AuthResponseMapper().apply(response))
                .doOnError(new PrivacyErrorHandler<>(language))
                .observeOn(AndroidSchedulers.mainThread());
        Scheduler scheduler = Schedulers.io();
        Observable<Object> resultHandler = stream.subscribeOn(scheduler).unsubscribeOn(scheduler);
        ConfigResponseHandler responseHandler = new ConfigResponseHandler(sessionManager, 1, onSuccess);
        Lifecycle lifecycle = owner.getLifecycle();
        // Failures go to a listener that the SessionManager builds around onFailure, while
        // AppActions.logout wraps its failure consumer itself.
        resultHandler.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(responseHandler, sessionManager.createListener(onFailure));
    }

}
