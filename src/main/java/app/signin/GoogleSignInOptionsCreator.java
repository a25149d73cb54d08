/*
 * Rebuilds a GoogleSignInOptions from a SafeParcelable-format Parcel. Tagged fields are read up to
 * the object's end offset and stored in locals by field id, and unknown ids are skipped. The
 * values are then passed to the constructor in id order, 1 through 10. A field missing from the
 * parcel keeps its default: zero for the version, false for the three flags and null for the
 * lists, account and strings.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The end offset bounds the loop, so only this object's bytes are consumed.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList extensions = null;
        ArrayList scopes = null;
        Account account = null;
        String s = null;
        String s1 = null;
        String s2 = null;
        int version = 0;
        boolean z = false;
        boolean z1 = false;
        boolean z2 = false;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If a field id repeats, the later read overwrites the earlier value.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                }
                case 3: {
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                }
                case 4: {
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 5: {
                    z1 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 6: {
                    z2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 7: {
                    s = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 8: {
                    s1 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 9: {
                    // This list is not passed straight to the constructor; it goes through
                    // GoogleSignInOptions.q0 first.
                    extensions = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                }
                case 10: {
                    s2 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    // Skipping by the size in the header keeps later fields aligned when the
                    // parcel carries an unhandled id.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // The parcel is rejected if reading did not end exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInOptions(version, scopes, account, z, z1, z2, s, s1, GoogleSignInOptions.q0(extensions), s2);
    }

    @Override
    public final Object[] newArray(int size) {
        // Creates a GoogleSignInOptions array of the requested size, with every slot null.
        return new GoogleSignInOptions[size];
    }
}
