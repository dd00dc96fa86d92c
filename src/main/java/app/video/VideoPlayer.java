/*
 * Plays a list of video clips with sound. A video decoding thread and an audio decoding thread
 * each read samples in their own loop, while GL renderers draw the video through a filter pipeline
 * onto a main view and any extra views. The player's public methods change shared fields under
 * each thread's lock and notify it; DecoderThread.run then reopens decoders, applies seeks, skips
 * frames up to a seek target and handles the end of each clip. VideoRenderer paces frames against
 * the wall clock scaled by speed, reports progress and the end of playback through the player's
 * handler, and keeps its AudioRenderer aligned, either on the same clips or, once output tracks
 * are added, on that separate list played as a loop. A view must be set with setView before play,
 * which otherwise returns, and the renderer is built lazily and rebuilt whenever a new view is
 * set.
 */
package app.video;

import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;

import androidx.datastore.preferences.protobuf.g1_2;

import com.kakao.story.media.videofilter.VideoFilter;
import com.kakao.story.ui.video.VideoEditorRef;
import com.kakao.story.video.view.GLTextureView;

import gl.view.FilterPipeline;
import gl.view.GLViewController;
import gl.view.TextureRender;
import media.decoder.DecodedSample;
import media.decoder.MediaDecoder;
import media.decoder.MediaFormatInfo;
import media.encoder.MediaQueueBase;
import ad.util.AdTimeUtilsKt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The inner renderers read inherited player fields directly (queue, pendingItems, speed, handler,
 * timestampUs and others) through VideoPlayer.this, so they are inner classes tied to one player.
 */
public final class VideoPlayer<T> extends MediaQueueBase<T> {
    public static final int FLAG_NONE = 0;

    /**
     * Created lazily by startRenderer and replaced when setView receives a new view. While it is
     * null no decoding threads exist, and the public methods that use it check for null first.
     */
    public VideoRenderer videoRenderer;
    /** Playback volume, 0 to 1, applied to every audio sample. */
    public float volume = 1.0f;

    /**
     * Builds the playlist entry for a clip: value holds the source and timestamp its duration in
     * microseconds. Only when detail is true is count filled with the rotation, which openDecoder
     * later copies into DecoderThread.rotation. With detail true the source must be a Uri or a
     * String path, since anything else fails the cast.
     */
    @Override
    public final TimedValue createTrack(Comparable file, boolean detail) {
        TimedValue timeItem = new TimedValue<>();
        timeItem.value = file;
        if (detail) {
            MediaInfo info;
            if (file instanceof Uri) {
                info = AdTimeUtilsKt.getMediaInfo((Uri) file);
            } else {
                info = AdTimeUtilsKt.getMediaInfoForPath((String) file);
            }
            timeItem.timestamp = info.durationUs;
            timeItem.count = info.rotation;
        } else {
            timeItem.timestamp = AdTimeUtilsKt.getDurationUs(file);
        }
        return timeItem;
    }

    /**
     * Adds an output track. If decoding threads exist, it switches the audio renderer from the
     * video's own clips to the list of output tracks.
     */
    @Override
    public final void insertTrack(int index, String path) {
        super.insertTrack(index, path);
        VideoRenderer renderer = this.videoRenderer;
        if (renderer != null) {
            // The new entry is read back at the same index from a copy of outputTracks, so the
            // audio list follows that list's order.
            TimedValue item = (TimedValue) new ArrayList(this.outputTracks).get(index);
            renderer.pauseClock();
            // The first output track turns hasSharedContext on. Under the audio lock the audio
            // renderer drops the video clips it was following and forgets its current clip, so the
            // next open starts from the new list.
            if (!renderer.hasSharedContext) {
                AudioRenderer audio = renderer.audioRenderer;
                synchronized (audio.lock) {
                    audio.pauseClock();
                    audio.items.clear();
                    audio.currentIndex = -1;
                }
            }
            renderer.hasSharedContext = true;
            renderer.audioRenderer.insertItem(item, index);
            // Paused mode plus looping makes isEmpty report true at end of stream, so the audio
            // restarts its list instead of stopping, and seekPosition wraps offsets by the list
            // length.
            renderer.audioRenderer.setPaused(true);
            renderer.audioRenderer.looping = true;
            // needsFlush keeps startPlayback from starting the audio; the next onSeek starts it if
            // the video is running and then clears the flag.
            renderer.needsFlush = true;
            // Restarts the video from its first clip so both tracks begin together.
            renderer.seekToItem(0, 0L);
        }
    }

    /**
     * Drops the first output track from the audio renderer as well. It acts only in
     * hasSharedContext mode, because otherwise the audio list holds the video clips.
     */
    @Override
    public final void removeFirstOutput(Object output) {
        super.removeFirstOutput(output);
        VideoRenderer renderer = this.videoRenderer;
        if (renderer != null && renderer.hasSharedContext) {
            renderer.pauseClock();
            AudioRenderer audio = renderer.audioRenderer;
            synchronized (audio.lock) {
                if (audio.items.size() > 0) {
                    audio.items.remove(0);
                    audio.pauseClock();
                    // Removing item 0 shifts every later clip down by one, so a current index
                    // above 0 is decremented to stay on the same clip. Example: playing C, the
                    // third of A, B, C (index 2); after A is removed C is index 1, and the seek
                    // goes to 1.
                    int index = audio.currentIndex;
                    if (index == 0) {
                        if (audio.items.size() > 0) {
                            audio.seekToItem(0, 0L);
                        } else {
                            audio.seekToItem(0, 0L);
                        }
                    } else if (index > 0) {
                        index--;
                        audio.seekToItem(index, 0L);
                    } else {
                        audio.seekToItem(index, 0L);
                    }
                }
            }
            // Once the last output track is gone the audio goes back to following the video:
            // paused mode and looping are turned off and every video clip is inserted again in
            // order.
            if (renderer.audioRenderer.items.size() == 0) {
                renderer.hasSharedContext = false;
                renderer.audioRenderer.setPaused(false);
                renderer.audioRenderer.looping = false;
                int i = 0;
                for (TimedValue timedValue : renderer.items) {
                    renderer.audioRenderer.insertItem(timedValue, i);
                    i++;
                }
            }
            // Clearing needsFlush lets startPlayback start the audio directly again, and the seek
            // to the start realigns both threads.
            renderer.needsFlush = false;
            renderer.seekToItem(0, 0L);
        }
    }

    /**
     * Adds a video clip: the entry at index in a copy of inputTracks goes to the video renderer,
     * whose insertItem also hands it to the audio renderer unless hasSharedContext is set. Either
     * way playback restarts from the first clip.
     */
    @Override
    public final void insertUriTrack(int index, Uri track) {
        super.insertUriTrack(index, track);
        VideoRenderer renderer = this.videoRenderer;
        if (renderer != null) {
            renderer.insertItem((TimedValue) new ArrayList(this.inputTracks).get(index), index);
        }
    }

    /**
     * Creates the threads only once. With pending outputs the audio renderer gets the output
     * tracks and hasSharedContext mode; otherwise it follows the video clips. Both lists are
     * copies, so later changes reach the threads only through the insert and remove methods.
     */
    public final void startRenderer() {
        if (this.videoRenderer == null) {
            if (this.pendingOutputs.size() != 0) {
                this.videoRenderer = new VideoRenderer(new ArrayList(this.inputTracks), new ArrayList(this.outputTracks));
            } else {
                this.videoRenderer = new VideoRenderer(new ArrayList(this.inputTracks));
            }
            VideoRenderer renderer = this.videoRenderer;
            // Looping is cleared on both threads after construction, including the audio renderer
            // that configureViews put into looping for hasSharedContext mode; start() then
            // launches the video thread and the audio thread.
            renderer.looping = false;
            renderer.audioRenderer.looping = false;
            renderer.start();
        }
    }

    /**
     * Suspends decoding and pauses every view. stopThread records the current clip and the last
     * rendered timestamp so resumeRendering can seek back to them.
     */
    public final void releaseAll() {
        VideoRenderer renderer = this.videoRenderer;
        if (renderer != null) {
            renderer.stopThread();
        }
        GLViewController main = this.queue;
        if (main != null) {
            main.onPause();
        }
        // pendingItems is locked because the main GL thread iterates it in
        // FilterRenderer.onDrawFrame.
        synchronized (this.pendingItems) {
            Iterator<GLViewController> it = this.pendingItems.iterator();
            while (it.hasNext()) {
                it.next().onPause();
            }
        }
    }

    /**
     * Counterpart of releaseAll: the main view resumes before resumeDecoding seeks back to the
     * position saved when decoding was suspended.
     */
    public final void resumeRendering() {
        GLViewController main = this.queue;
        if (main != null) {
            main.onResume();
        }
        VideoRenderer renderer = this.videoRenderer;
        if (renderer != null) {
            renderer.resumeDecoding();
        }
    }

    /**
     * Adds an extra view that mirrors the main one. Without a renderer the call does nothing here,
     * while configureViews attaches every view already in pendingItems when a renderer is built.
     */
    public final void addSurface(GLViewController target) {
        VideoRenderer renderer = this.videoRenderer;
        if (renderer != null) {
            renderer.addSurfaceTarget(target);
        }
    }

    /**
     * Stops the playback clock and sleeps 50 ms so the decoder loop can see running turn false.
     * Returns at once when the renderer is already stopped and still holds a decoder.
     */
    public final void waitForRender() {
        VideoRenderer renderer = this.videoRenderer;
        if (renderer != null) {
            if (!renderer.running && renderer.decoder != null) {
                return;
            }
            renderer.pauseClock();
            try {
                Thread.sleep(50L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a view: without queue it returns and nothing starts. The renderer is built on first
     * use, then startPlayback sets running and wakes the decoder loop.
     */
    public final void play() {
        if (this.queue == null) {
            return;
        }
        if (this.videoRenderer == null) {
            startRenderer();
        }
        this.videoRenderer.startPlayback();
    }

    /**
     * stamp is a position on the whole timeline in microseconds; seekPosition splits it into a
     * clip index and an offset inside that clip.
     */
    public final void seek(long stamp) {
        VideoRenderer renderer = this.videoRenderer;
        if (renderer != null) {
            renderer.seekPosition(stamp);
        }
    }

    /**
     * A null view pauses playback and keeps the renderer. A new view ends the current threads and
     * builds a renderer for it, because configureViews binds the GL callbacks only when a renderer
     * is constructed.
     */
    public final void setView(GLSurfaceView glView) {
        if (glView == null) {
            waitForRender();
            this.queue = null;
        } else {
            this.queue = new GLViewController(glView);
        }
        GLViewController target = this.queue;
        VideoRenderer renderer = this.videoRenderer;
        if (renderer != null) {
            if (target != null) {
                // stopAndJoin sets done on both threads and wakes them; the renderer is dropped so
                // startRenderer builds a new one bound to target.
                renderer.stopAndJoin();
                this.videoRenderer = null;
            } else {
                // With no view left the renderer is only paused, and the call sleeps 100 ms before
                // returning.
                renderer.pauseClock();
                try {
                    Thread.sleep(100L);
                } catch (Exception e) {
                }
            }
        }
        if (target != null) {
            startRenderer();
        }
    }

    /** Renders the shared video texture onto an additional view. */
    public final class SubRenderer implements GLSurfaceView.Renderer, GLTextureView.TextureRenderer {
        /**
         * Created in onSurfaceChanged once the main pipeline exists and released in
         * SubSurfaceFactory.destroySurface; while it is null nothing is drawn on this view.
         */
        public TextureRender textureRender;
        /**
         * Size of this view's surface; updateTransform does nothing while either is 0, which holds
         * before the first onSurfaceChanged.
         */
        public int surfaceWidth;
        public int surfaceHeight;
        /**
         * Starts true so the first draw copies the filter settings; markSubRenderersDirty sets it
         * again whenever they change.
         */
        public boolean filterDirty = true;
        public final FilterRenderer parent;
        /**
         * The renderer's contextLock, which FilterRenderer also holds as frameLock while it
         * latches a new frame, so drawing here and latching there do not overlap.
         */
        public final Object lock;

        public SubRenderer(FilterRenderer parent2, Object lock2) {
            this.parent = parent2;
            this.lock = lock2;
        }

        /** Fits the frame into this surface's aspect ratio, centered. */
        public final void updateTransform(int rotation, RectF bounds) {
            // bounds is the full decoded frame, from 0,0 to frameWidth, frameHeight. Nothing
            // happens before this view's render exists or while its surface size is unknown.
            TextureRender render = this.textureRender;
            if (render != null) {
                int viewWidth = this.surfaceWidth;
                if (viewWidth != 0) {
                    int viewHeight = this.surfaceHeight;
                    if (viewHeight != 0) {
                        int width = (int) bounds.right;
                        int height = (int) bounds.bottom;
                        // A coded height of 1088 is treated as 1080 for the crop only; bounds
                        // still passes the original height to computeTransform.
                        if (height == 1088) {
                            height = 1080;
                        }
                        int drawWidth;
                        int drawHeight;
                        float viewRatio = (float) viewWidth / (float) viewHeight;
                        // Example: a 1920x1080 frame, rotation 0, on a 1000x1000 view: 1920/1080
                        // is at least the ratio 1, so the crop is 1080x1080 and offsetX is (1920 -
                        // 1080) / 2 = 420, offsetY 0.
                        if (rotation != 90 && rotation != 270) {
                            if ((float) width / (float) height >= viewRatio) {
                                drawWidth = (int) ((float) height * viewRatio);
                                drawHeight = height;
                            } else {
                                drawHeight = (int) ((float) viewHeight / (float) viewWidth * (float) width);
                                drawWidth = width;
                            }
                        } else {
                            // With rotation 90 or 270 the frame's height becomes its displayed
                            // width, so height/width is tested and the crop is taken from height
                            // when the turned frame is wider than the view, and from width
                            // otherwise.
                            if (!((float) height / (float) width >= viewRatio)) {
                                drawWidth = (int) ((float) viewHeight / (float) viewWidth * (float) height);
                                drawHeight = height;
                            } else {
                                drawHeight = (int) ((float) width * viewRatio);
                                drawWidth = width;
                            }
                        }
                        int offsetX = (width - drawWidth) / 2;
                        int offsetY = (height - drawHeight) / 2;
                        RectF target = new RectF(offsetX, offsetY, offsetX + drawWidth, offsetY + drawHeight);
                        // The crop rectangle becomes a transform from the full frame, applied
                        // together with the negated rotation.
                        render.applyRotation(-rotation, FilterPipeline.computeTransform(bounds, target, false));
                    }
                }
            }
        }

        /**
         * Draws only after the main renderer has shown a frame (drawEnabled); the main renderer
         * calls requestRender on this view after each of its own draws.
         */
        @Override
        public final void onDrawFrame(GL10 gl) {
            TextureRender render = this.textureRender;
            if (render != null && this.parent.drawEnabled) {
                // Filter level and parameters are copied from the player once per change instead
                // of on every frame.
                if (this.filterDirty) {
                    render.filterLevel = VideoPlayer.this.trackIndex;
                    render.filterParams = VideoPlayer.this.metadata;
                    this.filterDirty = false;
                }
                synchronized (this.lock) {
                    this.textureRender.drawFrame(this.parent.filter.surfaceTexture, 0L, false);
                }
            }
        }

        /**
         * Builds this view's TextureRender on its own GL thread. It reuses the main pipeline's
         * textureId, which this context can read because SubContextFactory created it sharing the
         * main context.
         */
        @Override
        public final void onSurfaceChanged(GL10 gl, int width, int height) {
            if (this.parent != null) {
                int wait = 0;
                this.surfaceWidth = width;
                this.surfaceHeight = height;
                long ms = System.currentTimeMillis();
                // Waits up to a second for the main renderer to create its pipeline.
                while (this.parent.filter == null && wait == 0) {
                    if (System.currentTimeMillis() - ms > 1000L) {
                        wait = 1;
                    }
                }
                // After the timeout textureRender stays null, so this view draws nothing until its
                // surface changes again.
                if (wait == 0) {
                    FilterPipeline filter = this.parent.filter;
                    int textureId = filter.renderer.textureId;
                    TextureRender textureRender = new TextureRender(width, height, false);
                    textureRender.textureId = textureId;
                    this.textureRender = textureRender;
                    // A VideoFilter is attached only when the player has sourceInfo, and only if
                    // the render has no filter yet.
                    if (VideoPlayer.this.sourceInfo != null) {
                        VideoFilter filter2 = new VideoFilter();
                        if (textureRender.filter == null) {
                            textureRender.filter = filter2;
                            textureRender.reinitFilter();
                        }
                    }
                    this.textureRender.initProgram();
                    VideoRenderer renderer = VideoPlayer.this.videoRenderer;
                    // If a frame size is already known the crop is applied now, since configure()
                    // only updates renders that exist when it runs.
                    if (renderer != null && renderer.frameWidth != 0) {
                        int rotation = renderer.rotation;
                        VideoRenderer current = VideoPlayer.this.videoRenderer;
                        updateTransform(rotation, new RectF(0.0F, 0.0F, (float) current.frameWidth, (float) current.frameHeight));
                    }
                }
            }
        }

        /**
         * Nothing is set up here; all GL objects are made in onSurfaceChanged, once the surface
         * size is known.
         */
        @Override
        public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }
    }

    /** Renders decoded video through the filter pipeline onto the main view. */
    public final class FilterRenderer implements GLSurfaceView.Renderer, GLTextureView.TextureRenderer {
        /**
         * Created on the first onSurfaceChanged; its surface is what getSurface returns to the
         * video decoder, and its texture is shared with every SubRenderer.
         */
        public FilterPipeline filter;
        /**
         * Set by renderFrame when the first frame arrives; until then neither this renderer nor
         * any SubRenderer draws.
         */
        public boolean drawEnabled = false;
        /**
         * False until the first onSurfaceChanged; VideoRenderer.run waits for it, up to a second,
         * before decoding.
         */
        public boolean surfaceReady = false;
        public boolean filterDirty = false;
        /**
         * Set on the decoder thread after each frame is output and cleared here once the GL thread
         * latches it, so each decoded frame is latched once.
         */
        public boolean frameAvailable = false;
        /**
         * outputEnabled is the wanted state and outputChanged asks the GL thread to apply it;
         * prepareSurface writes both under lock.
         */
        public boolean outputEnabled = false;
        public boolean outputChanged = false;
        /**
         * lock is the renderer's surfaceLock and frameLock its contextLock.
         */
        public final Object lock;
        public final Object frameLock;

        public FilterRenderer(Object lock2, Object lockB) {
            this.lock = lock2;
            this.frameLock = lockB;
        }

        /**
         * Runs on the main view's GL thread. Output changes, filter settings, frame latching and
         * the draw all happen under the surface lock, in that order.
         */
        @Override
        public final void onDrawFrame(GL10 gl) {
            if (this.drawEnabled) {
                synchronized (this.lock) {
                    FilterPipeline pipeline = this.filter;
                    if (pipeline != null) {
                        // Output changes requested by prepareSurface from the decoder thread are
                        // applied here, on the GL thread that owns the pipeline.
                        if (this.outputChanged) {
                            this.outputChanged = false;
                            if (this.outputEnabled) {
                                pipeline.setOutput(VideoPlayer.this.eventListener);
                            } else {
                                pipeline.setOutput(null);
                            }
                        }
                        if (this.filterDirty) {
                            TextureRender textureRender = this.filter.renderer;
                            textureRender.filterLevel = VideoPlayer.this.trackIndex;
                            textureRender.filterParams = VideoPlayer.this.metadata;
                            this.filterDirty = false;
                        }
                        try {
                            // filter.awaitFrame() latches each decoded frame, under frameLock; an
                            // exception is logged and the draw still happens.
                            if (this.frameAvailable) {
                                synchronized (this.frameLock) {
                                    this.filter.awaitFrame();
                                }
                                this.frameAvailable = false;
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        // positionUs gives the timeline position drawn with the frame. After
                        // drawing, each extra view is asked to redraw so it shows the same frame.
                        VideoRenderer renderer = VideoPlayer.this.videoRenderer;
                        if (renderer != null) {
                            FilterPipeline pipeline2 = this.filter;
                            pipeline2.renderer.drawFrame(pipeline2.surfaceTexture, renderer.positionUs, true);
                            synchronized (VideoPlayer.this.pendingItems) {
                                if (!VideoPlayer.this.pendingItems.isEmpty()) {
                                    Iterator<GLViewController> it = VideoPlayer.this.pendingItems.iterator();
                                    while (it.hasNext()) {
                                        it.next().requestRender();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * The first call creates the pipeline at the surface size and attaches sourceInfo as its
         * filter; later calls only resize the pipeline and its renderer.
         */
        @Override
        public final void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.d("j", "GLFilter Surface changed.");
            gl.glViewport(0, 0, width, height);
            if (this.filter == null) {
                this.filter = new FilterPipeline(width, height, 0, false);
                FilterListener filterListener = VideoPlayer.this.sourceInfo;
                TextureRender textureRender = this.filter.renderer;
                if (textureRender.filter == null) {
                    textureRender.filter = filterListener;
                    textureRender.reinitFilter();
                }
            } else {
                FilterPipeline filter3 = this.filter;
                filter3.width = width;
                filter3.height = height;
                TextureRender textureRender2 = filter3.renderer;
                if (textureRender2 != null) {
                    textureRender2.width = width;
                    textureRender2.height = height;
                    textureRender2.reinitFilter();
                }
            }
            // Wakes VideoRenderer.run, which waits on this lock for at most a second before it
            // starts decoding.
            synchronized (this.lock) {
                this.lock.notify();
            }
            VideoRenderer renderer = VideoPlayer.this.videoRenderer;
            // On the first change, with no clip queued, a seek to the start reopens the decoder
            // now that getSurface() returns this pipeline's surface.
            if (!this.surfaceReady && renderer != null && renderer.pendingIndex == -1) {
                renderer.seekToItem(0, 0L);
            }
            this.surfaceReady = true;
        }

        @Override
        public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Log.d("j", "GLFilter Surface created.");
        }
    }

    /**
     * Video decoding thread (trackType 1). It paces frames against the wall clock, drives the main
     * and extra views, and owns the AudioRenderer, keeping it aligned through onSeek, seekPosition
     * and seekToItem. With hasSharedContext set the audio renderer plays the output tracks as its
     * own looping list instead of the video clips.
     */
    public final class VideoRenderer extends DecoderThread {
        public AudioRenderer audioRenderer;
        public int frameWidth;
        public int frameHeight;
        public int cropX;
        public int cropY;
        public int cropWidth;
        public int cropHeight;
        /**
         * Wall-clock time in microseconds at which pts 0, scaled by speed, would play; 0 means not
         * anchored, and the next real frame sets it.
         */
        public long startTimeUs;
        public Paint paint;
        public long lastFpsCheckMs;
        /**
         * Null when the player had no view at construction; getSurface then returns null.
         */
        public FilterRenderer filterRenderer;
        /**
         * Read by SubContextFactory, which waits for it before making a context for an extra view.
         */
        public EGLContext sharedContext;
        /**
         * Set by resumeDecoding when no filterRenderer existed; renderFrame then refreshes the
         * filters on the next frame.
         */
        public boolean resumePending = false;
        public boolean hasSharedContext = false;
        /**
         * Presentation time of the last frame inside its clip; onSeek resets it to 0.
         */
        public long framePtsUs = 0L;
        /**
         * Subtracted from timeline offsets before they reach the audio renderer in
         * hasSharedContext mode.
         */
        public long audioOffsetUs = 0L;
        /**
         * When set, startPlayback leaves the audio alone and the next onSeek starts it instead.
         */
        public boolean needsFlush = false;
        /**
         * Extra views keyed by their controller, so destroySurface can find the render to release.
         */
        public final ConcurrentHashMap<GLViewController, SubRenderer> subRenderers = new ConcurrentHashMap<>();
        /**
         * surfaceLock is shared with FilterRenderer as its lock; contextLock serves as
         * FilterRenderer.frameLock and as every SubRenderer's lock.
         */
        public final Object surfaceLock = new Object();
        public final Object contextLock = new Object();
        /**
         * Timeline position of the shown frame: earlier clips' durations plus the capped pts.
         * prepareSurface reuses it for elapsed time.
         */
        public long positionUs = 0L;

        public VideoRenderer(ArrayList<TimedValue> timeItems) {
            super(timeItems, 1);
            configureViews(timeItems);
        }

        /**
         * Two-list form: timeItems are the video clips and ws the audio list, which puts the
         * renderer into hasSharedContext mode before configureViews runs.
         */
        public VideoRenderer(ArrayList<TimedValue> timeItems, ArrayList<TimedValue> ws) {
            super(timeItems, 1);
            this.hasSharedContext = true;
            configureViews(ws);
        }

        /**
         * Wires the main view's GL setup to this renderer and builds the audio renderer on items.
         * Client version and the EGL factories are set before setRenderer, and the render mode
         * after it, as GLSurfaceView requires.
         */
        public final void configureViews(ArrayList<TimedValue> items) {
            VideoPlayer<T> player = VideoPlayer.this;
            GLViewController view = player.queue;
            if (view != null) {
                // A controller wraps either a surface view or a texture view; each step goes to
                // whichever is set, preferring the surface view.
                if (view.surfaceView != null) {
                    view.surfaceView.setEGLContextClientVersion(2);
                } else if (view.textureView != null) {
                    view.textureView.setEGLContextClientVersion(2);
                }
                this.filterRenderer = player.new FilterRenderer(this.surfaceLock, this.contextLock);
                GlSurfaceFactory factory = new GlSurfaceFactory(this);
                if (view.surfaceView != null) {
                    view.surfaceView.setEGLWindowSurfaceFactory(factory);
                } else if (view.textureView != null) {
                    view.textureView.setEGLWindowSurfaceFactory(factory);
                }
                GlContextFactory contextFactory = new GlContextFactory(this);
                if (view.surfaceView != null) {
                    view.surfaceView.setEGLContextFactory(contextFactory);
                } else if (view.textureView != null) {
                    view.textureView.setEGLContextFactory(contextFactory);
                }
                FilterRenderer localRenderer = this.filterRenderer;
                if (view.surfaceView != null) {
                    view.surfaceView.setRenderer(localRenderer);
                } else if (view.textureView != null) {
                    view.textureView.setRenderer(localRenderer);
                }
                if (view.surfaceView != null) {
                    view.surfaceView.setRenderMode(0);
                } else if (view.textureView != null) {
                    view.textureView.setRenderMode(0);
                }
                // Views already waiting in pendingItems are attached as extra views; an exception
                // is printed and the remaining views are skipped.
                try {
                    Iterator<GLViewController> it = player.pendingItems.iterator();
                    while (it.hasNext()) {
                        addSurfaceTarget(it.next());
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            this.paint.setDither(true);
            // The audio renderer decodes items, which are the video clips or the output tracks; in
            // hasSharedContext mode it starts paused and looping.
            this.audioRenderer = player.new AudioRenderer(items);
            if (this.hasSharedContext) {
                this.audioRenderer.setPaused(true);
                this.audioRenderer.looping = true;
            }
        }

        /**
         * In hasSharedContext mode the audio list is managed by insertTrack and removeFirstOutput,
         * so only the video list grows here.
         */
        @Override
        public final void insertItem(TimedValue trackItem, int position) {
            if (!this.hasSharedContext) {
                this.audioRenderer.insertItem(trackItem, position);
            }
            super.insertItem(trackItem, position);
        }

        /**
         * openDecoder passes this to the video decoder; before the main pipeline exists it is
         * null.
         */
        @Override
        public final Surface getSurface() {
            if (this.filterRenderer == null || this.filterRenderer.filter == null) {
                return null;
            }
            return this.filterRenderer.filter.surface;
        }

        /**
         * Sets an extra view up like the main one, but with factories that share the main EGL
         * context and a SubRenderer drawing the shared texture. Without a filterRenderer nothing
         * is attached.
         */
        public final void addSurfaceTarget(GLViewController decoder) {
            if (this.filterRenderer != null) {
                if (decoder.surfaceView != null) {
                    decoder.surfaceView.setEGLContextClientVersion(2);
                } else if (decoder.textureView != null) {
                    decoder.textureView.setEGLContextClientVersion(2);
                }
                SubSurfaceFactory glDisplay = new SubSurfaceFactory();
                glDisplay.target = decoder;
                if (decoder.surfaceView != null) {
                    decoder.surfaceView.setEGLWindowSurfaceFactory(glDisplay);
                } else if (decoder.textureView != null) {
                    decoder.textureView.setEGLWindowSurfaceFactory(glDisplay);
                }
                SubContextFactory contextFactory = new SubContextFactory();
                if (decoder.surfaceView != null) {
                    decoder.surfaceView.setEGLContextFactory(contextFactory);
                } else if (decoder.textureView != null) {
                    decoder.textureView.setEGLContextFactory(contextFactory);
                }
                SubRenderer render = new SubRenderer(this.filterRenderer, this.contextLock);
                if (decoder.surfaceView != null) {
                    decoder.surfaceView.setRenderer(render);
                } else if (decoder.textureView != null) {
                    decoder.textureView.setRenderer(render);
                }
                if (decoder.surfaceView != null) {
                    decoder.surfaceView.setRenderMode(0);
                } else if (decoder.textureView != null) {
                    decoder.textureView.setRenderMode(0);
                }
                synchronized (this.subRenderers) {
                    this.subRenderers.put(decoder, render);
                }
            }
        }

        /**
         * Called on the decoder thread for each video frame, with pts inside the current clip. It
         * drops frames far ahead, computes the timeline position, waits until the frame is due,
         * outputs it and requests a draw, then anchors the clock and handles fading and progress
         * for real frames.
         */
        @Override
        public final void renderFrame(ByteBuffer output, DecodedSample trackItem, long timestampUS, boolean temporary) {
            if (this.lastPositionSec != timestampUS / 1000000L) {
                this.lastPositionSec = timestampUS / 1000000L;
            }
            System.currentTimeMillis();
            VideoPlayer<T> player = VideoPlayer.this;
            // rtStamp is pts in real time: at speed 2 a frame at 4 s is due 2 s after the anchor.
            long rtStamp = (long) (timestampUS / player.speed);
            // A frame more than one second ahead of the anchored clock is dropped and the anchor
            // cleared, so the next frame re-anchors instead of the thread sleeping that long.
            if ((this.startTimeUs + rtStamp) - (System.currentTimeMillis() * 1000L) > 1000000L) {
                this.startTimeUs = 0L;
                return;
            }
            this.framePtsUs = timestampUS;
            int index = this.currentIndex;
            long total = 0L;
            // Example: clips of 5 s and 3 s, current index 1, pts 1.2 s: positionUs = 5 + 1.2 =
            // 6.2 s. pts is capped at the clip's duration.
            for (int i = 0; i <= index - 1; i++) {
                total += this.items.get(i).timestamp;
            }
            long pts = this.framePtsUs;
            long clip = this.clipDurationUs;
            this.positionUs = total + (pts > clip ? clip : pts);
            long current = System.currentTimeMillis() * 1000L;
            FilterRenderer renderer = this.filterRenderer;
            if (!renderer.drawEnabled) {
                renderer.drawEnabled = true;
            }
            // A resume that arrived before the main pipeline existed is completed here, on the
            // first frame after it.
            if (this.resumePending) {
                renderer.filterDirty = true;
                VideoRenderer active = player.videoRenderer;
                if (active == null || !active.running) {
                    player.queue.requestRender();
                }
                markSubRenderersDirty();
                this.resumePending = false;
            }
            System.currentTimeMillis();
            // Holds the frame until its presentation time on the playback clock.
            if (this.startTimeUs != 0L) {
                System.currentTimeMillis();
                // The 1 ms sleeps hold the frame until it is due; an interrupt stops both threads
                // and the frame is output at once.
                while (this.startTimeUs + rtStamp > System.currentTimeMillis() * 1000L) {
                    try {
                        Thread.sleep(1L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        stopAndJoin();
                        break;
                    }
                }
            }
            // frameAvailable tells the main GL thread to latch the new image on its next draw,
            // which requestRender triggers.
            this.decoder.renderOutput();
            this.filterRenderer.frameAvailable = true;
            GLViewController view = player.queue;
            if (view != null) {
                view.requestRender();
            }
            System.currentTimeMillis();
            long pre = System.currentTimeMillis();
            long dur = pre - this.lastFpsCheckMs;
            if (dur >= 1000L) {
                long fps = 1L / (dur / 1000L);
                this.lastFpsCheckMs = pre;
            }
            System.currentTimeMillis();
            // Only a real frame anchors the clock, using the time read before the wait. Example:
            // first frame pts 0.5 s at speed 1 with current = T gives startTimeUs = T - 0.5 s, so
            // pts 1.5 s is due at T + 1 s.
            if (!temporary && this.startTimeUs == 0L) {
                this.startTimeUs = current - rtStamp;
                Log.i("j", "Start Time(Video) : " + current);
            }
            // Fading and progress are skipped for temporary frames and while a clip change is
            // pending.
            if (!temporary && !this.dirty) {
                int currentItem = this.currentIndex;
                long pos = this.framePtsUs > this.clipDurationUs ? this.clipDurationUs : this.framePtsUs;
                // Fades the audio out over the last part of playback.
                if (player.timestampUs == 0L || ((float) getTotalDurationUs()) / player.speed - ((float) this.positionUs) / player.speed > (float) player.timestampUs) {
                    // Outside the fade window an active fade is cancelled and volumeDirty set, so
                    // the next audio sample restores full volume; this covers seeking back out of
                    // the window.
                    AudioRenderer audioRenderer2 = this.audioRenderer;
                    if (audioRenderer2.fading) {
                        audioRenderer2.fading = false;
                        audioRenderer2.fadeStartUs = 0L;
                        audioRenderer2.fadeRemainingUs = 0L;
                        audioRenderer2.volumeDirty = true;
                    }
                } else {
                    AudioRenderer audioRenderer3 = this.audioRenderer;
                    if (!audioRenderer3.fading) {
                        // The fade starts once the remaining play time, scaled by speed, is within
                        // player.timestampUs; a value of 0 disables it. Example: 10 s total, fade
                        // 2 s, speed 1: the fade starts at 8 s with 2 s remaining.
                        long remainingUs = (long) ((getTotalDurationUs() - this.positionUs) / player.speed);
                        audioRenderer3.fading = true;
                        audioRenderer3.fadeStartUs = System.nanoTime() / 1000L;
                        audioRenderer3.fadeRemainingUs = remainingUs;
                    }
                }
                // The progress callback is posted to the player's handler with the clip index and
                // the pts capped at the clip duration.
                player.handler.post(new VideoProgressRunnable(this, currentItem, pos));
            }
        }

        /**
         * Runs on the decoder thread once the output format is known: on a format change or before
         * the first frame of a clip. It center-crops the frame to the player's width/height ratio
         * and passes frame and crop to the pipeline and every extra view.
         */
        @Override
        public final void configure() {
            MediaFormatInfo format = this.decoder.outputInfo;
            this.frameWidth = format.width;
            int renderHeight = format.height;
            this.frameHeight = renderHeight;
            // 1088 rows are treated as 1080, so frameHeight keeps the coded size while the crop
            // uses renderHeight.
            if (renderHeight == 1088) {
                renderHeight = 1080;
            }
            VideoPlayer<T> player = VideoPlayer.this;
            int viewWidth = player.width;
            int viewHeight = player.height;
            int rotation = this.rotation;
            float viewRatio = (float) viewWidth / (float) viewHeight;
            // Example: a 1920x1088 frame, rotation 0, player 1080x1920 (ratio 0.5625): 1920/1080
            // is above the ratio, so cropWidth = 1080 x 0.5625 = 607, cropHeight = 1080, cropX =
            // (1920 - 607) / 2 = 656, cropY = 0.
            if (rotation != 90 && rotation != 270) {
                int width = this.frameWidth;
                if ((float) width / (float) renderHeight >= viewRatio) {
                    this.cropWidth = (int) ((float) renderHeight * viewRatio);
                    this.cropHeight = renderHeight;
                } else {
                    this.cropWidth = width;
                    this.cropHeight = (int) ((float) viewHeight / (float) viewWidth * (float) width);
                }
            } else {
                // When turned by 90 or 270 degrees the frame's height is its displayed width, so
                // the ratio test uses height/width and the crop is taken from the other side.
                int width = this.frameWidth;
                if ((float) renderHeight / (float) width >= viewRatio) {
                    this.cropWidth = width;
                    this.cropHeight = (int) ((float) width * viewRatio);
                } else {
                    this.cropWidth = (int) ((float) viewHeight / (float) viewWidth * (float) renderHeight);
                    this.cropHeight = renderHeight;
                }
            }
            this.cropX = (this.frameWidth - this.cropWidth) / 2;
            this.cropY = (renderHeight - this.cropHeight) / 2;
            FilterRenderer renderer = this.filterRenderer;
            // The pipeline and extra views get the crop before rounding; only later readers of the
            // crop fields see even values. Example continued: cropWidth 607 becomes 606, cropX 656
            // stays 656.
            if (renderer != null && renderer.filter != null) {
                RectF frameRect = new RectF(0.0F, 0.0F, (float) this.frameWidth, (float) this.frameHeight);
                this.filterRenderer.filter.setViewport(this.rotation, frameRect, new RectF((float) this.cropX, (float) this.cropY, (float) (this.cropX + this.cropWidth), (float) (this.cropY + this.cropHeight)));
                int rotation2 = this.rotation;
                synchronized (this.subRenderers) {
                    if (!this.subRenderers.isEmpty()) {
                        for (SubRenderer sub : this.subRenderers.values()) {
                            sub.updateTransform(rotation2, frameRect);
                        }
                    }
                }
            }
            // Crop values are kept even.
            this.cropX &= ~1;
            this.cropY &= ~1;
            this.cropWidth &= ~1;
            this.cropHeight &= ~1;
        }

        /**
         * Called from openDecoder with the clip's seek position and from run with the pts of the
         * first real frame after a seek. Clearing startTimeUs makes the next frame re-anchor the
         * clock.
         */
        @Override
        public final void onSeek(int index, long pos) {
            this.framePtsUs = 0L;
            this.startTimeUs = 0L;
            AudioRenderer audio = this.audioRenderer;
            if (audio != null) {
                // Normally the audio moves to the same clip and position and restarts if the video
                // is playing; seeking to the actual frame pts keeps it aligned after an inexact
                // video seek.
                if (!this.hasSharedContext) {
                    audio.seekToItem(index, pos);
                    if (this.running) {
                        this.audioRenderer.startPlayback();
                    }
                } else {
                    // In hasSharedContext mode only a return to the very start rewinds the audio
                    // here; other positions reach it through seekPosition and seekToItem.
                    if (index == 0 && pos == 0L) {
                        audio.seekPosition(0L);
                    }
                    if (this.needsFlush && this.running) {
                        this.audioRenderer.startPlayback();
                    }
                }
                this.needsFlush = false;
            }
        }

        /**
         * Suspends the audio first, then the video; each keeps its clip and position for
         * resumeDecoding.
         */
        @Override
        public final void stopThread() {
            this.audioRenderer.stopThread();
            super.stopThread();
        }

        /**
         * Called when the last clip ends without looping, so the audio clock stops with the video.
         */
        @Override
        public final void onIdle() {
            if (this.audioRenderer != null) {
                this.audioRenderer.pauseClock();
            }
        }

        /**
         * Runs on the decoder thread at the end of the last clip when an eventListener exists. It
         * turns the pipeline's output on, requests a draw every 10 ms with positionUs set to the
         * time elapsed since this call, then turns the output off again. A suspend, clip change or
         * seek ends the loop early.
         */
        @Override
        public final void prepareSurface() {
            VideoPlayer<T> player = VideoPlayer.this;
            if (player.eventListener != null) {
                long prepareUS = System.nanoTime() / 1000L;
                FilterRenderer renderer = this.filterRenderer;
                // The flags are only set here under the lock; onDrawFrame applies them on the GL
                // thread.
                if (!renderer.outputEnabled) {
                    synchronized (renderer.lock) {
                        renderer.outputEnabled = true;
                        renderer.outputChanged = true;
                    }
                }
                long prepStamp = 0L;
                // Keeps rendering for up to three seconds.
                while (prepStamp < 3000000L && !this.surfaceSuspended && !this.dirty && !this.seekPending) {
                    prepStamp = System.nanoTime() / 1000L - prepareUS;
                    this.positionUs = prepStamp;
                    player.queue.requestRender();
                    try {
                        Thread.sleep(10L);
                    } catch (Exception e) {
                    }
                }
                FilterRenderer renderer2 = this.filterRenderer;
                if (renderer2.outputEnabled) {
                    synchronized (renderer2.lock) {
                        renderer2.outputEnabled = false;
                        renderer2.outputChanged = true;
                    }
                }
            }
        }

        /**
         * Forces the filter settings to be copied again on the main view and every extra view, and
         * redraws the main view when playback is stopped. The audio resumes before the video seeks
         * back to its saved position.
         */
        @Override
        public final void resumeDecoding() {
            FilterRenderer renderer = this.filterRenderer;
            if (renderer != null) {
                renderer.filterDirty = true;
                VideoRenderer active = VideoPlayer.this.videoRenderer;
                if (active == null || !active.running) {
                    GLViewController view = VideoPlayer.this.queue;
                    if (view != null) {
                        view.requestRender();
                    }
                }
                markSubRenderersDirty();
            } else {
                // Without a pipeline yet, the refresh is deferred to the next renderFrame.
                this.resumePending = true;
            }
            this.audioRenderer.resumeDecoding();
            super.resumeDecoding();
        }

        /**
         * Called by run after a resume, before the decoder reopens; with a view it waits half a
         * second, without one it returns at once.
         */
        @Override
        public final void awaitView() {
            if (VideoPlayer.this.queue != null) {
                try {
                    Thread.sleep(500L);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }

        /**
         * Nothing to free here; run releases the decoder right after this call.
         */
        @Override
        public final void releaseResources() {
        }

        /**
         * Clears running so the loop stops once any owed frame is shown, pauses the audio, and
         * marks the volume to be set again when audio continues.
         */
        @Override
        public final void pauseClock() {
            if (this.running) {
                this.running = false;
            }
            this.audioRenderer.pauseClock();
            this.audioRenderer.volumeDirty = true;
        }

        /**
         * Clearing startTimeUs makes the first frame after a pause re-anchor the clock, so paused
         * time is not caught up. Audio starts here unless needsFlush defers it to onSeek.
         */
        @Override
        public final void startPlayback() {
            if (!this.running) {
                this.startTimeUs = 0L;
                super.startPlayback();
                if (!this.needsFlush) {
                    this.audioRenderer.startPlayback();
                }
            }
        }

        /**
         * Timeline seek. The clock anchor is dropped; in hasSharedContext mode the audio gets the
         * same offset minus audioOffsetUs, which its own seekPosition wraps in paused mode.
         */
        @Override
        public final void seekPosition(long offset) {
            this.startTimeUs = 0L;
            if (this.hasSharedContext) {
                this.audioRenderer.seekPosition(offset - this.audioOffsetUs);
            }
            super.seekPosition(offset);
        }

        /**
         * With a view but no surface yet, waits up to one second for onSurfaceChanged's notify
         * before entering the decoder loop, so the first clip can be opened with the pipeline's
         * surface.
         */
        @Override
        public final void run() {
            if (VideoPlayer.this.queue != null && !this.filterRenderer.surfaceReady) {
                synchronized (this.surfaceLock) {
                    try {
                        this.surfaceLock.wait(1000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            super.run();
        }

        /**
         * In hasSharedContext mode a clip index and offset become an absolute offset for the audio
         * list. Example: clips of 5 s and 3 s, seekToItem(1, 2 s) moves the audio to 7 s. A seek
         * to the very start is left to onSeek.
         */
        @Override
        public final void seekToItem(int index, long stamp) {
            super.seekToItem(index, stamp);
            long offset = 0L;
            if ((index != 0 || stamp != 0L) && this.hasSharedContext) {
                for (int i = 0; i < index; i++) {
                    offset += this.items.get(i).timestamp;
                }
                this.audioRenderer.seekPosition(offset + stamp);
            }
        }

        /**
         * Starts the video thread, then the audio thread.
         */
        @Override
        public final synchronized void start() {
            super.start();
            this.audioRenderer.start();
        }

        /**
         * Makes every extra view copy the filter settings again on its next draw.
         */
        public final void markSubRenderersDirty() {
            synchronized (this.subRenderers) {
                if (!this.subRenderers.isEmpty()) {
                    for (SubRenderer sub : this.subRenderers.values()) {
                        sub.filterDirty = true;
                    }
                }
            }
        }

        /**
         * Ends both threads for good: after pausing and a 50 ms sleep, done is set under each
         * thread's lock and the lock notified, so a waiting loop wakes, leaves and releases its
         * decoder. It returns without waiting for the threads; a second call returns at once.
         */
        public final void stopAndJoin() {
            if (this.done) {
                return;
            }
            pauseClock();
            try {
                Thread.sleep(50L);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            synchronized (this.lock) {
                this.done = true;
                this.lock.notify();
            }
            DecoderThread audio = this.audioRenderer;
            synchronized (audio.lock) {
                audio.done = true;
                audio.lock.notify();
            }
        }

        /**
         * Creates each extra view's EGL context sharing sharedContext, so the main pipeline's
         * texture is usable there. It polls up to one second for sharedContext and returns null if
         * none appears.
         */
        public final class SubContextFactory implements GLSurfaceView.EGLContextFactory, GLTextureView.TextureContextFactory {
            @Override
            public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
                int[] contextAttrs = {12440, 2, 12344};
                Log.d("j", "SubDisplay createContext.");
                long ms = System.currentTimeMillis();
                VideoRenderer renderer;
                // Waits up to a second for the main context to share.
                do {
                    renderer = VideoRenderer.this;
                } while (renderer.sharedContext == null && System.currentTimeMillis() - ms <= 1000L);
                EGLContext shared = renderer.sharedContext;
                if (shared != null) {
                    return egl.eglCreateContext(display, eglConfig, shared, contextAttrs);
                }
                return null;
            }

            @Override
            public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                Log.d("j", "SubDisplay destroyContext.");
                egl.eglDestroyContext(display, context);
            }
        }

        /**
         * Window surfaces for an extra view. target ties the surface to its SubRenderer so
         * destruction can release that renderer's GL objects.
         */
        public final class SubSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory, GLTextureView.TextureWindowSurfaceFactory {
            public GLViewController target;

            @Override
            public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
                Log.d("j", "Subdisplay createWindowSurface.");
                // An IllegalArgumentException from eglCreateWindowSurface is printed and null
                // returned instead of thrown.
                try {
                    return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public final void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
                Log.d("j", "Subdisplay destroySurface.");
                // The render is released and nulled before eglMakeCurrent detaches the context; a
                // null render makes onDrawFrame skip until onSurfaceChanged builds a new one.
                synchronized (VideoRenderer.this.subRenderers) {
                    SubRenderer render = VideoRenderer.this.subRenderers.get(this.target);
                    if (!(render == null || render.textureRender == null)) {
                        render.textureRender.release();
                        render.textureRender = null;
                    }
                }
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(display, surface);
            }
        }
    }

    /** Decodes a list of clips one after another on its own thread. */
    public abstract class DecoderThread extends Thread {
        /**
         * Rotation in degrees taken from the clip entry's count when a video clip opens.
         */
        public int rotation;
        /**
         * Duration of the open video clip; renderFrame caps pts at it.
         */
        public long clipDurationUs;
        public MediaDecoder decoder;
        /**
         * Reused for every readSample of a clip; openDecoder makes a new one per clip.
         */
        public DecodedSample bufferInfo;
        /**
         * Guards the control fields below: control calls change them under it and notify, and run
         * waits on it when idle.
         */
        public final Object lock = new Object();
        /**
         * Playback state. A stopped video thread still decodes while needsFrame is set; a stopped
         * audio thread does not.
         */
        public boolean running = false;
        /**
         * currentIndex is the open clip, -1 before any; pendingIndex, when not -1, is the clip
         * openDecoder opens next instead of advancing.
         */
        public int currentIndex = -1;
        public int pendingIndex = -1;
        /**
         * Ends run's loop for good.
         */
        public boolean done = false;
        /**
         * At the end of the last clip, looping lets the thread go on instead of stopping.
         */
        public boolean looping = false;
        /**
         * When set, openDecoder picks the clip but opens no decoder.
         */
        public boolean disabled = false;
        /**
         * Asks run to reopen the decoder through openDecoder.
         */
        public boolean dirty = false;
        /**
         * Set by seeks so a stopped video thread decodes and shows one real frame; cleared after
         * that frame or by stopThread.
         */
        public boolean needsFrame = true;
        /**
         * pendingSeekUs is the requested in-clip position, -1 for none. readSeekUs is handed to
         * the next readSample, -1 to read on. targetPtsUs is the first pts to show after a seek,
         * -1 when not skipping.
         */
        public long pendingSeekUs = -1L;
        public long readSeekUs = -1L;
        public long targetPtsUs = -1L;
        /**
         * A seek within the open clip, handled without reopening.
         */
        public boolean seekPending = false;
        /**
         * Frames skipped past the seek target; more than 15 forces a frame to show.
         */
        public int skippedFrames = 0;
        /**
         * lastPtsUs is the pts of the last sample read, -1 right after a decoder seek or open.
         * lastRenderedPtsUs is the pts of the last frame passed to renderFrame.
         */
        public long lastPtsUs = -1L;
        public long lastRenderedPtsUs = -1L;
        /**
         * Whether configure has run for the open decoder.
         */
        public boolean initialized = false;
        /**
         * Clip and position saved by stopThread, or by seekToItem while suspended, for
         * resumeDecoding.
         */
        public int resumeIndex = -1;
        public long resumePositionUs = 0L;
        /**
         * While surfaceSuspended is set seeks are stored, not applied. pausePending and
         * surfaceResumed ask run to release or reopen the decoder on its next pass.
         */
        public boolean surfaceSuspended = false;
        public boolean pausePending = false;
        public boolean surfaceResumed = false;
        /**
         * Whole seconds of the last video pts.
         */
        public long lastPositionSec = 0L;
        /**
         * A copy of the list passed in; every change to it in this file happens under lock.
         */
        public final ArrayList<TimedValue> items;
        /**
         * 1 for video, 2 for audio; selects the decoder configuration, the frame skipping and the
         * seek rules in run.
         */
        public final int trackType;
        public final VideoPlayer<T> player = VideoPlayer.this;

        /**
         * Hooks run calls on its own thread: renderFrame for each sample, configure when the
         * format is known, onSeek when a clip opens or a seek lands, prepareSurface at the end of
         * the last video clip, awaitView after a resume, releaseResources when the loop ends.
         */
        public abstract void renderFrame(ByteBuffer output, DecodedSample trackItem, long ptsUs, boolean temporary);

        public abstract void configure();

        public abstract void onSeek(int index, long pos);

        public abstract void prepareSurface();

        public abstract void awaitView();

        public abstract void releaseResources();

        public abstract void pauseClock();

        public DecoderThread(ArrayList<TimedValue> timeItems, int trackType2) {
            this.items = new ArrayList<>(timeItems);
            this.trackType = trackType2;
        }

        /**
         * Inserts a clip and restarts from the first clip: playback pauses, currentIndex is
         * cleared and a seek to 0 asks run to reopen. A position past the list size fails in
         * ArrayList.add.
         */
        public void insertItem(TimedValue trackItem, int position) {
            synchronized (this.lock) {
                pauseClock();
                this.items.add(position, trackItem);
                this.currentIndex = -1;
                seekToItem(0, 0L);
            }
        }

        /**
         * Decides, at the end of a clip that is followed by another or loops, whether run reopens
         * (true) or just stops. Always true here; AudioRenderer overrides it.
         */
        public boolean isEmpty() {
            return true;
        }

        /**
         * Output surface given to a video decoder; null here.
         */
        public Surface getSurface() {
            return null;
        }

        /**
         * Sum of every item's duration, 0 for an empty list.
         */
        public final long getTotalDurationUs() {
            long total = 0L;
            for (TimedValue item : this.items) {
                total += item.timestamp;
            }
            return total;
        }

        /** Opens the decoder for the next (or pending) clip. */
        public final void openDecoder() {
            // The previous decoder is released first, outside the lock. With an empty list nothing
            // opens and decoder stays null.
            releaseDecoder();
            synchronized (this.lock) {
                if (this.items.size() != 0) {
                    if (this.pendingIndex != -1) {
                        this.currentIndex = this.pendingIndex;
                        this.pendingIndex = -1;
                    } else {
                        this.currentIndex++;
                    }
                    // Advancing past the last clip wraps to 0. Example: three clips, currentIndex
                    // 2, no pending clip: 3 wraps to 0.
                    if (this.currentIndex > this.items.size() - 1) {
                        this.currentIndex = 0;
                    }
                    int track = this.currentIndex;
                    // A pending in-clip seek is folded into this open, since its offset is taken
                    // from pendingSeekUs below; clearing initialized makes the first sample call
                    // configure.
                    this.dirty = false;
                    this.seekPending = false;
                    this.initialized = false;
                    // A disabled thread keeps its clip index but opens no decoder, so run reads
                    // nothing.
                    if (this.disabled) {
                        return;
                    }
                    MediaDecoder created = g1_2.k(this.items.get(track).value);
                    this.decoder = created;
                    int result;
                    if (this.trackType == 1) {
                        result = created.configure(this.items.get(this.currentIndex).value, 1, false, getSurface());
                    } else {
                        result = created.configure(this.items.get(this.currentIndex).value, 2, false, null);
                    }
                    // A non-zero result from configure means failure; the decoder is dropped, so
                    // run reads nothing until a reopen is requested.
                    if (result != 0) {
                        Log.e("j", "Failure to initialize decoder.");
                        releaseDecoder();
                        return;
                    }
                    if (this.trackType == 1) {
                        this.rotation = this.items.get(this.currentIndex).count;
                        this.clipDurationUs = this.items.get(this.currentIndex).timestamp;
                    }
                    this.bufferInfo = new DecodedSample();
                    // An offset of 0 counts as no seek: readSeekUs and targetPtsUs become -1, so
                    // no frames are skipped. Any other offset is read from, targeted for skipping
                    // and reported to onSeek, with a negative value reported as 0.
                    if (this.pendingSeekUs == 0L) {
                        this.pendingSeekUs = -1L;
                    }
                    long seekUs = this.pendingSeekUs;
                    this.readSeekUs = seekUs;
                    this.targetPtsUs = seekUs;
                    this.skippedFrames = 0;
                    this.pendingSeekUs = -1L;
                    this.lastPtsUs = -1L;
                    this.lastRenderedPtsUs = -1L;
                    onSeek(track, seekUs >= 0L ? seekUs : 0L);
                }
            }
        }

        public void onIdle() {
        }

        /**
         * Suspends without ending the thread, and does nothing if already suspended. The clip and
         * last rendered pts are saved, run releases the decoder on its next pass, and later seeks
         * are stored for resumeDecoding. needsFrame is cleared so a stopped video thread does not
         * decode.
         */
        public void stopThread() {
            if (this.surfaceSuspended) {
                return;
            }
            this.needsFrame = false;
            pauseClock();
            try {
                Thread.sleep(50L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.resumeIndex = this.currentIndex;
            this.resumePositionUs = this.lastRenderedPtsUs;
            this.pausePending = true;
            this.surfaceSuspended = true;
            synchronized (this.lock) {
                this.lock.notify();
            }
        }

        /**
         * Ends a suspend: surfaceResumed makes run reopen after awaitView, and the saved position
         * goes through seekToItem, which now acts because surfaceSuspended is already false.
         */
        public void resumeDecoding() {
            if (!this.surfaceSuspended) {
                return;
            }
            this.surfaceResumed = true;
            this.surfaceSuspended = false;
            if (this.resumeIndex != -1) {
                seekToItem(this.resumeIndex, this.resumePositionUs);
            }
            synchronized (this.lock) {
                this.lock.notify();
            }
        }

        /**
         * If no clip was ever opened, dirty makes run open the first one, since currentIndex -1
         * advances to 0.
         */
        public void startPlayback() {
            if (!this.running) {
                synchronized (this.lock) {
                    if (this.currentIndex == -1) {
                        this.dirty = true;
                    }
                    this.running = true;
                    this.lock.notify();
                }
            }
        }

        /**
         * A release error is printed and the reference dropped anyway.
         */
        public final void releaseDecoder() {
            MediaDecoder current = this.decoder;
            if (current != null) {
                try {
                    current.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.decoder = null;
            }
        }

        /**
         * Maps a timeline position to a clip and an offset inside it. Positions past the total are
         * ignored, and the last 100 ms are pulled back to total - 100 ms.
         */
        public void seekPosition(long pos) {
            if (pos > getTotalDurationUs()) {
                return;
            }
            if (pos > getTotalDurationUs() - 100000L) {
                pos = getTotalDurationUs() - 100000L;
            }
            long offset = 0L;
            int index = 0;
            long stamp = 0L;
            // Example: clips of 5 s and 3 s, pos 6.5 s: 6.5 is not under 5, so stamp becomes 5;
            // 6.5 is under 8, so index 1 and offset 1.5 s.
            for (int i = 0; i < this.items.size(); i++) {
                if (pos < this.items.get(i).timestamp + stamp) {
                    offset = pos - stamp;
                    index = i;
                    break;
                }
                stamp += this.items.get(i).timestamp;
            }
            synchronized (this.lock) {
                // Another clip needs a reopen; the same clip is sought in place. needsFrame makes
                // a stopped video show the new position.
                if (this.currentIndex != index) {
                    this.pendingIndex = index;
                    this.dirty = true;
                } else {
                    this.seekPending = true;
                }
                this.pendingSeekUs = offset;
                this.needsFrame = true;
                this.lock.notify();
            }
        }

        /**
         * Decoder loop. Each pass handles a suspend or resume, waits on lock when idle, reopens on
         * dirty, applies an in-clip seek, reads one sample and renders it or handles end of
         * stream. It ends when done is set and then frees resources and the decoder.
         */
        @Override
        public void run() {
            if (this.items == null) {
                return;
            }
            // result2 becomes 1 once the open decoder reached end of stream, and 0 after each
            // reopen.
            int result2 = 0;
            while (!this.done) {
                if (this.pausePending) {
                    Log.d("j", "onPause");
                    releaseDecoder();
                    this.pausePending = false;
                }
                if (this.surfaceResumed) {
                    Log.d("j", "onResume");
                    this.dirty = true;
                    awaitView();
                    this.surfaceResumed = false;
                }
                // Idle when there are no clips, or when stopped unless a video thread still owes a
                // frame. The wait is skipped while a reopen is pending; an interrupt ends the
                // loop.
                if (this.items.size() <= 0 || (!this.running && (!this.needsFrame || this.trackType != 1))) {
                    synchronized (this.lock) {
                        try {
                            if (!this.dirty) {
                                this.lock.wait();
                            }
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            this.done = true;
                        }
                    }
                } else {
                    if (this.dirty) {
                        openDecoder();
                        result2 = 0;
                    }
                    if (this.seekPending) {
                        synchronized (this.lock) {
                            if (result2 == 0) {
                                String.format("Positions : %d, %d", Long.valueOf(this.pendingSeekUs), Long.valueOf(this.lastPtsUs));
                                // A video seek rereads from the decoder only when going back or at
                                // least 1 s forward; a shorter forward seek keeps reading and lets
                                // frame skipping reach the target. Example: last pts 2.0 s, a seek
                                // to 2.4 s reads on; 3.5 s or 1.0 s seeks the decoder. Audio
                                // always seeks.
                                if (this.trackType == 1) {
                                    long seek = this.pendingSeekUs;
                                    long last = this.lastPtsUs;
                                    if (seek < last || seek - last >= 1000000L) {
                                        this.lastPtsUs = -1L;
                                        this.readSeekUs = seek;
                                    }
                                } else {
                                    this.lastPtsUs = -1L;
                                    this.readSeekUs = this.pendingSeekUs;
                                }
                                this.targetPtsUs = this.pendingSeekUs;
                                this.pendingSeekUs = -1L;
                                this.skippedFrames = 0;
                            } else {
                                // After end of stream the same clip is reopened, taking the
                                // pending offset with it.
                                this.pendingIndex = this.currentIndex;
                                openDecoder();
                                result2 = 0;
                            }
                            this.seekPending = false;
                        }
                    }
                    if (this.decoder != null && result2 == 0) {
                        int result;
                        synchronized (this.lock) {
                            System.currentTimeMillis();
                            // Video reads with mode 2 when seeking to a position under 50 ms and
                            // mode 0 otherwise; audio always uses 2. An exception posts an error
                            // (1001 for video, 1000 for audio) and counts as end of stream.
                            if (this.trackType == 1) {
                                try {
                                    long seekPos = this.readSeekUs;
                                    if (seekPos != -1L && seekPos < 50000L) {
                                        result = this.decoder.readSample(this.bufferInfo, seekPos, 2);
                                    } else {
                                        result = this.decoder.readSample(this.bufferInfo, seekPos, 0);
                                    }
                                } catch (Exception e12) {
                                    e12.printStackTrace();
                                    VideoPlayer.this.handler.post(new VideoErrorRunnable(this, 1001));
                                    result = -1;
                                }
                            } else {
                                long seekPos = this.readSeekUs;
                                try {
                                    result = this.decoder.readSample(this.bufferInfo, seekPos, 2);
                                } catch (Exception e) {
                                    VideoPlayer.this.handler.post(new VideoErrorRunnable(this, 1000));
                                    result = -1;
                                }
                            }
                            System.currentTimeMillis();
                            // readSeekUs applies to one read only.
                            this.readSeekUs = -1L;
                        }
                        // -1 means end of stream and -2 a new output format, which configure picks
                        // up; any other value is a sample.
                        if (result == -1) {
                            result2 = 1;
                        } else if (result == -2) {
                            configure();
                            this.initialized = true;
                        } else {
                            if (!this.initialized) {
                                configure();
                                this.initialized = true;
                            }
                            boolean tempFrame;
                            if (this.trackType == 1) {
                                // Frame skipping after a seek. A frame is skipped right after a
                                // decoder seek and while pts is before the target; the first frame
                                // whose predecessor was at or before the target is shown. Example:
                                // target 2.0 s at 30 fps, reading from 1.5 s: frames up to 1.967 s
                                // are skipped and 2.0 s is shown.
                                long target = this.targetPtsUs;
                                if (target != -1L) {
                                    // Frames before the seek target are skipped, or shown as temporary frames.
                                    long last = this.lastPtsUs;
                                    int skip;
                                    if (last != -1L) {
                                        if (this.bufferInfo.presentationTimeUs < target) {
                                            // Skips before the target reset the count, so the
                                            // 15-frame limit only counts frames past it.
                                            this.skippedFrames = 0;
                                            skip = 1;
                                        } else if (last <= target) {
                                            skip = 0;
                                        } else {
                                            skip = 1;
                                        }
                                    } else {
                                        skip = 1;
                                    }
                                    long pts = this.bufferInfo.presentationTimeUs;
                                    if (pts > target && this.skippedFrames > 15) {
                                        skip = 0;
                                    }
                                    this.lastPtsUs = pts;
                                    try {
                                        Thread.sleep(1L);
                                    } catch (Exception e13) {
                                        e13.printStackTrace();
                                    }
                                    // With no newer seek waiting, a skipped frame is dropped. With
                                    // one waiting, it is drawn as a temporary frame if it lies
                                    // strictly between the last rendered pts and the new target,
                                    // so scrubbing moves the picture toward it; other frames are
                                    // dropped.
                                    if (skip == 1) {
                                        this.skippedFrames++;
                                        if (!this.seekPending) {
                                            long seekPos2 = this.bufferInfo.presentationTimeUs;
                                            continue;
                                        }
                                        long next = this.pendingSeekUs;
                                        long lastRendered = this.lastRenderedPtsUs;
                                        if (next < lastRendered) {
                                            long framePts = this.bufferInfo.presentationTimeUs;
                                            if (framePts <= next || framePts >= lastRendered) {
                                                continue;
                                            }
                                            String.format("Drawing temp frame - pts : %d, lpts : %d, next : %d", Long.valueOf(framePts), Long.valueOf(this.lastRenderedPtsUs), Long.valueOf(this.pendingSeekUs));
                                        } else {
                                            long framePts = this.bufferInfo.presentationTimeUs;
                                            if (framePts >= next || framePts <= lastRendered) {
                                                continue;
                                            }
                                            String.format("Drawing temp frame - pts : %d, lpts : %d, next : %d", Long.valueOf(framePts), Long.valueOf(this.lastRenderedPtsUs), Long.valueOf(this.pendingSeekUs));
                                        }
                                        tempFrame = true;
                                    } else {
                                        tempFrame = false;
                                    }
                                } else {
                                    tempFrame = false;
                                }
                                long targetPts = this.targetPtsUs;
                                // The first real frame after a seek reports its actual pts through
                                // onSeek, which realigns the audio.
                                if (targetPts != -1L && !tempFrame) {
                                    String.format("TP : %d, LPTS : %d, PTS : %d", Long.valueOf(targetPts), Long.valueOf(this.lastPtsUs), Long.valueOf(this.bufferInfo.presentationTimeUs));
                                    onSeek(this.currentIndex, this.bufferInfo.presentationTimeUs);
                                }
                            } else {
                                tempFrame = false;
                            }
                            // targetPtsUs is cleared even after a temporary frame; the newer seek
                            // sets it again on the next pass.
                            this.lastRenderedPtsUs = this.lastPtsUs = this.bufferInfo.presentationTimeUs;
                            this.targetPtsUs = -1L;
                            ByteBuffer output = this.decoder.getOutputBuffer();
                            DecodedSample sample = this.bufferInfo;
                            renderFrame(output, sample, sample.presentationTimeUs, tempFrame);
                            // A real frame settles an owed frame, so a stopped video goes idle
                            // after showing it.
                            if (this.needsFrame && !this.dirty && !tempFrame) {
                                this.needsFrame = false;
                            }
                        }
                        // End of stream. For the last video clip with an eventListener,
                        // prepareSurface runs first; a seek or clip change arriving meanwhile is
                        // handled on the next pass.
                        if (!this.done && result == -1) {
                            if (this.trackType == 1 && this.currentIndex == this.items.size() - 1 && VideoPlayer.this.eventListener != null) {
                                prepareSurface();
                                if (this.dirty || this.seekPending) {
                                    continue;
                                }
                            }
                            synchronized (this.lock) {
                                // With looping or more clips, dirty takes isEmpty(): true reopens
                                // at the next clip or wraps to the first. False stops this thread
                                // instead, as for an audio renderer not in paused mode, which then
                                // waits for the video's onSeek to move it.
                                if (this.looping || this.currentIndex < this.items.size() - 1) {
                                    this.dirty = isEmpty();
                                    if (!this.dirty) {
                                        this.running = false;
                                    }
                                } else {
                                    // Otherwise playback stops and, for video only, the handler
                                    // returns to the start, or to the trim start when the
                                    // listener's owner is in trim or profile mode.
                                    this.running = false;
                                    onIdle();
                                    VideoPlayer.this.handler.post(new Runnable() {
                                        @Override
                                        public final void run() {
                                            if (VideoPlayer.this.listener != null && DecoderThread.this.trackType == 1) {
                                                VideoEditorRef videoEditorRef = (VideoEditorRef) VideoPlayer.this.listener;
                                                if (!videoEditorRef.owner.isTrimOrProfileMode()) {
                                                    VideoRenderer renderer = VideoPlayer.this.videoRenderer;
                                                    if (renderer != null) {
                                                        renderer.seekToItem(0, 0L);
                                                    }
                                                } else {
                                                    VideoPlayer.this.seek(videoEditorRef.owner.trimView.getLeftTimePostionUS());
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after done is set; subclass resources are freed before the decoder is
            // released.
            releaseResources();
            releaseDecoder();
        }

        /**
         * Requests clip index at offset stamp; an index past the list is ignored. While suspended
         * only the resume position is updated; otherwise run reopens that clip and seeks inside
         * it.
         */
        public void seekToItem(int index, long stamp) {
            if (index > this.items.size() - 1) {
                return;
            }
            synchronized (this.lock) {
                if (!this.surfaceSuspended) {
                    this.pendingIndex = index;
                    this.dirty = true;
                    this.needsFrame = true;
                    this.pendingSeekUs = stamp;
                    this.lock.notify();
                } else {
                    this.resumeIndex = index;
                    this.resumePositionUs = stamp;
                }
            }
        }
    }

    /** Plays the decoded audio through an AudioTrack. */
    public final class AudioRenderer extends DecoderThread {
        /**
         * Built in configure for each output format; null when creation or play failed, and then
         * samples are dropped.
         */
        public AudioTrack audioTrack;
        /**
         * Reused while sample sizes stay the same.
         */
        public byte[] pcmBytes;
        /**
         * fadeStartUs marks the start of the current fade segment and fadeRemainingUs the play
         * time left at that point, both in microseconds.
         */
        public long fadeStartUs;
        public long fadeRemainingUs;
        /**
         * Paused mode, used for output tracks: the list loops on its own and seeks wrap.
         */
        public boolean paused = false;
        /**
         * Forces the next sample to set the track volume.
         */
        public boolean volumeDirty = true;
        public boolean fading = false;
        /**
         * Scratch buffer for packed 3-byte samples; it grows to the largest size needed.
         */
        public ByteBuffer pcmBuffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

        /**
         * At a speed other than 1 the audio is disabled, so no decoder opens, unless setPaused
         * turns paused mode on.
         */
        public AudioRenderer(ArrayList<TimedValue> items) {
            super(items, 2);
            if (VideoPlayer.this.speed != 1.0f) {
                this.disabled = true;
            }
        }

        /**
         * Only a running thread changes state here, so a second pause does not subtract fade time
         * again.
         */
        @Override
        public final void pauseClock() {
            if (this.running) {
                this.running = false;
                if (this.fading) {
                    // The elapsed part of the fade is taken off fadeRemainingUs. resumeDecoding
                    // and startPlayback restart fadeStartUs, so time spent paused is not counted.
                    this.fadeRemainingUs -= (System.nanoTime() / 1000L) - this.fadeStartUs;
                }
            }
        }

        /**
         * Called when the loop ends; release errors are ignored.
         */
        @Override
        public final void releaseResources() {
            AudioTrack track = this.audioTrack;
            if (track != null) {
                try {
                    track.release();
                } catch (Exception e) {
                }
                this.audioTrack = null;
            }
        }

        /**
         * Copies the sample into pcmBytes, works out the volume and writes the bytes to the
         * AudioTrack.
         */
        @Override
        public final void renderFrame(ByteBuffer output, DecodedSample trackItem, long ptsUs, boolean temporary) {
            MediaFormatInfo format = this.decoder.outputInfo;
            int outputSize = trackItem.size;
            if (format.pcmEncoding == Integer.MIN_VALUE) {
                // Keeps the upper two bytes of each 3-byte sample.
                int position = output.position();
                int limit = output.limit();
                // Example: 12 bytes from position to limit hold four 3-byte samples and pack into
                // 8 bytes. This branch reads from the buffer's own position to its limit instead
                // of offset and size.
                outputSize = (limit - position) / 3 * 2;
                if (this.pcmBuffer.capacity() < outputSize) {
                    this.pcmBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                } else {
                    this.pcmBuffer.clear();
                }
                for (; position < limit; position += 3) {
                    this.pcmBuffer.put(output.get(position + 1));
                    this.pcmBuffer.put(output.get(position + 2));
                }
                this.pcmBuffer.flip();
                if (this.pcmBytes == null || this.pcmBytes.length != outputSize) {
                    this.pcmBytes = new byte[outputSize];
                }
                this.pcmBuffer.position(0);
                this.pcmBuffer.get(this.pcmBytes, 0, outputSize);
            } else {
                // Other encodings are copied unchanged: size bytes from the sample's offset.
                if (this.pcmBytes == null || this.pcmBytes.length != outputSize) {
                    this.pcmBytes = new byte[outputSize];
                }
                output.position(trackItem.offset);
                output.get(this.pcmBytes, 0, outputSize);
            }
            VideoPlayer<T> player = VideoPlayer.this;
            float volume;
            // Outside a fade the volume is 1; player.volume scales either value.
            if (this.fading) {
                long elapsed = System.nanoTime() / 1000L - this.fadeStartUs;
                long fadeDuration = player.timestampUs;
                // The fade length is player.timestampUs. Fading is only switched on when it is
                // non-zero, so the division is safe. Example: length 2 s, fade begun with 2 s
                // left, 0.5 s elapsed: 1 - (2 - 2 + 0.5) / 2 = 0.75. Volume is clamped at 0.
                volume = 1.0f - (float) (fadeDuration - this.fadeRemainingUs + elapsed) / fadeDuration;
                if (volume < 0.0f) {
                    volume = 0.0f;
                }
            } else {
                volume = 1.0f;
            }
            AudioTrack track = this.audioTrack;
            if (track != null) {
                // The volume is set only when marked dirty or during a fade. It is muted when
                // player.hasStarted is set, or when neither paused mode nor speed 1 holds.
                if (this.volumeDirty || volume != 1.0f) {
                    if (!player.hasStarted && (this.paused || player.speed == 1.0f)) {
                        track.setStereoVolume(AudioTrack.getMaxVolume() * volume * player.volume, AudioTrack.getMaxVolume() * volume * player.volume);
                    } else {
                        track.setStereoVolume(0.0f, 0.0f);
                    }
                    this.volumeDirty = false;
                }
                this.audioTrack.write(this.pcmBytes, 0, outputSize);
            }
        }

        /**
         * Replaces the AudioTrack for the decoder's output format: the old track is released, a
         * channel mask is chosen from the channel count, and a track with the minimum buffer size
         * is created and started. volumeDirty makes the first sample set its volume.
         */
        @Override
        public final void configure() {
            AudioTrack track = this.audioTrack;
            if (track != null) {
                try {
                    track.release();
                } catch (Exception ee) {
                }
                this.audioTrack = null;
            }
            MediaFormatInfo format = this.decoder.outputInfo;
            int channelCount = format.channelCount;
            int channelConfig;
            // Counts outside 2 to 8 use the last value.
            if (channelCount == 2) {
                channelConfig = 12;
            } else if (channelCount == 3) {
                channelConfig = 28;
            } else if (channelCount == 4) {
                channelConfig = 204;
            } else if (channelCount == 5) {
                channelConfig = 220;
            } else if (channelCount == 6) {
                channelConfig = 252;
            } else if (channelCount == 7) {
                channelConfig = 1276;
            } else if (channelCount == 8) {
                channelConfig = 1020;
            } else {
                channelConfig = 4;
            }
            int minBytes = AudioTrack.getMinBufferSize(format.sampleRate, channelConfig, 2);
            this.volumeDirty = true;
            this.audioTrack = new AudioTrack(3, format.sampleRate, channelConfig, 2, minBytes, 1);
            // If play fails the track is released and left null, so later samples are dropped.
            try {
                this.audioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();
                e.getLocalizedMessage();
                if (this.audioTrack != null) {
                    try {
                        this.audioTrack.release();
                    } catch (Exception e2) {
                    }
                    this.audioTrack = null;
                }
            }
        }

        /**
         * No follow-up here; audio positions are set by the video renderer's calls.
         */
        @Override
        public final void onSeek(int index, long pos) {
        }

        @Override
        public final void prepareSurface() {
        }

        /**
         * A fade restarts its clock on resume, matching the time taken off in pauseClock.
         */
        @Override
        public final void resumeDecoding() {
            super.resumeDecoding();
            if (this.fading) {
                this.fadeStartUs = System.nanoTime() / 1000L;
            }
        }

        @Override
        public final void awaitView() {
        }

        /**
         * Only a start from stopped restarts the fade clock, so a repeated call does not move it.
         */
        @Override
        public final void startPlayback() {
            if (!this.running && this.fading) {
                this.fadeStartUs = System.nanoTime() / 1000L;
            }
            super.startPlayback();
        }

        /**
         * In paused mode the list loops, so offsets wrap by its length. Example: 4 s of audio and
         * an offset of 10 s gives 2 s. An empty list skips the modulo.
         */
        @Override
        public final void seekPosition(long offset) {
            if (!this.paused) {
                super.seekPosition(offset);
            } else {
                long total = getTotalDurationUs();
                super.seekPosition(total != 0L ? offset % total : offset);
            }
        }

        /**
         * At speed 1 only the flag changes. At other speeds paused mode also enables decoding, and
         * leaving it disables decoding again.
         */
        public final void setPaused(boolean paused) {
            this.paused = paused;
            if (VideoPlayer.this.speed != 1.0f) {
                if (paused) {
                    this.disabled = false;
                } else {
                    this.disabled = true;
                }
            }
        }

        /**
         * Answers run's end-of-clip question: paused mode always reopens, so the list loops;
         * otherwise a reopen happens only if one is already pending.
         */
        @Override
        public final boolean isEmpty() {
            if (this.paused) {
                return true;
            }
            return this.dirty;
        }
    }
}
