// Stand-in for Firebase Installations, which the registry doesn't serve: the id is made locally,
// once per process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstallations implements FirebaseInstallationsApi {

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private final String id = UUID.randomUUID().toString();

    private FirebaseInstallations() {}

    public static FirebaseInstallations getInstance() { return INSTANCE; }

    @Override
    public Task<String> getId() { return Tasks.forResult(id); }
}
