/*
 * Declares a source of media periods: listener registration, preparation, period creation and
 * release. It also defines MediaPeriodId, the value object that identifies a period by uid and ad
 * position. MaskingMediaSource relies on copyWithPeriodUid to swap uids while keeping the other
 * fields.
 */
package mediasource;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

public interface MediaSource {

    public interface SourceInfoListener {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
    }

    public static final class MediaPeriodId {
        public final Object periodUid;
        /**
         * isAd tests this field against -1.
         */
        public final int windowSequenceNumber;
        public final int adGroupIndex;
        public final long windowPositionUs;
        public final int nextAdGroupIndex;

        /**
         * Sets windowSequenceNumber and adGroupIndex to -1.
         */
        public MediaPeriodId(int nextAdGroupIndex, long windowPositionUs, Object periodUid) {
            this(periodUid, -1, -1, windowPositionUs, nextAdGroupIndex);
        }

        /**
         * Also sets nextAdGroupIndex to -1.
         */
        public MediaPeriodId(long windowPositionUs, Object periodUid) {
            this(periodUid, -1, -1, windowPositionUs, -1);
        }

        public MediaPeriodId(Object periodUid, int windowSequenceNumber, int adGroupIndex, long windowPositionUs, int nextAdGroupIndex) {
            this.periodUid = periodUid;
            this.windowSequenceNumber = windowSequenceNumber;
            this.adGroupIndex = adGroupIndex;
            this.windowPositionUs = windowPositionUs;
            this.nextAdGroupIndex = nextAdGroupIndex;
        }

        public final MediaPeriodId copyWithPeriodUid(Object periodUid) {
            // Returns the same instance when the uid is equal, so callers can tell by identity
            // whether anything changed. periodUid must not be null here, or equals throws.
            if (this.periodUid.equals(periodUid)) {
                return this;
            }
            return new MediaPeriodId(periodUid, this.windowSequenceNumber, this.adGroupIndex, this.windowPositionUs, this.nextAdGroupIndex);
        }

        public final boolean isAd() {
            return this.windowSequenceNumber != -1;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = true;
            if (this == obj) {
                return true;
            }
            // All five fields must match: the uid by equals, the rest by value.
            if (obj != null && MediaPeriodId.class == obj.getClass()) {
                MediaPeriodId other = (MediaPeriodId) obj;
                if (!this.periodUid.equals(other.periodUid) || this.windowSequenceNumber != other.windowSequenceNumber || this.adGroupIndex != other.adGroupIndex
                        || this.windowPositionUs != other.windowPositionUs || this.nextAdGroupIndex != other.nextAdGroupIndex) {
                    z = false;
                }
            } else {
                z = false;
            }
            return z;
        }

        @Override
        public final int hashCode() {
            // Combines the fields with the usual 31 multiplier, starting from 527 (17 * 31). The
            // position is cast to int, keeping its low 32 bits.
            return ((((((((this.periodUid.hashCode() + 527) * 31) + this.windowSequenceNumber) * 31) + this.adGroupIndex) * 31) + ((int) this.windowPositionUs)) * 31) + this.nextAdGroupIndex;
        }
    }

    /**
     * Without an override there is no tag. MaskingMediaSource passes this value to its placeholder
     * timeline.
     */
    default Object getTag() {
        return null;
    }

    void addSourceInfoListener(SourceInfoListener eventListener);

    void releasePeriod(MediaPeriod mediaPeriod);

    MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    void removeSourceInfoListener(SourceInfoListener eventListener);

    void addEventListener(Handler handler, ProfileImageCache eventListener);

    void releaseSource();

    void enableSource(SourceInfoListener advancedAdapter);

    void removeEventListener(ProfileImageCache eventListener);

    void prepareSource(SourceInfoListener listener, TransferListener mediaTransferListener);
}
