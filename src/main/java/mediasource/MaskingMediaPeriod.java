/*
 * Stands in for a media period that cannot be created yet, so a player can hold it and call
 * prepare before the child source has published its timeline. Once preparePeriod creates the real
 * child period from the MediaSource, calls are forwarded to that child. Child callbacks are
 * relayed to the stored callback with this wrapper as the source. The start position can be
 * replaced by preparePositionOverrideUs, which is used to prepare the child and is consumed by the
 * first selectTracks call made at the original start position. Forwarding methods that read period
 * without a null check require preparePeriod to have run first.
 */
package mediasource;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.TrackGroupArray;

import player.SeekParameters;
import upstream.Allocator;
import util.Util;

public final class MaskingMediaPeriod implements MediaPeriod, MediaPeriod.Callback2 {
    /**
     * Set by prepare. While it is null, preparePeriod creates the child but leaves preparing it to
     * prepare.
     */
    public Callback2 callback;
    public final Allocator allocator;
    public final MediaSource.MediaPeriodId periodId;
    /**
     * Null until preparePeriod runs. In that state continueLoading and isLoading return false
     * instead of failing.
     */
    public MediaPeriod period;
    public final MediaSource mediaSource;
    public final long startPositionUs;

    /**
     * -9223372036854775807 means no override, so startPositionUs applies. MaskingMediaSource sets
     * a real value from the resolved period position when the child timeline arrives.
     */
    public long preparePositionOverrideUs = -9223372036854775807L;

    public MaskingMediaPeriod(MediaSource mediaSource, MediaSource.MediaPeriodId mediaPeriodId, Allocator allocator, long startPositionUs) {
        this.periodId = mediaPeriodId;
        this.allocator = allocator;
        this.mediaSource = mediaSource;
        this.startPositionUs = startPositionUs;
    }

    /**
     * Creates the child at the override position when one is set, otherwise at startPositionUs. If
     * prepare was already called, so a callback is present, the child is prepared right away and
     * that earlier prepare is not lost.
     */
    public final void preparePeriod(MediaSource.MediaPeriodId mediaPeriodId) {
        long positionUs = this.startPositionUs;
        long overrideUs = this.preparePositionOverrideUs;
        if (overrideUs != -9223372036854775807L) {
            positionUs = overrideUs;
        }
        MediaPeriod childPeriod = this.mediaSource.createPeriod(mediaPeriodId, this.allocator, positionUs);
        this.period = childPeriod;
        if (this.callback != null) {
            childPeriod.prepare(this, positionUs);
        }
    }

    @Override // mediasource.MediaPeriod
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        MediaPeriod mediaPeriod = this.period;
        int sdkInt = Util.SDK_INT;
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override // mediasource.MediaPeriod.Callback2
    public final void onPrepared(MediaPeriod mediaPeriod) {
        MediaPeriod.Callback2 callback2 = this.callback;
        int sdkInt = Util.SDK_INT;
        callback2.onPrepared(this);
    }

    @Override // mediasource.ActivityActionHandler.Callback
    public final void onContinueLoadingRequested(MediaPeriod source) {
        Callback callback = this.callback;
        int sdkInt = Util.SDK_INT;
        callback.onContinueLoadingRequested(this);
    }

    @Override // mediasource.ActivityActionHandler
    public final long getBufferedPositionUs() {
        ActivityActionHandler mediaPeriod = this.period;
        int sdkInt = Util.SDK_INT;
        return mediaPeriod.getBufferedPositionUs();
    }

    @Override // mediasource.MediaPeriod
    public final void maybeThrowPrepareError() throws ParserException {
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
        } else {
            this.mediaSource.releaseSource();
        }
    }

    @Override // mediasource.MediaPeriod
    public final long seekToUs(long positionUs) {
        MediaPeriod mediaPeriod = this.period;
        int sdkInt = Util.SDK_INT;
        return mediaPeriod.seekToUs(positionUs);
    }

    @Override // mediasource.ActivityActionHandler
    public final boolean continueLoading(long positionUs) {
        ActivityActionHandler mediaPeriod = this.period;
        // With no child yet, returns false, so loading requests made before preparation have no
        // effect.
        return mediaPeriod != null && mediaPeriod.continueLoading(positionUs);
    }

    @Override // mediasource.ActivityActionHandler
    public final boolean isLoading() {
        ActivityActionHandler mediaPeriod = this.period;
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override // mediasource.MediaPeriod
    public final long readDiscontinuity() {
        MediaPeriod mediaPeriod = this.period;
        int sdkInt = Util.SDK_INT;
        return mediaPeriod.readDiscontinuity();
    }

    @Override // mediasource.MediaPeriod
    public final void prepare(Callback2 callback, long positionUs) {
        // The callback is kept even when the child does not exist yet, so preparePeriod can
        // prepare the child later. If the child exists, it is prepared now at the override or
        // start position; the positionUs argument is not used.
        this.callback = callback;
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            long preparePositionUs = this.startPositionUs;
            long overrideUs = this.preparePositionOverrideUs;
            if (overrideUs != -9223372036854775807L) {
                preparePositionUs = overrideUs;
            }
            mediaPeriod.prepare(this, preparePositionUs);
        }
    }

    @Override // mediasource.MediaPeriod
    public final TrackGroupArray getTrackGroups() {
        MediaPeriod mediaPeriod = this.period;
        int sdkInt = Util.SDK_INT;
        return mediaPeriod.getTrackGroups();
    }

    @Override // mediasource.ActivityActionHandler
    public final long getNextLoadPositionUs() {
        ActivityActionHandler mediaPeriod = this.period;
        int sdkInt = Util.SDK_INT;
        return mediaPeriod.getNextLoadPositionUs();
    }

    @Override // mediasource.MediaPeriod
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        MediaPeriod mediaPeriod = this.period;
        int sdkInt = Util.SDK_INT;
        mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override // mediasource.MediaPeriod
    public final long selectTracks(com.google.android.exoplayer2.trackselection.c_2[] mayRetainStreamFlags, boolean[] streamResetFlags, SampleStream[] streams, boolean[] trackSelections, long positionUs) {
        // The override is applied once. When tracks are selected at the original start position,
        // the override replaces that position and is cleared. For example, start 0 with override
        // 5000000 makes the first selectTracks at 0 use 5000000, and a later one at 0 use 0.
        long overrideUs = this.preparePositionOverrideUs;
        if (overrideUs != -9223372036854775807L && positionUs == this.startPositionUs) {
            this.preparePositionOverrideUs = -9223372036854775807L;
            positionUs = overrideUs;
        }
        MediaPeriod mediaPeriod = this.period;
        int sdkInt = Util.SDK_INT;
        return mediaPeriod.selectTracks(mayRetainStreamFlags, streamResetFlags, streams, trackSelections, positionUs);
    }

    @Override // mediasource.ActivityActionHandler
    public final void reevaluateBuffer(long positionUs) {
        ActivityActionHandler mediaPeriod = this.period;
        int sdkInt = Util.SDK_INT;
        mediaPeriod.reevaluateBuffer(positionUs);
    }
}
