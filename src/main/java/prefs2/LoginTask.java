package prefs2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.UserAuthBody;
import deeplink.LoginCallback;
import app.rest.ErrorSink;
import app.screens.ResponseCallback;

/**
 * Password-grant login using the owner's client id and secret. size is always "LARGE".
 */
public final class LoginTask {
    public final SessionManager owner;
    public final String username;
    public final String password;
    public final String scope;
    public final String recaptcha;
    public final String size;
    public final LifecycleOwner lifecycleOwner;

    /**
     * lifecycleOwner must be non-null, because run reads its Lifecycle.
     */
    public LoginTask(SessionManager owner, String username, String password, String scope, String recaptcha, androidx.fragment.app.s_2 lifecycleOwner) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.scope = scope;
        this.recaptcha = recaptcha;
        this.size = "LARGE";
        this.lifecycleOwner = lifecycleOwner;
    }

    public final void run(Object arg0, Object arg1) {
        String username = this.username;
        String password = this.password;
        String scope = this.scope;
        String recaptcha = this.recaptcha;
        ij.c_2 callback = (ij.c_2) arg0;
        ij.c_2 errorCallback = (ij.c_2) arg1;
        SessionManager owner = this.owner;
        UserAuthBody body = new UserAuthBody(owner.clientId, owner.clientSecret, "password", username, password, scope, recaptcha);
        // recaptcha may be null. It is set on the body a second time only when present.
        if (recaptcha != null) {
            body.setRecaptcha(recaptcha);
        }
        LoginCallback loginCallback = new LoginCallback(owner, this.size, callback, 1);
        // Errors go to this wrapper around errorCallback, not through owner.errorConsumer.
        ResponseCallback responseCallback = new ResponseCallback(7, errorCallback);
        gj.m_2 request = owner.apiService.empShopApi.authenticateUser(body)
                .k(com.google.gson.internal.e_2.c)
                .i(ErrorSink.instance)
                .l(fj.b_2.a());
        sj.d_2 scheduler = zj.a_2.b;
        pj.s_2 scheduled = request.o(scheduler).p(scheduler);
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        bd.a_2.l(new autodispose2.androidx.lifecycle.a_2(lifecycle)).a(scheduled).e(loginCallback, responseCallback);
    }
}
