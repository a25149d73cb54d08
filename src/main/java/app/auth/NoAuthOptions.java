/*
 * Abstract marker type for Api options that a client may leave out.
 */
package app.auth;

import com.google.android.gms.common.api.Api;

public abstract class NoAuthOptions implements Api.ApiOptions.Optional {}
