/*
 * Signs the user out through a GoogleApi client. signOut clears local sign-in state first. In mode
 * 3 it then resolves at once with a success status; otherwise it executes a SignOutCall on the API
 * client. Either way the pending result is turned into a void task. resolveMode chooses the mode
 * once and caches it in the static apk field, which all instances share.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;

import auth.SignOutCall;
import auth.SignOutHelper;

import com.google.android.gms.common.ConnectionResult;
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
     * 1 means the mode is not yet resolved; the first resolveMode call replaces it with 2, 3 or 4.
     */
    public static int apk = 1;

    public final void signOut() {
        GoogleApiClient apiClient = this.asGoogleApiClient();
        Context context = this.getApplicationContext();
        boolean useFallback = this.resolveMode() == 3;
        SignOutHelper.LOG.d("Signing out");
        // clearState runs before any remote call is issued, whatever mode is chosen.
        SignOutHelper.clearState(context);
        PendingResultUtil.toVoidTask(useFallback ? PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, apiClient) : apiClient.execute(new SignOutCall(apiClient)));
    }

    // Caches the sign-in path: 4 when Play services are available, 3 when they cannot be
    // resolved but the fallback module is present, 2 otherwise.
    public final synchronized int resolveMode() {
        int mode;
        mode = apk;
        // The method is synchronized so concurrent callers cannot both run the checks and write
        // apk. Once apk holds 2, 3 or 4, the availability checks are skipped for good.
        if(mode == 1) {
            Context context = this.getApplicationContext();
            GoogleApiAvailability googleapiavailability = GoogleApiAvailability.getInstance();
            int availability = googleapiavailability.isGooglePlayServicesAvailable(context, 12451000);
            if(availability == ConnectionResult.SUCCESS) {
                apk = 4;
                mode=4;
            } else if(googleapiavailability.getErrorResolutionIntent(context, availability, null) != null || DynamiteModule.getLocalVersion(context, "com.google.android.gms.auth.api.fallback") == 0) {
                apk = 2;
                mode=2;
            } else {
                apk = 3;
                mode=3;
            }
        }
        return mode;
    }

    public SignOutClient(Activity activity, Api api, Api.ApiOptions options, StatusExceptionMapper mapper) {
        super(activity, api, options, mapper);
    }

    public SignOutClient(Context context, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }

}
