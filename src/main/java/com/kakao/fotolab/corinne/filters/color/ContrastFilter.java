/*
 * Adjusts contrast by binding a lookup image to texture unit 1 and passing the contrast as a 0..1
 * fraction in u_contrast. The lookup texture is created on the first onRender from the
 * res_contrast_lookup asset and kept until release deletes it. setContrast clamps to -50..100, and
 * updateParameter and scaleContrast feed it from named parameters or slider positions.
 */
package com.kakao.fotolab.corinne.filters.color;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.Utils;

/**
 * <p>A {@link Filter} applies contrast to the input image.</p>
 * 
 */
public class ContrastFilter extends Filter {
    public static final String MODULE = "contrast";

    public static final String RES_CONTRAST_LOOKUP = "res_contrast_lookup";

    public static final int MIN_CONTRAST = -50;
    public static final int MAX_CONTRAST = 100;

    public static final String PARAM_CONTRAST = "contrast";

    public int contrast = 0;
    public GLTexture lookupTexture;

    public ContrastFilter(FilterResources resources) {
        super(resources, MODULE);
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        final int lookupLocation = program.uniformLocation("lookup");
        final int contrastLocation = program.uniformLocation("u_contrast");

        // return renderer
        return new GLRenderer(program) {

            @Override
            public void onRender(GLTexture[] textures) {
                // resource lookup
                GLES20.glActiveTexture(TEXTURE_IDS[1]);
                // The source bitmap is recycled right after the texture is made from it, so later
                // frames only rebind the existing texture.
                if (lookupTexture == null) {
                    Bitmap bitmap = FilterAssetManager.getInstance().getImage(RES_CONTRAST_LOOKUP);
                    lookupTexture = GLTexture.create(bitmap);
                    bitmap.recycle();
                }
                GLES20.glBindTexture(lookupTexture.getTarget(), lookupTexture.getName());
                GLES20.glUniform1i(lookupLocation, 1);
                // Normalises the range as (contrast + 50) / 150: -50 gives 0.0, 0 gives about
                // 0.333 and 100 gives 1.0.
                GLES20.glUniform1f(contrastLocation, (contrast - MIN_CONTRAST)
                        / (float) (MAX_CONTRAST - MIN_CONTRAST));
            }
        };
    }

    @Override
    public void initialize() {
        String[] shaders = FilterAssetManager.getInstance().getShader("contrast");
        initializeShaders(shaders[0], shaders[1]);
    }

    @Override
    public void release() {
        super.release();
        if (lookupTexture != null) {
            lookupTexture.delete();
        }
    }

    /** Getter */
    public int getContrast() {
        return contrast;
    }

    /**
     * Set contrast value of an image.
     * @param contrast the contrast value ranges from -50 to 100.
     */
    public void setContrast(int contrast) {
        // Clamps out-of-range input; for example, 120 becomes 100 and -80 becomes -50.
        if (contrast < MIN_CONTRAST) {
            contrast = MIN_CONTRAST;
        } else if (contrast > MAX_CONTRAST) {
            contrast = MAX_CONTRAST;
        }
        this.contrast = contrast;
    }

    @Override
    public void updateParameter(String name, Object value) {
        if (PARAM_CONTRAST.equals(name) && value != null) {
            setContrast(Utils.parseInt(value));
        }
    }

    /*
     * Widget Helper Methods
     */
    public static int scaleContrast(int totalContrast, int levelContrast) {
        // Maps a slider position onto -50..100. With total 150 and level 50, 150/150*50 = 50,
        // minus 50 gives 0. The product is truncated before the offset is added.
        return (int) (((float) (MAX_CONTRAST - MIN_CONTRAST) / (float) totalContrast) * levelContrast)
                + MIN_CONTRAST;
    }
}
