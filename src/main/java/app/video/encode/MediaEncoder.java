/*
 * Encodes frames with MediaCodec and writes the output through the muxer held in a MuxerHolder.
 * configureVideo sets up the H.264 codec and its input surface; feedEncoder copies caller bytes
 * into codec input buffers and calls drainEncoder, which writes encoded output and registers each
 * track when its format or codec-config data appears. Registering a track may start the muxer and
 * set the volatile muxerStarted flag, which draining threads poll in waitForMuxerStart.
 * sendEndOfStream flushes a codec to end of stream and release tears everything down. Nothing here
 * assigns muxer, audioEncoder or the buffer arrays, so callers set those public fields first.
 */
package app.video.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Range;
import android.view.Surface;

import app.media.MuxerHolder;

import com.kakao.story.video.EncoderInitiateException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;

public final class MediaEncoder {

    public MediaCodec videoEncoder;

    public MediaCodec audioEncoder;

    public Surface inputSurface;

    /**
     * This and audioPresentationTime are the timestamps sendEndOfStream puts on the empty
     * end-of-stream input buffer for that track.
     */
    public long videoPresentationTime;

    public long audioPresentationTime;

    /**
     * Muxer track indexes; -1 means the track is not registered yet, which addTrack and
     * drainEncoder test before adding one.
     */
    public int videoTrackIndex;

    public int audioTrackIndex;

    /**
     * Audio settings read only by addTrack and drainEncoder when building or completing the AAC
     * track format.
     */
    public int audioBitrate;

    public int sampleRate;

    public int channelCount;

    /**
     * Set by configureVideo on success; addTrack builds the video format from them and
     * drainEncoder fills a missing frame rate from frameRate.
     */
    public int width;

    public int height;

    public int frameRate;

    public boolean isRunning;

    public String outputPath;

    public MuxerHolder muxer;

    /**
     * Indexed by the buffer index that dequeueInputBuffer or dequeueOutputBuffer returns, so each
     * array must match its own codec's buffer set.
     */
    public ByteBuffer[] videoInputBuffers;

    public ByteBuffer[] videoOutputBuffers;

    public ByteBuffer[] audioInputBuffers;

    public ByteBuffer[] audioOutputBuffers;

    public int unusedCounter;

    public boolean waitForAudio;

    public boolean isPaused;

    public final Object lock;

    /**
     * Volatile because one thread may poll it in waitForMuxerStart while another sets it after
     * starting the muxer, or in release.
     */
    public volatile boolean muxerStarted;

    /**
     * Last audio timestamp written to the muxer, -1 before the first; later audio samples earlier
     * than it are moved up to it so audio time never goes backwards.
     */
    public long lastPresentationTime;

    /**
     * Both track indexes start at -1 so the first format event or codec-config buffer of each
     * track registers it.
     */
    public MediaEncoder() {
        this.videoTrackIndex = -1;
        this.audioTrackIndex = -1;
        this.width = 0;
        this.height = 0;
        this.frameRate = 0;
        this.isRunning = false;
        this.waitForAudio = true;
        this.isPaused = false;
        this.lock = new Object();
        this.muxerStarted = false;
        this.lastPresentationTime = -1L;
    }

    /**
     * Registers a track from a codec-config buffer when drainEncoder sees one before any
     * output-format event. Audio returns at once if its track exists; video proceeds only while
     * videoTrackIndex is -1. Audio gets an AAC format built from the stored settings with profile
     * 2; video gets an AVC format whose csd-0 and csd-1 come from splitting the config bytes.
     */
    public final void addTrack(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, boolean audio) {
        ByteBuffer sps = null;
        ByteBuffer pps = null;
        MediaFormat format;
        if(audio && this.audioTrackIndex != -1) {
            return;
        }
        if(audio || this.videoTrackIndex == -1) {
            if(audio) {
                format = MediaFormat.createAudioFormat("audio/mp4a-latm", this.sampleRate, this.channelCount);
                format.setInteger("aac-profile", 2);
                format.setInteger("bitrate", this.audioBitrate);
            }
            else {
                // Copies bufferInfo.size bytes from the buffer's current position, which
                // drainEncoder has set to the data offset, and advances that position.
                byte[] byteArray = new byte[bufferInfo.size];
                byteBuffer.get(byteArray);
                // Counts 00 00 00 01 start codes, scanning from the end; a config laid out as
                // start code, SPS, start code, PPS gives two.
                int num_nal = 0;
                int i3 = bufferInfo.size - 1;
                while(true) {
                    if(i3 < 0) {
                        break;
                    }
                    else if(byteArray[i3] == 1 && byteArray[i3 - 1] == 0 && byteArray[i3 - 2] == 0 && byteArray[i3 - 3] == 0) {
                        ++num_nal;
                    }
                    --i3;
                }

                // Split the codec config at a start code into csd-0 and csd-1
                if(num_nal == 2) {
                    // Scans back for the last start code, stopping before index 3 so a start code
                    // at the front is never chosen. Bytes before it go to csd-0 and the rest to
                    // csd-1, start codes kept, and each buffer is rewound to position 0 so the
                    // muxer reads it from the first byte. With size 30 and the last code at bytes
                    // 20 to 23, sps_pos is 20: csd-0 holds 20 bytes and csd-1 holds 10.
                    int i4 = bufferInfo.size - 1;
                    while(true) {
                        if(i4 < 0 || i4 <= 3) {
                            break;
                        }
                        else if(byteArray[i4] == 1 && byteArray[i4 - 1] == 0 && byteArray[i4 - 2] == 0 && byteArray[i4 - 3] == 0) {
                            int sps_pos = i4 - 3;
                            sps = ByteBuffer.allocate(sps_pos);
                            pps = ByteBuffer.allocate(bufferInfo.size - sps_pos);
                            ((Buffer) sps.put(byteArray, 0, sps_pos)).position(0);
                            ((Buffer) pps.put(byteArray, sps_pos, bufferInfo.size - sps_pos)).position(0);
                            break;
                        }
                        i4--;
                    }
                }
                else {
                    if(num_nal == 3) {
                        // With three start codes, the one nearest the end only marks nal_pos and
                        // is skipped; the next one back splits the data. Codes at 0, 15 and 25 in
                        // 35 bytes give csd-0 of 15 bytes and csd-1 of bytes 15 to 24, leaving out
                        // the last unit.
                        boolean first_nal = true;
                        int nal_pos = 0;
                        int i5 = bufferInfo.size - 1;
                        while(true) {
                            if(i5 >= 0 && i5 > 3) {
                                if(byteArray[i5] == 1 && byteArray[i5 - 1] == 0 && byteArray[i5 - 2] == 0 && byteArray[i5 - 3] == 0) {
                                    int pos = i5 - 3;
                                    if(!first_nal) {
                                        sps = ByteBuffer.allocate(pos);
                                        pps = ByteBuffer.allocate(nal_pos - pos);
                                        ((Buffer) sps.put(byteArray, 0, pos)).position(0);
                                        ((Buffer) pps.put(byteArray, pos, nal_pos - pos)).position(0);
                                        break;
                                    }
                                    nal_pos = pos;
                                    first_nal = false;
                                }
                                i5--;
                            }
                            else break;
                        }
                    }
                }
                // Any other start-code count leaves sps and pps null, so the format carries no csd
                // entries.
                format = MediaFormat.createVideoFormat("video/avc", this.width, this.height);
                format.setInteger("frame-rate", this.frameRate);
                if(sps != null && pps != null) {
                    format.setByteBuffer("csd-0", sps);
                    format.setByteBuffer("csd-1", pps);
                }
            }

            // The muxer is started here and the flag set once the tracks are added. With
            // waitForAudio set, the video track alone starts the muxer.
            if(!audio) {
                // Tracks must be added before MediaMuxer.start, so start comes right after
                // addTrack once the start condition holds.
                this.videoTrackIndex = this.muxer.muxer.addTrack(format);
                if(this.waitForAudio || this.audioTrackIndex != -1) {
                    this.muxer.muxer.start();
                    this.muxerStarted = true;
                }
                return;
            }
            // Audio starts the muxer only when video is already registered, so without
            // waitForAudio the later of the two tracks starts it.
            this.audioTrackIndex = this.muxer.muxer.addTrack(format);
            if(this.videoTrackIndex != -1) {
                this.muxer.muxer.start();
                this.muxerStarted = true;
            }
        }
    }

    /**
     * Creates and configures an H.264 encoder but does not start it. A call while an encoder
     * exists returns false and changes nothing. A failed create throws EncoderInitiateException
     * prefixed with "video - "; a failed configure releases the codec, clears the field and throws
     * InvalidParameterException listing the parameters. On success it stores the input surface,
     * width, height and frame rate and returns true.
     */
    public final boolean configureVideo(int width, int height, int frameRate, int bitrate, int maxKeyFrameInterval, BitrateMode bitrateMode, ComplexityLevel complexityLevel) throws EncoderInitiateException {
        if(this.videoEncoder != null) {
            return false;
        }
        else {
            try {
                this.videoEncoder = MediaCodec.createEncoderByType("video/avc");
            }
            catch(Exception exception) {
                StringBuilder stringBuilder = new StringBuilder("video - ");
                stringBuilder.append(exception.getMessage());
                throw new EncoderInitiateException(stringBuilder.toString());
            }

            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
            mediaFormat.setInteger("bitrate", bitrate);
            mediaFormat.setInteger("frame-rate", frameRate);
            mediaFormat.setInteger("color-format", 2130708361);
            mediaFormat.setInteger("i-frame-interval", maxKeyFrameInterval);

            // Maps the enum to the MediaCodecInfo.EncoderCapabilities BITRATE_MODE values, VBR 1,
            // CBR 2 and CQ 0; -1 stands for leaving the mode unset.
            int bitrateModeCap = -1;
            switch(bitrateMode) {
                case BITRATE_MODE_VBR:
                    bitrateModeCap = 1;
                    break;
                case BITRATE_MODE_CBR:
                    bitrateModeCap = 2;
                    break;
                case BITRATE_MODE_CQ:
                    bitrateModeCap = 0;
                    break;
            }

            MediaCodecInfo.EncoderCapabilities encoderCaps = this.videoEncoder.getCodecInfo().
                    getCapabilitiesForType("video/avc").getEncoderCapabilities();
            encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
            encoderCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);

            Range<Integer> complexityRange = encoderCaps.getComplexityRange();
            if(complexityRange != null) {
                String.format("Complexity Range : %d - %d", complexityRange.getLower(), complexityRange.getUpper());
            }

            // A mode the codec does not support is dropped, so the bitrate-mode key is left out of
            // the format.
            if(!encoderCaps.isBitrateModeSupported(bitrateModeCap)) {
                bitrateModeCap = -1;
            }

            if(bitrateModeCap != -1) {
                mediaFormat.setInteger("bitrate-mode", bitrateModeCap);
            }

            // Complexity is set only for a non-default level and a range whose lower bound is
            // above 0 and below the upper. A range of 1 to 9 gives LOW 1, MID 5 and HIGH 9; a
            // range starting at 0 or holding one value leaves the codec's default.
            int complexity = -1;
            if(complexityLevel != ComplexityLevel.COMPLEXITY_LEVEL_DEFAULT) {
                MediaCodecInfo mediaCodecInfo = this.videoEncoder.getCodecInfo();
                Range<Integer> complexityRange1 = mediaCodecInfo.getCapabilitiesForType("video/avc").
                        getEncoderCapabilities().getComplexityRange();
                if(complexityRange1 != null) {
                    String.format("Complexity Range : %d - %d", complexityRange1.getLower(), complexityRange1.getUpper());
                    int lower = complexityRange1.getLower();
                    int upper = complexityRange1.getUpper();
                    if(lower > 0 && upper > 0 && lower < upper) {
                        switch(complexityLevel) {
                            case COMPLEXITY_LEVEL_LOW:
                                complexity = lower;
                                break;
                            case COMPLEXITY_LEVEL_MID:
                                complexity = (lower + upper) / 2;
                                break;
                            case COMPLEXITY_LEVEL_HIGH:
                                complexity = upper;
                                break;
                            default:
                        }
                    }
                }
            }
            if(complexity != -1) {
                mediaFormat.setInteger("complexity", complexity);
            }
            try {
                // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE; no output surface or crypto is
                // passed, as input arrives through the surface created below.
                videoEncoder.configure(mediaFormat, null, null, 1);
            }
            catch(Exception exception) {
                // Releasing before clearing the field frees the codec, and clearing it lets a
                // later configureVideo call try again instead of returning false.
                videoEncoder.release();
                this.videoEncoder = null;

                String msg = exception.getMessage();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(msg);
                stringBuilder.append("\n");
                stringBuilder.append(String.format("Invalid parameter for video codec - width(%d), height(%d), bitrate(%d), framerate(%d), colorformat(%d)", width, height, bitrate, frameRate, 2130708361));
                throw new InvalidParameterException(stringBuilder.toString());
            }

            // createInputSurface is only valid after configure and before start, so this order is
            // required.
            this.inputSurface = videoEncoder.createInputSurface();
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
            return true;
        }
    }

    /**
     * Pulls whatever output is ready without blocking. If this track is already registered but the
     * muxer has not started, it first polls until it has, so no sample is written before start. An
     * output-format event registers the track and ends the call; otherwise each ready buffer is
     * handled until dequeue reports none, with codec-config buffers registering a missing track
     * through addTrack and other buffers written as samples.
     */
    public final void drainEncoder(boolean audio) {
        if(audio) {
            if(this.audioTrackIndex != -1 && !this.muxerStarted) {
                this.waitForMuxerStart();
            }
        }
        else if(this.videoTrackIndex != -1 && !this.muxerStarted) {
            this.waitForMuxerStart();
        }

        MediaCodec encoder;
        ByteBuffer[] outputBuffers;
        int trackIndex;
        if(audio) {
            outputBuffers = this.audioOutputBuffers;
            encoder = this.audioEncoder;
            trackIndex = this.audioTrackIndex;
        }
        else {
            outputBuffers = this.videoOutputBuffers;
            encoder = this.videoEncoder;
            trackIndex = this.videoTrackIndex;
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Timeout 0 makes dequeueOutputBuffer return at once; a negative status other than a
        // format change ends the call with nothing done.
        int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 0);
        if(encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = encoder.getOutputFormat();
            if(!audio) {
                // When the codec's output format omits frame-rate, the configured value is filled
                // in so the muxer track carries it.
                if(!format.containsKey("frame-rate")) {
                    format.setInteger("frame-rate", this.frameRate);
                }

                trackIndex = this.muxer.muxer.addTrack(format);
                this.videoTrackIndex = trackIndex;
                if(this.waitForAudio || this.audioTrackIndex != -1) {
                    this.muxer.muxer.start();
                    this.muxerStarted = true;
                }
            }
            else {
                // The AAC profile and bitrate are filled from stored settings only when the
                // codec's format leaves them out.
                if(!format.containsKey("aac-profile")) {
                    format.setInteger("aac-profile", 2);
                }

                if(!format.containsKey("bitrate")) {
                    format.setInteger("bitrate", this.audioBitrate);
                }

                trackIndex = this.muxer.muxer.addTrack(format);
                this.audioTrackIndex = trackIndex;
                if(this.videoTrackIndex != -1) {
                    this.muxer.muxer.start();
                    this.muxerStarted = true;
                }
            }
        }
        else {
            while(encoderStatus >= 0) {
                // Position and limit restrict the shared buffer to this sample's bytes before it
                // is read or written.
                ByteBuffer buffer = outputBuffers[encoderStatus];
                ((Buffer) buffer).position(bufferInfo.offset);
                ((Buffer) buffer).limit(bufferInfo.offset + bufferInfo.size);
                // Flag 2 is BUFFER_FLAG_CODEC_CONFIG: such buffers carry setup data, not frames,
                // so they only register a missing track and are never written as samples.
                if((bufferInfo.flags & 2) != 0) {
                    try {
                        if(!audio) {
                            if(this.videoTrackIndex == -1) {
                                this.addTrack(buffer, bufferInfo, false);
                                trackIndex = this.videoTrackIndex;
                                if(!this.muxerStarted) {
                                    this.waitForMuxerStart();
                                }
                            }
                            this.muxer.getClass();
                        }
                        else {
                            if(this.audioTrackIndex == -1) {
                                this.addTrack(buffer, bufferInfo, true);
                                trackIndex = this.audioTrackIndex;
                                if(!this.muxerStarted) {
                                    this.waitForMuxerStart();
                                }
                            }
                            this.muxer.getClass();
                        }
                    }
                    catch(Exception exception) {
                        exception.printStackTrace();
                    }
                }
                else {
                    // Audio timestamps are clamped to the last written one; with
                    // lastPresentationTime 40000 and a sample at 39000, the sample is written at
                    // 40000.
                    if(audio && bufferInfo.presentationTimeUs < this.lastPresentationTime) {
                        bufferInfo.presentationTimeUs = this.lastPresentationTime;
                    }

                    try {
                        // A failed write is printed and skipped, and the buffer is still released
                        // below.
                        this.muxer.muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                    }
                    catch(Exception exception) {
                        exception.printStackTrace();
                    }

                    if(audio) {
                        this.lastPresentationTime = bufferInfo.presentationTimeUs;
                    }
                }

                try {
                    // Every dequeued output buffer is handed back, or the codec runs out of output
                    // buffers and stalls.
                    encoder.releaseOutputBuffer(encoderStatus, false);
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
                encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 0);
            }
        }
    }

    /**
     * Ends one track's input and drains it to the end. Video with an input surface uses
     * signalEndOfInputStream; otherwise an empty input buffer flagged 4,
     * BUFFER_FLAG_END_OF_STREAM, is queued at the stored presentation time, draining output while
     * no input buffer is free. Output is then dequeued with timeout -1, waiting as long as needed,
     * until the end-of-stream buffer arrives or dequeue returns a status below 0.
     */
    public final void sendEndOfStream(boolean audio) {
        MediaCodec encoder;
        int trackIndex;
        ByteBuffer[] outputBuffers;
        long presentationTimeUs;
        if(!audio) {
            outputBuffers = this.videoOutputBuffers;
            encoder = this.videoEncoder;
            trackIndex = this.videoTrackIndex;
            presentationTimeUs = this.videoPresentationTime;
        }
        else {
            outputBuffers = this.audioOutputBuffers;
            encoder = this.audioEncoder;
            trackIndex = this.audioTrackIndex;
            presentationTimeUs = this.audioPresentationTime;
        }

        if(!audio && this.inputSurface != null) {
            try {
                encoder.signalEndOfInputStream();
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }
        }
        else {
            int inputBufIndex = encoder.dequeueInputBuffer(0);
            while(inputBufIndex < 0) {
                this.drainEncoder(audio);
                inputBufIndex = encoder.dequeueInputBuffer(0);
            }
            try {
                encoder.queueInputBuffer(inputBufIndex, 0, 0, presentationTimeUs, 4);
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, -1L);
        while(encoderStatus >= 0) {
            ByteBuffer buffer = outputBuffers[encoderStatus];
            ((Buffer) buffer).position(bufferInfo.offset);
            ((Buffer) buffer).limit(bufferInfo.offset + bufferInfo.size);

            if(audio && bufferInfo.presentationTimeUs < this.lastPresentationTime) {
                bufferInfo.presentationTimeUs = this.lastPresentationTime;
            }

            // Empty buffers, such as a bare end-of-stream one, and codec-config buffers are not
            // written to the muxer.
            if(bufferInfo.size > 0 && (bufferInfo.flags & 2) == 0) {
                try {
                    this.muxer.muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
            }

            if(audio) {
                this.lastPresentationTime = bufferInfo.presentationTimeUs;
            }

            try {
                encoder.releaseOutputBuffer(encoderStatus, false);
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }

            // The end-of-stream buffer has already been released above; no more output follows it,
            // so the loop stops.
            if((bufferInfo.flags & 4) == 4) {
                break;
            }

            encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, -1L);
        }
    }

    /**
     * With no encoder, it only releases the muxer, without stopping it, and returns false.
     * Otherwise it sets muxerStarted so any thread in waitForMuxerStart returns, clears isRunning
     * and sleeps 100 ms, then stops and releases each codec, releases the input surface, stops and
     * releases the muxer, drops all references and returns true.
     */
    public final boolean release() {
        if(this.videoEncoder == null && this.audioEncoder == null) {
            MuxerHolder muxerHolder = this.muxer;
            if(muxerHolder != null) {
                try {
                    muxerHolder.muxer.release();
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
            }
            return false;
        }
        else {
            if(!this.muxerStarted) {
                this.muxerStarted = true;
            }
            this.isRunning = false;
            try {
                Thread.sleep(100L);
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }

            if(this.videoEncoder != null) {
                this.videoEncoder.stop();
                try {
                    this.videoEncoder.release();
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
                this.videoEncoder = null;
            }

            Surface surface = this.inputSurface;
            if(surface != null) {
                surface.release();
            }

            MediaCodec audioEncoder = this.audioEncoder;
            if(audioEncoder != null) {
                audioEncoder.stop();
                try {
                    this.audioEncoder.release();
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
            }

            this.audioEncoder = null;
            this.videoInputBuffers = null;
            this.videoOutputBuffers = null;
            this.audioInputBuffers = null;
            this.audioOutputBuffers = null;

            // Muxer stop finishes the output and must follow the last written sample; release
            // still runs if stop throws.
            MuxerHolder muxerHolder = this.muxer;
            if(muxerHolder != null) {
                try {
                    muxerHolder.muxer.stop();
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
                try {
                    this.muxer.muxer.release();
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
                this.muxer = null;
            }

            return true;
        }
    }

    /**
     * Spins with 1 ms sleeps and no timeout; it returns only after addTrack, drainEncoder or
     * release sets muxerStarted, so a track waiting here depends on the other track or on release
     * to make progress. Interruptions are swallowed and polling continues.
     */
    public final void waitForMuxerStart() {
        while(!this.muxerStarted) {
            try {
                Thread.sleep(1L);
            }
            catch(Exception exception) {

            }
        }
    }

    /**
     * Copies length bytes of data into as many input buffers as needed, queueing each with the
     * same timestamp; the value goes unchanged into queueInputBuffer, which reads it as
     * microseconds. When no input buffer is free it drains output so the codec can free some, then
     * drains once more at the end.
     */
    public final void feedEncoder(byte[] data, int length, long timestampMillis, boolean audio) {
        MediaCodec encoder;
        ByteBuffer[] inputBuffers;
        if(audio) {
            inputBuffers = this.audioInputBuffers;
            encoder = this.audioEncoder;
        }
        else {
            inputBuffers = this.videoInputBuffers;
            encoder = this.videoEncoder;
        }

        int inputBufferCursor = 0;
        long now = System.currentTimeMillis();

        while(length > 0) {
            int inputBufferIndex = encoder.dequeueInputBuffer(0);
            if(inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();

                // A chunk bigger than the buffer fills it to capacity and loops. With capacity
                // 4096 and length 10000, the buffers take 4096, 4096 and 1808 bytes, the cursor
                // ending at 10000.
                if(inputBuffer.capacity() < length) {
                    inputBuffer.put(data, inputBufferCursor, inputBuffer.capacity());
                    inputBufferCursor += inputBuffer.capacity();
                    length = length - inputBuffer.capacity();
                    int size = inputBuffer.capacity();
                    encoder.queueInputBuffer(inputBufferIndex, 0, size, timestampMillis, 0);
                }
                else {
                    inputBuffer.put(data, inputBufferCursor, length);
                    int sizex = length;
                    length = 0;
                    encoder.queueInputBuffer(inputBufferIndex, 0, sizex, timestampMillis, 0);
                }
            }
            else {
                // Without a free input buffer the loop spins, draining at most once per 20 ms
                // counted from the last drain or the start of the call.
                long encodingThreshold = 20L;
                if(System.currentTimeMillis() - now > encodingThreshold) {
                    this.drainEncoder(audio);
                    now = System.currentTimeMillis();
                }
            }
        }

        // Moves out any output already ready after feeding; it does not wait for the frames just
        // queued.
        this.drainEncoder(audio);
    }
}
