// Stand-in for Firebase Analytics, which the registry doesn't serve: events go nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

    public void setAnalyticsCollectionEnabled(boolean enabled) {}

    public void resetAnalyticsData() {}

    /**
     * The event is dropped here, unlike Firebase Analytics, which records it for upload.
     */
    public void logEvent(String name, Bundle params) {}

    public void setUserId(String id) {}

    public void setUserProperty(String name, String value) {}

    public void setDefaultEventParameters(Bundle parameters) {}
}
