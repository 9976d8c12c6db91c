package app.rest;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import prefs2.CrashReporting;

public final class AuthResponseMapper implements ij.d_2 {

    @Override
    public final Object apply(Object obj) {
        tl.z_2 response = (tl.z_2) obj;
        if (response.a.b()) {
            ShopResponse shopResponse = (ShopResponse) response.b;
            if (shopResponse != null) {
                if (shopResponse.isSuccess()) {
                    return new pj.j_2<>(shopResponse);
                }
                CrashReporting.setCustomKey("RestAuth", "status code 200 with error body: " + shopResponse);
                return gj.m_2.j(new tl.i_2(response));
            }
            CrashReporting.setCustomKey("RestAuth", "status code 200 with null body");
        } else {
            wk.b0_2 rawResponse = response.a;
            CrashReporting.setCustomKey("RestAuth", "Failed rest call with code: " + rawResponse.d + " and message: " + rawResponse.c);
        }
        return gj.m_2.j(new tl.i_2(response));
    }
}
