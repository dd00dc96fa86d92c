package mediasource;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.TrackGroupArray;

import player.SeekParameters;

/**
 * A piece of media that is prepared once through prepare() and then answers track, seek, buffer
 * and discontinuity calls.
 */
public interface MediaPeriod extends ActivityActionHandler {

    /**
     * Adds the prepared notification to the base callback, which already carries continue-loading
     * requests.
     */
    public interface Callback2 extends Callback<MediaPeriod> {
        void onPrepared(MediaPeriod mediaPeriod);
    }

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    void maybeThrowPrepareError() throws ParserException;

    long seekToUs(long positionUs);

    long readDiscontinuity();

    void prepare(Callback2 callback2, long positionUs);

    TrackGroupArray getTrackGroups();

    void discardBuffer(long positionUs, boolean toKeyframe);

    long selectTracks(com.google.android.exoplayer2.trackselection.c_2[] mayRetainStreamFlags, boolean[] streamResetFlags, SampleStream[] streams, boolean[] trackSelections, long positionUs);
}
