/*
 * Holds one shared analytics instance, which stays null until setFirebaseAnalytics is called, plus
 * the names of the events logged with it.
 */
package mobi.alriro.lib.GoogleDownloadServer;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the app's analytics instance and its event names.
 */
public class Firebase {

    public static final String FIREBASE_CLICK_OPTIONS = "click_options";
    public static final String M_RANDOMBG = "m_randombg";

    private static FirebaseAnalytics firebaseAnalytics;

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static void setFirebaseAnalytics(FirebaseAnalytics analytics) {
        firebaseAnalytics = analytics;
    }
}
