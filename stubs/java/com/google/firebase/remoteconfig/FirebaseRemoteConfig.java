// Stand-in for Firebase Remote Config, which the registry doesn't serve: only the lookup the
// code makes.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseApp;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) { return INSTANCE; }
}
