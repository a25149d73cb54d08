/*
 * Rebuilds a GoogleSignInAccount from a SafeParcelable-format Parcel. The loop reads tagged fields
 * up to the object's end offset and stores each known field id in a local. Unknown ids are
 * skipped, and then all the locals go to the account constructor. A field missing from the parcel
 * keeps its default: zero for the version and time, and null for the strings, URI and scope list.
 */
package app.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop, so reading stops at this object's end and
        // leaves any later parcel data alone.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        String s = null;
        String s1 = null;
        String s2 = null;
        String s3 = null;
        Uri uri = null;
        String s4 = null;
        String s5 = null;
        ArrayList scopes = null;
        String s6 = null;
        String s7 = null;
        long time = 0L;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The constructor takes the values in field-id order, 1 through 12. If an id appears
            // twice, the later value overwrites the earlier one.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    s = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    s1 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    s2 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    s3 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 6: {
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                }
                case 7: {
                    s4 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 8: {
                    time = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 9: {
                    s5 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 10: {
                    scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                }
                case 11: {
                    s6 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 12: {
                    s7 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    // Skipping by the size in the header keeps parsing aligned when the parcel
                    // carries ids this reader does not handle.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // ensureAtEnd rejects the parcel if reading ended anywhere other than the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(version, s, s1, s2, s3, uri, s4, time, s5, scopes, s6, s7);
    }

    @Override
    public final Object[] newArray(int size) {
        // Creates a GoogleSignInAccount array, not an Object array, of the requested size, with
        // every slot null.
        return new GoogleSignInAccount[size];
    }
}
