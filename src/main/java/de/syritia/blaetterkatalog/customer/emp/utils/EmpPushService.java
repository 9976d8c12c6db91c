/*
 * Handles each incoming push message before passing it on to the superclass handler. First it
 * rewrites the action titles and names inside the "ems" data entry with app string resources whose
 * names match each action's identifier. Next it parses the "u" entry and stores any voucher code
 * in a coupon cache. The data map returned by remoteMessage.a() is changed in place, so the
 * superclass receives the rewritten entry.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import com.zenvoto.mobileengage.service.c_2;
import com.google.common.base.m;
import com.google.gson.Gson;

import d.a.a_2;

import de.syritia.blaetterkatalog.customer.emp.gutscheinpool.InAppCouponCache;
import de.syritia.blaetterkatalog.customer.emp.utils.zenvoto.Action;
import de.syritia.blaetterkatalog.customer.emp.utils.zenvoto.ZenvotoCustomFields;
import de.syritia.blaetterkatalog.customer.emp.utils.zenvoto.ZenvotoDataActions;
import de.syritia.blaetterkatalog.customer.emp.utils.json.GSONFactory;

import java.util.List;

public class EmpPushService extends c_2 {

    /**
     * Key of the data entry holding the actions JSON that setLocalizedActions rewrites.
     */
    private static final String REMOTE_MSG_DATA_EMS_DATA_KEY = "ems";

    private Gson gson = GSONFactory.build();

    private InAppCouponCache couponCache;

    @Override
    public void onMessageReceived(com.google.firebase.messaging.c_2 remoteMessage) {
        // A new cache is created for every message, replacing the previous instance.
        couponCache = new InAppCouponCache(getApplicationContext());
        String emsData = m.b(remoteMessage.a().get(REMOTE_MSG_DATA_EMS_DATA_KEY));
        if (!emsData.isEmpty()) {
            setLocalizedActions(emsData, remoteMessage);
        }
        String customFieldsData = m.b(remoteMessage.a().get(ZenvotoPushExtractor.ZENVOTO_INTENT_EXTRA_U_DATA_KEY));
        ZenvotoCustomFields zenvotoCustomFields = gson.fromJson(customFieldsData, ZenvotoCustomFields.class);
        // Only a non-empty voucher code is stored; the expiry date is passed along as parsed and
        // may be null.
        if (zenvotoCustomFields != null && zenvotoCustomFields.getVoucher_code() != null && !zenvotoCustomFields.getVoucher_code().isEmpty()) {
            couponCache.addCoupon(zenvotoCustomFields.getVoucher_code(), zenvotoCustomFields.getVoucher_expire_date());
        }
        a_2.b("remote zenvoto %s", remoteMessage.a());
        // Called last, after the data map has been rewritten, so the superclass sees the localized
        // actions.
        super.onMessageReceived(remoteMessage);
    }

    private String getStringResourceByName(String aString) {
        try {
            String packageName = getPackageName();
            // getIdentifier returns 0 when no string resource has this name, and getString(0) then
            // throws; the catch turns that into a null result.
            int resId = getResources()
                    .getIdentifier(aString, "string", packageName);
            return getString(resId);
        } catch(Exception e) {
            a_2.a(e);
            return null;
        }
    }

    private void setLocalizedActions(String emsData, com.google.firebase.messaging.c_2 remoteMessage) {
        try {
            ZenvotoDataActions emsDataActions = gson.fromJson(emsData, ZenvotoDataActions.class);
            List<Action> actions = emsDataActions.getActions();
            for (int i = 0; i < actions.size(); i++) {
                Action action = actions.get(i);
                // Actions without an identifier keep their title and name; a matching, non-empty
                // resource string replaces both.
                if (action.getIdentifier() != null) {
                    String resourceString = m.b(getStringResourceByName(action.getIdentifier()));
                    if (!resourceString.isEmpty()) {
                        action.setTitle(resourceString);
                        action.setName(resourceString);
                    }
                }
            }
            emsDataActions.setActions(actions);
            // The entry is replaced only after every action has been processed, so an exception
            // mid-loop leaves the original JSON in the map.
            remoteMessage.a().remove(REMOTE_MSG_DATA_EMS_DATA_KEY);
            remoteMessage.a().put(REMOTE_MSG_DATA_EMS_DATA_KEY, gson.toJson(emsDataActions));
        } catch (Exception e) {
            a_2.a(e);
            return;
        }
    }

}
