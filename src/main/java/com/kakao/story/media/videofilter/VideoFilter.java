/*
 * Holds the GL state for one rendering target: init makes an interleaved quad and three programs,
 * apply draws a texture into a framebuffer through one of them, and release deletes everything.
 * All calls issue GL commands, so they must run where the GL context is current, and init must
 * precede apply. The single lookup texture is cached in lutTexture, keyed by lutLevel, while the
 * static filterDefinitions is shared by every instance.
 */
package com.kakao.story.media.videofilter;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.gl.GlUtils;
import app.video.FilterListener;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * The colour filter a video session draws each frame through (TextureRender.filter). The level
 * the renderer passes is a definition's numeric id (FilterDefinition.order); the definitions of
 * the editor's filters are in filterDefinitions. A 1D definition maps each channel through its
 * 256-entry table, a 512 definition through its 512x512 lookup image; the "intensity" parameter
 * (0..1, default 1) mixes the result with the source. Unknown levels copy the frame unchanged.
 */
public final class VideoFilter implements FilterListener {

    /** The filters the editor offers, set when the editor starts. */
    public static FilterDefinition[] filterDefinitions = new FilterDefinition[0];

    public int width;
    public int height;
    /**
     * Program names from GlUtils.createProgram; release deletes them and resets each to 0.
     */
    public int copyProgram;
    public int lut1dProgram;
    public int lut512Program;
    /**
     * GL name of the loaded lookup texture, or -1 when none is loaded, which forces apply onto the
     * copy program.
     */
    public int lutTexture = -1;
    /**
     * Id of the definition whose lookup was last loaded; MIN_VALUE, set again by release, makes
     * the first filtered apply load one.
     */
    public int lutLevel = Integer.MIN_VALUE;
    public FilterDefinition.FilterType lutType = FilterDefinition.FilterType.NONE;
    public FloatBuffer quad;

    /** Builds the programs for a target of the given size, on the current GL context. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        // Four bytes per float; glVertexAttribPointer with a client-side buffer needs a direct
        // buffer in native byte order.
        this.quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.quad.put(QUAD).position(0);
        this.copyProgram = GlUtils.createProgram(VERTEX_SHADER, COPY_SHADER);
        this.lut1dProgram = GlUtils.createProgram(VERTEX_SHADER, LUT1D_SHADER);
        this.lut512Program = GlUtils.createProgram(VERTEX_SHADER, LUT512_SHADER);
    }

    /** Draws inputTexture into framebuffer output through the filter with the given id. */
    public void apply(int output, int inputTexture, int level, HashMap<String, String> params) {
        // Not yet initialised, or released: nothing is drawn and the output framebuffer is left as
        // it was.
        if (this.quad == null) {
            return;
        }
        FilterDefinition definition = findDefinition(level);
        FilterDefinition.FilterType type = definition == null ? FilterDefinition.FilterType.NONE : definition.type;
        // Loads only when the id changes, so alternating between two filters reloads on every
        // switch; a copy-only id keeps the texture already loaded.
        if (type != FilterDefinition.FilterType.NONE && level != this.lutLevel) {
            loadLut(definition);
            // Set even if loading failed, so that level is not tried again until another level or
            // release resets lutLevel.
            this.lutLevel = level;
        }
        // Without a lookup texture, e.g. no registered table or an unreadable image, the frame is
        // copied rather than sampled against texture -1.
        if (this.lutTexture == -1) {
            type = FilterDefinition.FilterType.NONE;
        }
        // A missing or unparsable intensity keeps 1, the full filter; the value is not clamped, so
        // 0.5 gives a half mix and 1.5 goes past the filtered colour.
        float intensity = 1.0f;
        if (params != null && params.get("intensity") != null) {
            try {
                intensity = Float.parseFloat(params.get("intensity"));
            } catch (NumberFormatException e) {
                intensity = 1.0f;
            }
        }
        int program;
        if (type == FilterDefinition.FilterType.L1D) {
            program = this.lut1dProgram;
        } else if (type == FilterDefinition.FilterType.L512) {
            // The 512 shader splits blue into slices: blue 0.5 gives 31.5, so it mixes slice 31
            // (row 3, column 7) and slice 32 (row 4, column 0) half and half.
            program = this.lut512Program;
        } else {
            program = this.copyProgram;
        }
        // Draws into output at the size given to init; output 0 is the default framebuffer.
        glBindFramebuffer(GL_FRAMEBUFFER, output);
        glViewport(0, 0, this.width, this.height);
        glUseProgram(program);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, inputTexture);
        glUniform1i(glGetUniformLocation(program, "sTexture"), 0);
        // The copy shader declares no sLut or uIntensity, so these are set only for the lookup
        // programs, with the lookup on unit 1.
        if (program != this.copyProgram) {
            glActiveTexture(GL_TEXTURE1);
            glBindTexture(GL_TEXTURE_2D, this.lutTexture);
            glUniform1i(glGetUniformLocation(program, "sLut"), 1);
            glUniform1f(glGetUniformLocation(program, "uIntensity"), intensity);
        }
        int position = glGetAttribLocation(program, "aPosition");
        int texCoord = glGetAttribLocation(program, "aTextureCoord");
        this.quad.position(0);
        // Stride 16 bytes is four floats per vertex: starting at float 0 reads x,y and starting at
        // float 2 reads u,v from the same buffer.
        glVertexAttribPointer(position, 2, GL_FLOAT, false, 16, this.quad);
        glEnableVertexAttribArray(position);
        this.quad.position(2);
        glVertexAttribPointer(texCoord, 2, GL_FLOAT, false, 16, this.quad);
        glEnableVertexAttribArray(texCoord);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        glDisableVertexAttribArray(position);
        glDisableVertexAttribArray(texCoord);
        // Unbinds unit 0 and the program for GL code that runs after; the lookup stays bound on
        // unit 1.
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, 0);
        glUseProgram(0);
    }

    /** Frees the programs and the lookup texture; init builds them again. */
    public void release() {
        if (this.lutTexture != -1) {
            glDeleteTextures(1, new int[]{this.lutTexture}, 0);
            this.lutTexture = -1;
        }
        this.lutLevel = Integer.MIN_VALUE;
        for (int program : new int[]{this.copyProgram, this.lut1dProgram, this.lut512Program}) {
            if (program != 0) {
                glDeleteProgram(program);
            }
        }
        this.copyProgram = 0;
        this.lut1dProgram = 0;
        this.lut512Program = 0;
        this.quad = null;
    }

    /**
     * Linear scan on order: the first match wins when two definitions share an id, and a null
     * array or null entries are skipped.
     */
    private static FilterDefinition findDefinition(int level) {
        FilterDefinition[] definitions = filterDefinitions;
        if (definitions == null) {
            return null;
        }
        for (FilterDefinition definition : definitions) {
            if (definition != null && definition.order == level) {
                return definition;
            }
        }
        return null;
    }

    private void loadLut(FilterDefinition definition) {
        if (this.lutTexture != -1) {
            glDeleteTextures(1, new int[]{this.lutTexture}, 0);
            this.lutTexture = -1;
        }
        Bitmap bitmap = null;
        if (definition.type == FilterDefinition.FilterType.L1D) {
            // A missing registry entry or pixel array leaves bitmap null, so no texture is made
            // and apply copies.
            FilterLut lut = FilterLutRegistry.INSTACNE.get(definition.filterId);
            if (lut != null && lut.pixels != null) {
                // Table entries are packed a,b,g,r from the high byte; Bitmap wants a,r,g,b.
                int[] argb = new int[256];
                // Reads exactly the first 256 entries, so pixels must hold at least that many;
                // e.g. p = 0x80402010 gives r 0x10, g 0x20, b 0x40, a 0x80, repacked as
                // 0x80102040.
                for (int i = 0; i < 256; i++) {
                    int p = lut.pixels[i];
                    int r = p & 0xFF;
                    int g = (p >> 8) & 0xFF;
                    int b = (p >> 16) & 0xFF;
                    int a = (p >>> 24) & 0xFF;
                    argb[i] = (a << 24) | (r << 16) | (g << 8) | b;
                }
                bitmap = Bitmap.createBitmap(argb, 256, 1, Bitmap.Config.ARGB_8888);
            }
        } else if (definition.type == FilterDefinition.FilterType.L512) {
            bitmap = decodeLookup(definition.lut512);
        }
        if (bitmap != null) {
            this.lutTexture = GlUtils.loadTexture(bitmap, -1, true);
        }
    }

    /** Reads a lookup image from a file path or from the app's assets (file:///android_asset/…). */
    private static Bitmap decodeLookup(String path) {
        String assetPrefix = "file:///android_asset/";
        try {
            // Asset paths open through the AssetManager with the prefix removed; anything else is
            // read as a file path, and a null path also returns null.
            if (path.startsWith(assetPrefix)) {
                InputStream in = com.kakao.story.android.application.GlobalApplication.Companion.getAppContext()
                        .getAssets().open(path.substring(assetPrefix.length()));
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // Closed in finally, so the stream is released even when decoding throws.
                    in.close();
                }
            }
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** x, y, u, v for a full-viewport strip. */
    private static final float[] QUAD = new float[]{
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    private static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTextureCoord = aTextureCoord;\n"
            + "}\n";

    private static final String COPY_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * Maps each channel into the texel centres of the 256-wide row: 0 samples at 0.5/256 and 1 at
     * 255.5/256, so 1.0 reads entry 255 without blending past the edge.
     */
    private static final String LUT1D_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform sampler2D sLut;\n"
            + "uniform float uIntensity;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(sTexture, vTextureCoord);\n"
            + "  float r = texture2D(sLut, vec2(c.r * 255.0 / 256.0 + 0.5 / 256.0, 0.5)).r;\n"
            + "  float g = texture2D(sLut, vec2(c.g * 255.0 / 256.0 + 0.5 / 256.0, 0.5)).g;\n"
            + "  float b = texture2D(sLut, vec2(c.b * 255.0 / 256.0 + 0.5 / 256.0, 0.5)).b;\n"
            + "  gl_FragColor = vec4(mix(c.rgb, vec3(r, g, b), uIntensity), c.a);\n"
            + "}\n";

    /** The usual 512x512 lookup: 64 blue slices of 64x64 (red across, green down), 8 by 8. */
    private static final String LUT512_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform sampler2D sLut;\n"
            + "uniform float uIntensity;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(sTexture, vTextureCoord);\n"
            + "  float blue = c.b * 63.0;\n"
            + "  vec2 q1; q1.y = floor(floor(blue) / 8.0); q1.x = floor(blue) - q1.y * 8.0;\n"
            + "  vec2 q2; q2.y = floor(ceil(blue) / 8.0); q2.x = ceil(blue) - q2.y * 8.0;\n"
            + "  vec2 p1 = q1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * c.rg;\n"
            + "  vec2 p2 = q2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * c.rg;\n"
            + "  vec4 n = mix(texture2D(sLut, p1), texture2D(sLut, p2), fract(blue));\n"
            + "  gl_FragColor = vec4(mix(c.rgb, n.rgb, uIntensity), c.a);\n"
            + "}\n";
}
