/*
 * Rebuilds a SignInAccount from a SafeParcelable-format Parcel. Only field ids 4, 7 and 8 are
 * read, and every other id is skipped.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both strings default to empty rather than null, so a missing field 4 or 8 reaches the
        // constructor non-null.
        String s = "";
        String s1 = "";
        // The account stays null when field 7 is missing.
        GoogleSignInAccount account = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 4: {
                    s1 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 7: {
                    account = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                }
                case 8: {
                    s = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are id 4, then id 7, then id 8, which is not the order the locals are
        // declared in.
        return new SignInAccount(s1, account, s);
    }

    @Override
    public final Object[] newArray(int size) {
        // Creates a SignInAccount array of the requested size, with every slot null.
        return new SignInAccount[size];
    }
}
