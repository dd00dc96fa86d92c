/*
 * Sets up the "cartoon" shader program and, on each render, passes it the first input texture's
 * width and height as integer uniforms; initialize fetches the shader sources from the asset
 * manager by module name.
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
 * 만화 필터
 */
public class CartoonFilter extends Filter {

	public final static String MODULE = "cartoon";

	public CartoonFilter(final FilterResources resources) {
		super(resources, MODULE);
	}

	@Override
	public GLRenderer createRenderer(final GLProgram program) {
		// Looked up once here, so each render issues only the two glUniform1i calls.
		final int widthLocation = program.uniformLocation("width");
		final int heightLocation = program.uniformLocation("height");
		return new GLRenderer(program) {
			@Override
			public void onRender(GLTexture[] inputTextures) {
				GLTexture sourceTexture = inputTextures[0];
				GLES20.glUniform1i(widthLocation, sourceTexture.getWidth());
				GLES20.glUniform1i(heightLocation, sourceTexture.getHeight());
			}
		};
	}

	@Override
	public void initialize() {
		// codes must hold at least two entries; the first two are handed to initializeShaders in
		// that order.
		String[] codes = FilterAssetManager.getInstance().getShader(MODULE);
		initializeShaders(codes[0], codes[1]);
	}

}
