/*
 * Smooths skin by blending the original image with an edge-preserving blur made by an inner
 * BilateralFilter at reduced resolution. A full-size pass then converts each original pixel to
 * Cb/Cr and applies the blur only where both values fall inside a fixed range. intensity sets how
 * far those pixels move toward the blurred color. Tap size, texel spacing and distance settings
 * are forwarded to the inner filter, so both filters must be initialized and released together.
 */
package com.kakao.fotolab.corinne.filters.mask;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.core.SizeCalculator;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.Utils;

public class FastSmoothSkinFilter extends Filter
{
    public static final String MODULE = "fastSmoothSkin";

    public static final String PARAM_INTENSITY = "intensity";
    public static final String PARAM_TEXEL_SPACING = "texelspace";
    public static final String PARAM_DISTANCE_NORM = "distance";
    public static final String PARAM_TAPSIZE = "tapsize";
    public static final String PARAM_SAMPLING_FACTOR = "sampling";

    public final BilateralFilter bilateralFilter;

    /**
     * Reused for the final render: index 0 is the original and index 1 the bilateral result, which
     * onRender binds to the second texture unit.
     */
    public final GLTexture[] inputTextures = new GLTexture[2];

    public float intensity = 0.5f;
    /**
     * Scale applied to the bilateral pass size. The setter keeps it within [0.5, 1].
     */
    public float downSamplingFactor = 0.5f;
    /**
     * Scales the input size for the bilateral pass, truncating toward zero; 1280x720 at 0.5 gives
     * 640x360.
     */
    public SizeCalculator sizeCalculator2 = new SizeCalculator() {
        @Override
        public void calculate(int inWidth, int inHeight, int[] out) {
            out[0] = (int) (inWidth * downSamplingFactor);
            out[1] = (int) (inHeight * downSamplingFactor);
        }
    };

    public FastSmoothSkinFilter(FilterResources resources) {
        this(resources, 9);
    }

    public FastSmoothSkinFilter(FilterResources resources, int tapSize) {
        super(resources, MODULE);
        bilateralFilter = new BilateralFilter(resources, tapSize);
    }

    /**
     * rgb2cbcr works on [0,1] colors and returns Cb/Cr clamped to 0..255. Pure red gives cb 90 and
     * cr 240. The mask is 1 only when 75<=cb<=135, 130<=cr<=180, cb<=cr and cr-cb>=15, so red
     * fails on cr. Where the mask is 1, the output is bilateral +
     * (1-smoothDegree)*(origin-bilateral): 0 keeps the original and 1 gives the full blur.
     * Elsewhere the original passes through unchanged.
     */
    static final String FSH_GLOW =
            "precision mediump float;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "uniform sampler2D texOrigin;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "uniform mediump float smoothDegree;\n" +
                    "vec2 rgb2cbcr(vec3 rgb) {\n" +
                    "    float icb = floor(-((9699.0 * rgb.r) / 256.0) - ((19070.0 * rgb.g) / 256.0) + ((28770.0 * rgb.b) / 256.0) + 128.0);\n" +
                    "    float icr = floor(((28770.0 * rgb.r) / 256.0) - ((24117.0 * rgb.g) / 256.0) - ((4653.0 * rgb.b) / 256.0) + 128.0);\n" +
                    "    return vec2(clamp(icb, 0.0, 255.0), clamp(icr, 0.0, 255.0));\n" +
                    "}\n" +
                    "void main() {\n" +
                    "    vec4 origin = texture2D(texOrigin, v_texCoord);\n" +
                    "    vec4 bilateral = texture2D(inputImageTexture, v_texCoord);\n" +
                    "    vec2 cbcr = rgb2cbcr(origin.rgb);\n" +
                    "    float a1 = step(75.0, cbcr.x);\n" +
                    "    float a2 = step(cbcr.x, 135.0);\n" +
                    "    float a3 = step(130.0, cbcr.y);\n" +
                    "    float a4 = step(cbcr.y, 180.0);\n" +
                    "    float a5 = step(cbcr.x, cbcr.y);\n" +
                    "    float a6 = step(15.0, (cbcr.y - cbcr.x));\n" +
                    "    float ar = a1 * a2 * a3 * a4 * a5 * a6;\n" +
                    "    float m = step(0.99, ar);\n" +
                    "    gl_FragColor = mix(origin, (1.0 - smoothDegree) * (origin - bilateral) + bilateral, m);\n" +
                    "}";

    static final String VSH =
            "attribute vec4 a_position;\n" +
                    "attribute vec2 a_texCoord;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "uniform mat4 u_mvpMatrix;\n" +
                    "void main() {\n" +
                    "   gl_Position = u_mvpMatrix * a_position; \n" +
                    "   v_texCoord = a_texCoord;\n" +
                    "}\n";

    /**
     * The inner filter is initialized first so its program exists. The distance factor is then set
     * to 4, which replaces any value set earlier.
     */
    @Override
    public void initialize(){
        bilateralFilter.initialize();
        bilateralFilter.setDistanceNormalizationFactor(4.0f);
        initializeShaders(VSH, FSH_GLOW);
    }

    @Override
    public void release() {
        super.release();
        bilateralFilter.release();
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        final int smoothDegreeLocation = program.uniformLocation("smoothDegree");
        final int inputImageTextureLocation = program.uniformLocation("inputImageTexture");

        return new GLRenderer(program) {
            @Override
            public void onRender(GLTexture[] inputTextures) {
                // Binds the bilateral result to texture unit 1 and points the inputImageTexture
                // sampler at that unit.
                GLTexture bilateralTexture = inputTextures[1];

                GLES20.glUniform1f(smoothDegreeLocation, intensity);
                GLES20.glActiveTexture(GLRenderer.TEXTURE_IDS[1]);
                GLES20.glBindTexture(bilateralTexture.getTarget(), bilateralTexture.getName());
                GLES20.glUniform1i(inputImageTextureLocation, 1);
            }
        };
    }

    @Override
    public GLTexture execute(GLTexture[] inputTextures, long timePassed) {
        GLTexture inTexture = inputTextures[0];

        // Set on every execute so the bilateral pass always runs at the downsampled size. Its
        // smaller texture is sampled by texture coordinates and so stretches over the full output.
        bilateralFilter.setOutputSizeCalculator(sizeCalculator2);
        GLTexture bilateralTexture = bilateralFilter.execute(inTexture, timePassed);

        int width = inTexture.getWidth();
        int height = inTexture.getHeight();

        // The output matches the input size, not the downsampled bilateral size.
        GLTexture outTexture = resources.acquireTexture(width, height);

        this.inputTextures[0] = inTexture;
        this.inputTextures[1] = bilateralTexture;
        framebuffer.attachTexture(outTexture);

        renderer.setOutputSize(width, height);
        renderer.setMvpMatrix(mvpMatrix);
        renderer.setOutputFramebuffer(framebuffer);
        renderer.render(this.inputTextures);

        // The bilateral texture is released only after the blend pass has sampled it. The caller
        // owns the returned texture.
        resources.releaseTexture(bilateralTexture);

        return outTexture;
    }

    /**
     * Null values and unknown names are ignored. Tap size, texel spacing and distance changes go
     * to the inner bilateral filter.
     */
    @Override public void updateParameter(String name, Object value) {
        if (PARAM_INTENSITY.equals(name))
        {
            if(value != null) setIntensity(Utils.parseFloat(value));

        } else if (PARAM_TAPSIZE.equals(name))
        {
            if(value != null) setTapSize(Utils.parseInt(value));

        } else if (PARAM_SAMPLING_FACTOR.equals(name))
        {
            if(value != null) setDownSamplingFactor(Utils.parseFloat(value));

        } else if(PARAM_DISTANCE_NORM.equals(name))
        {
            if(value != null) setDistanceNormalizationFactor(Utils.parseFloat(value));

        } else if(PARAM_TEXEL_SPACING.equals(name))
        {
            if(value != null) setTexelSpacingMultiplier(Utils.parseFloat(value));

        }
    }

    public void setDownSamplingFactor(float downSamplingFactor) {
        // Clamped to [0.5, 1], so 0.25 becomes 0.5 and 2.0 becomes 1.0.
        this.downSamplingFactor = Math.max(0.5f, Math.min(downSamplingFactor, 1.0f));
    }

    public void setTapSize(int tapSize) {
        // Rejected once this filter is initialized. The inner filter also throws if it is
        // initialized or if the size has no kernel.
        if (isInitialized()) throw new RuntimeException("Filter already initialized");
        bilateralFilter.setTapSize(tapSize);
    }

    public void setTexelSpacingMultiplier(float texelSpacingMultiplier) {
        bilateralFilter.setTexelSpacingMultiplier(texelSpacingMultiplier);
    }

    public void setDistanceNormalizationFactor(float distanceNormalizationFactor) {
        bilateralFilter.setDistanceNormalizationFactor(distanceNormalizationFactor);
    }

    public void setIntensity(float intensity) {
        // Clamped to [0, 1] to match the blend range in the shader.
        this.intensity = Math.max(0f, Math.min(intensity, 1f));
    }

    public int getTapSize() {
        return bilateralFilter.getTapSize();
    }

    public float getTexelSpacingMultiplier() {
        return bilateralFilter.getTexelSpacingMultiplier();
    }

    public float getDistanceNormalizationFactor() {
        return bilateralFilter.getDistanceNormalizationFactor();
    }

    public float getIntensity() {
        return intensity;
    }

    public float getDownSamplingFactor() {
        return downSamplingFactor;
    }
}
