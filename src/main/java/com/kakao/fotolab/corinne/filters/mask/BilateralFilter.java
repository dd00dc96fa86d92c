/*
 * Blurs an image while keeping edges, using a separable two-pass shader whose GLSL is generated in
 * initialize for the chosen tap size. execute runs the same program twice: horizontally from the
 * input into a temporary texture, then vertically from that texture into the output. Before each
 * render, execute writes horizontalPass and outputSize2, and the renderer's onRender reads them.
 * Each neighbour's Gaussian weight is reduced by its color distance from the centre sample, so
 * pixels across strong color changes contribute little. The tap size is compiled into the shader
 * source, so it can only be changed before initialization.
 */
package com.kakao.fotolab.corinne.filters.mask;

import android.opengl.GLES20;
import android.util.SparseArray;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.Utils;

public class BilateralFilter extends Filter {
    public static final String MODULE = "bilateral";

    public static final String PARAM_TEXEL_SPACING = "texelspace";
    public static final String PARAM_DISTANCE_NORM = "distance";
    public static final String PARAM_TAPSIZE = "tapsize";

    /**
     * Keyed by tap size. Index 0 is the centre weight and index k is the weight for the taps k
     * steps away on each side, so each array has tapSize/2+1 entries. For tap 5, the sum is 0.375
     * + 2*0.25 + 2*0.0625 = 1.0.
     */
    public static final SparseArray<Double[]> kernelsByTapSize;

    public int tapSize;
    /**
     * Distance between taps in output texels. The setter clamps it to [1, 10].
     */
    public float texelSpacingMultiplier = 4.0f;
    /**
     * Multiplies the color distance before it is capped at 1. A larger value cuts off neighbours
     * at smaller color differences.
     */
    public float distanceNormalizationFactor = 8.0f;

    /**
     * Chosen by execute before each render call and read by onRender to pick the offset axis.
     */
    public boolean horizontalPass;

    /**
     * Output width and height filled by the size calculator in execute. onRender divides by these,
     * so they must be set before any render.
     */
    public int[] outputSize2 = new int[2];

    static {
        kernelsByTapSize = new SparseArray<>();
        kernelsByTapSize.append(9, new Double[] {0.18, 0.15, 0.12, 0.09, 0.05}); // tapsize 9
        kernelsByTapSize.append(7, new Double[] {0.251497006, 0.209580838, 0.119760479, 0.04491018}); // tapsize 7
        kernelsByTapSize.append(5, new Double[] {0.375, 0.25, 0.0625}); // tapsize 5
        kernelsByTapSize.append(3, new Double[] {0.5, 0.25}); // tapsize 3
    }

    public BilateralFilter(FilterResources resources) {
        this(resources, 9);
    }

    public BilateralFilter(FilterResources resources, int tapSize) {
        super(resources, MODULE);
        setTapSize(tapSize);
    }

    @Override
    public void initialize() {
        // Index of the centre varying, for example 4 for tap size 9.
        int midpoint = tapSize / 2;

        StringBuilder vsh = new StringBuilder();
        vsh.append("attribute vec4 a_position;\n");
        vsh.append("attribute vec2 a_texCoord;\n");
        vsh.append("uniform mat4 u_mvpMatrix;\n");
        vsh.append("uniform float texelWidth;\n");
        vsh.append("uniform float texelHeight;\n");
        for(int idx = 0; idx < tapSize; idx++) {
            vsh.append("varying vec2 blurCoordinates").append(idx).append(";\n");
        }
        vsh.append("void main() {\n");
        vsh.append("    gl_Position = u_mvpMatrix * a_position;\n");
        vsh.append("    vec2 singleStepOffset = vec2(texelWidth, texelHeight);\n");

        vsh.append("    blurCoordinates").append(midpoint).append(" = a_texCoord;\n");

        // Writes mirror-image taps from the outside in. For tap 5 (midpoint 2), idx 0 sets
        // coordinates 0 and 4 at -2 and +2 steps, and idx 1 sets coordinates 1 and 3 at -1 and +1.
        // The ".0" suffix makes each offset a float literal, because GLSL ES does not convert int
        // to float.
        for(int idx = 0; idx < midpoint; idx++) {
            int diff = midpoint - idx;
            vsh.append("    blurCoordinates").append(idx).append(" = a_texCoord - (").append(diff).append(".0 * singleStepOffset);\n");
            vsh.append("    blurCoordinates").append(tapSize - idx - 1).append(" = a_texCoord + (").append(diff).append(".0 * singleStepOffset);\n");
        }
        vsh.append("}");

        Double[] weights = kernelsByTapSize.get(tapSize);
        midpoint = tapSize / 2;

        StringBuilder fsh = new StringBuilder();
        fsh.append("precision mediump float;\n");
        fsh.append("uniform sampler2D texOrigin;\n");
        fsh.append("uniform mediump float distanceNormalizationFactor;\n");

        for(int idx = 0; idx < tapSize; idx++) {
            fsh.append("varying vec2 blurCoordinates").append(idx).append(";\n");
        }

        fsh.append("void main() {\n");
        fsh.append("    lowp vec4 centralColor;\n");
        fsh.append("    lowp float gaussianWeightTotal;\n");
        fsh.append("    lowp vec4 sum;\n");
        fsh.append("    lowp vec4 sampleColor;\n");
        fsh.append("    lowp float distanceFromCentralColor;\n");
        fsh.append("    lowp float gaussianWeight;\n");

        fsh.append("    centralColor = texture2D(texOrigin, blurCoordinates").append(midpoint).append(");\n");
        // The centre sample gets its full kernel weight, because its color distance to itself is
        // zero.
        fsh.append("    gaussianWeightTotal = ").append(weights[0]).append(";\n");
        fsh.append("    sum = centralColor * ").append(weights[0]).append(";\n");

        // Both taps at offset midpoint-idx use weights[midpoint-idx]; with tap 5 and idx 0 that is
        // 0.0625. A tap's weight falls linearly to zero as the scaled distance reaches 1, so with
        // factor 8 any color distance of 0.125 or more drops it.
        for(int idx = 0; idx < midpoint; idx++) {
            fsh.append("    sampleColor = texture2D(texOrigin, blurCoordinates").append(idx).append(");\n");
            fsh.append("    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n");
            fsh.append("    gaussianWeight = ").append(weights[midpoint - idx]).append(" * (1.0 - distanceFromCentralColor);\n");
            fsh.append("    gaussianWeightTotal += gaussianWeight;\n");
            fsh.append("    sum += sampleColor * gaussianWeight;\n");

            fsh.append("    sampleColor = texture2D(texOrigin, blurCoordinates").append(tapSize - idx - 1).append(");\n");
            fsh.append("    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n");
            fsh.append("    gaussianWeight = ").append(weights[midpoint - idx]).append(" * (1.0 - distanceFromCentralColor);\n");
            fsh.append("    gaussianWeightTotal += gaussianWeight;\n");
            fsh.append("    sum += sampleColor * gaussianWeight;\n");
        }

        // The reduced weights no longer sum to 1, so dividing by their total renormalizes. The
        // total is at least the centre weight, so it is never zero.
        fsh.append("    gl_FragColor = sum / gaussianWeightTotal;\n");
        fsh.append("}");

        initializeShaders(vsh.toString(), fsh.toString());
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        final int texelWidthLocation = program.uniformLocation("texelWidth");
        final int texelHeightLocation = program.uniformLocation("texelHeight");
        final int distanceNormalizationLocation = program.uniformLocation("distanceNormalizationFactor");

        return new GLRenderer(program) {
            @Override
            public void onRender(GLTexture[] inputTextures) {
                // Only one axis is offset per pass. With multiplier 4 and output width 1000,
                // texelWidth is 0.004, so taps sit 4 output texels apart.
                if(horizontalPass) {
                    GLES20.glUniform1f(texelWidthLocation, texelSpacingMultiplier / outputSize2[0]);
                    GLES20.glUniform1f(texelHeightLocation, 0.0f);
                } else {
                    GLES20.glUniform1f(texelWidthLocation, 0.0f);
                    GLES20.glUniform1f(texelHeightLocation, texelSpacingMultiplier / outputSize2[1]);
                }
                GLES20.glUniform1f(distanceNormalizationLocation, distanceNormalizationFactor);
            }
        };
    }

    @Override
    public GLTexture execute(GLTexture[] inputTextures, long timePassed) {
        GLTexture inTexture = inputTextures[0];

        // Both textures use the calculated output size, so the result can be smaller than the
        // input when the calculator scales it down.
        sizeCalculator.calculate(inTexture.getWidth(), inTexture.getHeight(), outputSize2);
        GLTexture tempTexture1 = resources.acquireTexture(outputSize2[0], outputSize2[1]);
        GLTexture outTexture = resources.acquireTexture(outputSize2[0], outputSize2[1]);

        renderer.setOutputSize(outputSize2[0], outputSize2[1]);
        renderer.setMvpMatrix(mvpMatrix);
        renderer.setOutputFramebuffer(framebuffer);

        // Must be set before render, because onRender reads the flag to choose the offset axis.
        horizontalPass = true;
        framebuffer.attachTexture(tempTexture1);
        renderer.render(inTexture);

        horizontalPass = false;
        framebuffer.attachTexture(outTexture);
        renderer.render(tempTexture1);

        // The temporary texture is released only after the vertical pass has sampled it. The
        // caller owns the returned texture.
        resources.releaseTexture(tempTexture1);

        return outTexture;
    }

    /**
     * Null values and unknown names are ignored. A tap size sent after initialization throws from
     * setTapSize.
     */
    @Override
    public void updateParameter(String name, Object value) {
        if(PARAM_TAPSIZE.equals(name)) {
            if(value != null) setTapSize(Utils.parseInt(value));

        } else if(PARAM_DISTANCE_NORM.equals(name)) {
            if(value != null) setDistanceNormalizationFactor(Utils.parseFloat(value));

        } else if(PARAM_TEXEL_SPACING.equals(name)) {
            if(value != null) setTexelSpacingMultiplier(Utils.parseFloat(value));

        }
    }

    public void setTapSize(int tapSize) {
        // Rejected after initialization because the tap size is baked into the compiled shader.
        // Sizes that have no kernel (anything other than 3, 5, 7, 9) also throw.
        if(isInitialized()) throw new RuntimeException("Filter already initialized");
        if(kernelsByTapSize.indexOfKey(tapSize) < 0) throw new RuntimeException("Invalid tapSize: " + tapSize);
        this.tapSize = tapSize;
    }

    public void setTexelSpacingMultiplier(float texelSpacingMultiplier) {
        // Clamped to [1, 10], so 0.5 becomes 1.0 and 12 becomes 10.0.
        this.texelSpacingMultiplier = Math.max(1.0f, Math.min(texelSpacingMultiplier, 10.0f));
    }

    public void setDistanceNormalizationFactor(float distanceNormalizationFactor) {
        // Same [1, 10] clamp as the texel spacing.
        this.distanceNormalizationFactor = Math.max(1.0f, Math.min(distanceNormalizationFactor, 10.0f));
    }

    public int getTapSize() {
        return tapSize;
    }

    public float getTexelSpacingMultiplier() {
        return texelSpacingMultiplier;
    }

    public float getDistanceNormalizationFactor() {
        return distanceNormalizationFactor;
    }

}
