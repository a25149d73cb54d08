/*
 * Mutable holder for the two SignInOptions fields. The copy constructor seeds both fields from
 * existing options.
 */
package app.auth;

import com.google.android.gms.common.internal.ShowFirstParty;

public final class SignInOptionsBuilder {

    public String accountName;

    public Boolean forceRefresh = false;

    public SignInOptionsBuilder() {
    }

    @ShowFirstParty
    public SignInOptionsBuilder(SignInOptions signInOptions) {
        SignInOptions defaultOptions = SignInOptions.DEFAULT;
        forceRefresh = signInOptions.forceRefresh;
        accountName = signInOptions.accountName;
    }

}
