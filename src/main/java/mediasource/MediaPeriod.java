/*
 * Declares the period contract that MaskingMediaPeriod implements and forwards. It covers
 * preparation with a Callback2 that is told when the period is ready, seeking, discontinuity
 * reading, track groups, buffer discarding and track selection, on top of the loading methods
 * inherited from SequenceableLoader.
 */
package mediasource;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public interface MediaPeriod extends SequenceableLoader {

    /**
     * Adds the prepared notification to the loading callback it extends.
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

    long selectTracks(ExoTrackSelection[] mayRetainStreamFlags, boolean[] streamResetFlags, SampleStream[] streams, boolean[] trackSelections, long positionUs);
}
