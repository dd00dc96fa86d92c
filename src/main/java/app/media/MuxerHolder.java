/*
 * A mutable holder for one MediaMuxer reference, which stays null until assigned.
 */
package app.media;

import android.media.MediaMuxer;

public final class MuxerHolder {
    public MediaMuxer muxer;
}
