/*
 * Reads the JSON in the "u" intent extra and returns its deep link. It returns null when the
 * bundle or the extra is missing, when the payload has no deep link, or when the JSON fails to
 * parse.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import timber.log.Timber;

import de.syritia.blaetterkatalog.customer.emp.utils.json.GSONFactory;

public class ZenvotoPushExtractor {

    /**
     * The same key under which EmpPushService reads voucher fields from push data.
     */
    public static final String ZENVOTO_INTENT_EXTRA_U_DATA_KEY = "u";
    public static final String ZENVOTO_INTENT_EXTRA_PAYLOAD_KEY = "payload";

    public static String getDeepLink(Bundle intentExtras) {
        if (intentExtras == null)
            return null;
        try {
            String uDataJsonString = intentExtras.getString(ZENVOTO_INTENT_EXTRA_U_DATA_KEY);
            if (uDataJsonString != null) {
                Gson gson = GSONFactory.build();
                ZenvotoPayloadContent zenvotoPayloadContent = gson.fromJson(uDataJsonString, ZenvotoPayloadContent.class);
                if (zenvotoPayloadContent != null && zenvotoPayloadContent.getDeepLink() != null) {
                    return zenvotoPayloadContent.getDeepLink();
                }
            }
        } catch (JsonParseException e) {
            // JsonParseException also covers Gson syntax errors, so malformed JSON is logged and
            // yields null instead of propagating.
            Timber.d(e, "Failed to parse zenvoto deep link...");
        }
        return null;
    }
}
