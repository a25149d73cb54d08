/*
 * Builds the proxy client for PROXY_API, which takes no options.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import app.proxy.ProxyClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class ProxyClientBuilder extends Api.AbstractClientBuilder<ProxyClient, Api.ApiOptions.NoOptions> {

    @Override
    public final ProxyClient buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            Api.ApiOptions.NoOptions apiOptions,
            ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener onConnectionFailedListener
    ) {
        // NoOptions must arrive as null. Any non-null options object is rejected with a
        // ClassCastException, so the Api has to be registered without options.
        if(apiOptions!=null) {
           throw new ClassCastException();
        } else {
            // Passes a literal null in place of apiOptions; both are null on this branch.
            return new ProxyClient(
                    context,
                    looper,
                    clientSettings,
                    null,
                    connectionCallbacks,
                    onConnectionFailedListener
            );
        }
    }
}
