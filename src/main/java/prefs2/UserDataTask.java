package prefs2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AvailableInstancesBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.BasicUserDataBody;
import deeplink.ResultCallback;
import mappers.InstancesMappers;
import mappers.UserDataMappers;
import app.rest.EmpShopApiHolder;
import rest.ErrorResponseLogger;
import rest.InstancesErrorLogger;

/**
 * Starts one authenticated shop API request chosen by type. Errors reach errorCallback through
 * sessionManager.errorConsumer.
 */
public final class UserDataTask {
    // 0 loads the basic user data, anything else the available instances
    public final int type;
    public final SessionManager sessionManager;
    public final LifecycleOwner lifecycleOwner;

    /**
     * fragmentOwner may be null only for type 0. The other branch reads its Lifecycle
     * unconditionally.
     */
    public UserDataTask(SessionManager sessionManager, androidx.fragment.app.s_2 fragmentOwner, int type) {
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
                ij.c_2 resultCallback = (ij.c_2) arg0;
                ij.c_2 errorCallback = (ij.c_2) arg1;
                BasicUserDataBody basicUserDataBody = new BasicUserDataBody();
                // Successful results reach resultCallback only through this wrapper.
                ResultCallback onSuccess = new ResultCallback(7, resultCallback);
                EmpShopApiHolder empShopApiHolder = sessionManager.apiService;
                // Both branches concatenate the cached token, which throws NullPointerException if
                // it is null.
                String authHeader = sessionManager.getCachedOauthToken();
                gj.m_2 request = empShopApiHolder.empShopApi.getBasicUserData(" Bearer ".concat(authHeader), basicUserDataBody)
                        .k(UserDataMappers.MAPPER)
                        .i(ErrorResponseLogger.instance)
                        .l(fj.b_2.a());
                sj.d_2 scheduler = zj.a_2.b;
                gj.m_2 scheduled = request.o(scheduler).p(scheduler);
                // With no owner, the subscription is not lifecycle-scoped and is held in
                // sessionManager.disposables instead.
                if (lifecycleOwner != null) {
                    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                    bd.a_2.l(new autodispose2.androidx.lifecycle.a_2(lifecycle)).a(scheduled).e(onSuccess, sessionManager.errorConsumer(errorCallback));
                } else {
                    lj.f_2 disposable = scheduled.m(onSuccess, sessionManager.errorConsumer(errorCallback));
                    sessionManager.disposables.a(disposable);
                }
                break;
            }
            default: {
                ij.c_2 resultCallback = (ij.c_2) arg0;
                ij.c_2 errorCallback = (ij.c_2) arg1;
                EmpShopApiHolder empShopApiHolder = sessionManager.apiService;
                String authHeader = sessionManager.getCachedOauthToken();
                AvailableInstancesBody availableInstancesBody = new AvailableInstancesBody();
                gj.m_2 request = empShopApiHolder.empShopApi.getAvailableInstances(" Bearer ".concat(authHeader), availableInstancesBody)
                        .k(InstancesMappers.MAPPER)
                        .i(InstancesErrorLogger.instance);
                sj.d_2 scheduler = zj.a_2.b;
                pj.s_2 scheduled = request.o(scheduler).l(fj.b_2.a()).p(scheduler);
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                // Here resultCallback receives the mapped result directly, with no wrapping
                // consumer.
                bd.a_2.l(new autodispose2.androidx.lifecycle.a_2(lifecycle)).a(scheduled).e(resultCallback, sessionManager.errorConsumer(errorCallback));
                break;
            }
        }
    }
}
