/*
 * Feeds a cartoon-style shader the pixel size of its source image: initialize loads the two shader
 * sources registered under "cartoon2", and each renderer built here uploads the first input
 * texture's width and height as integer uniforms on every render.
 */
package com.kakao.fotolab.corinne.filters.special;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;

/**
 * 만화 필터2
 */
public class Cartoon2Filter extends Filter {

	public final static String MODULE = "cartoon2";

	public Cartoon2Filter(final FilterResources resources) {
		super(resources, MODULE);
	}

	@Override
	public GLRenderer createRenderer(final GLProgram program) {
		// Uniform locations are resolved once per program and captured by the renderer below.
		final int widthLocation = program.uniformLocation("width");
		final int heightLocation = program.uniformLocation("height");
		return new GLRenderer(program) {
			@Override
			public void onRender(GLTexture[] inputTextures) {
				// Only the first input texture is read, and its size is sent again each frame, so
				// an input of a different size is picked up.
				GLTexture sourceTexture = inputTextures[0];
				GLES20.glUniform1i(widthLocation, sourceTexture.getWidth());
				GLES20.glUniform1i(heightLocation, sourceTexture.getHeight());
			}
		};
	}

	@Override
	public void initialize() {
		String[] codes = FilterAssetManager.getInstance().getShader(MODULE);
		initializeShaders(codes[0], codes[1]);
	}

}
