/*
 * Sharpens an image with a shader pair loaded from the asset manager under the module name. The
 * shaders receive the input's texel size and a sharpness value kept between 0 and 1. Sharpness can
 * be set directly or through updateParameter with the "sharp" key.
 */
package com.kakao.fotolab.corinne.filters.mask;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.L;
import com.kakao.fotolab.corinne.utils.Utils;

public class UnsharpFilter extends Filter
{
	public static final String PARAM_SHARP = "sharp";
	/**
	 * Same string as PARAM_SHARP, but this constant names the shader uniform rather than the
	 * parameter key.
	 */
	public static final String UNIFORM_SHARPNESS = "sharp";
	public static final String MODULE = "unsharp";

	public float sharpness = 0.25f;

	public UnsharpFilter(final FilterResources resources)
	{
		super(resources, MODULE);
	}

	public float getSharpness() { return sharpness; }

	@Override
	public GLRenderer createRenderer(final GLProgram program)
	{
		final int texelWidthLocation = program.uniformLocation("texelWidth");
		final int texelHeightLocation = program.uniformLocation("texelHeight");
		final int uniformSharpness = program.uniformLocation(UNIFORM_SHARPNESS);

		return new GLRenderer(program)
		{
			@Override
			public void onRender(final GLTexture[] textures)
			{
				final GLTexture texture = textures[0];

				// One-texel steps per axis, e.g. 1/720 for a 720-wide input.
				GLES20.glUniform1f(texelWidthLocation, 1.0f / texture.getWidth());
				GLES20.glUniform1f(texelHeightLocation, 1.0f / texture.getHeight());
				GLES20.glUniform1f(uniformSharpness, sharpness);
			}
		};
	}

	@Override
	public void initialize()
	{
		// Element 0 is used as the vertex shader and element 1 as the fragment shader.
		final String[] shaderCode = FilterAssetManager.getInstance().getShader(MODULE);
		initializeShaders(shaderCode[0], shaderCode[1]);
	}

	public void setSharpness(float sharpness)
	{
		if(sharpness < 0.0f) sharpness = 0.0f;
		else if(sharpness > 1.0f) sharpness = 1.0f;

		this.sharpness = sharpness;
	}

	@Override
	public void updateParameter(String name, Object value)
	{
		// A ClassCastException raised during the conversion is logged instead of propagated.
		try
		{
			final Object param = value;
			if(name == null || param == null)
				return;

			if(PARAM_SHARP.equals(name))
				setSharpness(Utils.parseFloat(param));
		}
		catch(ClassCastException e)
		{
			L.e(e);
		}
	}
}
