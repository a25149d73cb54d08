/*
 * Declares the proxy Api descriptor. Static fields are set in textual order, so PROXY_API exists
 * before the static block constructs a ProxyApiImpl once.
 */
package app.auth;

import app.proxy.ProxyApiImpl;

import com.google.android.gms.common.api.Api;

public final class ProxyApi {

    private static final Api.ClientKey PROXY_CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder PROXY_CLIENT_BUILDER = new ProxyClientBuilder();

    public static final Api<Api.ApiOptions.NoOptions> PROXY_API =
            new Api<Api.ApiOptions.NoOptions>("Auth.PROXY_API", PROXY_CLIENT_BUILDER, PROXY_CLIENT_KEY);

    static {
        new ProxyApiImpl();
    }
}
