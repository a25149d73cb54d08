// Stand-in for Firebase's FirebaseApp, which the registry doesn't serve: hands out the local
// stand-ins of the Firebase components.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsApi;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {}

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        if (type == FirebaseCrashlytics.class) return (T) FirebaseCrashlytics.getInstance();
        if (type == FirebaseInstallationsApi.class) return (T) FirebaseInstallations.getInstance();
        return null;
    }
}
