/*
 * Rebuilds RemoteMessage objects from a safe-parcel encoding. It scans field headers up to the
 * object's end offset and keeps only field 2 as the message bundle.
 */
package firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.messaging.RemoteMessage;

public final class RemoteMessageParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new RemoteMessage[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        // Other fields are skipped by their encoded size. If field 2 is absent, the message is
        // built with a null bundle; if it repeats, the last one wins.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id; field 2 is the message bundle
            if (((char) readInt) != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RemoteMessage(bundle);
    }
}
