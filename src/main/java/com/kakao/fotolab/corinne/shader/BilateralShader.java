/*
 * Builds a separable, edge-preserving blur whose GLSL is generated from a weight list chosen by
 * tap count. The constructor looks up the weights and generates matching vertex and fragment
 * sources. build() then finds the three extra uniforms, and bind() uploads the colour-distance
 * factor. Between bind and drawing, bindFirstPass() sets a purely vertical step and
 * bindSecondPass() a purely horizontal one. Those uniform writes go to whichever program is
 * currently in use, so this one must be in use when they run.
 */
package com.kakao.fotolab.corinne.shader;

import android.opengl.GLES20;

import java.util.HashMap;

public final class BilateralShader extends TextureShader {

    public static final Companion Companion = new Companion();

    // Gaussian weights per tap size, central weight first.
    public static final HashMap<Integer, double[]> weightTable = new HashMap<>();

    static {
        // A size n list holds (n+1)/2 entries, and mirrored about the centre each list sums to 1.
        // For example, size 5 gives 0.375 + 2*(0.25 + 0.0625) = 1.
        weightTable.put(9, new double[] { 0.18, 0.15, 0.12, 0.09, 0.05 });
        weightTable.put(7, new double[] { 0.251497006, 0.209580838, 0.119760479, 0.04491018 });
        weightTable.put(5, new double[] { 0.375, 0.25, 0.0625 });
        weightTable.put(3, new double[] { 0.5, 0.25 });
    }

    /**
     * Filled by build() and left at -1 until then.
     */
    public int widthLocation = -1;
    public int heightLocation = -1;
    public int distanceNormalizationLocation = -1;


    /**
     * Scales the RGBA distance between a sample and the centre before it is clamped to 1. With 8,
     * any sample at distance 0.125 or more gets zero weight, so larger values keep edges sharper.
     */
    public float distanceNormalizationFactor = 8.0f;

    /**
     * Spacing between taps, in texels. With 4 and the size 9 table (4 offsets per side), the
     * outermost tap sits 16 texels from the centre.
     */
    public float texelSpacingMultiplier = 4.0f;

    /**
     * Only sizes 3, 5, 7 and 9 have weights; any other size throws NullPointerException before the
     * superclass constructor runs. The generated vertex shader uses a_texCoord directly and
     * declares no u_texMatrix.
     */
    public BilateralShader(int size) {
        super(
                Companion.vsh(weightsFor(size)),
                Companion.fsh(weightsFor(size))
        );
    }

    private static double[] weightsFor(int size) {
        double[] weights = weightTable.get(size);
        if (weights == null) {
            throw new NullPointerException();
        }
        return weights;
    }

    @Override
    public void bind() {
        super.bind();

        // texelWidth and texelHeight are not set here, so bindFirstPass() or bindSecondPass() has
        // to follow before drawing.
        GLES20.glUniform1f(distanceNormalizationLocation, distanceNormalizationFactor);
    }

    public final void bindFirstPass() {
        // A zero horizontal offset puts every tap in the same column, so this pass blurs only
        // vertically.
        GLES20.glUniform1f(widthLocation, 0f);
        GLES20.glUniform1f(heightLocation, getTexelHeight() * texelSpacingMultiplier);
    }

    public final void bindSecondPass() {
        // Both pass methods read the inherited texel size fields, which must be set before either
        // one runs.
        GLES20.glUniform1f(widthLocation, getTexelWidth() * texelSpacingMultiplier);
        GLES20.glUniform1f(heightLocation, 0f);
    }

    @Override
    public void build() {
        super.build();

        // These names must match the uniforms declared by vsh() and fsh().
        widthLocation = uniformLocation("texelWidth");
        heightLocation = uniformLocation("texelHeight");
        distanceNormalizationLocation = uniformLocation("distanceNormalizationFactor");
    }

    public final float getDistanceNormalizationFactor() {
        return distanceNormalizationFactor;
    }

    public final float getTexelSpacingMultiplier() {
        return texelSpacingMultiplier;
    }

    public final void setDistanceNormalizationFactor(float f) {
        distanceNormalizationFactor = f;
    }

    public final void setTexelSpacingMultiplier(float f) {
        texelSpacingMultiplier = f;
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Emits 2*len-1 varyings: index numOfOffsets is the unshifted centre, and indices i and
         * numOfTaps-1-i form a mirrored pair. For 3 weights there are 5 taps: blurCoordinates2 =
         * a_texCoord, blurCoordinates0 and 4 are 2.0 steps back and forward, and blurCoordinates1
         * and 3 are 1.0 step.
         */
        public final String vsh(double[] weights) {
            int numOfTaps = weights.length * 2 - 1;
            int numOfOffsets = numOfTaps / 2;

            StringBuilder builder = new StringBuilder();
            builder.append("attribute vec4 a_position;\n");
            builder.append("attribute vec2 a_texCoord;\n");
            builder.append("uniform mat4 u_mvpMatrix;\n");
            builder.append("uniform float texelWidth;\n");
            builder.append("uniform float texelHeight;\n");

            for (int i = 0; i < numOfTaps; ++i) {
                builder.append("varying vec2 blurCoordinates").append(i).append(";\n");
            }

            builder.append("void main() {\n")
                    .append("    gl_Position = u_mvpMatrix * a_position;\n")
                    .append("    vec2 singleStepOffset = vec2(texelWidth, texelHeight);\n")
                    .append("    blurCoordinates").append(numOfOffsets).append(" = a_texCoord;\n");

            for (int i = 0; i < numOfOffsets; ++i) {
                builder.append("    blurCoordinates").append(i)
                        .append(" = a_texCoord - (")
                        .append(numOfOffsets - i).append(".0 * singleStepOffset);\n");
                builder.append("    blurCoordinates").append(numOfTaps - i - 1)
                        .append(" = a_texCoord + (")
                        .append(numOfOffsets - i).append(".0 * singleStepOffset);\n");
            }

            builder.append("}");

            return builder.toString();
        }

        /**
         * Reads every varying from vsh() and weights each sample by its Gaussian weight times (1 -
         * clamped colour distance to the centre), then divides by the weight total. The total
         * starts at weights[0], which is positive in every table entry, and each added weight is
         * at least 0, so the divisor is never zero.
         */
        public final String fsh(double[] weights) {
            int numOfTaps = weights.length * 2 - 1;
            int numOfOffsets = numOfTaps / 2;

            StringBuilder builder = new StringBuilder();
            builder.append("precision mediump float;\n");
            builder.append("uniform sampler2D texOrigin;\n");
            builder.append("uniform mediump float distanceNormalizationFactor;\n");

            for (int i = 0; i < numOfTaps; ++i) {
                builder.append("varying vec2 blurCoordinates").append(i).append(";\n");
            }

            builder.append("void main() {\n")
                    .append("    lowp vec4 centralColor;\n")
                    .append("    lowp float gaussianWeightTotal;\n")
                    .append("    lowp vec4 sum;\n")
                    .append("    lowp vec4 sampleColor;\n")
                    .append("    lowp float distanceFromCentralColor;\n")
                    .append("    lowp float gaussianWeight;\n")

                    .append("    centralColor = texture2D(texOrigin, blurCoordinates").append(numOfOffsets).append(");\n")
                    .append("    gaussianWeightTotal = ").append(weights[0]).append(";\n")
                    .append("    sum = centralColor * ").append(weights[0]).append(";\n");

            for (int i = 0; i < numOfOffsets; ++i) {
                // j is the distance from the centre, so the outermost pair (i = 0) takes the last
                // weight. With 3 weights, i = 0 uses weights[2] = 0.0625 and i = 1 uses weights[1]
                // = 0.25.
                int j = numOfOffsets - i;
                // With factor 8, a sample at colour distance 0.05 gives 0.4, so its Gaussian
                // weight is scaled by 0.6.
                builder.append("    sampleColor = texture2D(texOrigin, blurCoordinates").append(i).append(");\n")
                        .append("    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n")
                        .append("    gaussianWeight = ").append(weights[j]).append(" * (1.0 - distanceFromCentralColor);\n")
                        .append("    gaussianWeightTotal += gaussianWeight;\n")
                        .append("    sum += sampleColor * gaussianWeight;\n");

                builder.append("    sampleColor = texture2D(texOrigin, blurCoordinates").append(numOfTaps - i - 1).append(");\n")
                        .append("    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n")
                        .append("    gaussianWeight = ").append(weights[j]).append(" * (1.0 - distanceFromCentralColor);\n")
                        .append("    gaussianWeightTotal += gaussianWeight;\n")
                        .append("    sum += sampleColor * gaussianWeight;\n");
            }
            builder.append("    gl_FragColor = sum / gaussianWeightTotal;\n")
                    .append("}");

            String src = builder.toString();
            return src;
        }
    }

}
