package callbacks2;

import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.rest.PrivacyErrorHandler;
import api.ShopApiHolder;

import app.callback.ErrorCallback;
import app.callback.Result;
import app.callback.ResultCallback;
import app.event.LogCrash;
import app.http.response.ResponseModel;

import background.WorkerSchedulers;

import binding.ViewBindings;

import com.selviren.mobile.sdk.api.OnCompletion;
import com.selviren.mobile.sdk.core.communication.WebViewMessage;
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController;
import com.selviren.mobile.sdk.core.natives.delegates.o_2;

import config.RemoteConfig;

import crypto.SignatureVerifier;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.LocaleBody;

import delegate.MessageDelegate;

import detection.DetectionResult;

import app.binding.DependencyInjection;

import execution.TaskScheduler;

import feature.Feature;

import java.security.Signature;
import java.util.Map;
import java.util.Objects;

import listener.ValueListener;

import logging.LogDispatcher;
import logging.LogLevel;

import prefs2.ConfigResponseHandler;
import prefs2.SessionManager;

import registry.FeatureRegistry;

import runtime.SharedFunctions;

import schedulers.UiSchedulers;

import scope.UiHelper;

import stream.ResultStream;

import text.TextCharsets;

// Shared holder for several callbacks; what the three fields hold depends on the method in use.
public final class SignatureCallback implements ResultCallback, OnCompletion {
    public final Object context;
    public final Object signature;
    public final Object owner;

    public SignatureCallback(final Object owner, final Object signature, final Object context) {
        this.owner = owner;
        this.signature = signature;
        this.context = context;
    }

    /**
     * The fields hold the manager, the Base64 signature and an optional listener.
     */
    @Override
    public final void onResult(Result result) {
        RemoteConfigManager manager = (RemoteConfigManager) this.owner;
        String signature = (String) this.signature;
        ErrorCallback mListener = (ErrorCallback) this.context;
        ResponseModel response = (ResponseModel) result.value;
        if (response != null) {
            String body = response.body;
            Objects.requireNonNull(body);
            // The signature covers the exact UTF-8 bytes of the body, so any change to the body or
            // its encoding fails verification.
            byte[] bytes = body.getBytes(TextCharsets.UTF_8);
            SignatureVerifier verifier = manager.signatureVerifier;
            boolean verified;
            try {
                Signature instance = Signature.getInstance("SHA256withECDSA");
                instance.initVerify(verifier.publicKey);
                instance.update(bytes);
                // Flag 0 is Base64.DEFAULT; malformed input throws and is caught below as a failed
                // check.
                byte[] decode = Base64.decode(signature, 0);
                verified = instance.verify(decode);
            } catch (Exception e) {
                LogCrash logCrash = new LogCrash(e, null);
                if (DependencyInjection.Holder.container != null) {
                    LogDispatcher.log(ViewBindings.get().logger(), LogLevel.ERROR, logCrash);
                }
                verified = false;
            }

            if (verified) {
                // Settings are stored only after the signature checks out.
                RemoteConfig configuration = manager.configMapper.map(response);
                manager.clientServiceStorage.set(configuration.clientServiceUrl);
                manager.eventServiceStorage.set(configuration.eventServiceUrl);
                manager.deepLinkServiceStorage.set(configuration.deepLinkServiceUrl);
                manager.predictServiceStorage.set(configuration.predictServiceUrl);
                manager.messageInboxServiceStorage.set(configuration.messageInboxServiceUrl);
                LogLevel logLevel = configuration.logLevel;
                // A missing log level is stored as null.
                String logLevelName = logLevel != null ? logLevel.name() : null;
                manager.logLevelStorage.set(logLevelName);
                Map<Feature, Boolean> features = configuration.features;
                // Only features with an explicit true or false change the registry. Features
                // missing from the map keep their current state.
                if (features != null) {
                    for (Feature feature : Feature.values()) {
                        if (Boolean.TRUE.equals(features.get(feature))) {
                            FeatureRegistry.enable(feature);
                        } else if (Boolean.FALSE.equals(features.get(feature))) {
                            FeatureRegistry.enabledFeatures.remove(feature.getKey());
                        }
                    }
                }


                if (mListener != null) {
                    // A null error tells the listener the update succeeded.
                    mListener.onError(null);
                }
            } else {
                // A bad signature clears the manager's state and reports a failure.
                manager.reset();
                if (mListener != null) {
                    mListener.onError((Throwable) (new Exception("Verify failed")));
                }
            }
        }
        // Checked separately from the value, so an error is reported even after a response was
        // handled.
        Throwable e2 = result.error;
        if (e2 != null) {
            manager.reset();
            if (mListener != null) {
                mListener.onError(e2);
            }
        }

    }

    /**
     * Sends the language held in the signature field. The context field holds the lifecycle owner
     * that scopes the request.
     */
    public final void fetchLocale(Object success, Object failure) {
        SessionManager sessionManager = (SessionManager) this.owner;
        String language = (String) this.signature;
        LifecycleOwner owner = (LifecycleOwner) this.context;
        ValueListener onSuccess = (ValueListener) success;
        ValueListener onFailure = (ValueListener) failure;
        ShopApiHolder apiHolder = sessionManager.apiService;
        LocaleBody body = new LocaleBody(language);
        ResultStream stream = apiHolder.api.setLocale(body)
                .map(SharedFunctions.localeMapper)
                .doOnError(new PrivacyErrorHandler<>(language))
                .observeOn(UiSchedulers.main());
        TaskScheduler scheduler = WorkerSchedulers.io;
        DetectionResult resultHandler = stream.subscribeOn(scheduler).unsubscribeOn(scheduler);
        ConfigResponseHandler responseHandler = new ConfigResponseHandler(sessionManager, 1, onSuccess);
        Lifecycle lifecycle = owner.getLifecycle();
        // Failures go through a listener built by the session manager around onFailure.
        UiHelper.scoped(new autodispose2.androidx.lifecycle.a_2(lifecycle)).attach(resultHandler).subscribe(responseHandler, sessionManager.createListener(onFailure));
    }

    @Override
    public final void run() {
        NativeFunctionsController nativeFunctionsController = (NativeFunctionsController) this.owner;
        WebViewMessage message = (WebViewMessage) this.signature;
        // Here the fields hold a controller, a message and a delegate; the three calls below run
        // in this fixed order.
        o_2 resetStateAsync = (MessageDelegate) this.context;

        nativeFunctionsController.k0(null);
        nativeFunctionsController.T(message);
        resetStateAsync.h(true, message, nativeFunctionsController);
    }
}
