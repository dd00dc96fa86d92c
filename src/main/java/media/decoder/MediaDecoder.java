/*
 * Decodes one audio or video track with MediaExtractor and MediaCodec, from a Uri or a path
 * string. configure must come first: it opens the source, selects the first track of the asked
 * kind, then creates, configures and starts a codec and caches its buffer arrays. Each readSample
 * call feeds extractor samples to the codec until it yields a decoded buffer, a format change or
 * end of stream, keeping the buffer's index in outputIndex. The caller reads that buffer through
 * getOutputBuffer or shows it with renderOutput before the next readSample releases it.
 */
package media.decoder;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import androidx.datastore.preferences.protobuf.g1_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class MediaDecoder<T> {

    // 1 selects a video track, anything else an audio track
    public int trackType;

    public MediaExtractor extractor = null;
    public MediaCodec codec = null;

    /**
     * Arrays from the codec's getInputBuffers and getOutputBuffers, indexed by the numbers dequeue
     * returns; outputBuffers is fetched again when the codec reports its buffers changed.
     */
    public ByteBuffer[] inputBuffers = null;
    public ByteBuffer[] outputBuffers = null;

    public MediaCodec.BufferInfo bufferInfo = null;

    /**
     * When set, video frames go to this surface and readSample reports their size as 0.
     */
    public Surface surface = null;

    /**
     * Set by the first output format change; decoded buffers that come before it are released, not
     * returned.
     */
    public boolean formatReceived = false;
    /**
     * Once the codec output carries the end-of-stream flag, outputEos stays true and every
     * readSample returns -1. inputEos stops the feeding once the extractor has run out of samples.
     */
    public boolean outputEos = false;
    public boolean inputEos = false;
    /**
     * Index of the output buffer held for the caller, or -1 when none is held.
     */
    public int outputIndex = -1;
    /**
     * True until the first input buffer is queued, so a seek before that needs no flush.
     */
    public boolean firstInput = true;
    /**
     * Integer.MIN_VALUE marks a track declaring 24 bits per sample; otherwise 2, and readSample
     * may then take the value the output format gives.
     */
    public int pcmEncoding = 2;

    public final MediaFormatInfo outputInfo = new MediaFormatInfo();

    public final ByteBuffer getOutputBuffer() {
        ByteBuffer[] buffers = this.outputBuffers;
        if (buffers == null) {
            return null;
        }
        int index = this.outputIndex;
        // An index of -1, as after renderOutput or before any sample, returns null.
        if (index >= 0 && index < buffers.length) {
            ByteBuffer buffer = buffers[index];
            // Position goes back to 0 so each call reads from the start of the buffer; the limit
            // stays as the codec set it.
            if (buffer != null) {
                ((Buffer) buffer).position(0);
            }
            return this.outputBuffers[this.outputIndex];
        }
        return null;
    }

    /**
     * Returns 0 when ready, and -5 when starting the codec or fetching its buffers throws. It
     * returns -3, after release, when the source cannot be opened, no track matches, or a codec
     * cannot be made or configured. isSw matters only for "video/avc", and surface may be null.
     */
    public final int configure(T path, int trackType, boolean isSw, Surface surface) {
        if (path instanceof Uri) {
            // A Uri is handled in this branch; any other path is cast to String further down.
            Uri uri = (Uri) path;
            this.trackType = trackType;
            this.extractor = new MediaExtractor();

            try {
                if (uri.getPath().contains("android.resource://")) {
                    extractor.setDataSource(g1_2.c, uri, null);
                } else if (uri.getPath().contains("/android_asset/")) {
                    AssetManager assets = g1_2.c.getAssets();
                    // For example "/android_asset/clips/a.mp4" opens the asset "clips/a.mp4";
                    // try-with-resources closes the descriptor once setDataSource returns.
                    try (AssetFileDescriptor afd = assets.openFd(uri.getPath().replace("/android_asset/", ""))) {
                        extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    }
                } else {
                    extractor.setDataSource(g1_2.c, uri, null);
                }
            } catch (Exception e) {
                this.release();
                e.printStackTrace();
                return -3;
            }

            String trackMime = trackType == 1 ? "video/" : "audio/";
            int trackCount = extractor.getTrackCount();
            int i = 0;
            while (true) {
                if (i >= trackCount) {
                    this.release();
                    return -3;
                }
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString("mime");
                // The format passed to configure then carries rotation 0.
                if (trackFormat.containsKey("rotation-degrees")) {
                    trackFormat.setInteger("rotation-degrees", 0);
                }

                // The first track whose mime starts with the prefix trackType asks for and does
                // not contain "unknown" is taken; later tracks are not looked at.
                if (mime.startsWith(trackMime) && !mime.contains("unknown")) {
                    extractor.selectTrack(i);

                    try {
                        if (mime.equals("video/avc")) {
                            if (isSw) {
                                // Prefer the named software AVC decoder when the device has it
                                int codecCount = MediaCodecList.getCodecCount();
                                String codecName = null;
                                boolean exist = false;
                                for (int j = 0; j < codecCount; j++) {
                                    MediaCodecInfo info = MediaCodecList.getCodecInfoAt(j);
                                    if (info.getName().equals("OMX.SEC.avc.sw.dec")) {
                                        codecName = info.getName();
                                        exist = true;
                                        break;
                                    }
                                }
                                // When isSw is false or no codec has that name, the default
                                // decoder for the mime type is used.
                                if (exist) {
                                    this.codec = MediaCodec.createByCodecName(codecName);
                                } else {
                                    this.codec = MediaCodec.createDecoderByType(mime);
                                }
                            } else {
                                this.codec = MediaCodec.createDecoderByType(mime);
                            }
                        } else {
                            this.codec = MediaCodec.createDecoderByType(mime);
                            // A track declaring 24 bits per sample gets Integer.MIN_VALUE, which
                            // readSample later copies into outputInfo instead of reading the
                            // output format.
                            this.pcmEncoding = trackFormat.containsKey("bit-per-sample")
                                    && trackFormat.getInteger("bit-per-sample") == 24 ? Integer.MIN_VALUE : 2;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.release();
                        return -3;
                    }

                    this.surface = surface;

                    try {
                        trackFormat.setInteger("wma-encode-opt", 0);
                        codec.configure(trackFormat, this.surface, null, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.release();
                        return -3;
                    }

                    this.outputInfo.durationUs = trackFormat.getLong("durationUs");

                    try {
                        codec.start();
                        this.inputBuffers = codec.getInputBuffers();
                        this.outputBuffers = codec.getOutputBuffers();
                    } catch (Exception e) {
                        // Unlike the -3 paths, this returns without release, so extractor and
                        // codec stay set until release is called.
                        return -5;
                    }

                    // Created only on success; readSample writes each dequeue's details into it.
                    this.bufferInfo = new MediaCodec.BufferInfo();
                    return 0;
                }

                ++i;
            }
        }

        String source = (String) path;
        this.trackType = trackType;
        this.extractor = new MediaExtractor();

        try {
            if (source.contains("android.resource://")) {
                extractor.setDataSource(g1_2.c, Uri.parse(source), null);
            } else if (source.contains("file:///android_asset/")) {
                AssetManager assets = g1_2.c.getAssets();
                try (AssetFileDescriptor afd = assets.openFd(source.replace("file:///android_asset/", ""))) {
                    extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
            } else {
                extractor.setDataSource(source);
            }
        } catch (Exception e) {
            this.release();
            e.printStackTrace();
            return -3;
        }

        String trackMime = trackType == 1 ? "video/" : "audio/";
        int trackCount = extractor.getTrackCount();
        int i = 0;
        // Same track search as the Uri branch; every break out of this loop reaches the final
        // return -3 after release.
        while (true) {
            if (i >= trackCount) {
                this.release();
                break;
            }

            MediaFormat trackFormat = extractor.getTrackFormat(i);
            String mime = trackFormat.getString("mime");
            if (trackFormat.containsKey("rotation-degrees")) {
                trackFormat.setInteger("rotation-degrees", 0);
            }

            if (!mime.startsWith(trackMime) || mime.contains("unknown")) {
                ++i;
                continue;
            }

            extractor.selectTrack(i);

            try {
                if (mime.equals("video/avc")) {
                    if (isSw) {
                        // Prefer the named software AVC decoder when the device has it
                        int codecCount = MediaCodecList.getCodecCount();
                        String codecName = null;
                        boolean found = false;
                        for (int j = 0; j < codecCount; j++) {
                            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(j);
                            if (info.getName().equals("OMX.SEC.avc.sw.dec")) {
                                codecName = info.getName();
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            this.codec = MediaCodec.createByCodecName(codecName);
                        } else {
                            this.codec = MediaCodec.createDecoderByType(mime);
                        }
                    } else {
                        this.codec = MediaCodec.createDecoderByType(mime);
                    }
                } else {
                    this.codec = MediaCodec.createDecoderByType(mime);
                    this.pcmEncoding = trackFormat.containsKey("bit-per-sample")
                            && trackFormat.getInteger("bit-per-sample") == 24 ? Integer.MIN_VALUE : 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.release();
                break;
            }

            this.surface = surface;

            try {
                trackFormat.setInteger("wma-encode-opt", 0);
                codec.configure(trackFormat, this.surface, null, 0);
            } catch (Exception e) {
                e.printStackTrace();
                this.release();
                break;
            }

            this.outputInfo.durationUs = trackFormat.getLong("durationUs");

            try {
                codec.start();
                this.inputBuffers = codec.getInputBuffers();
                this.outputBuffers = codec.getOutputBuffers();
            } catch (Exception e) {
                // As in the Uri branch, -5 leaves extractor and codec set.
                return -5;
            }

            this.bufferInfo = new MediaCodec.BufferInfo();
            return 0;
        }

        return -3;
    }

    /**
     * Returns -4 before configure or after release, and -1 at end of stream and on every later
     * call. It returns -2 after an output format change with outputInfo updated, or 0 with info
     * describing the buffer now at outputIndex. A seekTimeUs of 0 or more seeks using seekFlag as
     * the extractor's seek mode; a negative one means no seek. The loop runs until one of these
     * results.
     */
    @SuppressLint("WrongConstant")
    public final int readSample(DecodedSample info, long seekTimeUs, int seekFlag) {
        if (this.extractor == null) {
            Log.e("a", "Decoder is not initialized.");
            return -4;
        }
        if (outputEos) {
            return -1;
        }
        boolean flushed = false;
        do {
            int previousIndex = this.outputIndex;
            // A buffer still held from the last call is released without rendering, so anything
            // read through getOutputBuffer must be used before calling again.
            if (previousIndex >= 0) {
                codec.releaseOutputBuffer(previousIndex, false);
            }

            if (!inputEos) {
                // A pending seek drops already queued input once decoding has started
                if (seekTimeUs >= 0L && !firstInput && !flushed) {
                    // flushed limits this to one flush per call, even when the loop goes round
                    // again before an input buffer frees up.
                    codec.flush();
                    flushed = true;
                }

                // Waits up to 1000 microseconds. With no free input buffer this round skips
                // feeding, and a pending seek waits for a later round.
                int inputIndex = codec.dequeueInputBuffer(1000L);
                if (inputIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inputIndex];
                    if (seekTimeUs >= 0L) {
                        // seekTimeUs is then cleared, so later rounds of this call read on from
                        // the new position instead of seeking again.
                        extractor.seekTo(seekTimeUs, seekFlag);
                        seekTimeUs = -1L;
                    }

                    ((Buffer) buffer).clear();
                    int sampleSize = extractor.readSampleData(buffer, 0);
                    if (sampleSize < 0) {
                        // flag 4: end of stream
                        codec.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                        inputEos = true;
                    } else {
                        // The extractor's sample time becomes the presentation time, and advance
                        // moves on for the next round.
                        codec.queueInputBuffer(inputIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }

                    firstInput = false;
                }
            }

            // A non-negative index is a decoded buffer; -1 means try again later, -2 output format
            // changed, -3 output buffers changed.
            int outIndex = codec.dequeueOutputBuffer(this.bufferInfo, 1000L);
            this.outputIndex = outIndex;
            MediaCodec.BufferInfo lastInfo = this.bufferInfo;
            // The end-of-stream flag is checked before the index, so the final index is still
            // stored in outputIndex while -1 is returned.
            if ((lastInfo.flags & 4) == 4) {
                outputEos = true;
                return -1;
            }

            if (outIndex != -3) {
                if (outIndex == -2) {
                    Log.d("a", "New format " + codec.getOutputFormat());
                    MediaFormat outputFormat = codec.getOutputFormat();
                    MediaFormatInfo formatInfo = this.outputInfo;
                    if (this.trackType == 1) {
                        try {
                            // Crop bounds are inclusive, so crop-left 0 and crop-right 1279 give
                            // width 1280. If reading a crop key throws, the width and height keys
                            // are used instead.
                            formatInfo.width = outputFormat.getInteger("crop-right") - outputFormat.getInteger("crop-left") + 1;
                            formatInfo.height = outputFormat.getInteger("crop-bottom") - outputFormat.getInteger("crop-top") + 1;
                        } catch (Exception e) {
                            formatInfo.width = outputFormat.getInteger("width");
                            formatInfo.height = outputFormat.getInteger("height");
                        }
                    } else {
                        formatInfo.channelCount = outputFormat.getInteger("channel-count");
                        formatInfo.sampleRate = outputFormat.getInteger("sample-rate");
                        // The 24-bit marker from configure wins; otherwise the encoding is 2
                        // unless the output format supplies pcm-encoding.
                        if (this.pcmEncoding == Integer.MIN_VALUE) {
                            formatInfo.pcmEncoding = Integer.MIN_VALUE;
                        } else {
                            formatInfo.pcmEncoding = 2;

                            try {
                                if (outputFormat.containsKey("pcm-encoding")) {
                                    formatInfo.pcmEncoding = outputFormat.getInteger("pcm-encoding");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    formatReceived = true;
                    // -2 lets the caller read outputInfo before any sample arrives.
                    return -2;
                }

                // Index -1, or a buffer that comes before any format change, sends the loop round
                // again; such a buffer is released at the top of the next round.
                if (outIndex != -1 && formatReceived) {
                    if (this.trackType == 1) {
                        info.offset = 0;
                        // With a surface, size is 0 and the frame is shown by renderOutput.
                        // Without one, the size is bufferInfo.size when the buffer's limit is
                        // below its capacity, else the full capacity.
                        if (lastInfo.size != 0 && surface == null) {
                            if (this.outputBuffers[outIndex].limit() < this.outputBuffers[this.outputIndex].capacity()) {
                                info.size = this.bufferInfo.size;
                            } else {
                                info.size = this.outputBuffers[this.outputIndex].capacity();
                            }
                        } else {
                            info.size = 0;
                        }
                    } else {
                        // Audio takes offset and size as the codec reported them.
                        info.offset = lastInfo.offset;
                        info.size = lastInfo.size;
                    }

                    info.presentationTimeUs = this.bufferInfo.presentationTimeUs;
                    return 0;
                }
            } else {
                Log.d("a", "INFO_OUTPUT_BUFFERS_CHANGED");
                // The arrays are fetched again, since the old ones no longer match the indices
                // dequeue returns.
                this.outputBuffers = codec.getOutputBuffers();
            }
        } while (!outputEos);

        return -1;
    }

    /**
     * Frees the extractor, then stops and frees the codec; each failure is printed and the later
     * steps still run. The fields are set to null, so readSample then returns -4, and a second
     * release only logs.
     */
    public final void release() {
        Log.d("a", "Release DecoderJB!!");
        MediaExtractor extractor = this.extractor;
        if (extractor != null) {
            try {
                extractor.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.extractor = null;
        }

        MediaCodec codec = this.codec;
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                this.codec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.codec = null;
        }

        this.inputBuffers = null;
        this.outputBuffers = null;
    }

    /**
     * Releases the held buffer with render set to true, so a video frame goes to the configured
     * surface. outputIndex becomes -1 so readSample does not release it again; with no buffer
     * held, this only logs.
     */
    public final void renderOutput() {
        int index = this.outputIndex;
        if (index >= 0) {
            try {
                codec.releaseOutputBuffer(index, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.outputIndex = -1;
        } else {
            Log.d("a", "OutputBuffer does not exist");
        }
    }

}
