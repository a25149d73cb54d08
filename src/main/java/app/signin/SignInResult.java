/*
 * Carries a sign-in account together with its Status. Only the status is exposed through the
 * Result interface; the account is read from its public field.
 */
package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class SignInResult implements Result {
    public final GoogleSignInAccount account;
    public final Status status;

    public SignInResult(GoogleSignInAccount account, Status status) {
        super();
        this.account = account;
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
