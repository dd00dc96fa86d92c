/*
 * Sends a two-component center point to the "stretch" shader each frame as u_center. The center
 * defaults to (0.53, 0.40), the setters clamp each coordinate to 0..1, and updateParameter maps
 * the keys "center_x" and "center_y" onto those setters.
 */
package com.kakao.fotolab.corinne.filters.special;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.Utils;

/**
 * Stretch 필터
 */
public class StretchFilter extends Filter {

	/**
	 * 모듈 이름
	 */
	public final static String MODULE = "stretch";

	/**
	 * 센터 위치
	 */
	public final static String UNIFORM_CENTER = "u_center";

	/**
	 * X 센터
	 */
	public float centerX = 0.53f;

	/**
	 * Y 센터
	 */
	public float centerY = 0.40f;

	public StretchFilter(FilterResources resources) {
		super(resources, MODULE);
	}

	@Override
	public GLRenderer createRenderer(final GLProgram program) {
		final int centerLocation = program.uniformLocation(UNIFORM_CENTER);
		return new GLRenderer(program) {
			@Override
			public void onRender(GLTexture[] inputTextures) {
				// Reads the current fields at draw time, so a setter call takes effect on the next
				// render.
				GLES20.glUniform2f(centerLocation, centerX, centerY);
			}
		};
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	@Override
	public void initialize() {
		String[] codes = FilterAssetManager.getInstance().getShader(MODULE);
		initializeShaders(codes[0], codes[1]);
	}

	public void setCenterX(float centerX) {
		// For example, 1.2 stores 1.0, -0.3 stores 0.0, and 0.7 is stored unchanged.
		if ( centerX > 1.0f ){
			this.centerX = 1.0f;
		} else if ( centerX < 0.0f ){
			this.centerX = 0.0f;
		} else {
			this.centerX = centerX;
		}
	}

	public void setCenterY(float centerY) {
		if ( centerY > 1.0f ){
			this.centerY = 1.0f;
		} else if ( centerY < 0.0f ){
			this.centerY = 0.0f;
		} else {
			this.centerY = centerY;
		}
	}

	@Override
	public void updateParameter(String paramName, Object value) {
		// Keys are matched as literal strings; a null name matches neither and is ignored, and a
		// null value leaves the coordinate unchanged. No exception from Utils.parseFloat is caught
		// here.
		if ( "center_x".equals(paramName)){
			if ( value != null ){
				setCenterX( Utils.parseFloat( value ) );
			}
		} else if ( "center_y".equals(paramName) ){
			if ( value != null ){
				setCenterY( Utils.parseFloat( value ) );
			}
		}
	}

}
