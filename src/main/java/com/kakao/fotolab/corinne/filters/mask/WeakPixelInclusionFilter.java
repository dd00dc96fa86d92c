/*
 * Thresholds a single-channel map by its 3x3 neighbourhood. The vertex shader precomputes the
 * eight neighbour coordinates one texel away, and the fragment shader sums the red values of all
 * nine taps. A pixel turns white only if its own value exceeds 0.01 and the nine-tap sum reaches
 * 1.5; otherwise it turns black. This raises faint pixels next to strong ones to full strength.
 * The renderer supplies the one-texel step from the input size on each draw.
 */
package com.kakao.fotolab.corinne.filters.mask;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;

public class WeakPixelInclusionFilter extends Filter
{
	public static final String MODULE = "weak-pixel-inclusion";
	/**
	 * Example: a centre of 0.3 with two neighbours at 1.0 sums to 2.3 and becomes 1.0. A lone 1.0
	 * pixel sums to only 1.0 and becomes 0. A centre of 0 always yields 0, whatever its neighbours
	 * hold.
	 */
	public static final String FSH = ""
		+ "precision lowp float;\n"

		+ "varying vec2 textureCoordinate;\n"
		+ "varying vec2 leftTextureCoordinate;\n"
		+ "varying vec2 rightTextureCoordinate;\n"

		+ "varying vec2 topTextureCoordinate;\n"
		+ "varying vec2 topLeftTextureCoordinate;\n"
		+ "varying vec2 topRightTextureCoordinate;\n"

		+ "varying vec2 bottomTextureCoordinate;\n"
		+ "varying vec2 bottomLeftTextureCoordinate;\n"
		+ "varying vec2 bottomRightTextureCoordinate;\n"

		+ "uniform sampler2D texOrigin;\n"

		+ "void main() {\n"
		+ "    float bottomLeftIntensity = texture2D(texOrigin, bottomLeftTextureCoordinate).r;\n"
		+ "    float topRightIntensity = texture2D(texOrigin, topRightTextureCoordinate).r;\n"
		+ "    float topLeftIntensity = texture2D(texOrigin, topLeftTextureCoordinate).r;\n"
		+ "    float bottomRightIntensity = texture2D(texOrigin, bottomRightTextureCoordinate).r;\n"
		+ "    float leftIntensity = texture2D(texOrigin, leftTextureCoordinate).r;\n"
		+ "    float rightIntensity = texture2D(texOrigin, rightTextureCoordinate).r;\n"
		+ "    float bottomIntensity = texture2D(texOrigin, bottomTextureCoordinate).r;\n"
		+ "    float topIntensity = texture2D(texOrigin, topTextureCoordinate).r;\n"
		+ "    float centerIntensity = texture2D(texOrigin, textureCoordinate).r;\n"

		+ "    float pixelIntensitySum = bottomLeftIntensity + topRightIntensity + topLeftIntensity + bottomRightIntensity + leftIntensity + rightIntensity + bottomIntensity + topIntensity + centerIntensity;\n"
		+ "    float sumTest = step(1.5, pixelIntensitySum);\n"
		+ "    float pixelTest = step(0.01, centerIntensity);\n"

		+ "    gl_FragColor = vec4(vec3(sumTest * pixelTest), 1.0);\n"
		+ "}";

	public WeakPixelInclusionFilter(final FilterResources resources)
	{
		super(resources, MODULE);
	}

	@Override
	public GLRenderer createRenderer(final GLProgram program)
	{
		// Both uniforms are declared only in the vertex shader, which uses them to build the
		// neighbour offsets.
		final int texelWidthLocation = program.uniformLocation("texelWidth");
		final int texelHeightLocation = program.uniformLocation("texelHeight");

		return new GLRenderer(program)
		{
			@Override
			public void onRender(final GLTexture[] textures)
			{
				final GLTexture texture = textures[0];

				// One-texel step per axis, e.g. 1/640 = 0.0015625 for a 640-wide texture.
				GLES20.glUniform1f(texelWidthLocation, 1.0f / texture.getWidth());
				GLES20.glUniform1f(texelHeightLocation, 1.0f / texture.getHeight());
			}
		};
	}

	@Override
	public void initialize()
	{
		// Top subtracts texelHeight and bottom adds it. widthNegativeHeightStep gives the
		// top-right diagonal when added and the bottom-left when subtracted. Sample order does not
		// affect the result, since the fragment shader only sums the nine values.
		final String vertexShader = ""
			+ "attribute vec4 a_position;\n"
			+ "attribute vec2 a_texCoord;\n"

			+ "varying vec2 v_texCoord;\n"
			+ "uniform mat4 u_mvpMatrix;\n"

			+ "uniform float texelWidth;\n"
			+ "uniform float texelHeight;\n"

			+ "varying vec2 textureCoordinate;\n"
			+ "varying vec2 leftTextureCoordinate;\n"
			+ "varying vec2 rightTextureCoordinate;\n"
			+ "varying vec2 topTextureCoordinate;\n"
			+ "varying vec2 topLeftTextureCoordinate;\n"
			+ "varying vec2 topRightTextureCoordinate;\n"
			+ "varying vec2 bottomTextureCoordinate;\n"
			+ "varying vec2 bottomLeftTextureCoordinate;\n"
			+ "varying vec2 bottomRightTextureCoordinate;\n"

			+ "void main() {\n"
			+ "    gl_Position = u_mvpMatrix * a_position;\n"
			+ "    vec2 widthStep = vec2(texelWidth, 0.0);\n"
			+ "    vec2 heightStep = vec2(0.0, texelHeight);\n"
			+ "    vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n"
			+ "    vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n"
			+ "    textureCoordinate = a_texCoord;\n"
			+ "    leftTextureCoordinate = a_texCoord - widthStep;\n"
			+ "    rightTextureCoordinate = a_texCoord + widthStep;\n"
			+ "    topTextureCoordinate = a_texCoord - heightStep;\n"
			+ "    topLeftTextureCoordinate = a_texCoord - widthHeightStep;\n"
			+ "    topRightTextureCoordinate = a_texCoord + widthNegativeHeightStep;\n"
			+ "    bottomTextureCoordinate = a_texCoord + heightStep;\n"
			+ "    bottomLeftTextureCoordinate = a_texCoord - widthNegativeHeightStep;\n"
			+ "    bottomRightTextureCoordinate = a_texCoord + widthHeightStep;\n"
			+ "}";
		initializeShaders(vertexShader, FSH);
	}
}
