/*
 * Orders Scope objects by their scope URI strings. BY_URI is a shared instance with kind 0.
 */
package app.signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    public static final ScopeComparator BY_URI = new ScopeComparator(0);
    public final int kind;

    public ScopeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o1) {
        // Both branches compare the same way, so kind only decides whether
        // GoogleSignInAccount.CREATOR is read first.
        switch(this.kind) {
            case 0: {
                // reading CREATOR makes sure GoogleSignInAccount is initialized
                Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
                // An argument that is not a Scope fails the cast with ClassCastException.
                return ((Scope)o).getScopeUri().compareTo(((Scope)o1).getScopeUri());
            }
            default: {
                return ((Scope)o).getScopeUri().compareTo(((Scope)o1).getScopeUri());
            }
        }
    }
}
