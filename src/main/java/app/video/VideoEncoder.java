/*
 * Builds one MPEG-4 file from a list of clips given as Uri values or path strings. startEncoding
 * sets up a MediaEncoder with a video format and an AAC codec, opens a muxer, and launches a
 * VideoRenderThread. That thread decodes each clip onto an EGL surface backed by the encoder's
 * input surface. When the first clip's format change or first frame arrives, the video thread
 * starts an AudioEncodingThread, which decodes, converts, resamples and fades PCM before feeding
 * the same encoder. Both threads share the encoder, its lock and its presentation-time fields, and
 * each keeps timestamps rising across clips with a running offset. Completion and errors are
 * posted to the main thread: finishEncoding acts only after both tracks report done, and cancel
 * stops both threads and deletes an unfinished output.
 */
package app.video;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLExt;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;
import android.widget.ProgressBar;

import androidx.datastore.preferences.protobuf.g1_2;

import com.bumptech.glide.load.engine.s_2;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.ui.video.EncodingResultListener;
import com.kakao.story.ui.video.VideoEncodingDialogFragment;
import com.kakao.story.ui.video.VideoEncodingException;
import com.kakao.story.util.BitmapFileUtils;
import com.kakao.story.util.MediaScanListener;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.video.EncoderInitiateException;

import media.decoder.DecodedSample;
import media.decoder.MediaDecoder;
import app.video.encode.MediaEncoder;
import lombok.SneakyThrows;
import app.media.MuxerHolder;
import pcm.CoroutineUtils;
import ad.util.AdTimeUtilsKt;
import gl.view.EglHelper;
import gl.view.FilterPipeline;
import gl.view.TextureRender;
import app.util2.DiagnosticsReporter;
import audio.resample.AudioResampler;
import media.encoder.MediaTrackBase;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Encodes a list of clips into a single video file, using a video rendering
 * thread and an audio thread that both feed one MediaEncoder.
 */
public final class VideoEncoder<T> extends MediaTrackBase {

    public static final int ZERO = 0;
    /**
     * Created by startEncoding and shared by both threads; finishEncoding sets it to null after
     * releasing it.
     */
    public MediaEncoder encoder;

    // Audio encoding
    public AudioEncodingThread audioThread;
    /**
     * Set to 22050 by startEncoding; clip audio at any other rate is resampled to it, and
     * writeSilence sizes its buffers from it.
     */
    public int audioSampleRate;
    // Channels of the encoded audio: 1 mixes down to mono, 2 keeps stereo.
    public int audioChannelCount;
    // Length of the audio fade-out at the end, 0 for none.
    public long fadeDurationUs;
    /**
     * Passed to the video decoder's configure call for each clip.
     */
    public boolean keepAudio;

    // Video decoding and rendering
    public VideoRenderThread videoThread;

    /**
     * Set once startEncoding has launched the video thread; a later startEncoding call then does
     * nothing.
     */
    public boolean started;
    /**
     * Set by cancel; once true, markVideoEncodingDone and markAudioEncodingDone no longer record
     * completion.
     */
    public boolean cancelled;
    /**
     * Set by finishEncoding after both tracks finish; cancel deletes the output file only while
     * this is false.
     */
    public boolean outputComplete;
    /**
     * Each flag is set by its mark method, and finishEncoding proceeds only when both are true, so
     * the track that finishes second triggers cleanup.
     */
    public boolean audioEncodingDone;
    public boolean videoEncodingDone;
    /**
     * Direct buffer that the audio thread reuses when shrinking 3-byte samples; it is reallocated
     * only when a larger size is needed.
     */
    public ByteBuffer audioBuffer;
    /**
     * Wall-clock start in milliseconds, used to log the elapsed seconds for each track.
     */
    public long startTimeMillis;

    /**
     * Notifies the encoder that video encoding has finished.
     */
    public static void markVideoEncodingDone(VideoEncoder encoder) {
        // The cancelled check stops a completion still queued after cancel from running
        // finishEncoding on an encoder that cancel has already released.
        if (!encoder.cancelled) {
            encoder.videoEncodingDone = true;
            Log.d("g", "Video encoding complete : " + (System.currentTimeMillis() - encoder.startTimeMillis) / 1000);
            encoder.finishEncoding();
        }
    }

    /**
     * Notifies the encoder that audio encoding has finished.
     */
    public static void markAudioEncodingDone(VideoEncoder encoder) {
        if (!encoder.cancelled) {
            encoder.audioEncodingDone = true;
            Log.d("g", "Audio encoding complete : " + (System.currentTimeMillis() - encoder.startTimeMillis) / 1000);
            encoder.finishEncoding();
        }
    }

    /**
     * Cleans up resources after both video and audio encoding are done.
     */
    public final void finishEncoding() {
        // The full cleanup runs only when both tracks have reported; the first of the two calls
        // returns without doing anything.
        if (videoEncodingDone && audioEncodingDone) {
            Log.d("g", "Encoding Complete");

            encoder.release();

            // free resources
            encoder.release();
            encoder = null;

            // Waits 100 ms before the output file is read back for the thumbnail and duration; an
            // interrupt is ignored.
            try {
                Thread.sleep(100);
            } catch (Exception ignored) {
            }

            // Everything below needs a listener, which is cast to EncodingResultListener; without
            // one, only outputComplete is set.
            TrackListener trackListener = this.trackListener;
            if (trackListener != null) {
                EncodingResultListener listener = (EncodingResultListener) trackListener;
                VideoEncodingDialogFragment videoEncodingDialogFragment = listener.dialog;
                videoEncodingDialogFragment.getClass();
                // A thumbnail is saved only if the platform could decode one, but the thumbnail
                // file's path is still passed to the callback either way.
                File file = TemporaryRepository.Companion.getSavedTempVideoThumbnailFile();
                String encodingOutputPath = listener.outputPath;
                Bitmap createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(encodingOutputPath, MediaStore.Video.Thumbnails.MINI_KIND);
                if (createVideoThumbnail != null) {
                    BitmapFileUtils.saveBitmap(createVideoThumbnail, file.getAbsolutePath(), false);
                }

                String absolutePath = file.getAbsolutePath();
                // In free or fixed-clip mode, every non-hidden plain file directly inside the
                // video maker directory is deleted; subdirectories are left alone.
                if (videoEncodingDialogFragment.editInfo.getMode().isFreeMode() || videoEncodingDialogFragment.editInfo.getMode().isFixedClipMode()) {
                    TempFileManager.getInstance().getClass();
                    String videoMakerDirPath = TempFileManager.getVideoMakerDir().getAbsolutePath();
                    if (videoMakerDirPath != null && videoMakerDirPath.length() != 0) {
                        File file2 = new File(videoMakerDirPath);
                        if (file2.exists() && file2.isDirectory()) {
                            for (File file3 : file2.listFiles()) {
                                if (!file3.isDirectory() && !file3.isHidden()) {
                                    file3.delete();
                                }
                            }
                        }
                    }
                } else if (videoEncodingDialogFragment.editInfo.getMode().isProfileMode()) {
                    // In profile mode, only the single source video is deleted, and only when its
                    // path lies inside the video maker directory.
                    String path = videoEncodingDialogFragment.editInfo.getVideoUri().getPath();
                    TempFileManager.getInstance().getClass();
                    if (path.contains(TempFileManager.getVideoMakerDir().getAbsolutePath())) {
                        new File(videoEncodingDialogFragment.editInfo.getVideoUri().getPath()).delete();
                    }
                }

                // Adds the finished output to the media store index through the media scanner.
                MediaScannerConnection.scanFile(GlobalApplication.Companion.getAppContext(), new String[]{encodingOutputPath}, null, new MediaScanListener());

                VideoEncodingDialogFragment.EncodingListener encodingCallback = videoEncodingDialogFragment.listener;
                if (encodingCallback != null) {
                    VideoEncodingDialogFragment.EncodingListener callback = encodingCallback;
                    // Reports the edit's width and height, the output Uri, the thumbnail path, and
                    // the duration measured from the written file.
                    callback.onEncodingFinished(videoEncodingDialogFragment.editInfo.getVideoWidth(), videoEncodingDialogFragment.editInfo.getVideoHeight(), Uri.fromFile(new File(encodingOutputPath)), absolutePath, MediaUtils.getVideoDuration(encodingOutputPath), videoEncodingDialogFragment.editInfo);
                }
                // Clears the dialog's task reference before dismissing it, as reportError also
                // does.
                videoEncodingDialogFragment.encodingTask = null;
                videoEncodingDialogFragment.dismissSafely();
            }

            // Marks the output as finished even without a listener, which stops cancel from
            // deleting it.
            outputComplete = true;
        }
    }

    /**
     * Returns the duration to encode: the trimmed range if one is set,
     * otherwise the sum of all clip durations.
     */
    @SneakyThrows
    public final long getTotalDuration() {
        ArrayList<T> sources = pendingInputs;

        // When both trim bounds are set, durationUs acts as an end point, so start 2,000,000 and
        // end 7,000,000 give 5,000,000 µs without opening any clip.
        if (startTimeUs != -1 && durationUs != -1) {
            return durationUs - startTimeUs;
        }
        long duration = 0;
        // Otherwise each clip is opened and its duration metadata, in milliseconds, is scaled to
        // microseconds: clips of 12000 and 8000 ms sum to 20,000,000 µs.
        for (T src : sources) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
            // A Uri source is opened with g1_2.c passed as the Context; any other source is cast
            // to a path String.
            if (src instanceof Uri) {
                retriever.setDataSource(g1_2.c, (Uri) src);
            } else {
                retriever.setDataSource((String) src);
            }
            // A missing duration makes parseLong throw out of this method; the finally block still
            // releases the retriever.
            duration += Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            } finally {
            // release() is declared to throw IOException on this platform level.
            try {
                retriever.release();
            } catch (IOException e) {
                Log.d("g", "retriever release failed: " + e);
            }
            }
        }
        Log.d("g", "Total Video Duration : " + duration);
        return duration;
    }

    /**
     * Starts video encoding pipeline.
     */
    public final void startEncoding() throws EncoderInitiateException {
        ArrayList<T> sources = pendingInputs;
        // Does nothing with an empty source list or after a previous start.
        if (sources.size() > 0 && !started) {
            startTimeMillis = System.currentTimeMillis();

            // codecName serves as the output file path; without it the method returns before
            // anything is created, leaving started false.
            if (codecName == null) {
                return;
            } else {
                encoder = new MediaEncoder();
                encoder.outputPath = codecName;
                try {
                    encoder.muxer = new MuxerHolder();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            encoder.getClass();
            audioSampleRate = 22050;

            // set video format
            int videoWidth = rotation == 90 || rotation == 270 ? height : width;
            // For 90 or 270 degree rotation the encoded size swaps, so width 1920 and height 1080
            // with rotation 90 configure a 1080x1920 video track.
            int videoHeight = rotation == 90 || rotation == 270 ? width : height;
            encoder.configureVideo(videoWidth, videoHeight, sampleRate, frameCount, bitsPerSample, bitrateMode, complexityLevel);
            // The rotation is stored on the encoder and read back below as the muxer's orientation
            // hint.
            encoder.unusedCounter = rotation;

            // set up the AAC audio encoder
            if (encoder.audioEncoder == null) {
                // The audio codec is created once per encoder, with its bitrate from bufferSize
                // and its channels from audioChannelCount. If creation by MIME type fails, a named
                // AAC encoder is tried, and only if both fail does startup abort with
                // EncoderInitiateException.
                encoder.audioBitrate = bufferSize;
                encoder.sampleRate = audioSampleRate;
                encoder.channelCount = audioChannelCount;
                encoder.waitForAudio = false;
                try {
                    encoder.audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        encoder.audioEncoder = MediaCodec.createByCodecName("OMX.google.aac.encoder");
                    } catch (Exception e2) {
                        throw new EncoderInitiateException("audio - " + e2.getMessage());
                    }
                }
                MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", encoder.sampleRate, encoder.channelCount);
                format.setInteger("aac-profile", 2);
                format.setInteger("bitrate", encoder.audioBitrate);
                try {
                    // If the codec rejects the format, it is released and the thrown message lists
                    // the sample rate, channel count and bitrate.
                    encoder.audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                } catch (Exception e) {
                    encoder.audioEncoder.release();
                    encoder.audioEncoder = null;
                    throw new InvalidParameterException(e.getMessage() + "\n"
                            + String.format("Invalid parameter for audio codec - samplerate(%d), channel(%d), bitrate(%d)",
                            encoder.sampleRate, encoder.channelCount, encoder.audioBitrate));
                }
                encoder.waitForAudio = false;
            }

            // The muxer is created before either codec is started; an IOException here is only
            // printed.
            if (encoder.videoEncoder != null || encoder.audioEncoder != null) {
                // start encoder
                MuxerHolder mediaMuxer = encoder.muxer;
                String outputPath = encoder.outputPath;
                int rotation = encoder.unusedCounter;
                mediaMuxer.getClass();
                try {
                    mediaMuxer.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    mediaMuxer.muxer.setOrientationHint(rotation);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Each codec's input and output buffer arrays are taken right after it starts and
                // stored on the encoder.
                if (encoder.videoEncoder != null) {
                    encoder.videoEncoder.start();
                    encoder.videoInputBuffers = encoder.videoEncoder.getInputBuffers();
                    encoder.videoOutputBuffers = encoder.videoEncoder.getOutputBuffers();
                }
                if (encoder.audioEncoder != null) {
                    encoder.audioEncoder.start();
                    encoder.audioInputBuffers = encoder.audioEncoder.getInputBuffers();
                    encoder.audioOutputBuffers = encoder.audioEncoder.getOutputBuffers();
                }
                // isRunning gates the feed calls in renderFrame, writeSilence and the audio loop.
                encoder.isRunning = true;
            }

            // start video encoding thread
            videoThread = new VideoRenderThread(sources, getTotalDuration());
            // Only the video thread is started here; the audio thread is started from the video
            // thread once the first clip's format change or first frame arrives.
            videoThread.start();

            started = true;
        }
    }

    /**
     * Stops both threads, releases the encoder and deletes an unfinished output file.
     */
    public final void cancel() {
        // Both flags are set on each thread, so its loop exits and its completion block skips
        // ending the track.
        if (videoThread != null) {
            videoThread.cancelledFlag = true;
            videoThread.stopRequested = true;
        }
        if (audioThread != null) {
            audioThread.cancelledFlag = true;
            audioThread.stopRequested = true;
        }
        // Makes the mark methods ignore any completion still queued on the main thread.
        cancelled = true;

        // Unlike finishEncoding, this path keeps the encoder field's reference after releasing it.
        if (encoder != null) {
            // free resources
            encoder.release();

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            encoder.release();
        }

        // The partial output is deleted only when finishEncoding has not marked it complete; a
        // delete failure is printed, not thrown.
        if (codecName != null && !outputComplete) {
            File file = new File(codecName);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Base thread that walks through a clip list with a decoder and keeps
     * the shared timing and progress state.
     */
    public abstract class EncodingThread<T> extends Thread {
        /**
         * A copy of the clip list is taken in the constructor, so later changes to the outer list
         * do not affect this thread.
         */
        public ArrayList<T> clipList;
        /**
         * Holds the decoder for the current clip only; it is released and replaced on every clip
         * change.
         */
        public MediaDecoder decoder;
        public final s_2 arrayPool;
        /**
         * Index of the current clip; it starts at -1 so the first prepare call moves it to 0.
         */
        public int clipIndex = -1;
        public DecodedSample sampleInfo;

        /**
         * Output time where the current clip starts, in microseconds; it grows by each finished
         * clip's largest timestamp plus a 10,000 µs gap.
         */
        public long presentationOffset;
        /**
         * Largest source timestamp seen in the current clip (divided by volume on the video side);
         * it is reset to 0 for each clip.
         */
        public long timestampUs;
        /**
         * Output length in microseconds; a sample whose output time passes it ends the track.
         */
        public long duration;
        /**
         * Last output timestamp sent; it is not reset between clips, and later samples are clamped
         * up to it so stamps never go backwards.
         */
        public long lastTimeStamp;
        public boolean stopRequested;
        /**
         * endReached is set when output time passes duration, completed when the track ends
         * normally, and formatReady once the current clip's format has been handled.
         */
        public boolean endReached;
        public boolean completed;
        public boolean formatReady;
        public int progress;
        /**
         * Trim bounds copied from startTimeUs and durationUs, both -1 when trimming is off;
         * seekTime returns to -1 after the first kept sample.
         */
        public long seekTime;
        public long endTime;
        /**
         * Source time of the first kept sample of the current clip; it is subtracted so each clip
         * starts at presentationOffset.
         */
        public long firstSampleTime;
        public boolean seekDone;
        /**
         * Set by cancel; a cancelled thread skips the end-of-stream step and its final report.
         */
        public boolean cancelledFlag;
        /**
         * Handler on the main looper; UI updates and completion callbacks go through it.
         */
        public final Handler mainHandler;

        /**
         * Duration is divided by the outer volume field, so 20,000,000 µs at volume 2 gives
         * 10,000,000 µs. Another 3,000,000 µs is added when an eventListener is set, matching the
         * closing overlay and the silence written for it.
         */
        public EncodingThread(ArrayList list, long totalDuration) {
            this.presentationOffset = 0;
            this.timestampUs = 0;
            this.lastTimeStamp = -1;
            this.stopRequested = false;
            this.endReached = false;
            this.completed = false;
            this.formatReady = false;
            this.progress = 0;
            this.seekTime = -1;
            this.endTime = -1;
            this.firstSampleTime = -1;
            this.seekDone = false;
            this.cancelledFlag = false;
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.arrayPool = new s_2(10, null);

            clipList = new ArrayList<>(list);
            duration = (long) (totalDuration / VideoEncoder.this.volume);
            if (VideoEncoder.this.eventListener != null) {
                duration += 3000000;
            }
        }

        /**
         * Can be called repeatedly: a null decoder is skipped, and the field is cleared after
         * release.
         */
        public final void releaseDecoder() {
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
        }

        /**
         * Posts the failure to the main thread, where it cancels the whole encoder and then
         * notifies the dialog's listener; errorMessage goes only into the logged exception.
         */
        public final void reportError(int errorCode, String errorMessage) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // cancel runs first, so the partial output is deleted before the failure
                        // is reported.
                        getOuter().cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final TrackListener listener = getOuter().trackListener;
                    if (listener != null) {
                        EncodingResultListener encodingListener = (EncodingResultListener) listener;
                        final VideoEncodingDialogFragment videoEncodingDialogFragment = encodingListener.dialog;
                        final VideoEncodingDialogFragment.EncodingListener encodingCallback = videoEncodingDialogFragment.listener;
                        if (encodingCallback != null) {
                            encodingCallback.onEncodingFailed();
                        }

                        DiagnosticsReporter.logException(new VideoEncodingException(errorMessage));
                        videoEncodingDialogFragment.encodingTask = null;
                        videoEncodingDialogFragment.dismissSafely();
                    }
                }
            });
        }

        /**
         * Lets the inner runnables reach the enclosing VideoEncoder.
         */
        final VideoEncoder getOuter() {
            return VideoEncoder.this;
        }
    }

    /**
     * Video decoding and rendering thread. Decodes frames from source clips,
     * applies transformations via FilterPipeline, and delegates encoding to MediaEncoder.
     */
    public final class VideoRenderThread<T> extends EncodingThread<T> {
        /**
         * Set once the audio thread is launched, so it is started at most once.
         */
        public boolean audioStarted;
        public FilterPipeline renderer;
        /**
         * Rotation of the current clip from its media info, used by computeCropLayout.
         */
        public int clipRotation;
        /**
         * Crop rectangle inside the decoded frame, centred, with each value rounded down to even
         * after the renderer has received it.
         */
        public int cropX;
        public int cropY;
        public EglHelper eglEnv;
        public int sourceWidth;
        public int sourceHeight;
        public int cropWidth;
        public int cropHeight;

        public VideoRenderThread(ArrayList list, long duration) {
            super(list, duration);
            this.audioStarted = false;
        }

        /**
         * Transfers a decoded video frame to the codec with the given
         * timestamp and render time.
         */
        public final void renderFrame(long timestampUs, long renderTimeUs, boolean isOverlayFrame) {
            // For decoded frames, waits until the decoder's output reaches the renderer; overlay
            // frames skip the wait because nothing is decoded for them.
            try {
                if (!isOverlayFrame) {
                    try {
                        int encodingOutputPath = VideoEncoder.ZERO;
                        System.currentTimeMillis();
                        renderer.awaitFrame();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Draws using renderTimeUs, which for clip frames equals the output stamp and for
                // the overlay is the time since the overlay began.
                renderer.renderer.drawFrame(renderer.surfaceTexture, renderTimeUs, true);

                int encodingOutputPath = VideoEncoder.ZERO;
                System.currentTimeMillis();
                // EGL takes nanoseconds, so 1,500,000 µs becomes 1,500,000,000 ns; the stamp is
                // set before the swap that submits the frame to the encoder's surface.
                EGLExt.eglPresentationTimeANDROID(eglEnv.display, eglEnv.eglSurface, timestampUs * 1000);
                EGL14.eglSwapBuffers(eglEnv.display, eglEnv.eglSurface);

                MediaEncoder encoder = VideoEncoder.this.encoder;
                // After each frame, a running encoder is fed directly when it has no input
                // surface, or drained when frames arrive through the surface;
                // videoPresentationTime then records the frame's stamp.
                if (encoder.isRunning) {
                    if (encoder.inputSurface == null) {
                        encoder.feedEncoder(null, 0, timestampUs, false);
                    } else {
                        encoder.drainEncoder(false);
                    }
                    encoder.videoPresentationTime = timestampUs;
                }

                System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        public final void startAudioThread() {
            // With no separate audio list, the clips' own audio is used; otherwise pendingOutputs
            // supply the audio and repeat in a loop, while the duration still comes from the video
            // clips.
            if (VideoEncoder.this.pendingOutputs.size() == 0) {
                VideoEncoder.this.audioThread = new AudioEncodingThread(VideoEncoder.this.pendingInputs, VideoEncoder.this.getTotalDuration());
            } else {
                VideoEncoder.this.audioThread = new AudioEncodingThread(VideoEncoder.this.pendingOutputs, VideoEncoder.this.getTotalDuration());
                VideoEncoder.this.audioThread.loopPlayback = true;
            }
            VideoEncoder.this.audioThread.start();
            this.audioStarted = true;
        }

        /**
         * Advances to the next video clip. Returns 1 on success, 2 if all
         * clips have been consumed, or 4 on decoder configuration failure.
         */
        public final int prepareNextVideoClip() {
            // clipIndex is advanced before the bound check, so a call after the last clip leaves
            // it past the end and returns 2.
            this.clipIndex++;
            releaseDecoder();
            if (this.clipIndex > this.clipList.size() - 1) {
                return 2;
            } else if (this.clipList.size() == 0) {
                return 2;
            }
            this.firstSampleTime = -1;

            // The decoder is configured with the renderer's surface, so decoded frames go straight
            // to the texture the renderer draws; the renderer must exist before this is called.
            this.decoder = g1_2.k(this.clipList.get(this.clipIndex));
            int bufferType = this.decoder.configure(this.clipList.get(this.clipIndex), 1, VideoEncoder.this.keepAudio, renderer.surface);
            int encodingOutputPath = VideoEncoder.ZERO;
            Objects.toString(this.clipList.get(this.clipIndex));
            // Any nonzero configure result counts as failure (4), and run then moves on to the
            // next clip.
            if (bufferType != 0) {
                releaseDecoder();
                return 4;
            }

            Object info = this.clipList.get(this.clipIndex);
            clipRotation = (info instanceof Uri ? AdTimeUtilsKt.getMediaInfo((Uri) info) : AdTimeUtilsKt.getMediaInfoForPath((String) info)).rotation;
            this.sampleInfo = new DecodedSample();
            // timestampUs and formatReady restart for each clip, while lastTimeStamp carries over
            // so output time stays monotonic across clips.
            this.timestampUs = 0;
            this.formatReady = false;

            // Adds a 10,000 µs gap before every clip but the first: with offset 10,000,000, the
            // next clip starts at 10,010,000.
            if (this.presentationOffset != 0) {
                this.presentationOffset += 10000;
            }
            return 1;
        }

        /**
         * Updates the encoding progress percentage and posts it to the UI thread.
         */
        public final void updateProgress(long timestampUs) {
            // Takes the percentage of duration, so 5,000,000 of 20,000,000 µs gives 25. A message
            // is posted only when the whole number changes, and it reads progress when it runs, so
            // it shows the latest value.
            int newProgress = (int) ((float) timestampUs / (float) this.duration * 100.0f);
            if (this.progress != newProgress) {
                this.progress = newProgress;
                this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        VideoRenderThread videoRenderThread = VideoRenderThread.this;
                        VideoEncoder outer = videoRenderThread.getOuter();
                        int progress = videoRenderThread.progress;
                        // Skipped after cancel; otherwise the dialog binding's third view is cast
                        // to ProgressBar and updated.
                        if (!outer.cancelled) {
                            TrackListener listener = outer.trackListener;
                            if (listener != null) {
                                EncodingResultListener encodingListener = (EncodingResultListener) listener;
                                ProgressBar progressBar = (ProgressBar) encodingListener.dialog.binding.third;
                                progressBar.setProgress(progress);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Computes crop dimensions for center-crop based on source and
         * target dimensions and calculates appropriate crop source and destination rectangles.
         */
        public final void computeCropLayout() {
            // Uses the decoder's output size; sourceHeight keeps the reported height, while
            // clipHeight is the value the crop is computed from.
            sourceWidth = decoder.outputInfo.width;
            int clipHeight = decoder.outputInfo.height;
            sourceHeight = clipHeight;
            // the crop is computed against 1080 rows when the decoder reports 1088
            if (clipHeight == 1088) {
                clipHeight = 1080;
            }

            int targetWidth = getOuter().width;
            int targetHeight = getOuter().height;
            // For an unrotated 1440x1080 clip and a 1280x720 target, 1.333 is below 1.778, so the
            // full width is kept and the height becomes (int)(720/1280*1440) = 810, centred at
            // (1080-810)/2 = 135.
            float targetRatio = (float) targetWidth / (float) targetHeight;
            if (clipRotation != 90 && clipRotation != 270) {
                if ((float) sourceWidth / (float) clipHeight >= targetRatio) {
                    cropWidth = (int) (clipHeight * targetRatio);
                    cropHeight = clipHeight;
                } else {
                    cropWidth = sourceWidth;
                    cropHeight = (int) ((float) targetHeight / (float) targetWidth * sourceWidth);
                }
            } else {
                // Rotated clips compare height over width. A 1920x1080 clip at 90 degrees with a
                // 1080x1080 target gives 0.5625, below 1, so the crop is 1080x1080 centred at x =
                // (1920-1080)/2 = 420.
                if ((float) clipHeight / (float) sourceWidth >= targetRatio) {
                    cropWidth = sourceWidth;
                    cropHeight = (int) (sourceWidth * targetRatio);
                } else {
                    cropWidth = (int) ((float) targetHeight / (float) targetWidth * clipHeight);
                    cropHeight = clipHeight;
                }
            }

            cropX = (sourceWidth - cropWidth) / 2;
            cropY = (clipHeight - cropHeight) / 2;
            // The renderer gets the crop before even-rounding, so the offset of 135 in the example
            // above reaches it unchanged, while cropY becomes 134 afterwards.
            if (renderer != null) {
                renderer.setViewport(clipRotation, new RectF(0, 0, sourceWidth, sourceHeight),
                        new RectF(cropX, cropY, cropX + cropWidth, cropY + cropHeight));
            }

            // Clearing the lowest bit rounds each value down to an even number.
            cropX &= ~1;
            cropY &= ~1;
            cropWidth &= ~1;
            cropHeight &= ~1;

            int encodingOutputPath = VideoEncoder.ZERO;
            String.format("Video Clip Info - size(%dx%d), crop_position(%d, %d), crop_size(%dx%d)", sourceWidth, sourceHeight, cropX, cropY, cropWidth, cropHeight);
        }

        @Override
        public final void run() {
            // An empty clip list reports video as done at once, on the main thread, without
            // touching EGL.
            if (clipList.size() == 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        markVideoEncodingDone(VideoEncoder.this);
                    }
                });
                return;
            }

            // setup EGL rendering environment
            Surface surface = VideoEncoder.this.encoder.inputSurface;
            EglHelper eglEnv = new EglHelper();
            eglEnv.display = EGL14.EGL_NO_DISPLAY;
            eglEnv.context = EGL14.EGL_NO_CONTEXT;
            eglEnv.eglSurface = EGL14.EGL_NO_SURFACE;

            surface.getClass();
            // The encoder's input surface becomes the EGL window surface, so each eglSwapBuffers
            // hands a frame to the video codec.
            eglEnv.surface = surface;
            int identifier;
            eglEnv.display = EGL14.eglGetDisplay(0);
            if (eglEnv.display == EGL14.EGL_NO_DISPLAY) {
                throw new RuntimeException("unable to get EGL14 display");
            }
            int[] intArray = new int[2];
            // eglInitialize writes the EGL major and minor version into the two array slots.
            if (!EGL14.eglInitialize(eglEnv.display, intArray, 0, intArray, 1)) {
                eglEnv.display = null;
                throw new RuntimeException("unable to initialize EGL14");
            }
            // Asks for an 8-bit RGB, ES 2 renderable, recordable config with 4 samples per pixel;
            // only the first matching config is used.
            int[] configAttribs = new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_SAMPLE_BUFFERS, 1, EGL14.EGL_SAMPLES, 4, EGL14.EGL_NONE};
            EGLConfig[] egl_configs = new EGLConfig[1];
            int[] nConfigs = new int[1];
            if (!EGL14.eglChooseConfig(eglEnv.display, configAttribs, 0, egl_configs, 0, egl_configs.length, nConfigs, 0)) {
                throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
            }
            int[] attrib2_list = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            // Creates an ES 2 context that is not shared with any other.
            eglEnv.context = EGL14.eglCreateContext(eglEnv.display, egl_configs[0], EGL14.EGL_NO_CONTEXT, attrib2_list, 0);
            EglHelper.checkEglError("eglCreateContext");
            if (eglEnv.context == null) {
                throw new RuntimeException("null context");
            }
            int[] surfaceAttribs = new int[]{EGL14.EGL_NONE};
            eglEnv.eglSurface = EGL14.eglCreateWindowSurface(eglEnv.display, egl_configs[0], eglEnv.surface, surfaceAttribs, 0);
            EglHelper.checkEglError("eglCreateWindowSurface");
            if (eglEnv.eglSurface == null) {
                throw new RuntimeException("surface was null");
            }
            this.eglEnv = eglEnv;
            // The context is made current on this thread, so all later GL work, including the
            // renderer built next, runs here.
            if (!EGL14.eglMakeCurrent(eglEnv.display, eglEnv.eglSurface, eglEnv.eglSurface, eglEnv.context)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }

            // Render contents on surface
            renderer = new FilterPipeline(VideoEncoder.this.width, VideoEncoder.this.height, VideoEncoder.this.rotation, false);
            // The filter is taken from sourceInfo only when the renderer has none; the level and
            // params come from trackIndex and metadata either way.
            TextureRender textureRender = renderer.renderer;
            if (textureRender.filter == null) {
                textureRender.filter = VideoEncoder.this.sourceInfo;
                textureRender.reinitFilter();
            }
            textureRender.filterLevel = VideoEncoder.this.trackIndex;
            textureRender.filterParams = VideoEncoder.this.metadata;

            System.currentTimeMillis();
            // Trimming applies only when both bounds are set; duration is then recomputed from the
            // range, replacing the constructor's value together with its overlay allowance.
            seekTime = VideoEncoder.this.startTimeUs;
            endTime = VideoEncoder.this.durationUs;
            if (endTime != -1 && seekTime != -1) {
                duration = (long) ((endTime - seekTime) / VideoEncoder.this.volume);
            } else {
                seekTime = -1;
                endTime = -1;
            }

            // If the first clip fails to open, error 1001 is reported and the loop stops before
            // any frame is read.
            int playbackStartTime = prepareNextVideoClip();
            if (playbackStartTime != 1) {
                reportError(1001, "");
                stopRequested = true;
            }

            boolean endOfStream = false;
            while (!stopRequested) {
                if (!endOfStream) {
                    long overlayElapsed = 0;
                    int sampleResult = -1;
                    if (decoder != null) {
                        try {
                            playbackStartTime = VideoEncoder.ZERO;
                            System.currentTimeMillis();
                            // Seeks only once, to the sync frame before seekTime; seekDone is
                            // never reset, so all later reads are sequential.
                            if (!seekDone && seekTime > 0) {
                                decoder.readSample(sampleInfo, seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                sampleResult = decoder.readSample(sampleInfo, seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                seekDone = true;
                            } else {
                                sampleResult = decoder.readSample(sampleInfo, -1, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                            }

                            System.currentTimeMillis();
                        } catch (Exception e) {
                            // A read failure reports 1001, which cancels the encoder, and is then
                            // handled as the end of this clip.
                            reportError(1001, e.getMessage());
                            sampleResult = -1;
                        }

                        // -1 ends this clip's stream, and -2 sets up the crop for the new output
                        // format and starts audio if needed; any other value is a decoded sample.
                        if (sampleResult == -1) {
                            endOfStream = true;
                        } else if (sampleResult == -2) {
                            computeCropLayout();
                            formatReady = true;
                            if (!audioStarted) {
                                startAudioThread();
                            }
                        } else {
                            // Samples decoded between the sync frame and seekTime are dropped.
                            if (seekTime != -1 && sampleInfo.presentationTimeUs < seekTime) {
                                continue;
                            }

                            // While a seek is pending, the first kept sample sets the clip's
                            // origin; without trimming, the first sample of each clip does.
                            if (seekTime != -1) {
                                firstSampleTime = (long) (sampleInfo.presentationTimeUs / VideoEncoder.this.volume);
                            } else if (firstSampleTime == -1) {
                                firstSampleTime = (long) (sampleInfo.presentationTimeUs / VideoEncoder.this.volume);
                            }
                            seekTime = -1;

                            decoder.getOutputBuffer();

                            // Output time is offset + source time / volume - origin: with offset
                            // 10,010,000, source time 500,000, volume 1 and origin 0, the frame is
                            // stamped 10,510,000.
                            long adjustedTimestamp = presentationOffset + (long) (sampleInfo.presentationTimeUs / VideoEncoder.this.volume) - firstSampleTime;
                            playbackStartTime = VideoEncoder.ZERO;
                            // Passing duration sets endReached and the frame is not drawn; the
                            // check below then stops advancing through the clips.
                            if (adjustedTimestamp > duration) {
                                endReached = true;
                            } else if (timestampUs == 0 || sampleInfo.presentationTimeUs > 0) {
                                updateProgress(adjustedTimestamp);

                                if (!formatReady) {
                                    computeCropLayout();
                                    formatReady = true;
                                }
                                if (!audioStarted) {
                                    startAudioThread();
                                }
                                if (timestampUs < (long) (sampleInfo.presentationTimeUs / VideoEncoder.this.volume)) {
                                    timestampUs = (long) (sampleInfo.presentationTimeUs / VideoEncoder.this.volume);
                                }

                                // Clamps to the previous stamp so the encoder never sees time go
                                // backwards, for example across a clip boundary.
                                if (lastTimeStamp != -1 && lastTimeStamp > adjustedTimestamp) {
                                    adjustedTimestamp = lastTimeStamp;
                                }
                                // Releases the decoded frame to the surface before renderFrame
                                // waits for it and draws it.
                                decoder.renderOutput();
                                renderFrame(adjustedTimestamp, adjustedTimestamp, false);
                                lastTimeStamp = adjustedTimestamp;
                            }
                        }
                    }

                    // Keeps reading the same clip until its stream ends or the duration is passed.
                    if (!endReached && (stopRequested || sampleResult != -1)) {
                        continue;
                    }

                    // If this is not the last clip, the offset grows by the clip's largest
                    // timestamp and clips are opened in turn. Any clip that fails (4) is skipped,
                    // until one opens (1) or the list runs out (2).
                    if (clipIndex < clipList.size() - 1 && !endReached) {
                        playbackStartTime = VideoEncoder.ZERO;
                        presentationOffset += timestampUs;
                        // Proceed to the next clip
                        while (true) {
                            playbackStartTime = prepareNextVideoClip();
                            if (playbackStartTime == 1) {
                                break;
                            } else if (playbackStartTime == 2) {
                                endReached = true;
                                completed = true;
                                stopRequested = true;
                                break;
                            }
                        }

                        endOfStream = false;
                        continue;
                    }

                    // Reached after the last clip or once the duration is passed: the offset is
                    // closed, the optional overlay is drawn, and the track is marked completed.
                    presentationOffset += timestampUs;
                    if (VideoEncoder.this.eventListener != null) {
                        // render the closing overlay for three seconds
                        renderer.setOutput(VideoEncoder.this.eventListener);
                        long eventStartTime = System.nanoTime() / 1000;
                        VideoEncoder.this.eventListener.getClass();
                        // The overlay lasts 3,000,000 µs of wall-clock time, one frame about every
                        // 10 ms, each stamped after the offset so it follows the last clip frame.
                        while (overlayElapsed < 3000000) {
                            overlayElapsed = System.nanoTime() / 1000 - eventStartTime;
                            timestampUs = overlayElapsed;
                            long frameTime = presentationOffset + overlayElapsed + 10;
                            renderFrame(frameTime, overlayElapsed, true);
                            updateProgress(frameTime);
                            try {
                                Thread.sleep(10);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    playbackStartTime = VideoEncoder.ZERO;
                    completed = true;
                    stopRequested = true;
                }
            }

            // Cleanup and notify completion
            releaseDecoder();
            // Teardown runs whether the loop ended by completion, error or cancel; the EGL surface
            // is destroyed before the context, and the display is terminated last.
            if (eglEnv != null) {
                if (eglEnv.display != EGL14.EGL_NO_DISPLAY) {
                    EGL14.eglDestroySurface(eglEnv.display, eglEnv.eglSurface);
                    EGL14.eglDestroyContext(eglEnv.display, eglEnv.context);
                    if (!EGL14.eglMakeCurrent(eglEnv.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
                        throw new RuntimeException("eglMakeCurrent failed");
                    }
                    EGL14.eglTerminate(eglEnv.display);
                }

                // The encoder's input surface is released here as part of the EGL teardown.
                eglEnv.surface.release();
                eglEnv.display = EGL14.EGL_NO_DISPLAY;
                eglEnv.context = EGL14.EGL_NO_CONTEXT;
                eglEnv.eglSurface = EGL14.EGL_NO_SURFACE;
                eglEnv.surface = null;
            }

            if (renderer != null) {
                renderer.release();
            }
            if (completed && !cancelledFlag) {
                try {
                    MediaEncoder encoder = VideoEncoder.this.encoder;
                    // Under the encoder lock, isPaused marks video as ended and waitForAudio marks
                    // audio as ended; whichever thread ends second sees the other's flag and
                    // releases the encoder.
                    synchronized (encoder.lock) {
                        if (encoder.isPaused) {
                            // An already ended video track counts as success; a missing video
                            // codec yields 0, which is reported below as error 1100.
                            identifier = 1;
                        } else if (encoder.videoEncoder == null) {
                            identifier = 0;
                        } else {
                            encoder.sendEndOfStream(false);
                            encoder.isPaused = true;
                            if (encoder.waitForAudio) {
                                encoder.release();
                            }
                            identifier = 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    identifier = VideoEncoder.ZERO;
                }

                if (!cancelledFlag) {
                    if (identifier == 0) {
                        VideoEncoder.this.encoder.getClass();
                        reportError(1100, null);
                    } else {
                        // On success, a StartPlaybackRunnable for this thread runs on the main
                        // thread 100 ms later.
                        mainHandler.postDelayed(new StartPlaybackRunnable(this), 100);
                    }
                }
            }
        }
    }

    /**
     * Audio encoding thread that decodes audio from media sources
     * and feeds it to the MediaEncoder for encoding.
     */
    public final class AudioEncodingThread<T> extends EncodingThread<T> {
        /**
         * When true, the audio list repeats from its first clip until duration is passed, and
         * trimming is not applied.
         */
        public boolean loopPlayback;
        /**
         * Encoding reported by the decoder; Integer.MIN_VALUE selects the 3-byte conversion path
         * in run.
         */
        public int sampleFormat;
        public int sourceSampleRate;
        public int sourceChannels;
        /**
         * One resampler per output channel; both are replaced with new instances on every
         * successful clip change.
         */
        public AudioResampler resampler;
        public AudioResampler rightResampler;

        /**
         * Reusable work arrays, reallocated only when a needed length differs.
         */
        public byte[] pcmBuffer;
        public byte[] mixBuffer;
        public byte[] resampledBuffer;

        public AudioEncodingThread(ArrayList list, long i) {
            super(list, i);
            this.loopPlayback = false;

            clipList = new ArrayList<T>(list);
        }

        /**
         * Switches to next audio clip. Returns 1 on success, 2 if all clips consumed,
         * 3 when the clip was replaced by silence.
         */
        public final int prepareNextClip() {
            this.clipIndex++;
            releaseDecoder();

            if (this.clipIndex > this.clipList.size() - 1) {
                return 2;
            } else if (this.clipList.size() == 0) {
                return 2;
            }
            this.firstSampleTime = -1;

            // A decoder is created for every clip, but it is configured only under the condition
            // below.
            this.decoder = g1_2.k(this.clipList.get(this.clipIndex));
            int configureResult = -5;
            // The clip is decoded only when hasStarted is false and either volume is 1 or the list
            // is looping; otherwise configureResult stays -5 and the clip is treated as failed.
            if (!VideoEncoder.this.hasStarted && (VideoEncoder.this.volume == 1 || this.loopPlayback)) {
                configureResult = this.decoder.configure(this.clipList.get(this.clipIndex), 2, false, null);
            }

            int encodingOutputPath = VideoEncoder.ZERO;
            Objects.toString(this.clipList.get(this.clipIndex));
            // A clip that is not decoded is covered by silence for its length divided by volume,
            // so later audio keeps its place; the caller then moves on to the next clip.
            if (configureResult != 0) {
                releaseDecoder();
                writeSilence((long) (AdTimeUtilsKt.getDurationUs(this.clipList.get(this.clipIndex)) / VideoEncoder.this.volume));
                return 3;
            }

            AdTimeUtilsKt.getDurationUs(this.clipList.get(this.clipIndex));
            this.sampleInfo = new DecodedSample();
            this.timestampUs = 0;
            this.formatReady = false;

            // The same 10,000 µs gap between clips as on the video side.
            if (this.presentationOffset != 0) {
                this.presentationOffset += 10000;
            }

            resampler = new AudioResampler();
            rightResampler = new AudioResampler();

            return 1;
        }

        /**
         * Writes silence audio data for the specified duration in microseconds.
         * Used when a clip is not decoded or to add event audio.
         */
        public final void writeSilence(long microseconds) {
            int bufferSize;
            // Each buffer covers 25,000 µs at 2 bytes per sample per channel: at 22050 Hz that is
            // 2205 bytes for stereo and 1102 for mono.
            if (VideoEncoder.this.audioChannelCount == 2) {
                bufferSize = VideoEncoder.this.audioSampleRate * 4 / 40;
            } else {
                bufferSize = VideoEncoder.this.audioSampleRate * 2 / 40;
            }
            byte[] silenceBuffer = new byte[bufferSize];
            Arrays.fill(silenceBuffer, (byte) 0);
            // The same 10,000 µs gap used between decoded clips is added before the silence.
            if (this.presentationOffset != 0) {
                this.presentationOffset += 10000;
            }

            // Steps 25,000 µs at a time, for example 120 buffers for 3,000,000 µs, and stops early
            // once the output duration is reached.
            for (long silenceTimeElapsed = 0; silenceTimeElapsed < microseconds; silenceTimeElapsed += 25000) {
                long presentationTime = this.presentationOffset + silenceTimeElapsed;
                if (presentationTime >= this.duration) {
                    break;
                }
                MediaEncoder encoder = VideoEncoder.this.encoder;
                if (encoder.isRunning && encoder.audioEncoder != null) {
                    // Stamps never fall below the last audio stamp, which keeps audio time
                    // monotonic.
                    if (presentationTime < encoder.audioPresentationTime) {
                        presentationTime = encoder.audioPresentationTime;
                    }
                    encoder.feedEncoder(silenceBuffer, bufferSize, presentationTime, true);
                    encoder.audioPresentationTime = presentationTime;
                }
            }
            // The offset advances by the full requested length even when the loop stopped early.
            this.presentationOffset += microseconds;
        }

        @Override
        public final void run() {
            // An empty list reports audio as done at once, on the main thread.
            if (clipList.size() == 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        markAudioEncodingDone(VideoEncoder.this);
                    }
                });
                return;
            }

            int playbackStatus = VideoEncoder.ZERO;
            System.currentTimeMillis();
            System.currentTimeMillis();
            // Trimming applies only to the clips' own audio; a looping audio list starts from its
            // beginning.
            if (!loopPlayback) {
                seekTime = VideoEncoder.this.startTimeUs;
                endTime = VideoEncoder.this.durationUs;
            }

            if (endTime != -1 && seekTime != -1) {
                duration = (long) ((endTime - seekTime) / VideoEncoder.this.volume);
            } else {
                seekTime = -1;
                endTime = -1;
            }

            // The first prepare result is not checked: a silenced first clip leaves decoder null,
            // which the loop treats as end of stream before moving on.
            playbackStatus = prepareNextClip();
            boolean endOfStream = false;

            while (!stopRequested) {
                if (!endOfStream) {
                    int sampleResult;
                    if (decoder != null) {
                        try {
                            // Seeks once in total and, unlike the video thread, reads the sample
                            // only once.
                            if (!seekDone && seekTime > 0) {
                                sampleResult = decoder.readSample(sampleInfo, seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                seekDone = true;
                            } else {
                                sampleResult = decoder.readSample(sampleInfo, -1, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                            }
                        } catch (Exception e) {
                            // Audio read failures report 1000, which cancels the encoder.
                            reportError(1000, e.getMessage());
                            sampleResult = -1;
                        }

                        if (sampleResult == -1) {
                            endOfStream = true;
                        } else if (sampleResult == -2) {
                            sourceSampleRate = decoder.outputInfo.sampleRate;
                            sourceChannels = decoder.outputInfo.channelCount;
                            sampleFormat = decoder.outputInfo.pcmEncoding;
                            formatReady = true;
                        } else {
                            // Skip samples before requested seek time
                            if (seekTime != -1 && sampleInfo.presentationTimeUs < seekTime) {
                                continue;
                            }
                            if (seekTime != -1) {
                                firstSampleTime = sampleInfo.presentationTimeUs;
                            } else if (firstSampleTime == -1) {
                                firstSampleTime = sampleInfo.presentationTimeUs;
                            }
                            seekTime = -1;

                            ByteBuffer buffer = decoder.getOutputBuffer();

                            // Unlike video frames, audio times are not divided by volume: offset
                            // 10,010,000 + source 250,000 - origin 0 gives 10,260,000.
                            long playbackDuration = presentationOffset + sampleInfo.presentationTimeUs - firstSampleTime;
                            if (playbackDuration > duration) {
                                endReached = true;
                            } else {
                                // Audio progress is kept in the field only and is not posted to
                                // the UI.
                                int playbackProgress = (int) ((float) playbackDuration / (float) duration * 100f);
                                if (progress != playbackProgress) {
                                    progress = playbackProgress;
                                }

                                // Empty buffers are skipped without moving lastTimeStamp.
                                if (sampleInfo.size > 0) {
                                    if (!formatReady) {
                                        // Update format details with decoder's current state
                                        sourceSampleRate = decoder.outputInfo.sampleRate;
                                        sourceChannels = decoder.outputInfo.channelCount;
                                        sampleFormat = decoder.outputInfo.pcmEncoding;
                                        formatReady = true;
                                    }

                                    if (timestampUs < sampleInfo.presentationTimeUs) {
                                        timestampUs = sampleInfo.presentationTimeUs;
                                    }
                                    if (lastTimeStamp != -1 && lastTimeStamp > playbackDuration) {
                                        playbackDuration = lastTimeStamp;
                                    }

                                    // packed 3-byte samples are reduced to 2 bytes each
                                    if (sampleFormat == Integer.MIN_VALUE) {
                                        // Reads from the buffer's position to its limit rather
                                        // than from sampleInfo.offset, so 9 input bytes give
                                        // (9/3)*2 = 6 output bytes.
                                        int startCap = buffer.position();
                                        int endCap = buffer.limit();
                                        int byteLength16bit = (endCap - startCap) / 3 * 2;
                                        if (pcmBuffer == null || pcmBuffer.length != sampleInfo.size) {
                                            pcmBuffer = new byte[byteLength16bit];
                                        }
                                        if (audioBuffer == null || audioBuffer.capacity() < byteLength16bit) {
                                            audioBuffer = ByteBuffer.allocateDirect(byteLength16bit).order(ByteOrder.nativeOrder());
                                        } else {
                                            audioBuffer.clear();
                                        }
                                        while (startCap < endCap) {
                                            // Discard LSB and copy MSB and Middle Byte
                                            audioBuffer.put(buffer.get(startCap + 1));
                                            audioBuffer.put(buffer.get(startCap + 2));
                                            startCap += 3;
                                        }
                                        // flip sets the limit to the bytes written, which are then
                                        // copied into pcmBuffer.
                                        audioBuffer.flip();
                                        audioBuffer.position(0);
                                        audioBuffer.get(pcmBuffer, 0, byteLength16bit);
                                    } else {
                                        if (pcmBuffer == null || pcmBuffer.length != sampleInfo.size) {
                                            pcmBuffer = new byte[sampleInfo.size];
                                        }
                                        // Other encodings are copied as-is: sampleInfo.size bytes
                                        // starting at sampleInfo.offset.
                                        buffer.position(sampleInfo.offset);
                                        buffer.get(pcmBuffer, 0, sampleInfo.size);
                                    }
                                    // audioData starts as pcmBuffer and is replaced by mixBuffer
                                    // or resampledBuffer as each step applies.
                                    byte[] audioData = pcmBuffer;

                                    try {
                                        int channelCount = VideoEncoder.ZERO;
                                        channelCount = sourceChannels;
                                        // For a mono source and stereo output, each 16-bit sample
                                        // is written twice, so 4 input bytes become 8.
                                        if (channelCount == 1) {
                                            if (VideoEncoder.this.audioChannelCount == 2) {
                                                // duplicate each mono sample into both channels
                                                if (mixBuffer == null || mixBuffer.length != audioData.length * 2) {
                                                    mixBuffer = new byte[audioData.length * 2];
                                                }
                                                for (int i = 0; i < audioData.length; i += 2) {
                                                    int dst = i * 2;
                                                    mixBuffer[dst] = audioData[i];
                                                    mixBuffer[dst + 1] = audioData[i + 1];
                                                    mixBuffer[dst + 2] = audioData[i];
                                                    mixBuffer[dst + 3] = audioData[i + 1];
                                                }
                                                audioData = mixBuffer;
                                            }
                                        } else if (channelCount != VideoEncoder.this.audioChannelCount) {
                                            // Any other channel mismatch, such as stereo to mono
                                            // or more than two channels, keeps only the first two
                                            // channels of each frame, then downmixes or
                                            // interleaves them.
                                            byte[] leftChannel = arrayPool.d(audioData.length / channelCount);
                                            byte[] rightChannel = arrayPool.d(audioData.length / sourceChannels);
                                            short[] leftShorts = arrayPool.f(audioData.length / (sourceChannels * 2));
                                            short[] rightShorts = arrayPool.f(audioData.length / (sourceChannels * 2));

                                            int frameChannels = sourceChannels;
                                            int bytesPerChannelFrame = frameChannels * 2;
                                            // Steps one whole frame (channels x 2 bytes) at a
                                            // time, and dst = i / channels places consecutive
                                            // 2-byte samples side by side; with 6 channels, i = 12
                                            // maps to dst 2.
                                            for (int i = 0; i < audioData.length; i += bytesPerChannelFrame) {
                                                int dst = i / frameChannels;
                                                leftChannel[dst] = audioData[i];
                                                leftChannel[dst + 1] = audioData[i + 1];
                                                rightChannel[dst] = audioData[i + 2];
                                                rightChannel[dst + 1] = audioData[i + 3];
                                            }

                                            // Samples are read as little-endian 16-bit values.
                                            ByteBuffer.wrap(leftChannel).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(leftShorts);
                                            ByteBuffer.wrap(rightChannel).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(rightShorts);

                                            if (VideoEncoder.this.audioChannelCount == 1) { // downmixer
                                                short[] monoShorts = arrayPool.f(leftShorts.length);
                                                for (int i = 0; i < monoShorts.length; i++) {
                                                    float v1 = leftShorts[i] / 32768.0f;
                                                    float v2 = rightShorts[i] / 32768.0f;
                                                    // Averages the two channels, so left 1000 and right
                                                    // 3000 give 2000.
                                                    monoShorts[i] = (short) ((v2 + v1) * 0.5f * 32768.0f);
                                                }

                                                if (mixBuffer == null || mixBuffer.length != monoShorts.length * 2) {
                                                    mixBuffer = new byte[monoShorts.length * 2];
                                                }
                                                ByteBuffer.wrap(mixBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(monoShorts, 0, monoShorts.length);
                                                arrayPool.l(monoShorts);
                                                audioData = mixBuffer;
                                            } else { // interleave
                                                if (mixBuffer == null || mixBuffer.length != leftChannel.length * 2) {
                                                    mixBuffer = new byte[leftChannel.length * 2];
                                                }

                                                // The destination is sized at twice one channel's
                                                // byte length to hold both channels.
                                                CoroutineUtils.interleave(
                                                        leftChannel.length,
                                                        mixBuffer,
                                                        leftChannel,
                                                        rightChannel
                                                );
                                                audioData = mixBuffer;
                                            }

                                            arrayPool.k(leftChannel);
                                            arrayPool.k(rightChannel);

                                            arrayPool.l(leftShorts);
                                            arrayPool.l(rightShorts);
                                        }

                                        // Resampling
                                        if (sourceSampleRate != VideoEncoder.this.audioSampleRate) {
                                            // Rate conversion runs after channel conversion, so
                                            // audioData already has the output channel count here.
                                            byte[] inputL;
                                            byte[] inputR;
                                            if (VideoEncoder.this.audioChannelCount == 2) {
                                                // Stereo processing
                                                inputL = arrayPool.d(audioData.length / 2);
                                                inputR = arrayPool.d(audioData.length / 2);

                                                // Splits interleaved stereo into left and right
                                                // 2-byte samples, resamples each on its own
                                                // instance, then interleaves the results into
                                                // resampledBuffer.
                                                for (int i = 0; i < audioData.length; i += 4) {
                                                    int dst = i / 2;
                                                    inputL[dst] = audioData[i];
                                                    inputL[dst + 1] = audioData[i + 1];
                                                    inputR[dst] = audioData[i + 2];
                                                    inputR[dst + 1] = audioData[i + 3];
                                                }

                                                byte[] outputL = resampler.resample(sourceSampleRate, VideoEncoder.this.audioSampleRate, inputL);
                                                byte[] outputR = rightResampler.resample(sourceSampleRate, VideoEncoder.this.audioSampleRate, inputR);

                                                if (resampledBuffer == null || resampledBuffer.length != outputL.length * 2) {
                                                    resampledBuffer = new byte[outputL.length * 2];
                                                }

                                                CoroutineUtils.interleave(
                                                        outputL.length,
                                                        resampledBuffer,
                                                        outputL,
                                                        outputR
                                                );
                                            } else {
                                                // Mono data is copied into a separate array before
                                                // resampling.
                                                inputL = arrayPool.d(audioData.length);
                                                ByteBuffer.wrap(audioData).get(inputL);

                                                byte[] outputMono = resampler.resample(sourceSampleRate, VideoEncoder.this.audioSampleRate, inputL);

                                                if (resampledBuffer == null || resampledBuffer.length != outputMono.length) {
                                                    resampledBuffer = new byte[outputMono.length];
                                                }
                                                ByteBuffer.wrap(resampledBuffer).put(outputMono);
                                                inputR = null;
                                            }
                                            arrayPool.k(inputL);
                                            arrayPool.k(inputR);
                                            audioData = resampledBuffer;
                                        }

                                        // Gain stays 1 except within fadeDurationUs of the end:
                                        // with a 2,000,000 µs fade and 1,000,000 µs left, it is
                                        // 0.5. It is then multiplied by the outer speed field.
                                        float fadeProgress = 1f;
                                        if (VideoEncoder.this.fadeDurationUs != 0) {
                                            long remainingDuration = duration - playbackDuration;
                                            if (remainingDuration < VideoEncoder.this.fadeDurationUs) {
                                                fadeProgress = (float) remainingDuration / (float) VideoEncoder.this.fadeDurationUs;
                                            }
                                        }
                                        CoroutineUtils.applyGain(
                                                audioData,
                                                fadeProgress * VideoEncoder.this.speed
                                        );

                                        MediaEncoder encoder = VideoEncoder.this.encoder;
                                        byte[] encodingBuffer = audioData;
                                        int audioStreamIndex = audioData.length;
                                        // The stamp is the later of this sample's output time and
                                        // the last audio stamp, which keeps audio time monotonic
                                        // after silence too.
                                        if (encoder.isRunning && encoder.audioEncoder != null) {
                                            long presentationTime = encoder.audioPresentationTime;
                                            if (playbackDuration >= presentationTime) {
                                                presentationTime = playbackDuration;
                                            }
                                            encoder.feedEncoder(encodingBuffer, audioStreamIndex, presentationTime, true);
                                            encoder.audioPresentationTime = presentationTime;
                                        }
                                    } catch (Throwable e) {
                                        // A conversion or encode failure drops only this buffer;
                                        // lastTimeStamp still advances.
                                        e.printStackTrace();
                                    }
                                    lastTimeStamp = playbackDuration;
                                }
                            }
                        }
                    } else {
                        sampleResult = -1;
                    }

                    // Reached when the clip's stream ends or the duration is passed; otherwise
                    // reading continues.
                    if (endReached || !stopRequested && sampleResult == -1) {
                        // Moves to the next clip when one remains or the list loops, unless the
                        // duration is already passed.
                        if ((clipIndex < clipList.size() - 1 || loopPlayback) && !endReached) {
                            playbackStatus = VideoEncoder.ZERO;
                            presentationOffset += timestampUs;

                            // Looping wraps clipIndex to -1 so that prepareNextClip opens clip 0.
                            if (loopPlayback && clipIndex == clipList.size() - 1) {
                                clipIndex = -1; // Loop back to start
                            }

                            // Proceed to the next clip
                            while (true) {
                                playbackStatus = prepareNextClip();
                                if (playbackStatus == 1) {
                                    break;
                                } else if (playbackStatus == 3) {
                                    continue; // the clip was replaced by silence
                                } else if (playbackStatus == 2) {
                                    // When the list runs out and an eventListener is set,
                                    // 3,000,000 µs of silence match the closing video overlay.
                                    if (VideoEncoder.this.eventListener != null && !loopPlayback) {
                                        writeSilence(3000000);
                                    }
                                    endReached = true;
                                    completed = true;
                                    stopRequested = true;
                                    break;
                                }
                            }

                            endOfStream = false;
                            continue;
                        }

                        // After the last clip or once the duration is passed, the same overlay
                        // silence is written, except for a looping list.
                        playbackStatus = VideoEncoder.ZERO;
                        presentationOffset += timestampUs;
                        if (VideoEncoder.this.eventListener != null && !loopPlayback) {
                            writeSilence(3000000);
                        }
                        completed = true;
                        stopRequested = true;
                    }
                }
            }

            releaseDecoder();

            // Ends the audio track under the encoder lock, mirroring the video side: waitForAudio
            // marks audio as ended, and if video already set isPaused, this thread releases the
            // encoder.
            if (completed && !cancelledFlag) {
                boolean encodingSuccess = false;
                try {
                    MediaEncoder encoder = VideoEncoder.this.encoder;
                    if (encoder.isRunning) {
                        // An audio track already marked ended counts as success without a second
                        // end-of-stream.
                        if (encoder.waitForAudio) {
                            encodingSuccess = true;
                        } else {
                            synchronized (encoder.lock) {
                                if (encoder.audioEncoder != null) {
                                    encoder.sendEndOfStream(true);
                                    encoder.waitForAudio = true;
                                    if (encoder.isPaused) {
                                        encoder.release();
                                    }
                                    encodingSuccess = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    encodingSuccess = false;
                }

                if (!cancelledFlag) {
                    // Failure (no running encoder, no audio codec or an exception) reports 1100;
                    // success schedules a StopPlaybackRunnable for this thread 100 ms later.
                    if (!encodingSuccess) {
                        VideoEncoder.this.encoder.getClass();
                        reportError(1100, null);
                    } else {
                        mainHandler.postDelayed(new StopPlaybackRunnable(this), 100);
                    }
                }
            }
        }
    }
}
