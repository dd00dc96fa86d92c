/*
 * Passes one clamped lightness value to a shader loaded from FilterAssetManager. setLightness or
 * updateParameter store it, and the renderer uploads it as u_lightness on every frame, so a change
 * shows at the next render. Until it is set, the value is the field default 0.
 */
package com.kakao.fotolab.corinne.filters.color;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.Utils;

public class Lightness extends Filter {
    public final static String MODULE = "lightness";

    public final static String UNIFORM_LIGHTNESS = "u_lightness";

    public final static String PARAM_LIGHTNESS = "lightness";

    /**
     * 밝기 0 ~ 1 사이.
     */
    public float lightness;

    /**
     * FilterAssetManager 에서 쉐이더를 로딩해서 사용한다.
     */
    public Lightness(FilterResources resources) {
        super(resources, MODULE);
    }

    @Override
    public void initialize() {
        FilterAssetManager assetManager = FilterAssetManager.getInstance();
        String[] parts = assetManager.getShader(MODULE);
        initializeShaders(parts[0], parts[1]);
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        // The uniform location is looked up once when the renderer is built and reused on every
        // frame.
        final int lightnessLocation = program.uniformLocation(UNIFORM_LIGHTNESS);
        return new GLRenderer(program) {
            @Override
            public void onRender(GLTexture[] surfaces) {
                GLES20.glUniform1f(lightnessLocation, lightness);
            }
        };
    }

    @Override
    public void updateParameter(String key, Object value) {
        // Other keys and null values are ignored; converting the value is left to
        // Utils.parseFloat.
        if (PARAM_LIGHTNESS.equals(key) && value != null) {
            setLightness(Utils.parseFloat(value));
        }
    }

    /**
     * 0.0f ~ 1.0f
     */
    public void setLightness(float lightness) {
        // Clamps to 0–1, e.g. 1.3 is stored as 1.0 and -0.2 as 0.0.
        if (lightness > 1.0F) {
            lightness = 1.0F;
        } else if (lightness < 0.0F) {
            lightness = 0.0F;
        }
        this.lightness = lightness;
    }

    public float getLightness() {
        return lightness;
    }
}
