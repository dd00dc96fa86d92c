// Stands in for a renamed helper (under androidx.datastore.preferences.protobuf) that reads a
// dimension resource in pixels: getPixelSize hands on to Resources.getDimensionPixelSize.
package androidx.datastore.preferences.protobuf;

import android.content.Context;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int getPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
