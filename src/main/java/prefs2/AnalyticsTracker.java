/*
 * Sends analytics events and consent settings to Firebase Analytics, getting the shared instance
 * from the given context on each call. One method logs an event with no parameters, another adds
 * three parameters describing an app-update message and where it was shown, and the third turns a
 * pair of yes/no consents into the consent map that Firebase Analytics applies.
 */
package prefs2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;

public final class AnalyticsTracker {
    /**
     * Logs the event with an empty parameter bundle.
     */
    public static void logEvent(Context context, String event) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Logs an event with the position and the fixed version string, each as its own parameter and
     * also joined with an underscore.
     */
    public static void logEventWithPosition(Context context, String eventName, String appUpdateInformationPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("appUpdateInformation_version", "23.28.0");
        bundle.putString("appUpdateInformation_position", appUpdateInformationPosition);
        // The joined value lets one parameter split by version and position together, for example
        // position "banner" becomes "23.28.0_banner".
        bundle.putString("appUpdateInformation_version_appUpdateInformation_position", "23.28.0_" + appUpdateInformationPosition);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * A null context makes the call a no-op. The pair's first value sets analytics storage and its
     * second sets ad storage, with true mapping to GRANTED and false to DENIED.
     */
    public static void updateConsent(Context context, kotlin.Pair<Boolean, Boolean> consents) {
        if (context != null) {
            EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> enumMap = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
            FirebaseAnalytics.ConsentType analyticsStorage = FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE;
            // Unboxing means a null Boolean in either slot of the pair throws a
            // NullPointerException here or at the ad storage line.
            boolean analytics = consents.getFirst().booleanValue();
            FirebaseAnalytics.ConsentStatus granted = FirebaseAnalytics.ConsentStatus.GRANTED;
            FirebaseAnalytics.ConsentStatus denied = FirebaseAnalytics.ConsentStatus.DENIED;
            enumMap.put(analyticsStorage, analytics ? granted : denied);
            FirebaseAnalytics.ConsentType adStorage = FirebaseAnalytics.ConsentType.AD_STORAGE;
            Boolean advertising = consents.getSecond();
            enumMap.put(adStorage, !advertising.booleanValue() ? denied : granted);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            FirebaseAnalytics.ConsentStatus adStatus = enumMap.get(adStorage);
            if (adStatus != null) {
                int ordinal = adStatus.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        bundle.putString("ad_storage", "denied");
                    }
                } else {
                    bundle.putString("ad_storage", "granted");
                }
            }
            FirebaseAnalytics.ConsentStatus analyticsStatus = enumMap.get(analyticsStorage);
            if (analyticsStatus != null) {
                int ordinal2 = analyticsStatus.ordinal();
                if (ordinal2 != 0) {
                    if (ordinal2 == 1) {
                        bundle.putString("analytics_storage", "denied");
                    }
                } else {
                    bundle.putString("analytics_storage", "granted");
                }
            }
            // The map always holds both consent types, so each call sets both.
            firebaseAnalytics.setConsent(enumMap);
        }
    }
}
