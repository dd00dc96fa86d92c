/*
 * Runs the "sketch" shader with the source image's width and height as integer uniforms and a
 * curve lookup texture on unit 1. The lookup is created from a bitmap asset the first time a
 * renderer draws, stored in curveTexture, and reused for later frames until release deletes it.
 */
package com.kakao.fotolab.corinne.filters.special;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;

/**
 * 스케치 필터
 */
public class SketchFilter extends Filter {

	/**
	 * 모듈 이름
	 */
	public final static String MODULE = "sketch";

	/**
	 * 커스텀 필터의 텍스쳐 데이터용 Uniform 이름
	 */
	public final static String UNIFORM_TEX_LOOKUP = "lookup";

	/**
	 * 커브 룩업 텍스쳐 리소스
	 */
	public final static String RES_SKETCH_CURVE = "res_sketch_curve_lookup";

	/**
	 * 커브 룩업 텍스쳐
	 */
	public GLTexture curveTexture;

	public SketchFilter(FilterResources resources) {
		super(resources, MODULE);
	}

	@Override
	public GLRenderer createRenderer(final GLProgram program) {
		final int widthLocation = program.uniformLocation("width");
		final int heightLocation = program.uniformLocation("height");
		final int lookupLocation = program.uniformLocation(UNIFORM_TEX_LOOKUP);
		return new GLRenderer(program) {
			@Override
			public void onRender(GLTexture[] inputTextures) {
				// The first input texture supplies the size, so the array must not be empty.
				GLTexture sourceTexture = inputTextures[0];
				GLES20.glUniform1i(widthLocation, sourceTexture.getWidth());
				GLES20.glUniform1i(heightLocation, sourceTexture.getHeight());
				// Selecting unit 1 before binding puts the curve texture where the sampler value 1
				// set below points.
				GLES20.glActiveTexture(TEXTURE_IDS[1]);
				if ( curveTexture == null ){
					Bitmap curveLut = FilterAssetManager.getInstance().getImage(RES_SKETCH_CURVE);
					curveTexture = GLTexture.create(curveLut);
					// The bitmap is recycled once the texture exists, since later frames bind
					// curveTexture directly.
					curveLut.recycle();
				}
				GLES20.glBindTexture(curveTexture.getTarget(), curveTexture.getName());
				GLES20.glUniform1i(lookupLocation, 1);
			}
		};
	}

	@Override
	public void initialize() {
		String[] codes = FilterAssetManager.getInstance().getShader(MODULE);
		initializeShaders(codes[0], codes[1]);
	}

	@Override
	public void release() {
		super.release();
		if ( curveTexture != null ){
			curveTexture.delete();
		}
	}

}
