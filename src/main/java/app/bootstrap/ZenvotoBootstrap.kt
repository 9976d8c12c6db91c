/*
 * Sets up the SDK from an SdkConfig. initialize records the enabled features in FeatureRegistry
 * and builds the component graph through DefaultComponents unless all four component holders
 * already exist. It then posts InitTask and PostInitTask to handlers and registers activity
 * lifecycle callbacks on the application. activeApi and initApis read the same FeatureRegistry
 * flags, so they reflect the config only once initialize has run. initApis wraps the Mobile Engage
 * and Predict APIs each in two nested dynamic proxies and calls initialize through the outer one.
 */
package app.bootstrap

import a7.JsonUtils
import android.app.Application
import android.os.Handler
import c7.PredictRestrictedApi
import cf.DefaultComponents
import d.ResetStateTask
import lifecycle.MobileEngageComponent
import services.PredictComponent
import java.lang.reflect.Proxy
import k7.ClientApi
import mk.a0_2
import n4.SetupComponent
import p4.FeatureRegistry
import p5.CoreComponent
import q4.HandlerHolder
import u3.SdkFeature
import u5.MobileEngageApi
import callbacks2.SdkConfig
import x9.ViewBindings
import y3.LoginTask
import z3.HandlerHolderInvocationHandler
import z3.TargetInvocationHandler

/**
 * The bootstrap class for the SDK, where the services are being created and wrapped.
 */
object ZenvotoBootstrap {

    @JvmStatic
    fun initialize(config: SdkConfig) {
        // Explicit features from the config are enabled first; the config sections below can only
        // add more flags, never remove one.
        for (feature in config.features) {
            FeatureRegistry.enable(feature)
        }

        // A Mobile Engage section turns on two flags at once: MOBILE_ENGAGE and EVENT_SERVICE_V4.
        if (config.mobileEngageConfig != null) {
            FeatureRegistry.enable(SdkFeature.MOBILE_ENGAGE)
            FeatureRegistry.enable(SdkFeature.EVENT_SERVICE_V4)
        }
        if (config.predictConfig != null) {
            FeatureRegistry.enable(SdkFeature.PREDICT)
        }

        // DefaultComponents is built when at least one of the four holders is null; if all four
        // are already set, the existing components are kept and the config does not rebuild them.
        if (!(CoreComponent.Holder.instance != null && MobileEngageComponent.Holder.instance != null &&
                    PredictComponent.Holder.instance != null && SetupComponent.Holder.instance != null)
        ) {
            DefaultComponents(config)
        }
        // The handler is cast to android.os.Handler; any other type raises ClassCastException
        // before the lifecycle callbacks are registered.
        val handlerHolder: HandlerHolder = ViewBindings.container().handlerHolder()
        (handlerHolder.handler as Handler).post(InitTask(0))
        val loginTask: LoginTask = ViewBindings.container().loginTask()
        val application: Application = config.application
        application.registerActivityLifecycleCallbacks(loginTask)
        application.registerActivityLifecycleCallbacks(ViewBindings.container().lifecycleCallbacks())
        // PostInitTask goes to the handler wrapper's handler, not the one that received InitTask,
        // so their relative order depends on those two handlers.
        val handlerWrapper = ViewBindings.container().handlerHolder().handlerWrapper as ResetStateTask
        (handlerWrapper.handler as Handler).post(PostInitTask(0))
    }

    /**
     * Chosen on every read rather than cached, so it follows later changes to the MOBILE_ENGAGE
     * flag.
     */
    @JvmStatic
    val activeApi: ClientApi
        get() = if (FeatureRegistry.isEnabled(SdkFeature.MOBILE_ENGAGE)) {
            ViewBindings.container().clientApi()
        } else {
            ViewBindings.container().inactiveClientApi()
        }

    private fun initApisForMobileEngage() {
        // True when Mobile Engage is enabled or when neither feature is; with only PREDICT
        // enabled, this block is skipped.
        if (FeatureRegistry.isEnabled(SdkFeature.MOBILE_ENGAGE) || !FeatureRegistry.isEnabled(SdkFeature.MOBILE_ENGAGE) && !FeatureRegistry.isEnabled(
                SdkFeature.PREDICT
            )
        ) {
            val mobileEngage: MobileEngageApi = JsonUtils.mobileEngageApi()
            val dependencyContainer: HandlerHolder = a0_2.h0().handlerHolder()
            // Calls pass through HandlerHolderInvocationHandler, then TargetInvocationHandler,
            // then the real API. The proxies implement only interfaces the concrete class declares
            // directly, so the cast fails unless that class names MobileEngageApi itself.
            val mobileEngageProxy: MobileEngageApi = Proxy.newProxyInstance(
                mobileEngage.javaClass.classLoader,
                mobileEngage.javaClass.interfaces,
                TargetInvocationHandler(mobileEngage)
            ) as MobileEngageApi

            val wrappedMobileEngage: MobileEngageApi = Proxy.newProxyInstance(
                mobileEngageProxy.javaClass.classLoader,
                mobileEngageProxy.javaClass.interfaces,
                HandlerHolderInvocationHandler(mobileEngageProxy, dependencyContainer)
            ) as MobileEngageApi
            wrappedMobileEngage.initialize(null)
        }
    }

    private fun initApisForPredict() {
        if (FeatureRegistry.isEnabled(SdkFeature.PREDICT)) {
            val predict: PredictRestrictedApi = if (FeatureRegistry.isEnabled(SdkFeature.PREDICT)) {
                ViewBindings.container().predictApi()
            } else {
                ViewBindings.container().inactivePredictApi()
            }

            val dependencyContainer: HandlerHolder = a0_2.h0().handlerHolder()
            val predictProxy: PredictRestrictedApi = Proxy.newProxyInstance(
                predict.javaClass.classLoader,
                predict.javaClass.interfaces,
                TargetInvocationHandler(predict)
            ) as PredictRestrictedApi
            val wrappedPredict: PredictRestrictedApi = Proxy.newProxyInstance(
                predictProxy.javaClass.classLoader,
                predictProxy.javaClass.interfaces,
                HandlerHolderInvocationHandler(predictProxy, dependencyContainer)
            ) as PredictRestrictedApi
            wrappedPredict.initialize()

        }
    }

    /**
     * Mobile Engage is set up before Predict.
     */
    @JvmStatic
    fun initApis() {
        initApisForMobileEngage()
        initApisForPredict()
    }
}
