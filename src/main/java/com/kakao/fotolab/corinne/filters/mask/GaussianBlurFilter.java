/*
 * Builds a separable Gaussian blur that runs as two GL passes. setSigma derives a normalized
 * one-sided kernel and merges neighbouring taps into pairs, so that one bilinear fetch covers two
 * texels. vertexShader and fragmentShader then emit GLSL with those offsets and weights baked in
 * as literals, so the kernel fields must be set before initialize compiles the shaders. execute
 * first renders horizontally into one acquired texture, then vertically into a second one. Between
 * passes it switches the horizontalPass flag, which the renderer reads to point the step along one
 * axis. The intermediate texture is released and the second is returned still acquired.
 */
package com.kakao.fotolab.corinne.filters.mask;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.L;

import java.util.Locale;

public class GaussianBlurFilter extends Filter
{
	public static final String MODULE = "gaussian-blur";
	/**
	 * Rounded to a whole number by setSigma. The constructor feeds this default through setSigma
	 * so the kernel arrays exist before any shader is generated.
	 */
	public double sigma = 2.0f;	// default
	/**
	 * Always even after setSigma, because an odd result is bumped up by one. It is also the
	 * highest index in weights.
	 */
	public int radius;				// kernel radius
	/**
	 * One-sided kernel: index 0 is the centre tap, and index i is the weight applied at both +i
	 * and -i texels. It is normalized so that weights[0] plus twice the rest sums to 1.
	 */
	public double[] weights;		// kernel weights
	/**
	 * Parallel to texelOffsets: the combined weight of texels 2i+1 and 2i+2, applied once on each
	 * side.
	 */
	public double[] pairWeightSums;
	/**
	 * Fractional texel distance of each merged pair, capped at seven entries. These become
	 * vertex-shader varyings.
	 */
	public double[] texelOffsets;
	/**
	 * Total merged pairs the kernel needs. When it exceeds texelOffsets.length, the fragment
	 * shader computes the extra pairs itself.
	 */
	public int linearSampleCount;
	/**
	 * Scales the per-pass step; a value of 2 would spread the taps two texels apart.
	 */
	public float texelSpacingMultiplier = 1;

	/**
	 * Read by the renderer during render, so execute sets it right before each pass.
	 */
	public boolean horizontalPass;
	/**
	 * When true, only the red channel is blurred and it is written to all three output channels.
	 */
	public boolean singleComponentProcessing = false;

	public GaussianBlurFilter(final FilterResources resources)
	{
		super(resources, MODULE);
		setSigma(sigma);
	}

	/**
	 * Emits the fragment shader: the centre sample times weights[0], then two samples per
	 * precomputed pair (plus and minus side), each weighted by the pair's sum. Locale.ENGLISH
	 * keeps a decimal point in the %f literals so they stay valid GLSL. The varying array size
	 * must match vertexShader's, which is 2 * texelOffsets.length + 1.
	 */
	public String fragmentShader()
	{
		final int channel = texelOffsets.length;
		final String componentSelection = singleComponentProcessing ? "r" : "rgb";
		final StringBuilder result = new StringBuilder();

		result.append(String.format(Locale.ENGLISH, ""
  			+ "uniform sampler2D texOrigin;\n"
  			+ "uniform highp float texelWidth;\n"
  			+ "uniform highp float texelHeight;\n"
  			+ "varying highp vec2 blurCoordinates[%d];\n"
  			+ "void main() {\n", channel * 2 + 1));

		if(singleComponentProcessing)
			result.append("lowp float sum = 0.0;\n");
		else
			result.append("lowp vec3 sum = vec3(0.0);\n");

		result.append(String.format(Locale.ENGLISH,
			"sum += texture2D(texOrigin, blurCoordinates[0]).%s * %f;\n",
				componentSelection, weights[0]));

		for(int ix=0; ix<channel; ++ix)
		{
			result.append(String.format(Locale.ENGLISH,
				"sum += texture2D(texOrigin, blurCoordinates[%d]).%s * %f;\n",
					ix * 2 + 1, componentSelection, pairWeightSums[ix]));
			result.append(String.format(Locale.ENGLISH,
				"sum += texture2D(texOrigin, blurCoordinates[%d]).%s * %f;\n",
					ix * 2 + 2, componentSelection, pairWeightSums[ix]));
		}

		// Pairs beyond the capped varyings are sampled from the centre coordinate plus and minus
		// an offset recomputed here exactly as in setSigma.
		if(linearSampleCount > channel)
		{
			result.append("highp vec2 singleStepOffset = vec2(texelWidth, texelHeight);\n");
			for(int ix=channel; ix < linearSampleCount; ix++)
			{
				final double firstWeight = weights[ix * 2 + 1];
				final double secondWeight = weights[ix * 2 + 2];
				final double weightSum = firstWeight + secondWeight;
				final double offset = (firstWeight * (ix * 2 + 1) + secondWeight * (ix * 2 + 2)) / weightSum;

				result.append(String.format(Locale.ENGLISH,
					"sum += texture2D(texOrigin, blurCoordinates[0] + singleStepOffset * %f).%s * %f;\n",
						offset, componentSelection, weightSum));
				result.append(String.format(Locale.ENGLISH,
					"sum += texture2D(texOrigin, blurCoordinates[0] - singleStepOffset * %f).%s * %f;\n",
						offset, componentSelection, weightSum));
			}
		}

		// Alpha is set to 1.0 rather than blurred.
		if(singleComponentProcessing)
			result.append("gl_FragColor = vec4(sum, sum, sum, 1.0);\n");
		else
			result.append("gl_FragColor = vec4(sum, 1.0);\n");

		result.append("}");
		return result.toString();
	}

	public int getRadius() { return radius; }
	public double getSigma() { return sigma; }
	public float getTexelSpacingMultiplier() { return texelSpacingMultiplier; }
	public boolean isSingleComponentProcessing() { return singleComponentProcessing; }

	@Override
	public GLRenderer createRenderer(GLProgram program)
	{
		final int texelWidthLocation = program.uniformLocation("texelWidth");
		final int texelHeightLocation = program.uniformLocation("texelHeight");

		return new GLRenderer(program)
		{
			@Override
			public void onRender(final GLTexture[] textures)
			{
				final GLTexture texture = textures[0];
				// Only one axis gets a nonzero step per pass, so the same shader blurs either
				// horizontally or vertically. For example, width 1080 with multiplier 1 gives
				// texelWidth 1/1080 and texelHeight 0.
				if(horizontalPass)
				{
					GLES20.glUniform1f(texelWidthLocation, texelSpacingMultiplier / texture.getWidth());
					GLES20.glUniform1f(texelHeightLocation, 0);
				}
				else
				{
					GLES20.glUniform1f(texelWidthLocation, 0);
					GLES20.glUniform1f(texelHeightLocation, texelSpacingMultiplier / texture.getHeight());
				}
			}
		};
	}

	@Override
	public void initialize()
	{
		initializeShaders(vertexShader(), fragmentShader());
	}

	@Override
	public void updateParameter(String name, Object value)
	{

	}

	/**
	 * Emits the vertex shader. Slot 0 holds the unshifted coordinate, and slots 2i+1 and 2i+2 are
	 * shifted by plus and minus texelOffsets[i] steps, so the fragment stage samples them without
	 * computing coordinates.
	 */
	public String vertexShader()
	{
		final int channel = texelOffsets.length;
		final StringBuilder result = new StringBuilder(String.format(Locale.ENGLISH, ""
			+ "attribute vec4 a_position;\n"
			+ "attribute vec2 a_texCoord;\n"
			+ "uniform mat4 u_mvpMatrix;\n"
			+ "uniform float texelWidth;\n"
			+ "uniform float texelHeight;\n"
			+ "varying vec2 blurCoordinates[%d];\n"
			+ "void main() {\n"
			+ "    gl_Position = u_mvpMatrix * a_position;\n"
			+ "    vec2 singleStepOffset = vec2(texelWidth, texelHeight);\n"
			, channel * 2 + 1));

		result.append("blurCoordinates[0] = a_texCoord;\n");
		for(int ix=0; ix<channel; ++ix)
		{
			result.append(String.format(Locale.ENGLISH,
				"blurCoordinates[%d] = a_texCoord + singleStepOffset * %f;\n"
				+ "blurCoordinates[%d] = a_texCoord - singleStepOffset * %f;\n",
					ix * 2 + 1, texelOffsets[ix], ix * 2 + 2, texelOffsets[ix]));
		}
		result.append("}");
		return result.toString();
	}

	/**
	 * Rebuilds weights, pairWeightSums, texelOffsets and linearSampleCount from the rounded sigma.
	 * It does not touch already compiled shaders.
	 */
	public void setSigma(final double sigma)
	{
		this.sigma = Math.round(sigma);

		final double tmp = Math.pow(this.sigma, 2) * 2 * -1;
		// The radius is where the unnormalized Gaussian 1/sqrt(2πσ²)·exp(-r²/2σ²) falls to
		// 0.00390625, solved for r and floored. For sigma 2 that is floor(5.61) = 5, which the
		// next step bumps to 6.
		int rd = (int) Math.floor(Math.sqrt(Math.log(Math.sqrt(Math.pow(this.sigma, 2) * 2 * Math.PI) * 0.00390625) * tmp));

		if(rd % 2 == 1)
			rd += 1;

		radius = rd;

		// create kernel weight
		L.d("Gaussian blur kernel - radius:%d, sigma:%.2f", radius, this.sigma);

		final double[] weights = new double[rd + 1];
		// Holds 2σ² (8 for sigma 2), and the next line holds sqrt(2πσ²), about 5.01 for sigma 2.
		final double sigmaSq = Math.pow(this.sigma, 2) * 2;
		final double sqrt2pi = Math.sqrt(Math.PI * sigmaSq);

		double sum = 0;
		for(int ix=0; ix <= rd; ++ix)
		{
			weights[ix] = 1 / sqrt2pi * Math.exp(-Math.pow(ix, 2) / sigmaSq);
			// Taps other than the centre count twice because they appear on both sides. For sigma
			// 2 the normalized centre weight comes out near 0.200.
			sum += weights[ix] * (ix == 0 ? 1 : 2);
		}

		// normalize
		for(int ix=0; ix <= rd; ++ix)
			weights[ix] /= sum;

		// Number of pairs needed to cover radius taps per side; with the even radius this is
		// radius/2. For example, radius 6 gives 3 pairs, and the last one reads weights[6].
		final int sampleCount =  radius / 2 + radius % 2;
		final double[] offsetWeights = new double[Math.min(sampleCount, 7)];
		final double[] pairWeightSums = new double[offsetWeights.length];

		// Merging taps 2i+1 and 2i+2 into one fetch at their weight-averaged distance lets
		// bilinear filtering return the same weighted sum. For sigma 2 the first pair has weight
		// about 0.297 at offset about 1.41.
		for(int ix=0; ix<offsetWeights.length; ++ix)
		{
			final double firstWeight = weights[ix * 2 + 1];
			final double secondWeight = weights[ix * 2 + 2];
			final double weightSum = firstWeight + secondWeight;
			final double offset = (firstWeight * (ix * 2 + 1) + secondWeight * (ix * 2 + 2)) / weightSum;

			offsetWeights[ix] = offset;
			pairWeightSums[ix] = weightSum;
		}

		// update kernel weights and texel offsets
		this.weights = weights;
		this.pairWeightSums = pairWeightSums;
		texelOffsets = offsetWeights;
		linearSampleCount = sampleCount;
	}

	public void setSingleComponentProcessing(final boolean enabled) { singleComponentProcessing = enabled; }
	public void setTexelSpacingMultiplier(final float value) { texelSpacingMultiplier = value; }

	/**
	 * Both passes share one framebuffer and renderer, so the target texture is reattached between
	 * them. The first pass's output becomes the second pass's input.
	 */
	@Override
	public GLTexture execute(final GLTexture[] textures, final long duration)
	{
		final GLTexture originalTexture = textures[0];
		final int textureWidth = originalTexture.getWidth(), textureHeight = originalTexture.getHeight();

		// pass1 - 가로 방향으로 블러링
		final GLTexture horizontalPass = resources.acquireTexture(textureWidth, textureHeight);
		// pass2 - 세로 방향으로 블러링
		final GLTexture verticalPass = resources.acquireTexture(textureWidth, textureHeight);

		// update render
		renderer.setOutputFramebuffer(framebuffer);
		renderer.setOutputSize(textureWidth, textureHeight);
		renderer.setMvpMatrix(mvpMatrix);

		// pass1
		this.horizontalPass = true;
		framebuffer.attachTexture(horizontalPass);
		renderer.render(originalTexture);

		// pass2
		this.horizontalPass = false;
		framebuffer.attachTexture(verticalPass);
		renderer.render(horizontalPass);

		// Only the intermediate texture is given back here; verticalPass goes to the caller still
		// acquired.
		resources.releaseTexture(horizontalPass);
		return verticalPass;
	}
}
