/*
 * Rebuilds an id_2 from a Parcel in SafeParcel layout: the object header gives the end position,
 * each field header is read and dispatched by its id, and the two doubles go to id_2's
 * constructor, with 0.0 for any that is absent.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.codec.id_2;

public final class DoublePairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        double double1 = 0.0d;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double double2 = 0.0d;
        // Field 1 and field 2 hold the two doubles; any other field is skipped.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the field header, which hold the id
            // tested below.
            int i = (char) readInt;
            if (i == 1) {
                double1 = SafeParcelReader.readDouble(parcel, readInt);
            } else if (i != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                double2 = SafeParcelReader.readDouble(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new id_2(double1, double2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new id_2[i];
    }
}
