package com.kakao.fotolab.corinne.gl;

import android.opengl.GLES20;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Limits, shader precisions and extensions of the GL context that is current when this is built,
 * read once in the constructor.
 */
public class GLInfo {
    public final int[] GL_MAX_VIEWPORT_DIMS = new int[2];          // The maximum supported viewport width and height.

    /**
     * Each precision array holds the range as two log2 magnitudes at 0 and 1 and the precision in
     * bits at 2.
     */
    public final int[] GL_VERTEX_SHADER_GL_LOW_INT = new int[3];
    public final int[] GL_VERTEX_SHADER_GL_MEDIUM_INT = new int[3];
    public final int[] GL_VERTEX_SHADER_GL_HIGH_INT = new int[3];

    public final int[] GL_VERTEX_SHADER_GL_LOW_FLOAT = new int[3];
    public final int[] GL_VERTEX_SHADER_GL_MEDIUM_FLOAT = new int[3];
    public final int[] GL_VERTEX_SHADER_GL_HIGH_FLOAT = new int[3];

    public final int[] GL_FRAGMENT_SHADER_GL_LOW_INT = new int[3];
    public final int[] GL_FRAGMENT_SHADER_GL_MEDIUM_INT = new int[3];
    public final int[] GL_FRAGMENT_SHADER_GL_HIGH_INT = new int[3];

    public final int[] GL_FRAGMENT_SHADER_GL_LOW_FLOAT = new int[3];
    public final int[] GL_FRAGMENT_SHADER_GL_MEDIUM_FLOAT = new int[3];
    public final int[] GL_FRAGMENT_SHADER_GL_HIGH_FLOAT = new int[3];

    public final String GL_RENDERER;                           // Returns the name of the renderer.
    public final String GL_VERSION;                            // Returns a version or release number.
    public final String GL_VENDOR;                             // Returns the company responsible for this GL implementation.
    public final String GL_SHADING_LANGUAGE_VERSION;           // Returns a version or release number of the shading language.

    public final int GL_MAX_TEXTURE_SIZE;                      // A rough estimate of the largest texture that the GL can handle. The value must be at least 64.
    public final int GL_MAX_TEXTURE_IMAGE_UNITS;               // The maximum number of texture image units that the fragment shader can access.
    public final int GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS;        // The maximum number of texture image units that the vertex shader can access. May be 0.
    public final int GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS;      // The maximum number of texture image units that can be used to access texture maps from the vertex shader and the fragment processor combined.
    public final int GL_MAX_CUBE_MAP_TEXTURE_SIZE;             // The value gives a rough estimate of the largest cube-map texture that the GL can handle. The value must be at least 16.
    public final int GL_MAX_RENDERBUFFER_SIZE;                 // The maximum supported size for renderbuffers.
    public final int GL_MAX_VERTEX_UNIFORM_VECTORS;            // The maximum number of four-vector components that can be held in uniform variable storage for a vertex shader. The value must be at least 128.
    public final int GL_MAX_VERTEX_ATTRIBS;                    // The maximum number of 4-component generic vertex attributes accessible to a vertex shader. The value must be at least 8.
    public final int GL_MAX_VARYING_VECTORS;                   // The maximum number of 4-component vectors that can be used for passing data from the vertex shader to the fragment shader.
    public final int GL_MAX_FRAGMENT_UNIFORM_VECTORS;          // The maximum number of four-vector components that can be held in uniform variable storage for a fragment shader. The value must be at least 16.

    public final String GL_EXTENSIONS;                         // Returns the list of supported extensions.
    public final Set<String> extensionSet;

    /**
     * Same as the constructor, so a GL context must be current.
     */
    public static GLInfo create() {
        return new GLInfo();
    }

    /**
     * Every query goes to the current GL context; without one glGetString returns null and the
     * extension parsing below throws.
     */
    public GLInfo() {
        int[] tmp = new int[1];


        this.GL_RENDERER = GLES20.glGetString(GLES20.GL_RENDERER);
        this.GL_VERSION = GLES20.glGetString(GLES20.GL_VERSION);
        this.GL_VENDOR = GLES20.glGetString(GLES20.GL_VENDOR);
        this.GL_SHADING_LANGUAGE_VERSION = GLES20.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION);

        // Seeding with -1 keeps a failed query from inheriting the previous limit's value, so -1
        // marks a limit that was not read.
        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmp, 0);
        this.GL_MAX_TEXTURE_SIZE = tmp[0];

        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, tmp, 0);
        this.GL_MAX_TEXTURE_IMAGE_UNITS = tmp[0];

        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, tmp, 0);
        this.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS = tmp[0];

        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, tmp, 0);
        this.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS = tmp[0];

        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_CUBE_MAP_TEXTURE_SIZE, tmp, 0);
        this.GL_MAX_CUBE_MAP_TEXTURE_SIZE = tmp[0];

        tmp[0] = -1;
        // Writes width and height straight into the array; both stay 0 if the query fails.
        GLES20.glGetIntegerv(GLES20.GL_MAX_VIEWPORT_DIMS, GL_MAX_VIEWPORT_DIMS, 0);

        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_RENDERBUFFER_SIZE, tmp, 0);
        this.GL_MAX_RENDERBUFFER_SIZE = tmp[0];

        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, tmp, 0);
        this.GL_MAX_VERTEX_UNIFORM_VECTORS = tmp[0];

        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_ATTRIBS, tmp, 0);
        this.GL_MAX_VERTEX_ATTRIBS = tmp[0];

        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_VARYING_VECTORS, tmp, 0);
        this.GL_MAX_VARYING_VECTORS = tmp[0];

        tmp[0] = -1;
        GLES20.glGetIntegerv(GLES20.GL_MAX_FRAGMENT_UNIFORM_VECTORS, tmp, 0);
        this.GL_MAX_FRAGMENT_UNIFORM_VECTORS = tmp[0];

        /**************************************** VERTEX SHADER PRECISION ****************************************/
        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_VERTEX_SHADER,
                GLES20.GL_LOW_FLOAT, GL_VERTEX_SHADER_GL_LOW_FLOAT, 0,
                GL_VERTEX_SHADER_GL_LOW_FLOAT, 2
        );

        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_VERTEX_SHADER,
                GLES20.GL_MEDIUM_FLOAT, GL_VERTEX_SHADER_GL_MEDIUM_FLOAT, 0,
                GL_VERTEX_SHADER_GL_MEDIUM_FLOAT, 2
        );

        // Range lands in elements 0 and 1 and precision in element 2 of the same array; an IEEE
        // single-precision float reports [127, 127, 23].
        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_VERTEX_SHADER,
                GLES20.GL_HIGH_FLOAT, GL_VERTEX_SHADER_GL_HIGH_FLOAT, 0,
                GL_VERTEX_SHADER_GL_HIGH_FLOAT, 2
        );

        // For integer formats precision is always 0; only the range carries information.
        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_VERTEX_SHADER,
                GLES20.GL_LOW_INT, GL_VERTEX_SHADER_GL_LOW_INT, 0,
                GL_VERTEX_SHADER_GL_LOW_INT, 2
        );

        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_VERTEX_SHADER,
                GLES20.GL_MEDIUM_INT, GL_VERTEX_SHADER_GL_MEDIUM_INT, 0,
                GL_VERTEX_SHADER_GL_MEDIUM_INT, 2
        );

        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_VERTEX_SHADER,
                GLES20.GL_HIGH_INT, GL_VERTEX_SHADER_GL_HIGH_INT, 0,
                GL_VERTEX_SHADER_GL_HIGH_INT, 2
        );

        /**************************************** FRAGMENT SHADER PRECISION ****************************************/
        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_FRAGMENT_SHADER,
                GLES20.GL_LOW_FLOAT, GL_FRAGMENT_SHADER_GL_LOW_FLOAT, 0,
                GL_FRAGMENT_SHADER_GL_LOW_FLOAT, 2
        );

        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_FRAGMENT_SHADER,
                GLES20.GL_MEDIUM_FLOAT, GL_FRAGMENT_SHADER_GL_MEDIUM_FLOAT, 0,
                GL_FRAGMENT_SHADER_GL_MEDIUM_FLOAT, 2
        );

        // Fragment shaders need not support high float; then all three values are 0, so check
        // element 2 before relying on highp.
        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_FRAGMENT_SHADER,
                GLES20.GL_HIGH_FLOAT, GL_FRAGMENT_SHADER_GL_HIGH_FLOAT, 0,
                GL_FRAGMENT_SHADER_GL_HIGH_FLOAT, 2
        );

        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_FRAGMENT_SHADER,
                GLES20.GL_LOW_INT, GL_FRAGMENT_SHADER_GL_LOW_INT, 0,
                GL_FRAGMENT_SHADER_GL_LOW_INT, 2
        );

        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_FRAGMENT_SHADER,
                GLES20.GL_MEDIUM_INT, GL_FRAGMENT_SHADER_GL_MEDIUM_INT, 0,
                GL_FRAGMENT_SHADER_GL_MEDIUM_INT, 2
        );

        GLES20.glGetShaderPrecisionFormat(
                GLES20.GL_FRAGMENT_SHADER,
                GLES20.GL_HIGH_INT, GL_FRAGMENT_SHADER_GL_HIGH_INT, 0,
                GL_FRAGMENT_SHADER_GL_HIGH_INT, 2
        );

        // One string with all extension names separated by spaces.
        this.GL_EXTENSIONS = GLES20.glGetString(GLES20.GL_EXTENSIONS);

        extensionSet = new HashSet<>();
        // A blank list leaves the set empty; otherwise names split on whitespace runs, e.g.
        // "GL_OES_texture_float GL_OES_texture_half_float" gives two entries.
        if (!this.GL_EXTENSIONS.trim().equals("")) {
            Collections.addAll(extensionSet, this.GL_EXTENSIONS.split("\\s+"));
        }
    }

    /**
     * Exact, case-sensitive match on a full extension name.
     */
    public boolean supportExtension(String extension) {
        return extensionSet.contains(extension);
    }

    /**
     * Needed to sample external textures, such as SurfaceTexture frames, through
     * samplerExternalOES.
     */
    public boolean supportEGLImageTexture() {
        return extensionSet.contains("GL_OES_EGL_image_external");
    }

    /**
     * Reports sampling of half-float textures; it says nothing about rendering into them.
     */
    public boolean supportHalfFloatTexture() {
        return extensionSet.contains("GL_OES_texture_half_float");
    }

    /**
     * Reports sampling of 32-bit float textures; rendering into them is a separate question.
     */
    public boolean supportFloatTexture() {
        return extensionSet.contains("GL_OES_texture_float");
    }

    @Override
    public String toString() {
        // Includes the full extension string, so the output can be long.
        return "GLInfo{" +
                "GL_RENDERER='" + GL_RENDERER + '\'' +
                ", GL_VERSION='" + GL_VERSION + '\'' +
                ", GL_VENDOR='" + GL_VENDOR + '\'' +
                ", GL_SHADING_LANGUAGE_VERSION='" + GL_SHADING_LANGUAGE_VERSION + '\'' +
                ", GL_MAX_TEXTURE_SIZE=" + GL_MAX_TEXTURE_SIZE +
                ", GL_MAX_TEXTURE_IMAGE_UNITS=" + GL_MAX_TEXTURE_IMAGE_UNITS +
                ", GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS=" + GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS +
                ", GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS=" + GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS +
                ", GL_MAX_CUBE_MAP_TEXTURE_SIZE=" + GL_MAX_CUBE_MAP_TEXTURE_SIZE +
                ", GL_MAX_VIEWPORT_DIMS=" + Arrays.toString(GL_MAX_VIEWPORT_DIMS) +
                ", GL_MAX_RENDERBUFFER_SIZE=" + GL_MAX_RENDERBUFFER_SIZE +
                ", GL_MAX_VERTEX_UNIFORM_VECTORS=" + GL_MAX_VERTEX_UNIFORM_VECTORS +
                ", GL_MAX_VERTEX_ATTRIBS=" + GL_MAX_VERTEX_ATTRIBS +
                ", GL_MAX_VARYING_VECTORS=" + GL_MAX_VARYING_VECTORS +
                ", GL_MAX_FRAGMENT_UNIFORM_VECTORS=" + GL_MAX_FRAGMENT_UNIFORM_VECTORS +
                ", GL_VERTEX_SHADER_GL_LOW_INT=" + Arrays.toString(GL_VERTEX_SHADER_GL_LOW_INT) +
                ", GL_VERTEX_SHADER_GL_MEDIUM_INT=" + Arrays.toString(GL_VERTEX_SHADER_GL_MEDIUM_INT) +
                ", GL_VERTEX_SHADER_GL_HIGH_INT=" + Arrays.toString(GL_VERTEX_SHADER_GL_HIGH_INT) +
                ", GL_VERTEX_SHADER_GL_LOW_FLOAT=" + Arrays.toString(GL_VERTEX_SHADER_GL_LOW_FLOAT) +
                ", GL_VERTEX_SHADER_GL_MEDIUM_FLOAT=" + Arrays.toString(GL_VERTEX_SHADER_GL_MEDIUM_FLOAT) +
                ", GL_VERTEX_SHADER_GL_HIGH_FLOAT=" + Arrays.toString(GL_VERTEX_SHADER_GL_HIGH_FLOAT) +
                ", GL_FRAGMENT_SHADER_GL_LOW_INT=" + Arrays.toString(GL_FRAGMENT_SHADER_GL_LOW_INT) +
                ", GL_FRAGMENT_SHADER_GL_MEDIUM_INT=" + Arrays.toString(GL_FRAGMENT_SHADER_GL_MEDIUM_INT) +
                ", GL_FRAGMENT_SHADER_GL_HIGH_INT=" + Arrays.toString(GL_FRAGMENT_SHADER_GL_HIGH_INT) +
                ", GL_FRAGMENT_SHADER_GL_LOW_FLOAT=" + Arrays.toString(GL_FRAGMENT_SHADER_GL_LOW_FLOAT) +
                ", GL_FRAGMENT_SHADER_GL_MEDIUM_FLOAT=" + Arrays.toString(GL_FRAGMENT_SHADER_GL_MEDIUM_FLOAT) +
                ", GL_FRAGMENT_SHADER_GL_HIGH_FLOAT=" + Arrays.toString(GL_FRAGMENT_SHADER_GL_HIGH_FLOAT) +
                ", GL_EXTENSIONS='" + GL_EXTENSIONS + '\'' +
                '}';
    }
}
