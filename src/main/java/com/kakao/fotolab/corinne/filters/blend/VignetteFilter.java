/*
 * Passes a lookup bitmap and an alpha strength to the vignette shaders. Callers set both directly
 * or through updateParameter, and the renderer reads them on each onRender, uploading the bitmap
 * only when bitmapChanged is set. The constructor that takes a module name lets subclasses load
 * their own shader pair in initialize; release deletes the lookup texture after the base release.
 */
package com.kakao.fotolab.corinne.filters.blend;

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
 * <p>A {@link Filter} applies Vignette effect using Blend modes.</p>
 * 
 */
public class VignetteFilter extends Filter {
    public static final String MODULE = "vignette";

    /** 0.0~1.0 */
    public static final String PARAM_ALPHA = "alpha";
    /** Input {@link Bitmap} used as a lookup table */
    public static final String PARAM_VIGNETTE = "lookup";

    /**
     * Created lazily in onRender from vignetteBitmap, so it stays null until a bitmap has been set
     * and then rendered once.
     */
    public GLTexture lookupTexture;
    public float alpha = 1.0f;

    public Bitmap vignetteBitmap;
    /**
     * Set by setVignetteBitmap and cleared in onRender after the upload, so each new bitmap is
     * uploaded once.
     */
    public boolean bitmapChanged = false;

    /**
     * Initialize
     * @param resources
     */
    public VignetteFilter(FilterResources resources, String moduleName) {
        super(resources, moduleName);
    }

    /**
     * Initialize
     * @param resources
     */
    public VignetteFilter(FilterResources resources) {
        super(resources, MODULE);
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        final int alphaLocation = program.uniformLocation("alpha");
        final int lookupLocation = program.uniformLocation("lookup");

        // return renderer
        return new GLRenderer(program) {
            
            @Override
            public void onRender(GLTexture[] textures) {
                // alpha
                GLES20.glUniform1f(alphaLocation, alpha);
                // lookup
                GLES20.glActiveTexture(TEXTURE_IDS[1]);
                // The upload waits for onRender and runs when the renderer draws, not inside the
                // setter.
                if (bitmapChanged) {
                    lookupTexture = GLTexture.updateOrCreateTexture(lookupTexture, vignetteBitmap);
                    bitmapChanged = false;
                }
                // While no lookup texture exists, nothing is bound for the lookup sampler and only
                // alpha is updated.
                if (lookupTexture != null) {
                    GLES20.glBindTexture(lookupTexture.getTarget(), lookupTexture.getName());
                    // The sampler is given unit 1, which must be the same unit activated through
                    // TEXTURE_IDS[1] above.
                    GLES20.glUniform1i(lookupLocation, 1);

                }
            }
        };
    }

    @Override
    public void initialize() {
        String[] shaders = FilterAssetManager.getInstance().getShader("vignette");
        initializeShaders(shaders[0], shaders[1]);
    }

    @Override
    public void release() {
        super.release();
        if (lookupTexture != null) {
            lookupTexture.delete();
        }
    }

    /**
     * Setter
     * @param vignette
     */
    public void setVignetteBitmap(Bitmap vignette) {
        // Compares by reference: passing the same Bitmap object again does not mark it changed,
        // even if its pixels were edited.
        if (vignetteBitmap != vignette) {
            this.vignetteBitmap = vignette;
            this.bitmapChanged = true;
        }
    }

    /** Getter */
    public float getAlpha() {
        return alpha;
    }
    /**
     * <p>Setter for alpha value of the Vignette.</p>
     * 
     * alpha=1.0 will apply Vignette effect to the input image with its full strength, alpha=0.0 will not apply
     * any Vignette effect, just use the original input image.
     * 
     * @param alpha from 0.0 to 1.0
     */
    public void setAlpha(float alpha) {
        // Clamps rather than rejects; for example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
        if (alpha < 0.0f) {
            alpha = 0.0f;
        } else if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        this.alpha = alpha;
    }

    @Override
    public void updateParameter(String name, Object value) {
        try {
            // A null name or value and any unknown name are ignored. A null parsed bitmap keeps
            // the current one, and a ClassCastException from parsing is logged with the values
            // left unchanged.
            if (name != null && value != null) {
                if (PARAM_ALPHA.equals(name)) {
                    setAlpha(Utils.parseFloat(value));
                } else if (PARAM_VIGNETTE.equals(name)) {
                    Bitmap vignette = Utils.parseBitmap(value);
                    if (vignette != null) {
                        setVignetteBitmap(vignette);
                    }
                }
            }
        } catch (ClassCastException e) {
            L.e(e);
        }
    }

}
