// Stand-in for Firebase Installations' API, which the registry doesn't serve.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstallationsApi {
    Task<String> getId();
}
