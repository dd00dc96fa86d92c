/*
 * Holds one int constant, zero, for the MPEG-4 muxer output format.
 */
package app.media;

import android.annotation.TargetApi;

@TargetApi(16)
public final class MuxerConstants {
    public static final int MUXER_OUTPUT_FORMAT_MPEG_4 = 0;
}
