package app.signin;

import android.app.Activity;
import android.content.Context;

import auth.SignOutCall;
import auth.SignOutHelper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;

import com.google.android.gms.dynamite.DynamiteModule;

public final class SignOutClient extends GoogleApi {
    /**
     * Shared across all instances; 1 means not yet resolved and is replaced on the first
     * resolveMode call.
     */
    public static int apk = 1;

    public final void signOut() {
        GoogleApiClient apiassumer = this.asGoogleApiClient();
        Context contexttran = this.getApplicationContext();
        // Mode 3 skips the remote call and reports success locally.
        boolean useFallback = this.resolveMode() == 3;
        SignOutHelper.LOG.d("Signing out");
        // Local state is cleared before the remote call, so it is gone even if that call fails.
        SignOutHelper.clearState(contexttran);
        PendingResultUtil.toVoidTask(useFallback ? PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, apiassumer) : apiassumer.execute(new SignOutCall(apiassumer)));
    }

    // Caches the sign-in path: 4 when Play services are available, 3 when they cannot be
    // resolved but the fallback module is present, 2 otherwise.
    public final synchronized int resolveMode() {
        int i1;
        i1 = apk;
        if(i1 == 1) {
            Context contexttran = this.getApplicationContext();
            GoogleApiAvailability googleapiavailability = GoogleApiAvailability.getInstance();
            // Result 0 is ConnectionResult.SUCCESS.
            int j1 = googleapiavailability.isGooglePlayServicesAvailable(contexttran, 12451000);
            if(j1 == 0) {
                apk = 4;
                i1=4;
            } else if(googleapiavailability.getErrorResolutionIntent(contexttran, j1, null) != null || DynamiteModule.getLocalVersion(contexttran, "com.google.android.gms.auth.api.fallback") == 0) {
                apk = 2;
                i1=2;
            } else {
                apk = 3;
                i1=3;
            }
        }
        return i1;
    }

    public SignOutClient(Activity activity, Api api, Api.ApiOptions options, StatusExceptionMapper mapper) {
        super(activity, api, options, mapper);
    }

    public SignOutClient(Context context, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }

}
