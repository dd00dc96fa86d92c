/*
 * Builds a matched vertex and fragment shader pair that blurs along one direction with a
 * normalized Gaussian kernel. The step comes from offsetMultiplierX and offsetMultiplierY divided
 * by the image size, and radius sets the kernel length. The vertex shader precomputes sample
 * coordinates for up to eight weights, fifteen coordinates at most, and passes them as varyings.
 * The fragment shader sums those samples and computes any further taps itself. Both shaders derive
 * the same count from radius, so their varying arrays agree.
 */
package net.daum.mf.imagefilter.filter.shader.mask;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class SeparableGaussianBlurShader extends BasicShader {

    public double radius;
    public double offsetMultiplierX;
    public double offsetMultiplierY;

    @Override
    public final String getFragmentShader() {
        double offsetX = offsetMultiplierX / width;
        double offsetY = offsetMultiplierY / height;

        GaussianWeights gaussianWeights = new GaussianWeights();
        // Calling with 1 first keeps weights from staying null: a fresh object's sigma is 0, so a
        // lone call with radius 0 would be skipped by the guard. For radius 1 the second call is
        // skipped and the first call's weights are used.
        gaussianWeights.setSigma(1);
        gaussianWeights.setSigma(radius);
        int centralIndex = (int)Math.ceil(radius) + 1;
        // Only the first eight weights use precomputed varyings, 2 * 8 - 1 = 15 coordinates. For
        // radius 10, centralIndex is 11, so taps 8 to 10 are added further down from
        // v_blurTexCoord[0].
        int weightsCount = Math.min(centralIndex, 8);
        double[] weights = gaussianWeights.weights;

        StringBuilder shader = new StringBuilder();
        shader.append(String.format(Locale.ENGLISH,"\n"
                + "precision highp float; \n"
                + "uniform sampler2D texOrigin; \n"
                + "varying vec2 v_blurTexCoord[%d]; \n"
                + "void main() \n"
                + "{ \n" +
                "    vec4 texColor = vec4(0.0); \n"
                + "    texColor += texture2D(texOrigin, v_blurTexCoord[0]) * %f; \n"
            , weightsCount + (weightsCount - 1)
            , weights[0]));

        // Varying 2i - 1 holds the +i tap and 2i the -i tap, the same layout the vertex shader
        // writes.
        for (int i = 1; i < weightsCount; i++) {
            shader.append(String.format(Locale.ENGLISH,"\n"
                    + "    texColor += texture2D(texOrigin, v_blurTexCoord[%d]) * %f; \n"
                    + "    texColor += texture2D(texOrigin, v_blurTexCoord[%d]) * %f; \n"
                , (i * 2) - 1
                , weights[i]
                , i * 2
                , weights[i]));
        }

        if (centralIndex != weightsCount) {
            shader.append(String.format(Locale.ENGLISH, ""
                    + "\n"
                    + "    vec2 texelOffsetMultiplier = vec2(%f, %f); \n"
                , offsetX
                , offsetY));

            for (int i = weightsCount; i < centralIndex; i++) {
                shader.append(String.format(Locale.ENGLISH,"\n"
                        + "    texColor += texture2D(texOrigin, v_blurTexCoord[0] + texelOffsetMultiplier * %f) * %f; \n"
                        + "    texColor += texture2D(texOrigin, v_blurTexCoord[0] - texelOffsetMultiplier * %f) * %f; \n"
                    , (float)i
                    , weights[i]
                    , (float)i
                    , weights[i]));
            }
        }

        shader.append(""
                + "\n"
                + "    gl_FragColor = texColor; \n"
                + "} \n");

        return shader.toString();
    }

    @Override
    public final String getVertexShader() {

        // Must equal weightsCount in getFragmentShader, or the varying arrays of the two stages
        // differ in size.
        int weightsCount = Math.min((int)Math.ceil(radius) + 1, 8);

        double offsetX = offsetMultiplierX / width;
        double offsetY = offsetMultiplierY / height;

        String vertexShader = String.format(Locale.ENGLISH, "\n"
            + "attribute vec4 a_position; \n"
            + "attribute vec2 a_texCoord; \n"
            + "const int VARYING_WEIGHT_COUNT = %d; \n"
            + "const int VARYING_SAMPLE_COUNT = VARYING_WEIGHT_COUNT + (VARYING_WEIGHT_COUNT - 1); \n"
            + "varying vec2 v_blurTexCoord[VARYING_SAMPLE_COUNT]; \n"
            + "void main() \n"
            + "{  \n"
            + "    gl_Position = a_position; \n"
            + "    vec2 texelOffsetMultiplier = vec2(%f, %f); \n"
            + "    v_blurTexCoord[0] = a_texCoord; \n"
            + "    for (int i = 1; i < VARYING_WEIGHT_COUNT; i++) { \n"
            + "        vec2 texelOffset = float(i) * texelOffsetMultiplier; \n"
            + "        v_blurTexCoord[i * 2 - 1] = a_texCoord + texelOffset; \n"
            + "        v_blurTexCoord[i * 2] = a_texCoord - texelOffset; \n"
            + "    }  \n"
            + "}  \n", weightsCount, offsetX, offsetY);
        return vertexShader;
    }

    @Override
    public final void applyParameters(Map<String, String> params, int id, int w, int h) {
        super.applyParameters(params, id, w, h);

        if (params != null && params.get("radius") != null) {
            radius = Double.parseDouble(params.get("radius"));
        } else {
            // With all defaults, radius 0 gives a single weight of 1 and zero multipliers put
            // every tap on the same texel, so the output equals the input.
            radius = 0;
        }

        if (params != null && params.get("offsetMultiplierX") != null) {
            offsetMultiplierX = Double.parseDouble(params.get("offsetMultiplierX"));
        } else {
            offsetMultiplierX = 0;
        }

        if (params != null && params.get("offsetMultiplierY") != null) {
            offsetMultiplierY = Double.parseDouble(params.get("offsetMultiplierY"));
        } else {
            offsetMultiplierY = 0;
        }
    }

    public static final class GaussianWeights {
        public double sigma;
        public double[] weights;

        // Fills weights with the center and one side of a normalized Gaussian kernel for the given radius.
        public final void setSigma(double sigma) {
            if (this.sigma != sigma) {
                this.sigma = sigma;
                int n = (int)Math.ceil(sigma) + 1;
                weights = new double[n];
                // The kernel's deviation grows with the radius. For radius 2 it is 1.1, and the
                // normalized weights come out near 0.370, 0.244 and 0.071, which total 1 because
                // each side weight counts twice below, once for the +i tap and once for the -i
                // tap.
                sigma = sigma * 0.3 + 0.5;
                double a = 1.0 / (sigma * Math.sqrt(2.0 * Math.PI));
                double d = -1.0 / (2.0 * sigma * sigma);
                double sum = 0;
                for (int i = 0; i < n; ++i) {
                    double w = a * Math.exp(i * i * d);
                    weights[i] = w;
                    sum += w * (i > 0 ? 2 : 1);
                }

                double isum = 1.0 / sum;
                for (int i = 0; i < n; ++i) {
                    weights[i] *= isum;
                }
            }
        }
    }
}
