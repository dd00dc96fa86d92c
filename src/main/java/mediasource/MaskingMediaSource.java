/*
 * Wraps a child MediaSource so that periods can be created and a placeholder timeline published
 * before the child's real timeline is known. Until then it exposes a one-window, one-period
 * MaskingTimeline. A period created in that state is kept as pendingPeriod while child preparation
 * starts. When the child reports its first non-empty timeline, the real period uid behind the
 * placeholder is recorded and the pending period is prepared at the resolved position. From then
 * on MaskingPeriodTimeline rewrites that uid to MASKING_UID, so ids handed out earlier stay valid,
 * and later timelines keep the same replaced uids.
 */
package mediasource;

import android.os.Handler;
import android.util.Pair;

import ads.AdPlaybackState;
import player.Timeline;
import upstream.Allocator;
import upstream.TransferListener;
import util.Util;

public final class MaskingMediaSource extends EmoticonManager {
    public final MediaSource childSource;
    /**
     * Scratch objects reused when reading the child's first window and resolving its period
     * position.
     */
    public final Timeline.Window window;
    public final Timeline.Period period;
    public MaskingPeriodTimeline maskingTimeline;

    public final boolean useLazyPreparation;

    /**
     * Becomes true after the first child timeline and is cleared by resetInternal. It decides
     * whether createPeriod prepares the period at once or defers it.
     */
    public boolean isTimelineSet;
    /**
     * Keeps child preparation from starting twice, whether it began eagerly in
     * prepareSourceInternal or lazily in createPeriod.
     */
    public boolean isPrepareStarted;

    /**
     * The period created before the timeline was known; cleared when that period is released.
     */
    public MaskingMediaPeriod pendingPeriod;

    /**
     * Dispatcher created for the pending period; released and cleared together with pendingPeriod.
     */
    public ProfileImageCache.Request adsCallback;

    /**
     * Timeline view that swaps one real period uid for MASKING_UID and one real window uid for the
     * single-window uid, so the player's earlier ids keep matching. Lookups by MASKING_UID are
     * translated back to the real uid before they reach the wrapped timeline.
     */
    public static final class MaskingPeriodTimeline extends BaseBindingView2 {
        /**
         * Identity object used as the placeholder period uid.
         */
        public static final Object MASKING_UID = new Object();
        public final Object replacedPeriodUid;
        public final Object replacedUid;

        public MaskingPeriodTimeline(Timeline timeline, Object replacedUid, Object replacedPeriodUid) {
            super(timeline);
            this.replacedUid = replacedUid;
            this.replacedPeriodUid = replacedPeriodUid;
        }

        @Override
        public final int getIndexOfPeriod(Object periodUid) {
            Object uid;
            Object maskingUid = MASKING_UID;
            // Example: with replacedPeriodUid P, asking for MASKING_UID looks up P, while any
            // other uid is looked up as is.
            if (maskingUid.equals(periodUid)) {
                uid = this.replacedPeriodUid;
            } else {
                uid = periodUid;
            }
            return timeline.getIndexOfPeriod(uid);
        }

        @Override
        public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
            timeline.getPeriod(periodIndex, period, setIds);
            // The wrapped timeline fills the caller's period object first. Only a matching uid is
            // then overwritten in place.
            if (Util.areEqual(period.uid, this.replacedPeriodUid)) {
                period.uid = MASKING_UID;
            }
            return period;
        }

        @Override
        public final Object getUidOfPeriod(int periodIndex) {
            Object uid = timeline.getUidOfPeriod(periodIndex);
            if (Util.areEqual(uid, this.replacedPeriodUid)) {
                return MASKING_UID;
            }
            return uid;
        }

        @Override
        public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
            timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
            // Replacing the real window uid lets the first real window keep the single-window uid
            // that the placeholder published.
            if (Util.areEqual(window.uid, this.replacedUid)) {
                window.uid = Timeline.Window.SINGLE_WINDOW_UID;
            }
            return window;
        }
    }

    /**
     * Placeholder timeline with one window and one period, published before the child timeline is
     * available.
     */
    public static final class MaskingTimeline extends Timeline {
        public final Object uid;

        public MaskingTimeline(Object tag) {
            this.uid = tag;
        }

        @Override
        public final int getIndexOfPeriod(Object periodUid) {
            // Compares by reference, so only the MASKING_UID object itself resolves to index 0 and
            // everything else to -1.
            return periodUid == MaskingPeriodTimeline.MASKING_UID ? 0 : -1;
        }

        @Override
        public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
            Integer id = 0;
            Object maskingUid = MaskingPeriodTimeline.MASKING_UID;
            period.getClass();
            AdPlaybackState adPlaybackState = AdPlaybackState.NONE;
            period.id = id;
            period.uid = maskingUid;
            period.windowIndex = 0;
            period.durationUs = -9223372036854775807L;
            period.positionInWindowUs = 0L;
            period.adPlaybackState = adPlaybackState;
            return period;
        }

        @Override
        public final int getPeriodCount() {
            return 1;
        }

        @Override
        public final Object getUidOfPeriod(int periodIndex) {
            return MaskingPeriodTimeline.MASKING_UID;
        }

        @Override
        public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
            Object singleWindowUid = Timeline.Window.SINGLE_WINDOW_UID;
            window.set(this.uid, null, -9223372036854775807L, -9223372036854775807L, false, true, false, 0L, -9223372036854775807L, 0, 0L);
            return window;
        }

        @Override
        public final int getWindowCount() {
            return 1;
        }
    }

    public MaskingMediaSource(MediaSource mediaSource, boolean useLazyPreparation) {
        this.childSource = mediaSource;
        this.useLazyPreparation = useLazyPreparation;
        this.window = new Timeline.Window();
        this.period = new Timeline.Period();
        Object tag = mediaSource.getTag();
        // In the initial view the replaced ids are the placeholder's own single-window uid and
        // MASKING_UID, so they map to themselves until a real timeline arrives.
        this.maskingTimeline = new MaskingPeriodTimeline(new MaskingTimeline(tag), Timeline.Window.SINGLE_WINDOW_UID, MaskingPeriodTimeline.MASKING_UID);
    }

    @Override // mediasource.MediaSource
    public final Object getTag() {
        return this.childSource.getTag();
    }

    @Override // mediasource.MediaSource
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        // Releases the child period if one was created. When the released period is the pending
        // one, its dispatcher is told the period is gone and both fields are cleared.
        MaskingMediaPeriod maskingMediaPeriod = (MaskingMediaPeriod) mediaPeriod;
        MediaSource mediaSource = maskingMediaPeriod.mediaSource;
        MediaPeriod childPeriod = maskingMediaPeriod.period;
        if (childPeriod != null) {
            mediaSource.releasePeriod(childPeriod);
        }
        if (mediaPeriod == this.pendingPeriod) {
            ProfileImageCache.Request dispatcher = this.adsCallback;
            // getClass fails fast with a NullPointerException if the dispatcher is missing.
            dispatcher.getClass();
            dispatcher.mediaPeriodReleased();
            this.adsCallback = null;
            this.pendingPeriod = null;
        }
    }

    @Override // mediasource.MediaSource
    public final void releaseSource() {
    }

    @Override // mediasource.EmoticonManager
    public final void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.mediaTransferListener = mediaTransferListener;
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        this.eventHandler = new Handler();
        // Eager mode starts the child at once; lazy mode waits for the first createPeriod.
        if (!this.useLazyPreparation) {
            this.isPrepareStarted = true;
            prepareChildSource(null, this.childSource);
        }
    }

    @Override // mediasource.EmoticonManager
    public final void resetInternal() {
        // Clearing both flags makes the next child timeline count as the first one and lets the
        // next createPeriod start child preparation again.
        this.isTimelineSet = false;
        this.isPrepareStarted = false;
        super.resetInternal();
    }

    @Override // mediasource.EmoticonManager
    public final MediaSource.MediaPeriodId getMediaPeriodIdForChildMediaPeriodId(Object object, MediaSource.MediaPeriodId periodId) {
        Object periodUid = periodId.periodUid;
        // Child ids that carry the real replaced uid are reported outward with MASKING_UID,
        // matching what MaskingPeriodTimeline exposes.
        if (this.maskingTimeline.replacedPeriodUid.equals(periodUid)) {
            periodUid = MaskingPeriodTimeline.MASKING_UID;
        }
        return periodId.copyWithPeriodUid(periodUid);
    }

    @Override // mediasource.EmoticonManager
    public final void onChildSourceInfoRefreshed(Object object, Timeline timeline) {
        // After the first timeline the replaced uids are kept, so ids already given to the player
        // keep resolving.
        if (this.isTimelineSet) {
            MaskingPeriodTimeline previous = this.maskingTimeline;
            this.maskingTimeline = new MaskingPeriodTimeline(timeline, previous.replacedUid, previous.replacedPeriodUid);
        } else if (timeline.isEmpty()) {
            this.maskingTimeline = new MaskingPeriodTimeline(timeline, Timeline.Window.SINGLE_WINDOW_UID, MaskingPeriodTimeline.MASKING_UID);
        } else {
            Timeline.Window window = this.window;
            timeline.getWindow(0, window, 0L);
            // The pending period's start position overrides the window default unless it is 0. For
            // example, with default 2000000, a pending start of 0 resolves from 2000000 and a
            // pending start of 500000 resolves from 500000.
            long periodPositionUs = window.defaultPositionUs;
            MaskingMediaPeriod pendingPeriod = this.pendingPeriod;
            if (pendingPeriod != null) {
                long startPositionUs = pendingPeriod.startPositionUs;
                if (startPositionUs != 0) {
                    periodPositionUs = startPositionUs;
                }
            }
            Object windowUid = window.uid;
            // Returns the uid of the period containing that window position and the position
            // inside it. That uid becomes the one MASKING_UID stands for.
            Pair pair = timeline.getPeriodPosition(window, this.period, 0, periodPositionUs);
            this.maskingTimeline = new MaskingPeriodTimeline(timeline, windowUid, pair.first);
            MaskingMediaPeriod maskingPeriod = this.pendingPeriod;
            if (maskingPeriod != null) {
                // The resolved in-period position becomes the override. The child is created and
                // prepared there, and the first selectTracks at the original start uses it too.
                maskingPeriod.preparePositionOverrideUs = ((Long) pair.second).longValue();
                MediaSource.MediaPeriodId mediaPeriodId = maskingPeriod.periodId;
                Object periodUid = mediaPeriodId.periodUid;
                // Ids issued against the placeholder are translated back to the real uid before
                // the child source sees them.
                if (periodUid.equals(MaskingPeriodTimeline.MASKING_UID)) {
                    periodUid = this.maskingTimeline.replacedPeriodUid;
                }
                maskingPeriod.preparePeriod(mediaPeriodId.copyWithPeriodUid(periodUid));
            }
        }
        this.isTimelineSet = true;
        // Listeners receive the masking view rather than the raw child timeline.
        refreshSourceInfo(this.maskingTimeline);
    }

    @Override // mediasource.EmoticonManager
    public final boolean isNotPendingPeriod(MediaSource.MediaPeriodId mediaPeriodId) {
        MaskingMediaPeriod maskingPeriod = this.pendingPeriod;
        return maskingPeriod == null || !mediaPeriodId.equals(maskingPeriod.periodId);
    }

    @Override // mediasource.MediaSource
    public final MaskingMediaPeriod createPeriod(MediaSource.MediaPeriodId mediaPeriodId, Allocator allocator, long startPositionUs) {
        MaskingMediaPeriod maskingPeriod = new MaskingMediaPeriod(this.childSource, mediaPeriodId, allocator, startPositionUs);
        // With a known timeline the period is prepared immediately. Otherwise it becomes the
        // pending period: a dispatcher is created for it, its creation is announced, and child
        // preparation starts if it has not already. A second call before the timeline arrives
        // replaces both the pending period and its dispatcher.
        if (this.isTimelineSet) {
            Object periodUid = mediaPeriodId.periodUid;
            if (periodUid.equals(MaskingPeriodTimeline.MASKING_UID)) {
                periodUid = this.maskingTimeline.replacedPeriodUid;
            }
            maskingPeriod.preparePeriod(mediaPeriodId.copyWithPeriodUid(periodUid));
        } else {
            this.pendingPeriod = maskingPeriod;
            this.adsCallback = new ProfileImageCache.Request(this.eventDispatcher.listeners, 0, mediaPeriodId, 0L);
            this.adsCallback.mediaPeriodCreated();
            if (!this.isPrepareStarted) {
                this.isPrepareStarted = true;
                prepareChildSource(null, this.childSource);
            }
        }
        return maskingPeriod;
    }
}
