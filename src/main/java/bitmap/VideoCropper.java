/*
 * Cuts a video, read through the content resolver, into the given time ranges and writes the
 * pieces back to back as one mp4 file using mp4parser. cropVideo first moves each range start back
 * to a sync sample of the first track that has them. Then, for every video and sound track, it
 * maps the ranges to sample numbers, wraps each range in a trimmed track and joins the parts into
 * one track whose sample description, samples and durations are assembled from them. The merge
 * helpers compare sample descriptions byte for byte and build a combined entry when they differ,
 * returning null when fields do not match.
 */
package bitmap;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.widget.t0_2;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.AbstractSampleEntry;
import com.coremedia.iso.boxes.sampleentry.AudioSampleEntry;
import com.coremedia.iso.boxes.sampleentry.SampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.boxes.mp4.AbstractDescriptorBox;
import com.googlecode.mp4parser.boxes.mp4.ESDescriptorBox;
import com.kakao.story.android.application.GlobalApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import edit.JoinedTrack;
import edit.TrimmedTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import io.IoUtils;

// Crops an mp4 video to the given time ranges and joins the pieces using mp4parser.
public final class VideoCropper {
    /**
     * Ranges to keep, in seconds, held as TimeSet objects. cropVideo rewrites each start in place,
     * and these are the caller's own objects because the list copy is shallow.
     */
    public final ArrayList timeSets;
    /**
     * Destination file, created or overwritten by FileOutputStream when the result is written.
     */
    public final File outputFile;
    /**
     * Content Uri of the source video, opened read-only through the application's content
     * resolver.
     */
    public final Uri crop;


    public VideoCropper(final Uri crop, final File outputFile, final ArrayList timeSets) {
        super();
        this.crop = crop;
        this.outputFile = outputFile;
        // Copies the list so that later changes to the caller's list do not change the ranges,
        // though the TimeSet elements themselves stay shared.
        this.timeSets = new ArrayList<>(timeSets);
    }

    /**
     * Runs the whole crop in one call: parse, adjust starts, rebuild tracks, write. IOException or
     * RuntimeException from parsing and merging is rethrown after the input is closed, and any
     * failure while writing is wrapped in an IOException with a fixed message.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void cropVideo() throws IOException {
        // openFileDescriptor can throw FileNotFoundException, an IOException, before the try block
        // is entered, and then nothing has been opened yet.
        final ParcelFileDescriptor descriptor = GlobalApplication.Companion.getInstance().getContentResolver().openFileDescriptor(this.crop, "r");
        final FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
        final FileInputStream stream = new FileInputStream(fileDescriptor);
        final FileChannel channel = stream.getChannel();
        final Movie originalMovie;
        try {
        // Parses the mp4 box structure from the input file channel.
        originalMovie = MovieCreator.build(new FileDataSourceImpl(channel));
        final List list = (List) originalMovie.getTracks();
        // Clears the track list so that the movie holds only the joined tracks added in the loop
        // below.
        originalMovie.setTracks(new LinkedList<>());

        // Moves every start time back to the closest preceding sync sample; only one track may do this.
        boolean startCorrected = false;
        for (Track track : (List<Track>) list) {
            // Hint tracks and tracks without sync samples are skipped here.
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0
                    && !track.getHandler().contains("hint")) {
                if (startCorrected) {
                    throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                }

                for (TimeSet timeSet : (ArrayList<TimeSet>) timeSets) {
                    final double cutHere = timeSet.start;
                    final int length = track.getSyncSamples().length;
                    // syncSampleTimes[k] will hold the start time in seconds of the k-th sync
                    // sample, index-aligned with getSyncSamples().
                    final double[] syncSampleTimes = new double[length];
                    long currentSample = 0L;
                    double currentTime = 0.0;
                    for (int i = 0; i < track.getSampleDurations().length; i++) {
                        final long delta = track.getSampleDurations()[i];
                        final long[] syncSamples = track.getSyncSamples();
                        // Samples are counted from 1 before the lookup, as in the sync sample
                        // table, while currentTime is still that sample's start; binarySearch
                        // assumes the sync numbers are ascending. Example: durations of 1000 at
                        // timescale 1000 with sync samples {1, 3} give times {0.0, 2.0}.
                        currentSample++;
                        if (Arrays.binarySearch(syncSamples, currentSample) >= 0) {
                            syncSampleTimes[Arrays.binarySearch(track.getSyncSamples(), currentSample)] = currentTime;
                        }
                        currentTime = (double) delta / track.getTrackMetaData().getTimescale() + currentTime;
                    }

                    double previous = 0.0;
                    int index = 0;
                    // Keeps the latest sync time not after cutHere. With times {0.0, 2.0, 4.0} and
                    // start 3.1, the loop stops at index 2 and start becomes 2.0. A start of 5.0
                    // runs off the end and takes 4.0, and a start before the first sync time
                    // becomes 0.0.
                    for (; index < length; ++index) {
                        if (syncSampleTimes[index] > cutHere) {
                            break;
                        }
                        previous = syncSampleTimes[index];
                    }

                    // length is at least 1 here because of the check on the track above. This
                    // branch only repeats the last time the loop already stored.
                    if (index == length) {
                        previous = syncSampleTimes[length - 1];
                    }
                    timeSet.start = previous;
                }

                startCorrected = true;
            }
        }

        for (Track track : (List<Track>) list) {
            // Only video and sound handlers are rebuilt; every other track, including hint tracks,
            // is left out of the output.
            if (!track.getHandler().contains("vide") && !track.getHandler().contains("soun")) {
                continue;
            }

            final int timeSetsSize = timeSets.size();
            // One sample range per time range, seeded with -1 so that a range no sample matches
            // keeps -1 as its sample number.
            final ArrayList sampleRanges = new ArrayList<>(timeSetsSize);
            for (int i = 0; i < timeSetsSize; i++) {
                final TimeSet range = new TimeSet();
                range.start = -1.0;
                range.end = -1.0;
                sampleRanges.add(range);
            }

            // Finds the sample numbers that belong to each time range.
            double lastTime = -1.0;
            double currentTime = 0.0;
            long currentSample = 0L;
            // currentTime is each sample's start and lastTime the previous sample's start.
            // range.start ends as the last sample starting at or before timeSet.start, and
            // range.end as the last starting at or before timeSet.end, both counted from 0.
            // Example: five one-second samples and a range of 2.0 to 3.5 give start 2 and end 3.
            // Because the end test is strict, a zero-duration sample does not move the end.
            for (int i = 0; i < track.getSampleDurations().length; i++) {
                final long delta = track.getSampleDurations()[i];
                for (int j = 0; j < timeSetsSize; j++) {
                    final TimeSet timeSet = (TimeSet) timeSets.get(j);
                    final TimeSet range = (TimeSet) sampleRanges.get(j);
                    if (currentTime >= lastTime && currentTime <= timeSet.start) {
                        range.start = currentSample;
                    }

                    if (currentTime > lastTime && currentTime <= timeSet.end) {
                        range.end = currentSample;
                    }
                }
                // Durations are in track timescale units, so dividing by the timescale gives
                // seconds; for example, 3003 at timescale 30000 adds 0.1001.
                final double nextTime = (double) delta / track.getTrackMetaData().getTimescale() + currentTime;
                currentSample++;
                lastTime = currentTime;
                currentTime = nextTime;
            }

            final TrimmedTrack[] croppedTracks = new TrimmedTrack[timeSetsSize];
            for (int i = 0; i < sampleRanges.size(); i++) {
                final TimeSet range = (TimeSet) sampleRanges.get(i);
                // Each trimmed part reads from the full source track between the two sample
                // numbers found above. A -1 left by the search is passed on unchanged.
                final long fromSample = (long) range.start;
                final long toSample = (long) range.end;
                final TrimmedTrack cropped = new TrimmedTrack("crop(" + track.getName() + ")");
                cropped.source = track;
                cropped.fromSample = (int) fromSample;
                cropped.toSample = (int) toSample;
                croppedTracks[i] = cropped;
            }

            // The substring below drops the last three characters, the length of the " + " string
            // passed in. With an empty range list, joinedName stays empty and substring throws,
            // which the catch below handles by closing the input and rethrowing.
            String joinedName = "";
            for (int i = 0; i < timeSetsSize; i++) {
                final Track part = croppedTracks[i];
                joinedName = t0_2.g(new StringBuilder(String.valueOf(joinedName)), part.getName(), " + ");
            }
            final JoinedTrack joined = new JoinedTrack(joinedName.substring(0, joinedName.length() - 3));
            joined.tracks = croppedTracks;

            // The first part supplies the first sample entry of the source track's description,
            // and each later part is merged in by mergeStsds. When mergeStsds returns null after a
            // write error, the next part starts a new description.
            for (int i = 0; i < timeSetsSize; i++) {
                final TrimmedTrack cropped = croppedTracks[i];
                final SampleDescriptionBox current = joined.sampleDescriptionBox;
                if (current == null) {
                    (joined.sampleDescriptionBox = new SampleDescriptionBox())
                            .addBox((Box) cropped.source.getSampleDescriptionBox().getBoxes(SampleEntry.class).get(0));
                } else {
                    joined.sampleDescriptionBox = mergeStsds(current, cropped.source.getSampleDescriptionBox());
                }
            }

            // Samples and durations are concatenated in range order, so the output plays the
            // ranges back to back in list order.
            joined.samples = new ArrayList<>();
            for (int i = 0; i < timeSetsSize; i++) {
                final TrimmedTrack cropped = croppedTracks[i];
                joined.samples.addAll(cropped.getSamples());
            }

            // Counts the total first so that one array can hold all durations. position is where
            // the next part's durations start.
            int durationCount = 0;
            for (int i = 0; i < timeSetsSize; i++) {
                durationCount += croppedTracks[i].getSampleDurations().length;
            }
            joined.sampleDurations = new long[durationCount];
            int position = 0;
            for (int i = 0; i < timeSetsSize; i++) {
                final long[] durations = croppedTracks[i].getSampleDurations();
                System.arraycopy(durations, 0, joined.sampleDurations, position, durations.length);
                position += durations.length;
            }

            originalMovie.addTrack(joined);
        }

        } catch (IOException | RuntimeException e) {
            // The input is closed here only on failure. On success it stays open until the finally
            // block below runs after the output is written.
            IoUtils.closeQuietly(descriptor);
            IoUtils.closeQuietly(stream);
            throw e;
        }

        FileOutputStream output = null;
        FileChannel outputChannel = null;
        try {
            // Any exception while building or writing, checked or not, is replaced by an
            // IOException with a fixed message, and the finally block still closes both outputs
            // and the input.
            final Container container = new DefaultMp4Builder().build(originalMovie);
            output = new FileOutputStream(this.outputFile);
            outputChannel = output.getChannel();
            container.writeContainer(outputChannel);
        } catch (Exception e) {
            throw new IOException("DefaultMp4Builder build");
        } finally {
            // The channel is closed before its stream. Both are null when opening the output
            // stream failed.
            if (outputChannel != null) {
                outputChannel.close();
            }

            if (output != null) {
                output.close();
            }

            IoUtils.closeQuietly(descriptor);
            IoUtils.closeQuietly(stream);
        }
    }

    // Returns null when a box cannot be written; throws when the sample entries cannot be merged.
    private static SampleDescriptionBox mergeStsds(final SampleDescriptionBox stsd1, final SampleDescriptionBox stsd2) throws IOException {
        // Serializes both descriptions so they can be compared as whole boxes. Equal bytes mean
        // nothing needs merging, and stsd1 is returned unchanged.
        final ByteArrayOutputStream out1 = new ByteArrayOutputStream();
        final ByteArrayOutputStream out2 = new ByteArrayOutputStream();
        try {
            stsd1.getBox(Channels.newChannel(out1));
            stsd2.getBox(Channels.newChannel(out2));
        } catch (IOException e) {
            JoinedTrack.LOG.error(e.getMessage());
            return null;
        }
        final byte[] bytes1 = out1.toByteArray();
        if (!Arrays.equals(out2.toByteArray(), bytes1)) {
            // Only the first sample entry of each description is merged. The result replaces all
            // of stsd1's entries, so stsd1 is changed in place and returned.
            final AbstractSampleEntry merged = mergeSampleEntries(
                    stsd1.getBoxes(SampleEntry.class).get(0),
                    stsd2.getBoxes(SampleEntry.class).get(0));
            if (merged == null) {
                throw new IOException("Cannot merge " + stsd1.getBoxes(SampleEntry.class).get(0)
                        + " and " + stsd2.getBoxes(SampleEntry.class).get(0));
            }
            stsd1.setBoxes(Collections.singletonList(merged));
        }
        return stsd1;
    }

    /**
     * Entries of different four-character types never merge. Entries of the same type merge only
     * when both are visual or both are audio; otherwise the result is null.
     */
    private static AbstractSampleEntry mergeSampleEntries(final SampleEntry entry1, final SampleEntry entry2) {
        if (!entry1.getType().equals(entry2.getType())) {
            return null;
        }
        if (entry1 instanceof VisualSampleEntry && entry2 instanceof VisualSampleEntry) {
            return mergeVisualSampleEntries((VisualSampleEntry) entry1, (VisualSampleEntry) entry2);
        } else if (entry1 instanceof AudioSampleEntry && entry2 instanceof AudioSampleEntry) {
            return mergeAudioSampleEntries((AudioSampleEntry) entry1, (AudioSampleEntry) entry2);
        }
        return null;
    }

    /**
     * Copies each field from entry1 after checking that entry2 has the same value, and returns
     * null at the first mismatch in resolution, depth, frame count, height or width. Child boxes
     * are paired only when both entries have the same count: equal boxes are kept, differing
     * descriptor boxes are merged into box1, and any other differing pair is left out. With
     * unequal counts, no child boxes are added.
     */
    private static VisualSampleEntry mergeVisualSampleEntries(final VisualSampleEntry entry1, final VisualSampleEntry entry2) {
        final VisualSampleEntry merged = new VisualSampleEntry();
        if (entry1.getHorizresolution() != entry2.getHorizresolution()) {
            JoinedTrack.LOG.error("Horizontal Resolution differs");
            return null;
        }
        merged.setHorizresolution(entry1.getHorizresolution());
        merged.setCompressorname(entry1.getCompressorname());
        if (entry1.getDepth() != entry2.getDepth()) {
            JoinedTrack.LOG.error("Depth differs");
            return null;
        }
        merged.setDepth(entry1.getDepth());
        if (entry1.getFrameCount() != entry2.getFrameCount()) {
            JoinedTrack.LOG.error("frame count differs");
            return null;
        }
        merged.setFrameCount(entry1.getFrameCount());
        if (entry1.getHeight() != entry2.getHeight()) {
            JoinedTrack.LOG.error("height differs");
            return null;
        }
        merged.setHeight(entry1.getHeight());
        if (entry1.getWidth() != entry2.getWidth()) {
            JoinedTrack.LOG.error("width differs");
            return null;
        }
        merged.setWidth(entry1.getWidth());
        if (entry1.getVertresolution() != entry2.getVertresolution()) {
            JoinedTrack.LOG.error("vert resolution differs");
            return null;
        }
        merged.setVertresolution(entry1.getVertresolution());
        if (entry1.getHorizresolution() != entry2.getHorizresolution()) {
            JoinedTrack.LOG.error("horizontal resolution differs");
            return null;
        }
        merged.setHorizresolution(entry1.getHorizresolution());
        if (entry1.getBoxes().size() == entry2.getBoxes().size()) {
            final Iterator<Box> boxes1 = entry1.getBoxes().iterator();
            final Iterator<Box> boxes2 = entry2.getBoxes().iterator();
            while (boxes1.hasNext()) {
                final Box box1 = boxes1.next();
                final Box box2 = boxes2.next();
                final ByteArrayOutputStream out1 = new ByteArrayOutputStream();
                final ByteArrayOutputStream out2 = new ByteArrayOutputStream();
                try {
                    box1.getBox(Channels.newChannel(out1));
                    box2.getBox(Channels.newChannel(out2));
                } catch (IOException e) {
                    JoinedTrack.LOG.warn(e.getMessage());
                    return null;
                }
                if (Arrays.equals(out1.toByteArray(), out2.toByteArray())) {
                    merged.addBox(box1);
                } else if (box1 instanceof AbstractDescriptorBox && box2 instanceof AbstractDescriptorBox) {
                    final AbstractDescriptorBox descriptorBox1 = (AbstractDescriptorBox) box1;
                    final AbstractDescriptorBox descriptorBox2 = (AbstractDescriptorBox) box2;
                    // Changes box1 in place before adding it, so the entry1 it came from also
                    // holds the merged descriptor.
                    descriptorBox1.setDescriptor(JoinedTrack.mergeDescriptors(
                            descriptorBox1.getDescriptor(), descriptorBox2.getDescriptor()));
                    merged.addBox(box1);
                }
            }
        }
        return merged;
    }

    /**
     * Follows the visual merge pattern over the audio fields, including the version 2 data, which
     * is compared by content. The merged entry takes its type from entry2, which equals entry1's
     * type because of the check in mergeSampleEntries. Child boxes are paired the same way, and
     * only differing esds boxes are merged.
     */
    private static AudioSampleEntry mergeAudioSampleEntries(final AudioSampleEntry entry1, final AudioSampleEntry entry2) {
        final AudioSampleEntry merged = new AudioSampleEntry(entry2.getType());
        if (entry1.getBytesPerFrame() != entry2.getBytesPerFrame()) {
            JoinedTrack.LOG.error("BytesPerFrame differ");
            return null;
        }
        merged.setBytesPerFrame(entry1.getBytesPerFrame());
        if (entry1.getBytesPerPacket() != entry2.getBytesPerPacket()) {
            return null;
        }
        merged.setBytesPerPacket(entry1.getBytesPerPacket());
        if (entry1.getBytesPerSample() != entry2.getBytesPerSample()) {
            JoinedTrack.LOG.error("BytesPerSample differ");
            return null;
        }
        merged.setBytesPerSample(entry1.getBytesPerSample());
        if (entry1.getChannelCount() != entry2.getChannelCount()) {
            return null;
        }
        merged.setChannelCount(entry1.getChannelCount());
        if (entry1.getPacketSize() != entry2.getPacketSize()) {
            JoinedTrack.LOG.error("ChannelCount differ");
            return null;
        }
        merged.setPacketSize(entry1.getPacketSize());
        if (entry1.getCompressionId() != entry2.getCompressionId()) {
            return null;
        }
        merged.setCompressionId(entry1.getCompressionId());
        if (entry1.getSampleRate() != entry2.getSampleRate()) {
            return null;
        }
        merged.setSampleRate(entry1.getSampleRate());
        if (entry1.getSampleSize() != entry2.getSampleSize()) {
            return null;
        }
        merged.setSampleSize(entry1.getSampleSize());
        if (entry1.getSamplesPerPacket() != entry2.getSamplesPerPacket()) {
            return null;
        }
        merged.setSamplesPerPacket(entry1.getSamplesPerPacket());
        if (entry1.getSoundVersion() != entry2.getSoundVersion()) {
            return null;
        }
        merged.setSoundVersion(entry1.getSoundVersion());
        if (!Arrays.equals(entry1.getSoundVersion2Data(), entry2.getSoundVersion2Data())) {
            return null;
        }
        merged.setSoundVersion2Data(entry1.getSoundVersion2Data());
        if (entry1.getBoxes().size() == entry2.getBoxes().size()) {
            final Iterator<Box> boxes1 = entry1.getBoxes().iterator();
            final Iterator<Box> boxes2 = entry2.getBoxes().iterator();
            while (boxes1.hasNext()) {
                final Box box1 = boxes1.next();
                final Box box2 = boxes2.next();
                final ByteArrayOutputStream out1 = new ByteArrayOutputStream();
                final ByteArrayOutputStream out2 = new ByteArrayOutputStream();
                try {
                    box1.getBox(Channels.newChannel(out1));
                    box2.getBox(Channels.newChannel(out2));
                } catch (IOException e) {
                    JoinedTrack.LOG.warn(e.getMessage());
                    return null;
                }
                if (Arrays.equals(out1.toByteArray(), out2.toByteArray())) {
                    merged.addBox(box1);
                } else if ("esds".equals(box1.getType()) && "esds".equals(box2.getType())) {
                    // Both casts rely on the esds type check just above.
                    final ESDescriptorBox esds1 = (ESDescriptorBox) box1;
                    final ESDescriptorBox esds2 = (ESDescriptorBox) box2;
                    esds1.setDescriptor(JoinedTrack.mergeDescriptors(esds1.getEsDescriptor(), esds2.getEsDescriptor()));
                    merged.addBox(box1);
                }
            }
        }
        return merged;
    }

    /**
     * Time range in seconds. cropVideo also reuses it internally to hold sample numbers as
     * doubles.
     */
    public static final class TimeSet {
        public double start;
        public double end;

        public TimeSet() {
            super();
        }

        /**
         * Formats as TimeSet{start - end; for example, start 1.5 and end 3.0 give TimeSet{1.5 -
         * 3.0.
         */
        @Override
        public final String toString() {
            return "TimeSet{" + start + " - " + end;
        }
    }
}
