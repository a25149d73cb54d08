/*
 * Immutable options for the credentials Api, copied from a SignInOptionsBuilder. DEFAULT comes
 * from a fresh builder, so its forceRefresh is false and its accountName is null. Equality and
 * hashing compare both fields.
 */
package app.auth;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class SignInOptions implements Api.ApiOptions.Optional {

    public static final SignInOptions DEFAULT = new SignInOptions(new SignInOptionsBuilder());

    public final boolean forceRefresh;

    public final String accountName;

    public SignInOptions(SignInOptionsBuilder signInOptionsBuilder) {
        // The builder's Boolean is unboxed here, so a builder whose forceRefresh was set to null
        // throws NullPointerException.
        forceRefresh = signInOptionsBuilder.forceRefresh;
        accountName = signInOptionsBuilder.accountName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        SignInOptions signInOptions = (SignInOptions) obj;
        return Objects.equal(null, null) && forceRefresh == signInOptions.forceRefresh && Objects.equal(accountName, signInOptions.accountName);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(null, forceRefresh, accountName);
    }

}
