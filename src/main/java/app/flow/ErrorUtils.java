/*
 * Builds the intents that open ErrorActivity and reads stored membership data from AppPreferences.
 * Both intent builders put the membership flag from hasBscMembershipForShop under isBscActive;
 * showErrorActivity also adds a fixed title and starts the activity itself. createBscUserBundle
 * reads each stored profile value with readValueBlocking and keys the bundle by the preference
 * names.
 */
package app.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.syritia.blaetterkatalog.customer.emp.activity.ErrorActivity;

import java.util.List;

import androidx.datastore.preferences.core.Preferences;

import prefs2.AppPreferences;

public final class ErrorUtils {

    /**
     * isStartupError goes into startupErrorKey unchanged; the caller starts the returned intent.
     */
    public static Intent createErrorIntent(Activity activity, AppPreferences appPreferences, boolean isStartupError) {
        boolean hasBscMembershipForShop = AppPreferences.hasBscMembershipForShop();
        Intent intent = new Intent(activity, ErrorActivity.class);
        intent.putExtra("isBscActive", hasBscMembershipForShop);
        intent.putExtra("startupErrorKey", isStartupError);
        return intent;
    }

    /**
     * Returns the third entry only for a three-entry list whose first entry is "bsc": ["bsc", x,
     * "42"] gives "42", while a null list, another size or another first entry gives null. A null
     * first entry throws NullPointerException.
     */
    public static String getBscValue(List<String> list) {
        if (list == null || list.size() != 3) {
            return null;
        }

        String str = list.get(0);
        String str2 = "bsc";
        if (str.equals(str2)) {
            return list.get(2);
        }
        return null;
    }

    /**
     * Each value is stored under its key's name, so readers of the bundle use the same names.
     * Missing values default to the empty string, except the first name, which comes from
     * getBscFirstName. Any throwable is rethrown unchanged.
     */
    public static Bundle createBscUserBundle(AppPreferences appPreferences) {
        try {
            Bundle bundle = new Bundle();
            Preferences.Key<String> preferenceKey = AppPreferences.BSC_CUSTOMER_ID;
            String idValue = AppPreferences.readValueBlocking(preferenceKey, "");
            String bscFirstName = AppPreferences.getBscFirstName();
            Preferences.Key<String> preferenceKey2 = AppPreferences.BSC_LAST_NAME;
            String lastName = AppPreferences.readValueBlocking(preferenceKey2, "");
            Preferences.Key<String> preferenceKey3 = AppPreferences.BSC_VALIDITY_DATE;
            String detailValue = AppPreferences.readValueBlocking(preferenceKey3, "");
            bundle.putString(preferenceKey.getName(), idValue);
            bundle.putString(AppPreferences.BSC_FIRST_NAME.getName(), bscFirstName);
            bundle.putString(preferenceKey2.getName(), lastName);
            bundle.putString(preferenceKey3.getName(), detailValue);
            return bundle;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always flags a startup error with the title Error; a null message leaves errorMessageKey
     * unset.
     */
    public static void showErrorActivity(Activity activity, AppPreferences appPreferences, String str) {
        boolean hasBscMembershipForShop = AppPreferences.hasBscMembershipForShop();
        Intent intent = new Intent(activity, ErrorActivity.class);
        intent.putExtra("isBscActive", hasBscMembershipForShop);
        intent.putExtra("errorTitleKey", "Error");
        intent.putExtra("startupErrorKey", true);
        if (str != null) {
            intent.putExtra("errorMessageKey", str);
        }
        activity.startActivity(intent);
    }

    // Rethrows checked exceptions from runBlocking without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
