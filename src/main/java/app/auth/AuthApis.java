/*
 * Registers the authentication Api descriptors with Play services. Each Api pairs a name with a
 * client builder and a client key, and the sign-in one is exposed as GOOGLE_SIGN_IN_API. The
 * static block runs once, on first use of the class, and fixes the order of setup.
 */
package app.auth;

import app.dispatch3.DispatchInitializer;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public abstract class AuthApis {

    private static final Api.ClientKey CREDENTIALS_CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.ClientKey SIGN_IN_CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder CREDENTIALS_CLIENT_BUILDER = new CredentialsClientBuilder();

    private static final Api.AbstractClientBuilder SIGN_IN_CLIENT_BUILDER = new SignInClientBuilder();

    /**
     * The Sign-In API.
     */
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API;

    static {
        // Makes sure the proxy API is set up first.
        Api<Api.ApiOptions.NoOptions> proxyApi = ProxyApi.PROXY_API;
        new Api<SignInOptions>("Auth.CREDENTIALS_API", CREDENTIALS_CLIENT_BUILDER, CREDENTIALS_CLIENT_KEY);
        // Built only after reading PROXY_API above has forced ProxyApi to initialize, and before
        // DispatchInitializer is constructed.
        GOOGLE_SIGN_IN_API =
                new Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API", SIGN_IN_CLIENT_BUILDER, SIGN_IN_CLIENT_KEY);
        new DispatchInitializer();
    }
}
