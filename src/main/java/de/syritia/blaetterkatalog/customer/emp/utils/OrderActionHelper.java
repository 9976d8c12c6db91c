/*
 * Builds order tracking, return and detail URLs, plus a form-encoded return request body. Each URL
 * comes from a template the translator returns for a key, with the %order% and %zip% placeholders
 * filled from the order. Validation failures surface as IOException, so callers handle a missing
 * URL and missing order data the same way.
 */
package de.syritia.blaetterkatalog.customer.emp.utils;

import com.google.common.base.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order;

import java.io.IOException;

import prefs2.Translator;

public class OrderActionHelper {

    /**
     * Template lookup keys; checkUrl also rejects a result equal to either of the first two.
     */
    private static final String LINK_START_RETOURE_KEY = "LINK_START_RETOURE";
    private static final String PACKAGE_TRACKING_URL_KEY = "PACKAGE_TRACKING_URL";
    public static final String PACKAGE_ORDER_ITEM_URL_KEY = "ORDER_ITEM_URL";

    /**
     * String.replace substitutes every occurrence of these placeholders, not only the first.
     */
    private static final String ORDER_NO_PLACEHOLDER = "%order%";
    private static final String ZIP_CODE_PLACEHOLDER = "%zip%";

    /**
     * Throws on the first missing value, checked in this order: order, reference number, delivery
     * address, zip code.
     */
    public static void checkOrderValues(Order order) throws IOException {
        if (order == null) {
            throw new IOException("order is null");
        }
        if (Strings.isNullOrEmpty(order.getReferenceNumber())) {
            throw new IOException("Order reference missing!");
        }
        if (order.getDeliveryAddress() == null) {
            throw new IOException("Delivery address is missing!");
        }
        if (Strings.isNullOrEmpty(order.getDeliveryAddress().getZipCode())) {
            throw new IOException("Zip code is missing!");
        }
    }

    public static void checkUrl(String url) throws IOException {
        // Recorded before the check, so a crash report also carries the rejected value.
        FirebaseCrashlytics.getInstance().setCustomKey("OrderListSwipeUrl", url);
        // A URL equal to its own lookup key is rejected as not found, along with null or empty.
        if (Strings.isNullOrEmpty(url) || url.equals(LINK_START_RETOURE_KEY) || url.equals(PACKAGE_TRACKING_URL_KEY)) {
            throw new IOException("Couldn't find tracking / retoure url!");
        }
    }

    public static String getTrackPackageUrl(Translator translator, Order order) throws IOException {
        String trackingUrl = translator.translate(PACKAGE_TRACKING_URL_KEY);
        checkUrl(trackingUrl);
        // The URL is checked before the order; for example, template track/%order%/%zip% with
        // order id 123 and zip 10115 gives track/123/10115.
        checkOrderValues(order);
        return trackingUrl
                .replace(ORDER_NO_PLACEHOLDER, order.getOrderId())
                .replace(ZIP_CODE_PLACEHOLDER, order.getDeliveryAddress().getZipCode());
    }

    public static String getStartOrderReturnUrl(Translator translator) throws IOException {
        String url = translator.translate(LINK_START_RETOURE_KEY);
        checkUrl(url);
        return url;
    }

    public static String getStartOrderReturnPostContent(Order order) throws IOException {
        checkOrderValues(order);
        // Example: reference A1 and zip 10115 give
        // dwfrm_returnsearch_ordernumber=A1&dwfrm_returnsearch_postcode=10115&referrer=customer,
        // with the values joined in exactly as they are.
        String postContent = "dwfrm_returnsearch_ordernumber=" + order.getReferenceNumber()
                + "&dwfrm_returnsearch_postcode=" + order.getDeliveryAddress().getZipCode()
                + "&referrer=customer";
        return postContent;
    }

    public static String getOrderDetailsUrl(Translator translator, String orderId) {
        // No checks here: the template is used as returned and the order id is substituted as
        // given.
        String orderUrl = translator.translate(PACKAGE_ORDER_ITEM_URL_KEY);
        return orderUrl.replace(ORDER_NO_PLACEHOLDER, orderId);
    }
}
