/*
 * Serves two roles: with the no-argument constructor it is a growable list of longs, using
 * sdkVersion as the count, and with the int constructor it builds TV host URLs from a
 * ServerEnvironment placed in values, with sdkVersion as server number. Roles cannot mix, because
 * each method casts values to its own type.
 */
package app.endpoints;

import app.environment.ServerEnvironment;
import java.io.Serializable;
import java.util.Arrays;
import text.StringBuilders;

public final class TvEndpoint {

    // Element count of the long buffer, or the server number when building URLs
    public int sdkVersion;
    // Either a long[] buffer or a ServerEnvironment
    public Serializable values;

    public TvEndpoint() {
        this.values = new long[32];
    }


    public final void add(long value) {
        // A full buffer doubles its capacity, so the 33rd add grows 32 slots to 64.
        if (this.sdkVersion == ((long[]) this.values).length) {
            this.values = Arrays.copyOf((long[]) this.values, this.sdkVersion * 2);
        }
        ((long[])this.values)[this.sdkVersion++] = value;
    }

    public final long get(int index) {
        // Checks against the element count, so spare capacity is never readable.
        if (index < 0 || index >= this.sdkVersion) {
            throw new IndexOutOfBoundsException(StringBuilders.of("Invalid index ", index, ", size is ").append(this.sdkVersion).toString());
        }

        return ((long[]) this.values)[index];
    }

    public final String buildUrl() {
        final String codepoint;
        switch ((ServerEnvironment) this.values) {
            case sandbox:
                codepoint = "https://sandbox" + this.formatVersion() + "-tv." + this.develPrefix() + "kakao.com";
                break;

            case alpha:
                codepoint = "https://alpha" + this.formatVersion() + "-tv." + this.develPrefix() + "kakao.com";
                break;

            case beta:
                // Beta hosts never take the devel. prefix.
                codepoint = "https://beta" + this.formatVersion() + "-tv.kakao.com";
                break;

            default:
                codepoint = "https://tv.kakao.com";
        }

        return codepoint;
    }

    public final String formatVersion() {
        // Server 1 gives "", 7 gives "07" and 12 gives "12".
        return this.sdkVersion == 1 ? "" : (this.sdkVersion < 10 ? "0" + this.sdkVersion : String.valueOf(this.sdkVersion));
    }

    public final String develPrefix() {
        // Numbers 6 and up add devel., so sandbox with 7 yields sandbox07-tv.devel. before the
        // domain.
        return this.sdkVersion < 6 ? "" : "devel.";
    }

    public TvEndpoint(int ignored) {}
}
