// Stands in for Glide's com.bumptech.glide.util.Util under its renamed name p3.l_2, whose called member is
// renamed: g hashCode(int value, int accumulator).
package p3;

import com.bumptech.glide.util.Util;

public final class l_2 {
    private l_2() {
    }

    public static int g(int value, int accumulator) {
        return Util.hashCode(value, accumulator);
    }
}
