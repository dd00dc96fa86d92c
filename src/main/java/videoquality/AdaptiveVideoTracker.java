/*
 * Builds a list of video quality entries for tracksListener and filters which formats the player
 * may pick. ExoPlayer calls it as an AnalyticsListener: onTracksChanged rebuilds the list from the
 * video renderer's track groups, onDownstreamFormatChanged re-marks which entry is loading, and
 * onPlaybackStateChanged empties the list on idle or end. Every change is pushed to tracksListener
 * using the same list object. As a FormatFilter, canSelectFormat limits adaptive selection by
 * currentProfile, which is public and starts as AUTO. profileFor maps each Format to a
 * VideoProfile for both the list and the filter.
 */
package videoquality;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.kakao.tv.common.model.VideoProfile;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import app.geometry.Size2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import player.FilteringTrackSelection;

import com.google.android.exoplayer2.Tracks;

import com.google.android.exoplayer2.source.MediaLoadData;

public final class AdaptiveVideoTracker implements AnalyticsListener, FilteringTrackSelection.FormatFilter {
    public final DefaultTrackSelector trackSelector;
    /**
     * Every call passes tracks, the same live list that later calls clear and refill, so a
     * listener must copy whatever it keeps.
     */
    public final Function1<List<? extends VideoTrack>, Unit> tracksListener;
    /**
     * Alias of adaptiveTracks, set in the constructor and typed as a raw list for the listener.
     */
    public final ArrayList tracks;
    /**
     * Holds AUTO first and then one entry per video format in profile order, or is empty when
     * there is nothing to choose from.
     */
    public final ArrayList<AdaptiveVideoTrack> adaptiveTracks = new ArrayList<>();
    /**
     * While this is AUTO, canSelectFormat checks only the resolution cap; any other value caps
     * formats at that profile's enum position.
     */
    public VideoProfile currentProfile = VideoProfile.AUTO;
    /**
     * Both sides start at Integer.MAX_VALUE, so while they keep that value, no format is rejected
     * in AUTO mode.
     */
    public final Size2 maxResolution = new Size2(Integer.MAX_VALUE, Integer.MAX_VALUE);

    /**
     * Orders entries by VideoProfile's enum declaration order. It casts its arguments, so it works
     * only on AdaptiveVideoTrack lists; sortedWith is stable, so equal profiles keep their input
     * order.
     */
    public static final class ProfileComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T t, T t2) {
            return ComparisonsKt.compareValues(((AdaptiveVideoTrack) t).getVideoProfile(), ((AdaptiveVideoTrack) t2).getVideoProfile());
        }
    }

    public AdaptiveVideoTracker(DefaultTrackSelector defaultTrackSelector, Function1<List<? extends VideoTrack>, Unit> callback) {
        this.trackSelector = defaultTrackSelector;
        this.tracksListener = callback;
        // Both fields point to one list, so clearing adaptiveTracks also empties what the listener
        // was given.
        this.tracks = this.adaptiveTracks;
    }

    // Uses the profile named by the format id, else the one whose standard resolution is closest to the format's pixel count.
    public static VideoProfile profileFor(Format format) {
        Object result;
        Object closest;
        try {
            String str = format.id;
            // A null id becomes an empty string, which matches no enum constant, so valueOf throws
            // and the fallback below runs.
            if (str == null) {
                str = "";
            }
            result = VideoProfile.valueOf(str);
        } catch (Throwable th) {
            // The caught Throwable is kept in result only as a marker that the name lookup failed.
            result = th;
        }
        if (result instanceof Throwable) {
            VideoProfile[] values = VideoProfile.values();
            // An empty enum leads to null here, and the method then returns MAIN.
            if (values.length == 0) {
                values = null;
            }
            if (values != null) {
                VideoProfile videoProfile = values[0];
                int lastIndex = values.length - 1;
                // With a single constant, lastIndex is 0 and that constant is returned without any
                // comparison.
                if (lastIndex != 0) {
                    // The distance is the absolute gap between a profile's standard resolution and
                    // width times height; for example, a 1280x720 format counts 921600 pixels.
                    int abs = Math.abs(videoProfile.getStandardResolution() - (format.height * format.width));
                    int i = 1;
                    if (1 <= lastIndex) {
                        while (true) {
                            VideoProfile videoProfile2 = values[i];
                            int abs2 = Math.abs(videoProfile2.getStandardResolution() - (format.height * format.width));
                            // The strict comparison keeps the earlier constant on a tie, so two
                            // profiles 100 pixels away on either side resolve to the one declared
                            // first.
                            if (abs > abs2) {
                                videoProfile = videoProfile2;
                                abs = abs2;
                            }
                            if (i == lastIndex) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                closest = videoProfile;
            } else {
                closest = null;
            }
            result = closest;
            if (result == null) {
                result = VideoProfile.MAIN;
            }
        }
        return (VideoProfile) result;
    }

    /**
     * Called for each candidate format during adaptive track selection; only the format argument
     * is used.
     */
    @Override
    public final boolean canSelectFormat(Format format, int i, float f, long j) {
        boolean result;
        if (this.currentProfile == VideoProfile.AUTO) {
            result = true;
            // A format passes if either its width or its height fits within maxResolution.
            if (format.width <= this.maxResolution.width || format.height <= this.maxResolution.height) {
                return true;
            }
            return false;
        } else if (profileFor(format).compareTo(this.currentProfile) <= 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void onPlaybackStateChanged(AnalyticsListener.EventTime eventTime, int playbackState) {
        // States 1 and 4 are ExoPlayer's idle and ended states; the list is emptied and the
        // listener is notified, so no stale qualities remain.
        if (playbackState == 1 || playbackState == 4) {
            this.adaptiveTracks.clear();
            this.tracksListener.invoke(this.tracks);
        }
    }

    @Override
    public final void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks tracks) {
        int i;
        int videoRendererIndex;
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        // The list is cleared before any early exit, so with no mapped info, no video renderer or
        // at most one format, it stays empty and the listener is not called.
        this.adaptiveTracks.clear();
        com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            found:
            {
                if (mappedTrackInfo != null) {
                    for (i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        // Renderer type 2 is ExoPlayer's video track type; the first video
                        // renderer found is used and any others are ignored.
                        if (mappedTrackInfo.getRendererType(i) == 2) {
                            videoRendererIndex = i;
                            break found;
                        }
                    }
                }
                videoRendererIndex = -1;
            }
            if (videoRendererIndex != -1) {
                ArrayList trackFormats = new ArrayList();
                TrackGroupArray videoGroups = mappedTrackInfo.getTrackGroups(videoRendererIndex);
                Intrinsics.checkNotNullExpressionValue(videoGroups, "mappedTrackInfo.getTrackGroups(videoRendererIndex)");
                                int groupCount = videoGroups.length;
                if (groupCount > 0) {
                    for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                        TrackGroup group = videoGroups.get(groupIndex);
                        int formatCount = group.length;
                        for (int formatIndex = 0; formatIndex < formatCount; formatIndex++) {
                            Format format = group.getFormat(formatIndex);
                            // Formats from every group of that renderer are flattened into one
                            // list, each tagged with whether the current selection holds it.
                            trackFormats.add(new TrackFormat(format, isSelected(tracks, group, formatIndex)));
                        }
                    }
                }
                // A single format offers no choice, so nothing is published; two formats give
                // three entries once AUTO is added.
                if (trackFormats.size() > 1) {
                    ArrayList videoTracks = new ArrayList(CollectionsKt.collectionSizeOrDefault(trackFormats, 10));
                    Iterator it = trackFormats.iterator();
                    while (it.hasNext()) {
                        TrackFormat trackFormat = (TrackFormat) it.next();
                        videoTracks.add(new AdaptiveVideoTrack(profileFor(trackFormat.format), trackFormat.selected));
                    }
                    // Formats that map to the same profile stay as separate entries, in their
                    // original order.
                    List sortedTracks = CollectionsKt.toMutableList((Collection) CollectionsKt.sortedWith(videoTracks, new ProfileComparator()));
                    ((ArrayList) sortedTracks).add(0, new AdaptiveVideoTrack(VideoProfile.AUTO, false));
                    this.adaptiveTracks.addAll(sortedTracks);
                    this.tracksListener.invoke(this.tracks);
                }
            }
        }
    }

    /**
     * Runs when a loaded media chunk reports its format, and marks the entries whose profile
     * matches that format.
     */
    @Override
    public final void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        Intrinsics.checkNotNullParameter(mediaLoadData, "mediaLoadData");
        Format format = mediaLoadData.trackFormat;
        if (format != null) {
            int trackType = mediaLoadData.trackType;
            // Only video (2) and default (0) track types count; all other types return early.
            if (trackType != 2 && trackType != 0) {
                return;
            }
            ArrayList<AdaptiveVideoTrack> currentTracks = this.adaptiveTracks;
            // After onTracksChanged the list holds either nothing or at least three entries, so
            // this skips updates until a list has been published.
            if (currentTracks.size() <= 1) {
                return;
            }
            VideoProfile loadedProfile = profileFor(format);
            // The copy is taken before clearing because the loop reads the old entries while the
            // same list object is refilled in place.
            List<AdaptiveVideoTrack> snapshot = CollectionsKt.toList(currentTracks);
            currentTracks.clear();
            ArrayList updatedTracks = new ArrayList(CollectionsKt.collectionSizeOrDefault(snapshot, 10));
            for (AdaptiveVideoTrack adaptiveVideoTrack : snapshot) {
                VideoProfile videoProfile = adaptiveVideoTrack.getVideoProfile();
                Intrinsics.checkNotNullParameter(videoProfile, "videoProfile");
                // Selection is rebuilt from profile equality alone: earlier flags are dropped,
                // AUTO ends unselected unless the format maps to AUTO, and two entries sharing the
                // loaded profile are both marked.
                updatedTracks.add(new AdaptiveVideoTrack(videoProfile, videoProfile == loadedProfile));
            }
            currentTracks.addAll(updatedTracks);
            this.tracksListener.invoke(this.tracks);
        }
    }

    // Whether the player's current selection holds this format of the group.
    private static boolean isSelected(Tracks tracks, TrackGroup group, int formatIndex) {
        for (Tracks.Group trackGroup : tracks.getGroups()) {
            // Groups are matched by TrackGroup equality and the first equal group decides; a group
            // absent from the current tracks counts as unselected.
            if (trackGroup.getMediaTrackGroup().equals(group)) {
                return trackGroup.isTrackSelected(formatIndex);
            }
        }
        return false;
    }

    /**
     * Immutable quality entry; a change of selection replaces entries instead of altering them.
     */
    public static final class AdaptiveVideoTrack implements VideoTrack {
        public final boolean selected;
        public final VideoProfile videoProfile;

        public AdaptiveVideoTrack(VideoProfile videoProfile, boolean selected) {
            Intrinsics.checkNotNullParameter(videoProfile, "videoProfile");
            this.videoProfile = videoProfile;
            this.selected = selected;
        }

        @Override
        public final boolean isSelected() {
            return this.selected;
        }

        @Override
        public final VideoProfile getVideoProfile() {
            return this.videoProfile;
        }

        /**
         * Value equality over profile and selected flag, so two entries for the same profile with
         * the same flag are equal.
         */
        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AdaptiveVideoTrack) {
                    AdaptiveVideoTrack adaptiveVideoTrack = (AdaptiveVideoTrack) other;
                    if (!Intrinsics.areEqual(this.videoProfile, adaptiveVideoTrack.videoProfile) || this.selected != adaptiveVideoTrack.selected) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        /**
         * The hash is the profile hash times 31, plus 1 when selected, consistent with equals.
         */
        @Override
        public final int hashCode() {
            VideoProfile videoProfile = this.videoProfile;
            int hashCode = (videoProfile != null ? videoProfile.hashCode() : 0) * 31;
            boolean isSelected = this.selected;
            if (isSelected) {
                isSelected = true;
            }
            return hashCode + (isSelected ? 1 : 0);
        }

        @Override
        public final String toString() {
            return "AdaptiveVideoTrack(videoProfile=" + this.videoProfile + ", isSelected=" + this.selected + ")";
        }
    }

    /**
     * Pairs a format with its selection flag while onTracksChanged collects formats, before
     * profiles are assigned.
     */
    public static final class TrackFormat {
        public final Format format;
        public final boolean selected;

        public TrackFormat(Format format, boolean selected) {
            this.format = format;
            this.selected = selected;
        }
    }
}
