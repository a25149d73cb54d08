/*
 * Rebuilds an IsReadyToPayRequest from a safe-parcel stream as the Parcelable creator for that
 * type. createFromParcel reads the object header to find where the object ends, then loops over
 * tagged fields up to that point. It keeps each recognized field id in a local and skips any other
 * id. The locals are then copied onto a fresh request, so fields missing from the parcel stay null
 * or false.
 */
package parcel.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.IsReadyToPayRequest;

import java.util.ArrayList;

public final class IsReadyToPayRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList firstList = null;
        String secondString = null;
        ArrayList secondList = null;
        String thirdString = null;
        String firstString = null;
        boolean flag = false;
        // A repeated field id overwrites the earlier value, so the last occurrence wins.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // Field ids map to request fields as 2 to X, 4 to Y, 5 to Z, 6 to n0, 7 to o0 and 8 to
            // p0. Id 3 and every other id are skipped.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    firstList = SafeParcelReader.createIntegerList(parcel, readHeader);
                    break;
                case 4:
                    firstString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    secondString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    secondList = SafeParcelReader.createIntegerList(parcel, readHeader);
                    break;
                case 7:
                    flag = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 8:
                    thirdString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        IsReadyToPayRequest isReadyToPayRequest = new IsReadyToPayRequest();
        isReadyToPayRequest.X = firstList;
        isReadyToPayRequest.Y = firstString;
        isReadyToPayRequest.Z = secondString;
        isReadyToPayRequest.n0 = secondList;
        isReadyToPayRequest.o0 = flag;
        isReadyToPayRequest.p0 = thirdString;
        return isReadyToPayRequest;
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed IsReadyToPayRequest array of length i with every slot null.
        return new IsReadyToPayRequest[i];
    }
}
