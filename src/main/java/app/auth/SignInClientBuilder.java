/*
 * Creates sign-in clients from GoogleSignInOptions and reports the scopes those options imply.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import app.dispatch3.SignInClient;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SignInClientBuilder extends Api.AbstractClientBuilder<SignInClient, GoogleSignInOptions> {
    @Override
    public final SignInClient buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            GoogleSignInOptions apiOptions,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener
    ) {
        return new SignInClient(context, looper, clientSettings, apiOptions, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public final List getImpliedScopes(GoogleSignInOptions options) {
        // With no options, no scopes are implied, and the shared immutable empty list is returned.
        if(options==null){
            return Collections.emptyList();
        }else{
            // Copies the scopes into a new mutable list, so changing the result leaves the options
            // untouched.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(options.getScopes());
            return arrayList;
        }
    }
}
