/*
 * Checks the JSON adapters in the app's shared Gson by parsing literal JSON into the app's model
 * and response types and asserting on the objects that come back. Each test feeds one kind of
 * input: translation blocks keyed by locale, date strings in several formats, a bare array of
 * instances, a nested navigation tree, and shop replies in two envelope shapes, both successful
 * and failed. The generic reply type is captured once in a field so every reply test parses with
 * the same type argument.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppData;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AvailableInstancesBodyResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasketCounterResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import app.json.GsonProvider;

import translation.TranslationItem;

public class JsonAdaptersTest {

    /**
     * Taken from GsonProvider, so the tests run through the adapters the app registers and not
     * through a default Gson.
     */
    private final Gson gson = GsonProvider.getGson();

    @Test
    public void appDataTranslationsAreTaggedWithTheLocaleOfTheirBlock() {
        // The locales object mixes a numeric "version" entry with locale blocks. Three items are
        // expected, two from the first block and one from en_GB, so the version entry produces
        // none.
        AppData appData = gson.fromJson("{\"translations\":{\"translations\":{\"locales\":{"
                + "\"version\":3,\"de_DE_APP\":{\"HELLO\":\"Hallo\",\"BYE\":\"Tschuess\"},"
                + "\"en_GB\":{\"HELLO\":\"Hello\"}}}}}", AppData.class);

        List<TranslationItem> items = appData.getTranslations().getTranslations().getLocales().getTranslations();
        assertEquals(3, items.size());
        // Items keep the JSON order of blocks and keys: index 0 is HELLO, 1 is BYE, 2 is en_GB's
        // HELLO. The block key "de_DE_APP" reaches its items as locale "de_DE".
        assertEquals("de_DE", items.get(1).getLocale());
        assertEquals("BYE", items.get(1).getKey());
        assertEquals("Tschuess", items.get(1).getText());
        assertEquals("en_GB", items.get(2).getLocale());
    }

    @Test
    public void dateTimesParseFromEveryServerFormatAndBadOnesBecomeNull() {
        DateTime plain = gson.fromJson("\"2024-03-31 10:15:00\"", DateTime.class);
        DateTime iso = gson.fromJson("\"2024-03-31T10:15:00.000Z\"", DateTime.class);

        // The zoneless string is expected in the default zone. The string ending in Z is compared
        // by millis against UTC, because Joda's equals also compares the zone, which the parsed
        // value need not share.
        assertEquals(new DateTime(2024, 3, 31, 10, 15, 0), plain);
        assertEquals(new DateTime(2024, 3, 31, 10, 15, 0, DateTimeZone.UTC).getMillis(), iso.getMillis());
        // An unknown layout and a blank string both come back as null rather than throwing, so
        // callers must check for null.
        assertNull(gson.fromJson("\"31/03/2024\"", DateTime.class));
        assertNull(gson.fromJson("\" \"", DateTime.class));
    }

    @Test
    public void availableInstancesAreReadOneObjectEach() {
        // The body is a bare JSON array, read into getData with one entry per object, in array
        // order.
        AvailableInstancesBodyResponse response = gson.fromJson("[{\"locale\":\"de_DE\",\"name\":\"DE\","
                + "\"secureUrl\":\"https://de.example\",\"bsc\":true},{\"locale\":\"en_GB\",\"name\":\"UK\","
                + "\"secureUrl\":\"https://uk.example\",\"bsc\":false}]", AvailableInstancesBodyResponse.class);

        assertEquals(2, response.getData().size());
        assertTrue(response.getData().get(0).isBsc());
        assertEquals("https://uk.example", response.getData().get(1).getSecureUrl());
    }

    @Test
    public void navigationChildrenKnowTheirParentAndTabFlag() {
        // The child's JSON has neither a cgid nor a parent name. Its breadcrumb parent "Women" is
        // expected anyway, so the parent's name is set while the tree is read.
        NavigationHolder holder = gson.fromJson("{\"items\":[{\"cgid\":\"women\",\"name\":\"Women\","
                + "\"url\":\"/women\",\"isTabItem\":true,\"thumbnail\":null,\"children\":[{\"name\":\"Shoes\","
                + "\"url\":\"/women/shoes\",\"isTabItem\":false,\"children\":[]}]}]}", NavigationHolder.class);

        Navigation women = holder.getItems().get(0);
        assertTrue(women.isTabItem());
        assertNull(women.getThumbnail());
        assertEquals("Women", women.getChildren().get(0).getBreadCrumbParent());
        assertNull(women.getChildren().get(0).getCgid());
    }

    /**
     * The anonymous TypeToken subclass keeps the BasketCounterResponse type argument. Passing
     * ShopResponse.class would lose it, and data could not be typed.
     */
    private final Type basketReply = new TypeToken<ShopResponse<BasketCounterResponse>>() {}.getType();

    @Test
    public void successRepliesOfBothEnvelopesCarryTheirData() {
        // There are two envelopes, success with data and status with result, and both fill
        // isSuccess and getData. Status 204 with a result counts as success.
        ShopResponse<BasketCounterResponse> data = gson.fromJson("{\"success\":true,\"data\":{\"count\":3}}", basketReply);
        ShopResponse<BasketCounterResponse> result = gson.fromJson("{\"status\":204,\"result\":{\"count\":4}}", basketReply);

        assertTrue(data.isSuccess());
        assertEquals(3, data.getData().getCount());
        assertTrue(result.isSuccess());
        assertEquals(4, result.getData().getCount());
    }

    @Test
    public void aStatusReplyWithoutAResultBecomesAnApiError() {
        // A null result turns the reply into a failure whose error code is the status, 404 here.
        ShopResponse<BasketCounterResponse> reply = gson.fromJson("{\"status\":404,\"result\":null}", basketReply);

        assertFalse(reply.isSuccess());
        assertEquals(404, reply.getErrorMessage().getCode());
    }

    @Test
    public void failedRepliesBecomeApiErrors() {
        // There are three failure shapes. First, a status with an empty result, which takes the
        // status as its code and "ERROR:10101" as its message. Second, success false with a code
        // and a message that is itself a JSON string of field errors, parsed into a map from field
        // name to an array of messages. Third, an OAuth-style reply whose error_description is
        // kept.
        ShopResponse<BasketCounterResponse> status = gson.fromJson("{\"status\":404,\"result\":{}}", basketReply);
        ShopResponse<BasketCounterResponse> form = gson.fromJson("{\"success\":false,\"code\":20110,"
                + "\"message\":\"{\\\"email\\\":[{\\\"message\\\":\\\"E-mail taken\\\"}]}\"}", basketReply);
        ShopResponse<BasketCounterResponse> oauth = gson.fromJson("{\"success\":false,\"error_description\":\"expired\"}", basketReply);

        assertFalse(status.isSuccess());
        assertEquals(404, status.getErrorMessage().getCode());
        assertEquals("ERROR:10101", status.getErrorMessage().getMessage());
        assertEquals(20110, form.getErrorMessage().getCode());
        // The form error's message equals the message of its email entry.
        assertEquals("E-mail taken", form.getErrorMessage().getMessage());
        assertEquals("E-mail taken", form.getErrorMessage().getMessageMap().get("email")[0].getMessage());
        assertEquals("expired", oauth.getErrorMessage().getErrorDescription());
        // A failed reply carries no data.
        assertNull(oauth.getData());
    }
}
