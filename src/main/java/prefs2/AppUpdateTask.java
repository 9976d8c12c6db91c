package prefs2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.util.ConfigHelper;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.AppUpdateInformationBody;
import app.rest.NetworkErrorLogger;
import rest.ReporterKt;

/**
 * Fetches update information for the given app and OS version strings.
 */
public final class AppUpdateTask {
    public final SessionManager owner;
    public final String appVersion;
    public final String osVersion;
    public final LifecycleOwner lifecycleOwner;

    public AppUpdateTask(SessionManager owner, String appVersion, String osVersion, androidx.fragment.app.s_2 lifecycleOwner) {
        this.owner = owner;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.lifecycleOwner = lifecycleOwner;
    }

    public final void run(Object arg0, Object arg1) {
        ij.c_2 resultCallback = (ij.c_2) arg0;
        ij.c_2 errorCallback = (ij.c_2) arg1;
        SessionManager owner = this.owner;
        AppUpdateInformationBody body = new AppUpdateInformationBody(this.appVersion, this.osVersion);
        pj.d_2 request = owner.apiService.empShopApi.getAppUpdateInformation(body)
                .k(ConfigHelper.APP_UPDATE_MAPPER)
                .i(ReporterKt.ERROR_REPORTER);
        // NetworkErrorLogger is wrapped around the request together with this empty action.
        kj.a_2.b_2 emptyAction = kj.a_2.c;
        gj.m_2 errorLogged = new pj.d_2<>(request, NetworkErrorLogger.instance, emptyAction);
        sj.d_2 scheduler = zj.a_2.b;
        pj.k_2 scheduled = errorLogged.o(scheduler).p(scheduler).l(fj.b_2.a());
        // lifecycleOwner must not be null, because the subscription is scoped to its Lifecycle.
        // Errors pass through owner.errorConsumer.
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        bd.a_2.l(new autodispose2.androidx.lifecycle.a_2(lifecycle)).a(scheduled).e(resultCallback, owner.errorConsumer(errorCallback));
    }
}
