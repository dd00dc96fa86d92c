/*
 * Makes MediaExtractor read MP4 files on top of Robolectric's extractor, which only knows tracks
 * registered for a data source. Each setDataSource first asks that extractor; if it reports no
 * tracks, the file is opened through ShadowMp4MetadataRetriever.open. Each picture or sound track
 * then becomes a MediaFormat plus its sample bytes, registered with addTrack, and the source is
 * set again.
 */
package com.kakao.story.testing;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MediaHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.sampleentry.AudioSampleEntry;
import com.coremedia.iso.boxes.sampleentry.SampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.Mp4TrackImpl;
import com.googlecode.mp4parser.authoring.Sample;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Map;

/**
 * The device's media extractor for MP4 files, as a phone's reads any file it is given: each video and sound track with
 * its type from the sample entry (avc1 is video/avc ...), its size or rate and channels, its duration from the media
 * header (mdhd), and its samples, read with mp4parser from the file and handed to Robolectric's extractor when the file
 * is first opened. A file that is no MP4 has no tracks.
 */
@Implements(MediaExtractor.class)
public class ShadowMp4MediaExtractor extends ShadowMediaExtractor {
    /**
     * A sample-entry type missing here falls back to its kind plus the type, so a visual entry of
     * type "s263" becomes "video/s263".
     */
    private static final Map<String, String> TYPES = Map.of("avc1", MediaFormat.MIMETYPE_VIDEO_AVC, "avc3", MediaFormat.MIMETYPE_VIDEO_AVC,
            "hvc1", MediaFormat.MIMETYPE_VIDEO_HEVC, "hev1", MediaFormat.MIMETYPE_VIDEO_HEVC, "mp4v", MediaFormat.MIMETYPE_VIDEO_MPEG4,
            "mp4a", MediaFormat.MIMETYPE_AUDIO_AAC);

    @Implementation
    @Override
    protected void setDataSource(String path) {
        // The class-wide lock makes the track-count check and the registering one step, so two
        // extractors opening the same file at once cannot both find no tracks and both add them.
        synchronized (ShadowMp4MediaExtractor.class) {
            super.setDataSource(path);
            if (getTrackCount() == 0) {
                addTracks(DataSource.toDataSource(path),
                        ShadowMp4MetadataRetriever.open(null, path.startsWith("file:") ? Uri.parse(path) : Uri.fromFile(new File(path))));
                // Setting the source again lets the extractor pick up the tracks just registered;
                // the first call ran before they existed.
                super.setDataSource(path);
            }
        }
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        synchronized (ShadowMp4MediaExtractor.class) {
            super.setDataSource(context, uri, headers);
            if (getTrackCount() == 0) {
                addTracks(DataSource.toDataSource(context, uri, headers), ShadowMp4MetadataRetriever.open(context, uri));
                super.setDataSource(context, uri, headers);
            }
        }
    }

    /**
     * A null file adds no tracks.
     */
    private static void addTracks(DataSource source, IsoFile mp4) {
        if (mp4 == null) {
            return;
        }
        // Any exception while reading ends the loop quietly, but tracks added before it stay
        // registered; the try closes the file either way.
        try (IsoFile file = mp4) {
            for (TrackBox box : file.getMovieBox().getBoxes(TrackBox.class)) {
                Mp4TrackImpl track = new Mp4TrackImpl("", box);
                SampleEntry entry = track.getSampleDescriptionBox().getSampleEntry();
                MediaFormat format;
                if (entry instanceof VisualSampleEntry) {
                    format = MediaFormat.createVideoFormat(TYPES.getOrDefault(entry.getType(), "video/" + entry.getType()),
                            ((VisualSampleEntry) entry).getWidth(), ((VisualSampleEntry) entry).getHeight());
                } else if (entry instanceof AudioSampleEntry) {
                    format = MediaFormat.createAudioFormat(TYPES.getOrDefault(entry.getType(), "audio/" + entry.getType()),
                            (int) ((AudioSampleEntry) entry).getSampleRate(), ((AudioSampleEntry) entry).getChannelCount());
                } else {
                    continue; // neither picture nor sound
                }
                MediaHeaderBox header = box.getMediaBox().getMediaHeaderBox();
                // The mdhd duration is in timescale units, so a duration of 90000 at timescale
                // 30000 gives 90000 * 1000000 / 30000 = 3000000 µs. Multiplying first keeps
                // precision.
                format.setLong(MediaFormat.KEY_DURATION, header.getDuration() * 1_000_000L / header.getTimescale());
                ByteArrayOutputStream samples = new ByteArrayOutputStream();
                WritableByteChannel out = Channels.newChannel(samples);
                // All samples are written back to back, in track order, into one byte array.
                for (Sample sample : track.getSamples()) {
                    sample.writeTo(out);
                }
                addTrack(source, format, samples.toByteArray());
            }
        } catch (Exception notMp4) {
            // no movie: no tracks
        }
    }
}
