package gl.view;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.view.Surface;

import app.video.MediaCallback;

/**
 * The decoder's way into GL: a SurfaceTexture on the TextureRender's external texture, and the
 * Surface a MediaDecoder decodes into. Each decoded frame is latched with awaitFrame and drawn
 * with renderer.drawFrame(surfaceTexture, ...). Drawing needs the GL context that was current
 * when it was built.
 */
public final class FilterPipeline implements SurfaceTexture.OnFrameAvailableListener {
    public TextureRender renderer;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public int width;
    public int height;
    public final Object frameSyncObject = new Object();
    public boolean frameAvailable;

    public FilterPipeline(int width, int height, int rotation, boolean flipY) {
        this.width = width;
        this.height = height;
        this.renderer = new TextureRender(width, height, flipY);
        // Without a current GL context (a pipeline that only hands a decoder its output Surface)
        // nothing is drawn, so no program or texture is made.
        boolean hasContext = EGL14.eglGetCurrentContext() != null
                && !EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT);
        if (hasContext) {
            this.renderer.initProgram();
        }
        if (rotation != 0) {
            this.renderer.applyRotation(rotation, new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
        }
        this.surfaceTexture = new SurfaceTexture(hasContext ? this.renderer.textureId : 0);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.surface = new Surface(this.surfaceTexture);
    }

    /**
     * UV pairs (bottom-left, bottom-right, top-left, top-right) that show the crop rectangle of a
     * frame of the given bounds; both rectangles are in image pixels, top down. flip mirrors
     * the result vertically.
     */
    public static float[] computeTransform(RectF bounds, RectF crop, boolean flip) {
        float w = bounds.width();
        float h = bounds.height();
        float left = (crop.left - bounds.left) / w;
        float right = (crop.right - bounds.left) / w;
        float bottom = 1f - (crop.bottom - bounds.top) / h;
        float top = 1f - (crop.top - bounds.top) / h;
        if (flip) {
            float t = bottom;
            bottom = top;
            top = t;
        }
        return new float[]{left, bottom, right, bottom, left, top, right, top};
    }

    /** Rotates the output and shows only the crop rectangle of the source frame. */
    public void setViewport(int rotation, RectF bounds, RectF crop) {
        this.renderer.applyRotation(rotation, computeTransform(bounds, crop, false));
    }

    /** Sets or clears the overlay drawn over each frame. */
    public void setOutput(MediaCallback overlay) {
        if (this.renderer.overlay == overlay) {
            return;
        }
        if (this.renderer.overlay instanceof effect.BlurEffect) {
            ((effect.BlurEffect) this.renderer.overlay).release();
        }
        this.renderer.overlay = overlay;
        if (overlay instanceof effect.BlurEffect) {
            ((effect.BlurEffect) overlay).init(this.width, this.height);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (this.frameSyncObject) {
            this.frameAvailable = true;
            this.frameSyncObject.notifyAll();
        }
    }

    /**
     * Waits up to 2.5 s for the decoder's next frame and latches it into the texture. Throws when
     * no frame arrives.
     */
    public void awaitFrame() {
        synchronized (this.frameSyncObject) {
            long deadline = System.currentTimeMillis() + 2500L;
            while (!this.frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("frame wait timed out");
                }
                try {
                    this.frameSyncObject.wait(left);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            this.frameAvailable = false;
        }
        TextureRender.checkGlError("before updateTexImage");
        this.surfaceTexture.updateTexImage();
    }

    /** Frees the renderer's filter and overlay, the Surface and the SurfaceTexture. */
    public void release() {
        if (this.renderer != null) {
            this.renderer.release();
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
    }
}
