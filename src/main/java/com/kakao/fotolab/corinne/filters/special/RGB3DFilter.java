/*
 * Passes a single float spacing value to the "rgb3d" shader on every render. The value starts at
 * 0.010, and setOffset, which updateParameter calls for the "offset" key, clamps it to
 * 0.010..0.030.
 */
package com.kakao.fotolab.corinne.filters.special;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.L;
import com.kakao.fotolab.corinne.utils.Utils;

/**
 * RGB 분할 필터
 */
public class RGB3DFilter extends Filter {

	/**
	 * 모듈 이름
	 */
	public final static String MODULE = "rgb3d";

	/**
	 * 간격 Configuration Key
	 */
	public final static String PARAM_OFFSET = "offset";

	/**
	 * Uniform Name - offset
	 */
	public final static String UNIFORM_OFFSET = "offset";

	/**
	 * 간격 (0.01~0.03)
	 */
	public float offset;

	public RGB3DFilter(final FilterResources resources) {
		super(resources, MODULE);
		this.offset = 0.010f;
	}

	@Override
	public GLRenderer createRenderer(final GLProgram program) {
		// UNIFORM_OFFSET and PARAM_OFFSET hold the same text but serve different roles: the shader
		// uniform name here, and the parameter key in updateParameter.
		final int offsetLocation = program.uniformLocation(UNIFORM_OFFSET);
		return new GLRenderer(program) {
			@Override
			public void onRender(GLTexture[] inputTextures) {
				GLES20.glUniform1f(offsetLocation, offset);
			}
		};
	}

	public float getOffset() {
		return offset;
	}

	@Override
	public void initialize() {
		String[] codes = FilterAssetManager.getInstance().getShader(MODULE);
		initializeShaders(codes[0], codes[1]);
	}

	public void setOffset(float offset) {
		// Out-of-range input is pinned to the nearest bound, e.g. 0.05 becomes 0.030 and 0.005
		// becomes 0.010, while 0.02 is kept; assigning the public field directly bypasses this
		// clamp.
		if ( offset > 0.030f ){
			offset = 0.030f;
		} else if ( offset < 0.010f ){
			offset = 0.010f;
		}
		this.offset = offset;
	}

	@Override
	public void updateParameter(String paramName, Object value) {
		try {
			// Null arguments and keys other than "offset" are ignored; a ClassCastException is
			// logged and the offset stays as it was.
			if ( paramName == null || value == null ) return;
			if( PARAM_OFFSET.equals(paramName) ){
				setOffset( Utils.parseFloat( value ) );
			}
		} catch ( ClassCastException e ){
			L.e( e );
		}
	}

}
