/*
 * Feeds the "oldTime" shader inputs that change every frame: two fresh random coordinate pairs, a
 * frame counter cycling through 0..100, a fixed scratchFactor of 60, and a lookup texture loaded
 * from a bitmap asset. The counter and the Random instance live on the filter, so every renderer
 * created from it shares them.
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

import java.util.Random;

public class OldTimeFilter extends Filter {

	public final static String MODULE = "oldTime";

	public final static String RES_OLDTIME_RANDOM = "res_oldtime_random256";

	public GLTexture lookupTexture;

	public Random random = new Random();

	/**
	 * Starts at a random value from 0 to 100 inclusive.
	 */
	public int frameCounter = random.nextInt(101);

	public OldTimeFilter(FilterResources resources) {
		super(resources, MODULE);
	}

	@Override
	public GLRenderer createRenderer(final GLProgram program) {
		final int randomCoord1Location = program.uniformLocation("randomCoord1");
		final int randomCoord2Location = program.uniformLocation("randomCoord2");
		final int frameCounterLocation = program.uniformLocation("frameCounter");
		final int scratchFactorLocation = program.uniformLocation("scratchFactor");
		final int lookupLocation = program.uniformLocation("lookup");
		return new GLRenderer(program) {
			@Override
			public void onRender(GLTexture[] inputTextures) {
				// Advances by 4 and wraps to 0 once past 100, e.g. 96 becomes 100 and is kept,
				// while 100 becomes 104 and resets to 0, so the uploaded value stays within
				// 0..100.
				frameCounter += 4;
				if ( frameCounter > 100  ){
					frameCounter = 0;
				}
				// Each component comes from Random.nextFloat, so it lies in [0, 1), and all four
				// are drawn again every frame.
				GLES20.glUniform2f(randomCoord1Location, random.nextFloat(), random.nextFloat());
				GLES20.glUniform2f(randomCoord2Location, random.nextFloat(), random.nextFloat());
				GLES20.glUniform1f(frameCounterLocation, frameCounter);
				GLES20.glUniform1f(scratchFactorLocation, 60.0f);

				// Unit 1 is selected before the lazy creation and the bind so the lookup ends up
				// on the unit that the sampler value 1 names.
				GLES20.glActiveTexture(TEXTURE_IDS[1]);
				if ( lookupTexture == null ){
					Bitmap lookupTable = FilterAssetManager.getInstance().getImage(RES_OLDTIME_RANDOM);
					lookupTexture = GLTexture.create(lookupTable);
					lookupTable.recycle();
				}
				GLES20.glBindTexture(lookupTexture.getTarget(), lookupTexture.getName());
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
		if ( lookupTexture != null ){
			lookupTexture.delete();
		}
	}

}
