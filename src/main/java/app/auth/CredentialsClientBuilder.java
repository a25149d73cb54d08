/*
 * Factory that Play services calls to create the client for the credentials Api declared in
 * AuthApis.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import app.credentials.CredentialsClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class CredentialsClientBuilder extends Api.AbstractClientBuilder<CredentialsClient, SignInOptions> {
    @Override
    public final CredentialsClient buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            SignInOptions apiOptions,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener
    ) {
        // Every argument, the SignInOptions and both callbacks included, goes to CredentialsClient
        // as is, with no checks or defaults applied here.
        return new CredentialsClient(
                context,
                looper,
                clientSettings,
                apiOptions,
                connectionCallbacks,
                onConnectionFailedListener
        );
    }
}
