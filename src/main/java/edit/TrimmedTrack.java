package edit;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The samples fromSample (inclusive) to toSample (exclusive) of source, as a track of their own.
 * The caller sets the three fields before the track is read.
 */
public final class TrimmedTrack extends AbstractTrack {
    public Track source;
    public int fromSample;
    public int toSample;

    public TrimmedTrack(String name) {
        super(name);
    }

    @Override
    public List<Sample> getSamples() {
        return source.getSamples().subList(fromSample, toSample);
    }

    @Override
    public SampleDescriptionBox getSampleDescriptionBox() {
        return source.getSampleDescriptionBox();
    }

    @Override
    public synchronized long[] getSampleDurations() {
        return Arrays.copyOfRange(source.getSampleDurations(), fromSample, toSample);
    }

    /**
     * The source's sync samples that fall in the range, renumbered from 1 within it.
     */
    @Override
    public synchronized long[] getSyncSamples() {
        long[] sourceSync = source.getSyncSamples();
        if (sourceSync == null) {
            return null;
        }
        long[] result = new long[sourceSync.length];
        int count = 0;
        for (long sample : sourceSync) {
            // Sync sample numbers are 1-based.
            if (sample > fromSample && sample <= toSample) {
                result[count++] = sample - fromSample;
            }
        }
        return Arrays.copyOf(result, count);
    }

    @Override
    public TrackMetaData getTrackMetaData() {
        return source.getTrackMetaData();
    }

    @Override
    public String getHandler() {
        return source.getHandler();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
