// Stand-in for Firebase Crashlytics, which the registry doesn't serve: nothing is reported.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) {}

    public void recordException(Throwable throwable) {}

    public void setCrashlyticsCollectionEnabled(boolean enabled) {}

    public void deleteUnsentReports() {}

    public void setUserId(String identifier) {}
}
