/*
 * Holds immutable display metadata for a video item in a shared base of eight public fields, with
 * three concrete forms: a placeholder with no content, a live stream and a clip. The live and clip
 * forms add their own fields and require some constructor arguments to be non-null. Each of them
 * converts itself into the player's LiveMetaData or ClipMetaData through a builder, for a given
 * link id. Both conversions read channel values null-safely, so a missing channel yields null
 * names and a channel id of 0.
 */
package media.meta;

import com.kakao.tv.player.models.enums.AgeType;
import com.kakao.tv.common.model.KakaoLinkMeta;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.common.model.rating.Rating;
import com.kakao.tv.player.models.VideoQuality;
import com.kakao.tv.player.models.metadata.ClipMetaData;
import com.kakao.tv.player.models.metadata.LiveMetaData;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class MediaMetaBase {
    public final String title;
    public final String thumbnailUrl;
    public final String description;
    public final SyriNiaEnums.VideoOrientationType orientation;
    public final List<VideoQuality> outputs;
    public final ChannelInfo channel;
    public final KakaoLinkMeta linkMeta;
    /**
     * Only ClipMeta and EmptyMeta pass a rating through; LiveMeta always stores null here.
     */
    public final Rating rating;

    /**
     * Stores each argument as given without null checks; any validation happens in the subclass
     * constructors after this call returns.
     */
    public MediaMetaBase(
            String title,
            String thumbnailUrl,
            String description,
            SyriNiaEnums.VideoOrientationType orientation,
            List outputs,
            ChannelInfo channel,
            KakaoLinkMeta linkMeta,
            Rating rating) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.description = description;
        this.orientation = orientation;
        this.outputs = outputs;
        this.channel = channel;
        this.linkMeta = linkMeta;
        this.rating = rating;
    }

    public static final class EmptyMeta extends MediaMetaBase {
        /**
         * Shared placeholder with empty title and thumbnail, landscape orientation, CollectionsKt.emptyList() as
         * outputs, and null description, channel, link meta and rating.
         */
        public static final EmptyMeta EMPTY = new EmptyMeta("", "", null, SyriNiaEnums.VideoOrientationType.LANDSCAPE, CollectionsKt.emptyList(), null, null, null);

        public EmptyMeta(
                String title,
                String thumbnailUrl,
                String description,
                SyriNiaEnums.VideoOrientationType orientation,
                List outputs,
                ChannelInfo channel,
                KakaoLinkMeta linkMeta,
                Rating rating) {
            super(title, thumbnailUrl, description, orientation, outputs, channel, linkMeta, rating);
        }
    }

    /**
     * A live stream entry; live and ccuCount are stored as given, and ccuCount stays a string all
     * the way into the converted metadata.
     */
    public static final class LiveMeta extends MediaMetaBase {
        public final boolean live;
        public final String ccuCount;

        public LiveMeta(
                String title,
                String thumbnailUrl,
                String description,
                SyriNiaEnums.VideoOrientationType orientation,
                List<VideoQuality> outputs,
                ChannelInfo channel,
                KakaoLinkMeta linkMeta,
                boolean live,
                String ccuCount) {
            // The rating slot is filled with null, so a LiveMeta never carries a rating.
            super(title, thumbnailUrl, description, orientation, outputs, channel, linkMeta, null);
            // A null thumbnail, orientation or output list throws here; title, description,
            // channel, link meta and ccuCount may be null.
            Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnail");
            Intrinsics.checkNotNullParameter(orientation, "videoOrientationType");
            Intrinsics.checkNotNullParameter(outputs, "outputList");
            this.live = live;
            this.ccuCount = ccuCount;
        }

        /**
         * Copies title and ccuCount, takes the channel image, name and id when a channel is
         * present, and passes linkId through as a string, whereas the clip conversion parses it to
         * a number.
         */
        public final LiveMetaData toLiveMetaData(String linkId) {
            Intrinsics.checkNotNullParameter(linkId, "linkId");
            // Example: with a null channel the builder gets a null image and name and channelId 0;
            // with a channel whose id is 42 it gets channelId 42.
            return LiveMetaData.Companion.builder()
                    .title(title)
                    .channelImage(channel == null ? null : channel.imageUrl)
                    .channelName(channel == null ? null : channel.name)
                    .ccuCount(ccuCount)
                    .channelId(channel != null && channel.id != null ? channel.id : 0L)
                    .liveLinkId(linkId)
                    .build();
        }
    }

    /**
     * A clip entry; of its own fields, toClipMetaData forwards playCount, createTime, commentCount
     * and clipId, while isFree, durationMs and isAdult are not forwarded.
     */
    public static final class ClipMeta extends MediaMetaBase {
        public final boolean isFree;
        public final long durationMs;
        public final long playCount;
        public final String createTime;
        public final long commentCount;
        public final long clipId;
        public final boolean isAdult;

        public ClipMeta(
                String title,
                String thumbnailUrl,
                String description,
                SyriNiaEnums.VideoOrientationType orientation,
                List<VideoQuality> outputs,
                ChannelInfo channel,
                KakaoLinkMeta linkMeta,
                Rating rating,
                AgeType ageLimit,
                boolean isFree,
                long durationMs,
                long playCount,
                String createTime,
                long commentCount,
                long clipId,
                boolean isAdult) {
            super(title, thumbnailUrl, description, orientation, outputs, channel, linkMeta, rating);
            // Only orientation and ageLimit must be non-null; a null title, thumbnail, outputs,
            // channel or rating is accepted.
            Intrinsics.checkNotNullParameter(orientation, "videoOrientationType");
            Intrinsics.checkNotNullParameter(ageLimit, "ageLimit");
            this.isFree = isFree;
            this.durationMs = durationMs;
            this.playCount = playCount;
            this.createTime = createTime;
            this.commentCount = commentCount;
            this.clipId = clipId;
            this.isAdult = isAdult;
        }

        /**
         * Builds ClipMetaData from this clip, using thumbnailUrl as the cover image and the same
         * null-safe channel handling as the live conversion.
         */
        public final ClipMetaData toClipMetaData(String linkId) {
            Intrinsics.checkNotNullParameter(linkId, "linkId");
            // Non-numeric link ids fall back to 0
            Long parsedLinkId = StringsKt.toLongOrNull(linkId);
            // Example: linkId "12345" gives clipLinkId 12345, while "abc" or a number beyond the
            // long range gives 0.
            return ClipMetaData.Companion.builder()
                    .title(title)
                    .playCount(playCount)
                    .channelName(channel == null ? null : channel.name)
                    .channelId(channel != null && channel.id != null ? channel.id : 0L)
                    .createTime(createTime)
                    .commentCount(commentCount)
                    .clipId(clipId)
                    .clipLinkId(parsedLinkId != null ? parsedLinkId.longValue() : 0L)
                    .coverImageUrl(thumbnailUrl)
                    .build();
        }
    }
}
