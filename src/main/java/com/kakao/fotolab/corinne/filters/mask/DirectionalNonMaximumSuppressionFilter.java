/*
 * Thins edge responses: each pixel of the input holds gradient magnitude in red and a direction in
 * green and blue, stored in [0,1]. The shader samples the magnitude one texel away on both sides
 * along that direction and keeps the pixel only if it is not smaller than either neighbour. The
 * survivor is then scaled by a smooth ramp between the lower and upper thresholds, and the output
 * is gray with alpha 1. The renderer sends texel size and both thresholds on every render, so
 * setter changes apply on the next frame.
 */
package com.kakao.fotolab.corinne.filters.mask;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;

public class DirectionalNonMaximumSuppressionFilter extends Filter {
    public static final String MODULE = "directional-non-max-suppression";

    public static final String UNIFORM_LOWER_THRESHOLD = "lowerThreshold";
    public static final String UNIFORM_UPPER_THRESHOLD = "upperThreshold";

    /**
     * Used as the edges of GLSL smoothstep: magnitudes at or below lowerThreshold give 0, those at
     * or above upperThreshold give 1, and values between ramp smoothly. GLSL leaves smoothstep
     * undefined when lower is not below upper, and the setters do not check this.
     */
    public float upperThreshold = 0.4f;
    public float lowerThreshold = 0.1f;

    public DirectionalNonMaximumSuppressionFilter(FilterResources resources) {
        super(resources, MODULE);
    }

    /**
     * gb*2-1 maps stored [0,1] components back to [-1,1]. For example g=1 and b=0.5 gives (1,0), a
     * step of one texel to the right. step(neighbour, current) is 1 when current >= neighbour, so
     * equal magnitudes both survive.
     */
    public static final String FSH =
        "precision mediump float;\n" +
        "uniform sampler2D texOrigin;\n" +
        "varying highp vec2 v_texCoord;\n" +
        "uniform highp float texelWidth;\n" +
        "uniform highp float texelHeight;\n" +
        "uniform mediump float upperThreshold;\n" +
        "uniform mediump float lowerThreshold;\n" +
        "void main() {\n" +
        "    vec3 currentGradientAndDirection = texture2D(texOrigin, v_texCoord).rgb;\n" +
        "    vec2 gradientDirection = ((currentGradientAndDirection.gb * 2.0) - 1.0) * vec2(texelWidth, texelHeight);\n" +
        "    float firstSampledGradientMagnitude = texture2D(texOrigin, v_texCoord + gradientDirection).r;\n" +
        "    float secondSampledGradientMagnitude = texture2D(texOrigin, v_texCoord - gradientDirection).r;\n" +
        "    float multiplier = step(firstSampledGradientMagnitude, currentGradientAndDirection.r);\n" +
        "    multiplier = multiplier * step(secondSampledGradientMagnitude, currentGradientAndDirection.r);\n" +
        "    float thresholdCompliance = smoothstep(lowerThreshold, upperThreshold, currentGradientAndDirection.r);\n" +
        "    multiplier = multiplier * thresholdCompliance;\n" +
        "    gl_FragColor = vec4(multiplier, multiplier, multiplier, 1.0);\n" +
        "}";

    private static final String VSH =
            "attribute vec4 a_position;\n" +
            "attribute vec2 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform mat4 u_mvpMatrix;\n" +
            "void main() {\n" +
            "   gl_Position = u_mvpMatrix * a_position; \n" +
            "   v_texCoord = a_texCoord;\n" +
            "}\n";

    @Override
    public void initialize() {
        initializeShaders(VSH, FSH);
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        final int texelWidthLocation = program.uniformLocation("texelWidth");
        final int texelHeightLocation = program.uniformLocation("texelHeight");
        final int upperThresholdLocation = program.uniformLocation("upperThreshold");
        final int lowerThresholdLocation = program.uniformLocation("lowerThreshold");

        return new GLRenderer(program) {
            @Override
            public void onRender(GLTexture[] inputTextures) {
                GLTexture inTexture = inputTextures[0];

                // Offsets are one texel of the input texture, taken from its own size on every
                // render.
                GLES20.glUniform1f(texelWidthLocation, 1.0f / inTexture.getWidth());
                GLES20.glUniform1f(texelHeightLocation, 1.0f / inTexture.getHeight());
                GLES20.glUniform1f(upperThresholdLocation, upperThreshold);
                GLES20.glUniform1f(lowerThresholdLocation, lowerThreshold);
            }
        };
    }

    /**
     * Takes effect on the next render; no range is enforced.
     */
    public void setUpperThreshold(float upperThreshold) {
        this.upperThreshold = upperThreshold;
    }

    public void setLowerThreshold(float lowerThreshold) {
        this.lowerThreshold = lowerThreshold;
    }

    public float getUpperThreshold() {
        return upperThreshold;
    }

    public float getLowerThreshold() {
        return lowerThreshold;
    }
}
