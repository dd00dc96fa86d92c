/*
 * Keeps the OpenGL ES state for a filter chain and every GL call needs the context current on the
 * calling thread. onSurfaceCreated makes the framebuffer and onSurfaceChanged sets the target
 * size. loadShader compiles a shader and uploads its tables. Each draw or blend call then renders
 * into a fresh texture that becomes resultTexture. A result lasts only until the next draw unless
 * saveResult pins it under an id. Bitmap textures are cached by identity, and release frees all of
 * it.
 */
package net.daum.mf.imagefilter.renderer.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.daum.mf.imagefilter.MixFilterManager;
import net.daum.mf.imagefilter.filter.shader.BasicShader;
import net.daum.mf.imagefilter.renderer.BaseRenderer;

/**
 * Runs the shaders of a filter chain with OpenGL ES 2 in the current EGL context. Every draw
 * renders the loaded shader into a new texture of the surface size through one framebuffer, which
 * stays bound, so the last result can be read back with glReadPixels. Inputs are texOrigin
 * (unit 0), texBlend (unit 1) and the shader's tables as lookup1 to lookup4 (units 2 to 5). Results
 * are kept under the ids given to saveResult.
 */
public class GLRenderer extends BaseRenderer {
    private static final String TAG = "GLRenderer";
    /**
     * Matches the four samplers lookup1 to lookup4 on texture units 2 to 5.
     */
    private static final int MAX_TABLES = 4;
    /**
     * x, y, u, v of a triangle strip covering the viewport.
     */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f
    };

    /**
     * Surface size from onSurfaceChanged; each draw target has this size, and draw refuses while
     * either value is 0 or less.
     */
    public int width;
    public int height;

    /**
     * Framebuffer made in onSurfaceCreated and 0 after release; draw attaches each new target to
     * it.
     */
    public int framebuffer;
    /**
     * 0 means no shader is loaded, and draw then returns false.
     */
    public int program;
    public BasicShader shader;
    /**
     * Table textures by index, 0 where a table is absent.
     */
    public final int[] lookupTextures = new int[MAX_TABLES];

    /** Texture of the last draw; 0 before the first one. */
    public int resultTexture;
    /**
     * A texture in this map is not deleted by draw. The same texture can sit under several ids,
     * which is why deletions first check containsValue.
     */
    public final HashMap<String, Integer> savedTextures = new HashMap<>();
    /** Chain id to the id of the result a chain starts from, set by bindSourceTexture. */
    public final HashMap<String, String> sourceBindings = new HashMap<>();
    /**
     * Keyed by identity, so two equal bitmaps each get their own upload. A bitmap is uploaded
     * once, and later pixel changes are not picked up.
     */
    public final IdentityHashMap<Bitmap, Integer> bitmapTextures = new IdentityHashMap<>();
    /** Texture of the bitmap drawn last, the original picture that adjustments see as texBlend. */
    public int sourceTexture;

    public final FloatBuffer quad;

    public GLRenderer() {
        // A direct buffer in native order, as glVertexAttribPointer needs for client-side arrays:
        // 16 floats of 4 bytes each.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] ids = new int[1];
        // All draws share this one framebuffer id.
        GLES20.glGenFramebuffers(1, ids, 0);
        framebuffer = ids[0];
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public boolean loadShader(String shaderId, int width, int height, Map<String, String> params) {
        // Without the manager's table no shader can be resolved.
        Map<?, ?> classNames = MixFilterManager.instance.shaderClassNames;
        if (shaderId == null || classNames == null) {
            return false;
        }
        // Filter files name shaders with or without the "p:" prefix they are registered under.
        Object className = classNames.get(shaderId);
        if (className == null) {
            className = classNames.get("p:" + shaderId);
        }
        if (className == null) {
            Log.e(TAG, "unknown shader: " + shaderId);
            return false;
        }
        BasicShader newShader;
        try {
            // Needs a no-argument constructor and a BasicShader subclass; a missing class or a
            // failed cast falls into the catch below.
            newShader = (BasicShader) Class.forName((String) className).getDeclaredConstructor().newInstance();
            if (param != null && param.filterInfo != null && param.filterInfo.resourcesRootUri != null) {
                String root = param.filterInfo.resourcesRootUri;
                // Adds a trailing slash so that names relative to the resource root, such as a
                // lookup image, join directly.
                newShader.pathPrefix = root.endsWith("/") ? root : root + "/";
            }
            // Null params become an empty map so that shaders can call get without a check;
            // missing keys leave the field defaults.
            newShader.applyParameters(params != null ? params : new HashMap<String, String>(), 0, width, height);
        } catch (Exception e) {
            Log.e(TAG, "can't create shader " + shaderId, e);
            return false;
        }
        // Built before the old shader is released, so a failed build leaves the previous shader
        // and program in place.
        int newProgram = buildProgram(newShader.getVertexShader(), newShader.getFragmentShader());
        if (newProgram == 0) {
            return false;
        }
        releaseShader();
        shader = newShader;
        program = newProgram;
        // Tables are read as rows lookupSize ints wide, and the max with 1 avoids a division by
        // zero. For example, a 512 size with 512*512 ints gives a 512x512 texture, and a table
        // shorter than one row is skipped and stays 0.
        int lookupSize = Math.max(1, newShader.getLookupSize());
        for (int i = 0; i < MAX_TABLES; i++) {
            int[] table = newShader.getTable(i);
            if (table != null && table.length >= lookupSize) {
                // Each int is uploaded as four RGBA bytes; height is table.length / lookupSize, so
                // an incomplete last row is dropped.
                lookupTextures[i] = createTexture(lookupSize, table.length / lookupSize, IntBuffer.wrap(table));
            }
        }
        return true;
    }

    @Override
    public boolean drawBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // Set even when no program is loaded, so this bitmap is what later drawTexture calls
        // receive as texBlend.
        sourceTexture = textureOf(bitmap);
        if (program == 0) {
            // Nothing loaded yet: the bitmap only becomes the source.
            return true;
        }
        // Both samplers get the same texture, so the shader sees the original picture in texOrigin
        // and texBlend.
        return draw(sourceTexture, sourceTexture);
    }

    @Override
    public void bindSourceTexture(String sourceId, String targetId) {
        // Ignored once the target already has a saved result, which drawTexture would prefer
        // anyway; saveResult removes the binding when the target is saved.
        if (sourceId != null && targetId != null && !savedTextures.containsKey(targetId)) {
            sourceBindings.put(targetId, sourceId);
        }
    }

    @Override
    public boolean drawTexture(String textureId) {
        // Inputs are tried in order: the id's own saved result, then the result it was bound to,
        // then the last draw.
        int texture = savedTexture(textureId);
        if (texture == 0) {
            String sourceId = sourceBindings.get(textureId);
            texture = savedTexture(sourceId);
        }
        if (texture == 0) {
            // A chain with nothing saved yet starts from the result of the chain before it.
            texture = resultTexture;
        }
        if (texture == 0) {
            return false;
        }
        // texBlend is the original bitmap when one was drawn, otherwise the input itself.
        return draw(texture, sourceTexture != 0 ? sourceTexture : texture);
    }

    @Override
    public boolean blendBitmaps(Bitmap origin, Bitmap blend) {
        if (origin == null || blend == null) {
            return false;
        }
        return draw(textureOf(origin), textureOf(blend));
    }

    @Override
    public boolean blendBitmapWithTexture(Bitmap origin, String blendTextureId) {
        int blend = savedTexture(blendTextureId);
        // An id that was never saved yields 0 and nothing is drawn.
        if (origin == null || blend == 0) {
            return false;
        }
        return draw(textureOf(origin), blend);
    }

    @Override
    public boolean blendTextureWithBitmap(String originTextureId, Bitmap blend) {
        int origin = savedTexture(originTextureId);
        if (origin == 0 || blend == null) {
            return false;
        }
        return draw(origin, textureOf(blend));
    }

    @Override
    public boolean blendTextures(String originTextureId, String blendTextureId) {
        int origin = savedTexture(originTextureId);
        int blend = savedTexture(blendTextureId);
        if (origin == 0 || blend == 0) {
            return false;
        }
        return draw(origin, blend);
    }

    @Override
    public void saveResult(String resultId) {
        if (resultId == null || resultTexture == 0) {
            return;
        }
        // The displaced texture is deleted only if it is not the current result and no other id
        // still holds it.
        Integer previous = savedTextures.put(resultId, resultTexture);
        if (previous != null && previous != resultTexture && !savedTextures.containsValue(previous)) {
            deleteTexture(previous);
        }
        // A saved target no longer needs the result it was bound to.
        sourceBindings.remove(resultId);
    }

    @Override
    public void release() {
        releaseShader();
        for (Integer texture : savedTextures.values()) {
            deleteTexture(texture);
        }
        // A result that was never saved is freed here; saved ones were deleted in the loop above.
        if (resultTexture != 0 && !savedTextures.containsValue(resultTexture)) {
            deleteTexture(resultTexture);
        }
        for (Integer texture : bitmapTextures.values()) {
            deleteTexture(texture);
        }
        savedTextures.clear();
        sourceBindings.clear();
        bitmapTextures.clear();
        resultTexture = 0;
        sourceTexture = 0;
        // Unbound before deletion; a new framebuffer is made only by onSurfaceCreated.
        if (framebuffer != 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            framebuffer = 0;
        }
    }

    private boolean draw(int originTexture, int blendTexture) {
        if (program == 0 || width <= 0 || height <= 0) {
            return false;
        }
        // A new target on every draw means the input texture, which may be the previous result, is
        // never read while it is being written.
        int target = createTexture(width, height, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, target, 0);
        // On failure the target is deleted and the previous result stays current.
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, "framebuffer incomplete");
            deleteTexture(target);
            return false;
        }
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // Cleared to opaque black first.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);

        bindSampler(0, originTexture, "texOrigin");
        bindSampler(1, blendTexture, "texBlend");
        for (int i = 0; i < MAX_TABLES; i++) {
            if (lookupTextures[i] != 0) {
                bindSampler(2 + i, lookupTextures[i], "lookup" + (i + 1));
            }
        }

        // The vertex shader must declare a_position and a_texCoord. The stride of 16 bytes is four
        // floats per vertex, with position at float 0 and texCoord at float 2.
        int position = GLES20.glGetAttribLocation(program, "a_position");
        int texCoord = GLES20.glGetAttribLocation(program, "a_texCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        // Waits until drawing completes, so a read-back sees the whole result.
        GLES20.glFinish();

        // The previous result goes unless it was saved; the framebuffer stays bound for reading.
        if (resultTexture != 0 && !savedTextures.containsValue(resultTexture)) {
            deleteTexture(resultTexture);
        }
        resultTexture = target;
        return true;
    }

    private void bindSampler(int unit, int texture, String name) {
        int location = GLES20.glGetUniformLocation(program, name);
        // A sampler the shader does not declare or use has no location and is skipped, so a shader
        // may use fewer inputs.
        if (location < 0) {
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The sampler uniform takes the unit index, not the texture id.
        GLES20.glUniform1i(location, unit);
    }

    private int savedTexture(String id) {
        if (id == null) {
            return 0;
        }
        Integer texture = savedTextures.get(id);
        // Returns 0 for a null or unknown id; GL never hands out 0 as a texture name, so callers
        // treat 0 as missing.
        return texture != null ? texture : 0;
    }

    private int textureOf(Bitmap bitmap) {
        Integer texture = bitmapTextures.get(bitmap);
        if (texture == null) {
            // Size 0 leaves the storage to texImage2D, which uses the bitmap's own size.
            texture = createTexture(0, 0, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            bitmapTextures.put(bitmap, texture);
        }
        return texture;
    }

    /**
     * An RGBA texture with linear filtering and clamped edges. A size of 0 leaves the storage to
     * the caller.
     */
    private static int createTexture(int width, int height, IntBuffer pixels) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (width > 0 && height > 0) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        }
        // Unbound so that later calls cannot change this texture by accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids[0];
    }

    private static void deleteTexture(int texture) {
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
    }

    private void releaseShader() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        for (int i = 0; i < MAX_TABLES; i++) {
            deleteTexture(lookupTextures[i]);
            lookupTextures[i] = 0;
        }
        shader = null;
    }

    private static int buildProgram(String vertexSource, String fragmentSource) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // glDeleteShader ignores 0, so deleting both covers the case where only one compiled.
        if (vertexShader == 0 || fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // After linking, the shaders are only marked for deletion; the program keeps them while
        // they are attached.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            // The compile log goes to logcat before the shader is deleted.
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
