/*
 * Renders frames from an external OES texture, as fed by a SurfaceTexture, onto a full-screen quad
 * and routes the result through optional stages before it reaches the output framebuffer.
 * initProgram must run first on the GL thread: it builds the shader program, looks up its
 * attribute and uniform handles, creates the external texture once and rebuilds the filter's
 * offscreen framebuffer. drawFrame then chains the stages. The camera quad goes into frameBuffer
 * when a filter is set, else into scratchTarget when an overlay is set, else straight to the
 * output. The filter writes into scratchTarget or the output, and an enabled blur overlay reads
 * scratchTarget and writes the output. The public fields are shared state set by callers between
 * frames, and release frees the filter, overlay and both framebuffer targets.
 */
package gl.view;

import static android.opengl.GLES20.*;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.Matrix;
import android.util.Log;

import app.gl.FramebufferTexture;
import app.gl.GlUtils;
import app.video.FilterListener;
import app.video.MediaCallback;
import com.kakao.story.media.videofilter.VideoFilter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import effect.BlurEffect;
import effect.BlurLayer;

public final class TextureRender {

    /**
     * Model-view-projection matrix fed to uMVPMatrix; it stays identity until applyRotation
     * replaces it with a rotation about the z axis.
     */
    public final float[] mvpMatrix = new float[16];
    /**
     * Interleaved quad vertices (x, y, z, u, v) shared by every draw; applyRotation rewrites the
     * u, v slots in place, and drawFrame moves the buffer position before each attribute pointer.
     */
    public final FloatBuffer vertexBuffer;
    public int program;
    /**
     * Holds the sentinel until initProgram generates the external texture, so a second initProgram
     * keeps the existing texture.
     */
    public int textureId = GL_TEXTURE_ID_NONE;
    /**
     * Locations looked up by initProgram; drawFrame relies on them being set before its first
     * call.
     */
    public int mvpMatrixHandle;
    public int stMatrixHandle;
    public int positionHandle;
    public int textureHandle;

    public int width, height;
    /**
     * When non-null, drawFrame renders the camera image into frameBuffer first and the filter
     * draws from frameTexture; it is cast to VideoFilter wherever it is used.
     */
    public FilterListener filter;
    /**
     * Cast to BlurEffect when drawn; while it is set, drawFrame allocates scratchTarget and routes
     * the image through it.
     */
    public MediaCallback overlay;
    /**
     * Offscreen texture and framebuffer built by createFrameBuffer at width by height; both keep
     * the sentinel until then.
     */
    public int frameTexture = GL_TEXTURE_ID_NONE;
    public int frameBuffer = GL_TEXTURE_ID_NONE;
    /**
     * Passed unchanged, together with filterLevel, to each filter apply call.
     */
    public HashMap<String, String> filterParams;
    public int filterLevel = 0;
    public final boolean flipY;
    /**
     * Created lazily at width by height on the first frame with an overlay; it receives the camera
     * or filtered image that the blur passes read.
     */
    public FramebufferTexture scratchTarget;
    /**
     * Optional output framebuffer; when set, drawFrame renders into it with its own viewport
     * instead of into the default framebuffer 0.
     */
    public FramebufferTexture outputTarget;
    /**
     * Identity matrix sent to uniform location 0 in the final outputTarget pass.
     */
    public final float[] flipMatrix = new float[16];

    public TextureRender(int w, int h, boolean flipY) {
        this.width = w;
        this.height = h;
        this.flipY = flipY;
        // GL can only read a direct buffer in native byte order; 20 floats of 4 bytes give 80
        // bytes.
        vertexBuffer = ByteBuffer
            .allocateDirect(VERTICES_DATA.length
                * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder())
            .asFloatBuffer();
        // The bulk put advances the position to 20, so it is rewound to 0.
        vertexBuffer.put(VERTICES_DATA).position(0);
        // Until drawFrame copies the SurfaceTexture transform, all three matrices act as no-ops.
        Matrix.setIdentityM(textureMatrix, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(flipMatrix, 0);
    }

    /**
     * Checks for GL errors.
     */
    public static void checkGlError(String op) {
        // glGetError returns one recorded error flag and clears it; any error is logged and then
        // aborts the caller with a RuntimeException.
        int error = glGetError();
        if (error != GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    public final void createFrameBuffer() {
        // Deletes the previous texture and framebuffer first, so repeated calls from reinitFilter
        // do not leak names. frameTexture alone decides, since both names are created and reset
        // together.
        if (frameTexture != GL_TEXTURE_ID_NONE) {
            glDeleteTextures(1, new int[]{frameTexture}, 0);
            frameTexture = GL_TEXTURE_ID_NONE;
            glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            frameBuffer = GL_TEXTURE_ID_NONE;
        }
        int textures[] = new int[1];
        glGenTextures(1, textures, 0);
        frameTexture = textures[0];
        glBindTexture(GL_TEXTURE_2D, frameTexture);
        // Nearest for minification, linear for magnification, clamped edges; no mipmaps are made,
        // so the min filter must not use them.
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        int frameBuffers[] = new int[1];
        glGenFramebuffers(1, frameBuffers, 0);
        frameBuffer = frameBuffers[0];
        // The framebuffer stays bound when this returns, so later draws land in frameTexture until
        // another framebuffer is bound.
        glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, frameTexture, 0);
        // Allocates width by height RGBA storage after the attach; null data leaves the contents
        // undefined until drawn. The current width and height are used, so callers must update
        // them before calling.
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
    }

    /**
     * Draw the current frame.
     */
    public final void drawFrame(SurfaceTexture surface, long timeUs, boolean interpolation) {
        // scratchTarget is made once and never resized here, so it keeps the size from the first
        // overlay frame.
        if (overlay != null && scratchTarget == null) {
            scratchTarget = FramebufferTexture.create(width, height);
        }
        // 0 selects the default framebuffer; the viewport is only changed here when an
        // outputTarget exists.
        int outputBuffer = 0;
        if (outputTarget != null) {
            outputBuffer = outputTarget.framebufferId;
            glViewport(0, 0, outputTarget.width, outputTarget.height);
        }
        // Picks where the camera quad goes. With a filter, frameTexture becomes the filter's
        // input; with only an overlay, scratchTarget becomes the blur's input; otherwise the quad
        // is the final image.
        if (filter != null) {
            glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer);
        } else if (overlay != null) {
            glBindFramebuffer(GL_FRAMEBUFFER, scratchTarget.framebufferId);
        } else {
            glBindFramebuffer(GL_FRAMEBUFFER, outputBuffer);
        }
        checkGlError("onDrawFrame start");
        // Copies the SurfaceTexture's transform for its current image into textureMatrix, which
        // the vertex shader applies to the texture coordinates.
        surface.getTransformMatrix(textureMatrix);
        glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        glClear(GL_DEPTH_BUFFER_BIT | GL_COLOR_BUFFER_BIT);
        glUseProgram(program);
        checkGlError("glUseProgram");
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The Java binding starts reading at the buffer's current position, so position 0 feeds x,
        // y, z and position 3 feeds u, v, both with a 20-byte stride.
        vertexBuffer.position(VERTICES_POS_OFFSET);
        glVertexAttribPointer(positionHandle, VERTICES_POS_SIZE, GL_FLOAT, false, VERTICES_STRIDE_BYTES, vertexBuffer);
        checkGlError("glVertexAttribPointer maPosition");
        glEnableVertexAttribArray(positionHandle);
        checkGlError("glEnableVertexAttribArray maPositionHandle");
        vertexBuffer.position(VERTICES_TEX_OFFSET);
        glVertexAttribPointer(textureHandle, VERTICES_TEX_SIZE, GL_FLOAT, false, VERTICES_STRIDE_BYTES, vertexBuffer);
        checkGlError("glVertexAttribPointer maTextureHandle");
        glEnableVertexAttribArray(textureHandle);
        checkGlError("glEnableVertexAttribArray maTextureHandle");
        glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        glUniformMatrix4fv(stMatrixHandle, 1, false, textureMatrix, 0);
        // Four vertices in strip order form the two triangles of the full-screen quad.
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        checkGlError("glDrawArrays");
        if (filter != null) {
            // The filter reads frameTexture and writes scratchTarget when a blur follows, else the
            // output framebuffer.
            if (overlay == null) {
                ((VideoFilter) filter).apply(outputBuffer, frameTexture, filterLevel, filterParams);
            } else {
                ((VideoFilter) filter).apply(scratchTarget.framebufferId, frameTexture, filterLevel, filterParams);
            }
        }

        if (overlay != null) {
            int src_texture = scratchTarget.textureId;
            BlurEffect blur = (BlurEffect) overlay;
            if (blur.enabled) {
                // Blur strength grows with the timestamp up to 700000.
                float progress = timeUs / 700000.0f;
                float blurProgress = progress > 1.0f ? 1.0f : progress;
                // The radius scales with blur.width relative to 640 and with progress. For
                // example, width 1280 at timestamp 350000 gives progress 0.5 and radius
                // 1280/640*2.5*0.5 = 2.5, so the step is 2.5/1280 in texture units.
                float radius = blur.width / 640.0f * 2.5f * blurProgress;

                // First pass into the effect's own target.
                glBindFramebuffer(GL_FRAMEBUFFER, blur.target.framebufferId);
                glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                glClear(GL_DEPTH_BUFFER_BIT | GL_COLOR_BUFFER_BIT);
                glUseProgram(blur.program);
                glActiveTexture(GL_TEXTURE0);
                glBindTexture(GL_TEXTURE_2D, src_texture);
                glUniform1i(blur.textureUniform, 0);
                glUniform1f(blur.stepXUniform, radius / blur.width);
                glUniform1f(blur.stepYUniform, 0.0f);
                glUniform1f(blur.dimUniform, 0.0f);
                glVertexAttribPointer(blur.positionAttrib, 3, GL_FLOAT, false, 12, blur.vertexBuffer);
                glEnableVertexAttribArray(blur.positionAttrib);
                glVertexAttribPointer(blur.texCoordAttrib, 2, GL_FLOAT, false, 8, blur.texCoordBuffer);
                glEnableVertexAttribArray(blur.texCoordAttrib);
                glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);

                // Second pass into the output.
                glBindFramebuffer(GL_FRAMEBUFFER, outputBuffer);
                glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                glClear(GL_DEPTH_BUFFER_BIT | GL_COLOR_BUFFER_BIT);
                glActiveTexture(GL_TEXTURE0);
                glBindTexture(GL_TEXTURE_2D, blur.target.textureId);
                glUniform1i(blur.textureUniform, 0);
                glUniform1f(blur.stepXUniform, 0.0f);
                glUniform1f(blur.stepYUniform, radius / blur.height);
                // Dimming follows progress and is capped at 0.4, e.g. 0.2 at timestamp 350000;
                // progress itself is uncapped, so the cap is applied here separately.
                float dim = progress * 0.4f;
                glUniform1f(blur.dimUniform, dim > 0.4f ? 0.4f : dim);
                glVertexAttribPointer(blur.positionAttrib, 3, GL_FLOAT, false, 12, blur.vertexBuffer);
                glEnableVertexAttribArray(blur.positionAttrib);
                glVertexAttribPointer(blur.texCoordAttrib, 2, GL_FLOAT, false, 8, blur.texCoordBuffer);
                glEnableVertexAttribArray(blur.texCoordAttrib);
                glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);

                // Layers fade in after 700000, blended over the output.
                ArrayList<BlurLayer> layers = blur.layers;
                if (!layers.isEmpty()) {
                    glUseProgram(blur.layerProgram);
                    // Alpha stays 0 through timestamp 700000, then rises linearly, e.g. 0.5 at
                    // 1200000, and reaches 1 at 1700000.
                    float layerAlpha = (timeUs - 700000L) / 1000000.0f;
                    if (layerAlpha < 0.0f) {
                        layerAlpha = 0.0f;
                    }
                    if (layerAlpha > 1.0f) {
                        layerAlpha = 1.0f;
                    }
                    glEnable(GL_BLEND);
                    // The source color is added at full weight and the destination is scaled by
                    // one minus source alpha, which composites premultiplied colors; blending is
                    // turned off after the loop so later draws are opaque.
                    glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
                    // Every layer gets the same alpha and is drawn in list order, so later layers
                    // sit on top.
                    for (BlurLayer layer : layers) {
                        glActiveTexture(GL_TEXTURE0);
                        glBindTexture(GL_TEXTURE_2D, layer.textureId);
                        glUniform1i(blur.layerTextureUniform, 0);
                        glUniform1f(blur.layerAlphaUniform, layerAlpha);
                        glVertexAttribPointer(blur.layerPositionAttrib, 3, GL_FLOAT, false, 12, layer.vertexBuffer);
                        glEnableVertexAttribArray(blur.layerPositionAttrib);
                        glVertexAttribPointer(blur.layerTexCoordAttrib, 2, GL_FLOAT, false, 8, layer.texCoordBuffer);
                        glEnableVertexAttribArray(blur.layerTexCoordAttrib);
                        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
                    }
                    glDisable(GL_BLEND);
                }
            }
        }

        // Binds the default framebuffer and outputTarget's texture, with flipMatrix as the matrix
        // uniform; the viewport is given height first and width second.
        if (outputTarget != null) {
            glViewport(0, 0, height, width);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            glUseProgram(0);
            glActiveTexture(GL_TEXTURE0);

            glBindTexture(GL_TEXTURE_2D, outputTarget.textureId);
            glUniform1i(0, 0);
            glVertexAttribPointer(0, 3, GL_FLOAT, false, 12, null);
            glEnableVertexAttribArray(0);
            glVertexAttribPointer(0, 2, GL_FLOAT, false, 8, null);
            glEnableVertexAttribArray(0);
            glUniformMatrix4fv(0, 1, false, flipMatrix, 0);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        }

        // Unbinds the attributes, external texture and program so they do not stay bound for other
        // code on this context.
        glDisableVertexAttribArray(positionHandle);
        glDisableVertexAttribArray(textureHandle);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        glUseProgram(0);

        // glFinish blocks until the GPU has completed every queued command; glFlush only submits
        // them and returns.
        if (interpolation) {
            glFinish();
        } else {
            glFlush();
        }
    }

    /**
     * Needs at least 8 floats, four u, v pairs in the quad's vertex order; shorter arrays are
     * ignored and nothing changes.
     */
    public final void applyRotation(int inputRotation, float[] textureVertices) {
        if (!(textureVertices.length >= 8)) {
            return;
        }
        Matrix.setIdentityM(mvpMatrix, 0);
        // The rotation is in degrees about the z axis and replaces any earlier rotation rather
        // than adding to it.
        Matrix.setRotateM(mvpMatrix, 0, inputRotation, 0, 0, 1);
        for (int i = 0; i < 4; i++) {
            // Absolute puts write the u, v slots of vertex i at 3 + 5i and 4 + 5i, e.g. indices 13
            // and 14 for vertex 2, without moving the buffer position.
            vertexBuffer.put(VERTICES_TEX_OFFSET + i * VERTICES_STRIDE, textureVertices[i * 2]);
            vertexBuffer.put(VERTICES_TEX_OFFSET + i * VERTICES_STRIDE + 1, textureVertices[i * 2 + 1]);
        }
    }

    /**
     * Rebuilds frameBuffer at the current size, then releases and re-inits the filter at width by
     * height. Any exception, including a failed cast, is swallowed, leaving whatever state was
     * reached.
     */
    public final void reinitFilter() {
        if (filter != null) {
            try {
                createFrameBuffer();
                if (filter != null) {
                    ((VideoFilter) filter).release();
                }
                ((VideoFilter) filter).init(width, height);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Initializes GL state.
     */
    public final void initProgram() {
        program = GlUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // A result of 0 is treated as a failed program build and aborts setup.
        if (program == 0) {
            throw new RuntimeException("failed creating program");
        }
        // A location of -1 means the name is absent or unused in the linked shader, so setup
        // aborts rather than letting drawFrame feed an invalid handle.
        positionHandle = glGetAttribLocation(program, "aPosition");
        checkGlError("glGetAttribLocation aPosition");
        if (positionHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aPosition");
        }
        textureHandle = glGetAttribLocation(program, "aTextureCoord");
        checkGlError("glGetAttribLocation aTextureCoord");
        if (textureHandle == -1) {
            throw new RuntimeException("Could not get attrib location for aTextureCoord");
        }

        mvpMatrixHandle = glGetUniformLocation(program, "uMVPMatrix");
        checkGlError("glGetUniformLocation uMVPMatrix");
        if (mvpMatrixHandle == -1) {
            throw new RuntimeException("Could not get attrib location for uMVPMatrix");
        }

        stMatrixHandle = glGetUniformLocation(program, "uSTMatrix");
        checkGlError("glGetUniformLocation uSTMatrix");
        if (stMatrixHandle == -1) {
            throw new RuntimeException("Could not get attrib location for uSTMatrix");
        }

        // The external texture is made only once; either branch then rebuilds the filter
        // framebuffer and filter state.
        if (textureId == GL_TEXTURE_ID_NONE) {
            int[] textures = new int[1];
            glGenTextures(1, textures, 0);
            textureId = textures[0];
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            checkGlError("glBindTexture mTextureID");
            // External textures have no mipmaps, so the min filter is plain nearest.
            glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
            checkGlError("glTexParameter");
            reinitFilter();
        } else {
            reinitFilter();
        }
    }

    /**
     * Each resource is released and nulled, so a second call does nothing, and a later drawFrame
     * recreates scratchTarget only if an overlay is set again.
     */
    public final void release() {
        if (filter != null) {
            ((VideoFilter) filter).release();
            filter = null;
        }
        if (overlay != null) {
            ((BlurEffect) overlay).release();
            overlay = null;
        }
        if (scratchTarget != null) {
            scratchTarget.release();
            scratchTarget = null;
        }
        if (outputTarget != null) {
            outputTarget.release();
            outputTarget = null;
        }
    }

    private static final String TAG = "TextureRender";

    /**
     * Sentinel for "no GL name yet"; generated GL names are never negative.
     */
    private static final int GL_TEXTURE_ID_NONE = -12345;

    /**
     * Shaders that draw the external OES texture.
     */
    private static final String VERTEX_SHADER = "" +
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_Position = uMVPMatrix * aPosition;\n" +
            "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";
    /**
     * Sampling a samplerExternalOES requires the external image extension; colors pass through
     * unchanged.
     */
    private static final String FRAGMENT_SHADER = "" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * Transform taken from the SurfaceTexture.
     */
    public final float[] textureMatrix = new float[16];

    /**
     * Vertex coordinates.
     */
    private static final int FLOAT_SIZE_BYTES = 4;
    private static final int VERTICES_POS_SIZE = 3;
    private static final int VERTICES_TEX_SIZE = 2;
    /**
     * Five floats per vertex make a 20-byte stride, and u, v start at float 3.
     */
    private static final int VERTICES_STRIDE = VERTICES_POS_SIZE + VERTICES_TEX_SIZE;
    private static final int VERTICES_STRIDE_BYTES = VERTICES_STRIDE * FLOAT_SIZE_BYTES;
    private static final int VERTICES_POS_OFFSET = 0;
    private static final int VERTICES_TEX_OFFSET = VERTICES_POS_OFFSET + VERTICES_POS_SIZE;
    /**
     * A "full" square, extending from -1 to +1 in both dimensions.  When the model/view/projection
     * matrix is identity, this will exactly cover the viewport.
     *
     * X, Y, Z, U, V
     */
    private static final float VERTICES_DATA[] = new float[]{
        -1.0f, -1.0f, 0, 0.f, 0.f,
        1.0f, -1.0f, 0, 1.f, 0.f,
        -1.0f, 1.0f, 0, 0.f, 1.f,
        1.0f, 1.0f, 0, 1.f, 1.f,
    };
}
