/*
 * Smooths skin by running an edge filter and a bilateral filter on the same input, followed by a
 * third blending pass. That pass lays the bilateral result over the original only where the
 * original's colour falls in a fixed Cb/Cr range and the edge map is weak. intensity sets how far
 * those pixels move toward the bilateral image. initialize and release also drive the two owned
 * sub-filters, and execute releases their outputs once the blend has read them.
 */
package com.kakao.fotolab.corinne.filters.mask;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.Utils;

public class SmoothSkinFilter extends Filter
{
	public static final String MODULE = "smoothSkin";
	public final BilateralFilter bilateralFilter;
	public final CannyEdgeFilter cannyEdgeFilter;

	/**
	 * Kept within 0 to 1 by setIntensity, and passed to the shader as smoothDegree.
	 */
	public float intensity = 0.5f;
	/**
	 * Reused on every call: slot 0 holds the original, 1 the edge map, and 2 the bilateral result,
	 * matching how onRender reads them.
	 */
	public final GLTexture[] renderTextures = new GLTexture[3];

	public SmoothSkinFilter(final FilterResources resources)
	{
		super(resources, MODULE);
		cannyEdgeFilter = new CannyEdgeFilter(resources);
		bilateralFilter = new BilateralFilter(resources);
	}

	public float getIntensity() { return intensity; }

	@Override
	public GLRenderer createRenderer(GLProgram program)
	{
		final int smoothDegreeLocation = program.uniformLocation("smoothDegree");
		final int inputImageTexture2Location = program.uniformLocation("inputImageTexture2");
		final int inputImageTextureLocation = program.uniformLocation("inputImageTexture");

		return new GLRenderer(program)
		{
			@Override
			public void onRender(final GLTexture[] textures)
			{
				// textures[0] - 원본 이미지 텍스쳐
				final GLTexture cannyEdgeTexture = textures[1];
				final GLTexture bilateralTexture = textures[2];

				GLES20.glUniform1f(smoothDegreeLocation, intensity);
				// Units 1 and 2 must match the integers given to the sampler uniforms. The edge
				// map feeds inputImageTexture2 and the bilateral result feeds inputImageTexture.
				GLES20.glActiveTexture(TEXTURE_IDS[1]);
				GLES20.glBindTexture(cannyEdgeTexture.getTarget(), cannyEdgeTexture.getName());
				GLES20.glUniform1i(inputImageTexture2Location, 1);

				GLES20.glActiveTexture(TEXTURE_IDS[2]);
				GLES20.glBindTexture(bilateralTexture.getTarget(), bilateralTexture.getName());
				GLES20.glUniform1i(inputImageTextureLocation, 2);
			}
		};
	}

	@Override
	public void initialize()
	{
		// Sub-filters are set up before this filter's own program. The bilateral normalization
		// factor is applied after its initialize.
		cannyEdgeFilter.initialize();

		bilateralFilter.initialize();
		bilateralFilter.setDistanceNormalizationFactor(4.0F);

		final String vertexShader = ""
			+ "attribute vec4 a_position;\n"
			+ "attribute vec2 a_texCoord;\n"
			+ "varying vec2 v_texCoord;\n"
			+ "uniform mat4 u_mvpMatrix;\n"
			+ "void main() {\n"
			+ "   gl_Position = u_mvpMatrix * a_position; \n"
			+ "   v_texCoord = a_texCoord;\n"
			+ "}\n";

		// The mask m is 1 only when all of these hold: Cb is in 75..135, Cr is in 130..180, Cr ≥
		// Cb, Cr − Cb ≥ 15, and the edge map's red is below 0.2. For white, Cb comes out 128 and
		// Cr about 128, which fails the Cr ≥ 130 test, so white stays unchanged. Where m is 1 the
		// output is bilateral + (1 − smoothDegree)·(origin − bilateral): full bilateral at 1, the
		// original at 0.
		final String fragmentShader = ""
			+ "precision mediump float;\n"
			+ "varying vec2 v_texCoord;\n"
			+ "uniform sampler2D texOrigin;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform sampler2D inputImageTexture2;\n"
			+ "uniform mediump float smoothDegree;\n"
			+ "vec2 rgb2cbcr(vec3 rgb) {\n"
			+ "    float icb = floor(-((9699.0 * rgb.r) / 256.0) - ((19070.0 * rgb.g) / 256.0) + ((28770.0 * rgb.b) / 256.0) + 128.0);\n"
			+ "    float icr = floor(((28770.0 * rgb.r) / 256.0) - ((24117.0 * rgb.g) / 256.0) - ((4653.0 * rgb.b) / 256.0) + 128.0);\n"
			+ "    return vec2(clamp(icb, 0.0, 255.0), clamp(icr, 0.0, 255.0));\n"
			+ "}\n"
			+ "void main() {\n"
			+ "    vec4 bilateral = texture2D(inputImageTexture, v_texCoord);\n"
			+ "    vec4 canny = texture2D(inputImageTexture2, v_texCoord);\n"
			+ "    vec4 origin = texture2D(texOrigin, v_texCoord);\n"
			+ "    vec2 cbcr = rgb2cbcr(origin.rgb);\n"
			+ "    float a1 = step(75.0, cbcr.x);\n"
			+ "    float a2 = step(cbcr.x, 135.0);\n"
			+ "    float a3 = step(130.0, cbcr.y);\n"
			+ "    float a4 = step(cbcr.y, 180.0);\n"
			+ "    float a5 = step(cbcr.x, cbcr.y);\n"
			+ "    float a6 = step(15.0, (cbcr.y - cbcr.x));\n"
			+ "    float ar = a1 * a2 * a3 * a4 * a5 * a6;\n"
			+ "    float m = step(0.99, ar);\n"
			+ "    m = m * (1.0 - step(0.2, canny.r));\n"
			+ "    gl_FragColor = mix(origin, (1.0 - smoothDegree) * (origin - bilateral) + bilateral, m);\n"
			+ "}";
		initializeShaders(vertexShader, fragmentShader);
	}

	/**
	 * Releases this filter's own resources, then both sub-filters it created.
	 */
	@Override
	public void release()
	{
		super.release();
		cannyEdgeFilter.release();
		bilateralFilter.release();
	}

	/**
	 * Clamps to the 0..1 range; for example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
	 */
	public void setIntensity(float intensity)
	{
		if(intensity > 1) intensity = 1.0F;
		else if(intensity < 0) intensity = 0.0F;
		this.intensity = intensity;
	}

	@Override
	public void updateParameter(String name, Object value)
	{
		final Object param = value;
		// Only the "intensity" key is handled; null values and other names are ignored.
		if("intensity".equals(name) && value != null)
			setIntensity(Utils.parseFloat(param));
	}

	/**
	 * Both sub-filter outputs are acquired textures. They are released after the blend has sampled
	 * them, while result is returned still acquired.
	 */
	@Override
	public GLTexture execute(final GLTexture originalTexture, final long duration)
	{
		// pass1 - 에지텍스쳐 생성
		GLTexture edgeTexture = cannyEdgeFilter.execute(originalTexture, duration);

		// pass2 - bilateral 텍스쳐 생성
		GLTexture bilateralTexture = bilateralFilter.execute(originalTexture, duration);

		// pass3 - 피부 스킨 이펙트
		final int textureWidth = originalTexture.getWidth(), textureHeight = originalTexture.getHeight();
		final GLTexture result = resources.acquireTexture(textureWidth, textureHeight);
		framebuffer.attachTexture(result);

		renderTextures[0] = originalTexture;
		renderTextures[1] = edgeTexture;
		renderTextures[2] = bilateralTexture;

		renderer.setOutputFramebuffer(framebuffer);
		renderer.setOutputSize(textureWidth, textureHeight);
		renderer.setMvpMatrix(mvpMatrix);
		renderer.render(renderTextures);

		resources.releaseTexture(edgeTexture);
		resources.releaseTexture(bilateralTexture);
		return result;
	}
}
