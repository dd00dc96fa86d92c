/*
 * Applies an effect around a movable center point together with a color lookup table loaded from a
 * bitmap asset. The center is clamped to 0..1 by the setters and can be changed by name through
 * updateParameter; each render uploads it along with the fixed SAMPLE_OFFSETS array. The lookup
 * texture is built lazily on the first render, bound to texture unit 1, and freed in release.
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
import com.kakao.fotolab.corinne.utils.L;
import com.kakao.fotolab.corinne.utils.Utils;

/**
 * 효과 중심점과 색상 LUT를 사용하는 필터입니다.
 */
public class LokoFilter extends Filter {

	/**
	 * 중심거리에 따른 계산 값 배열
	 */
	public final static float[] SAMPLE_OFFSETS = new float[] { -0.08f, -0.05f, -0.03f, -0.02f, -0.01f,  0.01f , 0.02f, 0.03f, 0.05f, 0.08f };

	/**
	 * 모듈 이름
	 */
	public final static String MODULE = "loko";

	/**
	 * 파라메터 이름 - 효과 중심 X
	 */
	public final static String PARAM_CENTERX = "centerX";

	/**
	 * 파라메터 이름 - 효과 중심 Y
	 */
	public final static String PARAM_CENTERY = "centerY";

	/**
	 * 색상 LUT 리소스 이름
	 */
	public final static String RES_LOKO_LOOKUP = "res_loko_lookup";

	/**
	 * 초점 X
	 */
	public float centerX = 0.5f;

	/**
	 * 초점 Y
	 */
	public float centerY = 0.5f;

	/**
	 * 색상변환 LUT 텍스쳐
	 */
	public GLTexture lookupTexture;

	public LokoFilter(FilterResources resources) {
		super(resources, MODULE);
	}

	@Override
	public GLRenderer createRenderer(final GLProgram program) {
		final int lookupLocation = program.uniformLocation("lookup");
		final int samplesLocation = program.uniformLocation("samples");
		final int centerXLocation = program.uniformLocation(PARAM_CENTERX);
		final int centerYLocation = program.uniformLocation(PARAM_CENTERY);
		return new GLRenderer(program) {
			@Override
			public void onRender(GLTexture[] inputTextures) {
				// The active unit must be chosen before the bind below so the lookup lands on unit
				// 1, which is the unit the sampler value 1 set after it refers to.
				GLES20.glActiveTexture(TEXTURE_IDS[1]);
				if ( lookupTexture == null ){
					Bitmap lookupTable = FilterAssetManager.getInstance().getImage(RES_LOKO_LOOKUP);
					lookupTexture = GLTexture.create(lookupTable);
					// Recycled as soon as the texture exists; later frames reuse lookupTexture and
					// never reload the asset.
					lookupTable.recycle();
				}
				GLES20.glBindTexture(lookupTexture.getTarget(), lookupTexture.getName());
				GLES20.glUniform1i(lookupLocation, 1);
				// Sends all ten offsets, from -0.08 to 0.08, as one float array uniform.
				GLES20.glUniform1fv(samplesLocation, SAMPLE_OFFSETS.length, SAMPLE_OFFSETS, 0);
				GLES20.glUniform1f(centerXLocation, centerX);
				GLES20.glUniform1f(centerYLocation, centerY);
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

	@Override
	public void release() {
		super.release();
		// Set to null after deletion so a render after release rebuilds the texture instead of
		// binding a deleted one.
		if ( lookupTexture != null ){
			lookupTexture.delete();
			lookupTexture = null;
		}
	}

	public void setCenterX(float centerX) {
		// Out-of-range input is pinned to the nearest bound, e.g. 1.4 becomes 1.0 and -0.2 becomes
		// 0.
		if ( centerX < 0 ){
			centerX = 0f;
		} else if ( centerX > 1.0f ){
			centerX = 1.0f;
		}
		this.centerX = centerX;
	}

	public void setCenterY(float centerY) {
		if ( centerY < 0 ){
			centerY = 0f;
		} else if ( centerY > 1.0f ){
			centerY = 1.0f;
		}
		this.centerY = centerY;
	}

	@Override
	public void updateParameter(String paramName, Object value) {
		// A null name or value is ignored, as is any name other than the two center keys; a
		// ClassCastException during conversion is logged and leaves the center unchanged.
		if ( paramName == null || value == null ) return;
		try {
			if( PARAM_CENTERX.equals(paramName) ){
				setCenterX( Utils.parseFloat( value ) );
			} else if ( PARAM_CENTERY.equals(paramName) ){
				setCenterY( Utils.parseFloat( value ) );
			}
		} catch (ClassCastException e) {
			L.e(e);
		}
	}

}
