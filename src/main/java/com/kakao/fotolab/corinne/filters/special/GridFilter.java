/*
 * Drives the "grid" shader with the source image's pixel dimensions: createRenderer caches the
 * width and height uniform locations, and the returned renderer writes the size of
 * inputTextures[0] into them before each draw.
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
 * 그리드 필터
 */
public class GridFilter extends Filter {

	public final static String MODULE = "grid";

	public GridFilter(FilterResources resources) {
		super(resources, MODULE);
	}

	@Override
	public GLRenderer createRenderer(GLProgram program) {
		final int widthLocation = program.uniformLocation("width");
		final int heightLocation = program.uniformLocation("height");
		return new GLRenderer(program) {
			@Override
			public void onRender(GLTexture[] inputTextures) {
				// inputTextures needs at least one element; an empty array fails here with an
				// index error.
				GLTexture sourceTexture = inputTextures[0];
				GLES20.glUniform1i(widthLocation, sourceTexture.getWidth());
				GLES20.glUniform1i(heightLocation, sourceTexture.getHeight());
			}
		};
	}

	@Override
	public void initialize() {
		// Fetches the module's shader pair by name and passes both sources to the base class.
		String[] codes = FilterAssetManager.getInstance().getShader(MODULE);
		initializeShaders(codes[0], codes[1]);
	}

}
