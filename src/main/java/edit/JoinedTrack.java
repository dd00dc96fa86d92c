/*
 * Presents several mp4parser tracks as one AbstractTrack. Samples, durations and the sample
 * description come from public fields the caller assigns. Sync samples are rebuilt from the parts,
 * and metadata, handler and closing are passed on to tracks. mergeDescriptors folds one part's ES
 * descriptor into another's and logs through LOG why it refuses. tracks has to hold at least one
 * part before the metadata or the handler is read.
 */
package edit;

import android.util.Log;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.BaseDescriptor;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.DecoderConfigDescriptor;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.ESDescriptor;

import java.io.IOException;
import java.util.List;

/**
 * The parts in tracks played one after the other. The caller fills sampleDescriptionBox, samples
 * and sampleDurations from the parts; the rest is read from the first part.
 */
public final class JoinedTrack extends AbstractTrack {
    /**
     * One logger shared by every instance and by the static mergeDescriptors.
     */
    public static final Logger LOG = new Logger();

    /**
     * Their order is the play order, and the order in which sync sample numbers are shifted.
     */
    public Track[] tracks;
    public SampleDescriptionBox sampleDescriptionBox;
    public List<Sample> samples;
    /**
     * Handed out as is, not copied, so changes made through the returned array show here.
     */
    public long[] sampleDurations;

    /** Writes the track-joining messages to the Android log. */
    public static final class Logger {
        private static final String TAG = "JoinedTrack";

        public void error(String message) {
            // String.valueOf turns a null message into the text null.
            Log.e(TAG, String.valueOf(message));
        }

        public void warn(String message) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    public JoinedTrack(String name) {
        super(name);
    }

    /**
     * Two ES descriptors that describe the same stream merge into the first, with the larger
     * buffer and maximum bit rate and the mean average bit rate. Anything else that differs gives
     * null.
     */
    public static ESDescriptor mergeDescriptors(BaseDescriptor des1, BaseDescriptor des2) {
        // instanceof is false for null, so a null descriptor also gives null.
        if (!(des1 instanceof ESDescriptor) || !(des2 instanceof ESDescriptor)) {
            LOG.error("I can only merge ESDescriptors");
            return null;
        }
        ESDescriptor esds1 = (ESDescriptor) des1;
        ESDescriptor esds2 = (ESDescriptor) des2;
        if (esds1.getStreamPriority() != esds2.getStreamPriority()) {
            LOG.error("stream priority differs");
            return null;
        }
        DecoderConfigDescriptor config1 = esds1.getDecoderConfigDescriptor();
        DecoderConfigDescriptor config2 = esds2.getDecoderConfigDescriptor();
        // The merge writes into config1, so des1 itself is changed and is the object returned.
        if (config1 != null && config2 != null) {
            if (config1.getObjectTypeIndication() != config2.getObjectTypeIndication()) {
                LOG.error("objectTypeIndication differs");
                return null;
            }
            if (config1.getStreamType() != config2.getStreamType()) {
                LOG.error("streamType differs");
                return null;
            }
            config1.setBufferSizeDB(Math.max(config1.getBufferSizeDB(), config2.getBufferSizeDB()));
            config1.setMaxBitRate(Math.max(config1.getMaxBitRate(), config2.getMaxBitRate()));
            // Integer division: average rates of 1000 and 1001 give 1000.
            config1.setAvgBitRate((config1.getAvgBitRate() + config2.getAvgBitRate()) / 2);
        } else if (config1 != null || config2 != null) {
            LOG.error("decoder config present in one descriptor only");
            return null;
        }
        return esds1;
    }

    @Override
    public List<Sample> getSamples() {
        return samples;
    }

    @Override
    public SampleDescriptionBox getSampleDescriptionBox() {
        return sampleDescriptionBox;
    }

    @Override
    public synchronized long[] getSampleDurations() {
        return sampleDurations;
    }

    /**
     * The parts' sync samples, numbered across the joined track.
     */
    @Override
    public long[] getSyncSamples() {
        // When the first part has no sync table, the joined track has none, even if later parts
        // do.
        if (tracks == null || tracks.length == 0 || tracks[0].getSyncSamples() == null) {
            return null;
        }
        int total = 0;
        for (Track track : tracks) {
            long[] sync = track.getSyncSamples();
            total += sync != null ? sync.length : 0;
        }
        long[] result = new long[total];
        int position = 0;
        long offset = 0;
        for (Track track : tracks) {
            long[] sync = track.getSyncSamples();
            if (sync != null) {
                for (long sample : sync) {
                    result[position++] = sample + offset;
                }
            }
            // Each part shifts the next part's numbers by its full sample count, whether or not it
            // has sync samples. Parts of 30 and 20 samples with {1, 16} and {1, 11} give {1, 16,
            // 31, 41}.
            offset += track.getSamples().size();
        }
        return result;
    }

    @Override
    public TrackMetaData getTrackMetaData() {
        // Metadata and handler come from tracks[0], which throws if tracks is null or empty.
        return tracks[0].getTrackMetaData();
    }

    @Override
    public String getHandler() {
        return tracks[0].getHandler();
    }

    @Override
    public void close() throws IOException {
        // A part whose close throws leaves the parts after it open.
        for (Track track : tracks) {
            track.close();
        }
    }
}
