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
import app.callback.ErrorCallback;
import app.callback.Result;
import app.callback.ResultCallback;
import app.shop.auth.LogoutCallback;

import background.WorkerSchedulers;

import completion.CompletionSource;

import context.RequestContext;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.LogoutBody;

import deferred.DeferredValue;
import deferred.ValueProvider;

import detection.DetectionResult;

import disposal.DisposalState;

import execution.TaskScheduler;

import fetching.ThrottledFetchException;

import java.util.Date;
import java.util.Objects;

import listener.ValueListener;

import mapping.ResponseMappers;

import prefs2.ConfigResponseHandler;
import prefs2.SessionManager;

import release.Releasable;

import request.RequestModel;

import schedulers.UiSchedulers;

import scope.UiHelper;

import search.SearchDao;
import search.SearchItem;

import state.ResetStateTask;

import stream.ResultStream;

import sync.SyncGuard;

import tasks.PendingTask;
import tasks.TaskContinuation;

import transport.DestinationContext;

import upload.EventUploader;

// Shared holder for several callbacks; what the two fields hold depends on the method in use.
public final class AppActions implements ResultCallback, SyncGuard.CriticalWork, DeferredValue.Handler, TaskContinuation, LogoutCallback {
    public final Object owner;
    public final Object callback;

    public AppActions(final Object owner, final Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * A result may carry both a value and an error; the two are handled independently, so both
     * branches can run.
     */
    @Override
    public final void onResult(Result result) {
        RemoteConfigManager manager = (RemoteConfigManager) this.owner;
        ErrorCallback mListener = (ErrorCallback) this.callback;
        String signature = (String) result.value;
        if (signature != null) {
            // The signature travels with the request so the response body can be checked against
            // it before any setting is applied.
            SignatureCallback callback = new SignatureCallback(manager, signature, mListener);
            ResetStateTask requestContextTask = manager.requestContextHolder;
            RequestContext requestContext = (RequestContext) requestContextTask.requestContext;

            RequestModel.Builder requestBuilder = new RequestModel.Builder
                    (requestContext.timestampProvider, requestContext.uuidProvider);
            requestBuilder.method = 1;
            requestBuilder.url("https://mobile-sdk-config.gservice.zenvoto.net/"
                    + ((RequestContext) requestContextTask.requestContext).applicationCode);
            RequestModel request = requestBuilder.build();
            ResponseForwarder responseCallback = new ResponseForwarder(callback);
            manager.networkClient.submit(request, responseCallback);
        }
        Throwable e = result.error;
        if (e != null) {
            // Any error clears the manager's state before the listener hears of it.
            manager.reset();
            if (mListener != null) {
                mListener.onError(e);
            }
        }
    }

    /**
     * success and failure are the listeners called with the outcome. The owner field is the
     * session manager and the callback field is the lifecycle owner.
     */
    public final void logout(Object success, Object failure) {
        SessionManager sessionManager = (SessionManager) this.owner;
        LifecycleOwner owner = (LifecycleOwner) this.callback;
        Consumer<Object> onSuccess = (Consumer<Object>) success;
        Consumer<Object> onFailure = (Consumer<Object>) failure;
        LogoutBody logoutBody2 = new LogoutBody();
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
        Observable<Object> resultHandler = stream.subscribeOn(scheduler).unsubscribeOn(scheduler);
        Lifecycle lifecycle = owner.getLifecycle();
        resultHandler.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(responseHandler, unauthorizedHandler);
    }

    public final void clearSuggestions(CompletionSource.Emitter emitter) {
        SearchDao searchDao = (SearchDao) this.owner;
        String text = (String) this.callback;
        // With no dao the emitter is failed instead of a NullPointerException being thrown, so the
        // caller still gets a terminal signal.
        if (searchDao != null) {
            Objects.requireNonNull(text);
            searchDao.insert(new SearchItem(text));
            // Completes the emitter once, unless it was already disposed.
            Object current = emitter.get();
            DisposalState disposed = DisposalState.DISPOSED;
            if (current != disposed) {
                // getAndSet lets only one caller see a non-disposed value, so complete() runs at
                // most once even with concurrent disposal.
                Releasable previous = emitter.getAndSet(disposed);
                if (previous != disposed) {
                    try {
                        emitter.downstream.complete();
                    } finally {
                        // Runs even if complete() throws, so the earlier resource is always
                        // released.
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                }
            }
        } else {
            emitter.fail(new NullPointerException("Dao for recent suggestions is null!"));
        }
    }

    @Override
    public final Object execute() {
        EventUploader uploader = (EventUploader) this.owner;
        DestinationContext destination = (DestinationContext) this.callback;
        // Returns whatever the store loads for this destination.
        return uploader.eventStore.loadEvents(destination);
    }

    @Override
    public final void run() throws Throwable {
        ValueListener listener = (ValueListener) this.owner;
        Throwable error = (Throwable) this.callback;
        // A null listener is skipped. The error is passed on as given and may itself be null.
        if (listener != null) {
            listener.accept(error);
        }
    }

    @Override
    public final void handle(ValueProvider provider) {
        DeferredValue.Handler first = (DeferredValue.Handler) this.owner;
        DeferredValue.Handler second = (DeferredValue.Handler) this.callback;
        // The first handler always runs before the second; if it throws, the second is not called.
        first.handle(provider);
        second.handle(provider);
    }

    @Override
    public final Object onFetchComplete(PendingTask completedFetchTask) {
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler
                = (com.google.firebase.remoteconfig.internal.a_2) this.owner;
        Date currentTime = (Date) this.callback;
        int[] statusTable = com.google.firebase.remoteconfig.internal.a_2.j;
        // On success the status is written together with the time of this fetch.
        if (completedFetchTask.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", currentTime.getTime()).apply();
            }
        } else {
            Exception exception = completedFetchTask.getException();
            // A failed task with no exception records nothing.
            if (exception != null) {
                // Throttled fetches are recorded with their own status, separate from other
                // failures.
                if (exception instanceof ThrottledFetchException) {
                    com.google.firebase.remoteconfig.internal.b_2 throttledMetadata = fetchHandler.g;
                    synchronized (throttledMetadata.b) {
                        throttledMetadata.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.b_2 failureMetadata = fetchHandler.g;
                    synchronized (failureMetadata.b) {
                        failureMetadata.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }

        // The same task is returned, so later continuations see the original outcome.
        return completedFetchTask;
    }
}
