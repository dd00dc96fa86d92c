/*
 * Sends one clamped saturation value to a shader loaded from FilterAssetManager as u_saturation.
 * updateParameter and setSaturation store it in the field, and the renderer reads the field on
 * every frame, so a change takes effect at the next render. Before any call the value is the field
 * default 0.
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

/**
 * 채도 변화 필터 - shader adjust saturation 지원
 *
 * 커스텀 파라미터 설명:
 * saturation -- 채도 (0.0f ~ 1.0f)
 *
 */
public class SaturationFilter extends Filter {
    public final static String MODULE = "saturation";

    public final static String UNIFORM_SATURATION = "u_saturation";

    public final static String PARAM_SATURATION = "saturation";

    /**
     * 채도 조절 0.0f ~ 1.0f 사이
     */
    public float saturation;

    /**
     * vertex shader / fragment shader는 FilterAssetManager 에서 로딩해서 사용한다.
     */
    public SaturationFilter(FilterResources resources) {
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
        // Looked up once per renderer; glUniform1f then runs on each render with the current field
        // value.
        final int saturationParam = program.uniformLocation(UNIFORM_SATURATION);
        return new GLRenderer(program) {
            @Override
            public void onRender(GLTexture[] surfaces) {
                GLES20.glUniform1f(saturationParam, saturation);
            }
        };
    }

    @Override
    public void updateParameter(String key, Object value) {
        // Only the "saturation" key with a non-null value is handled; parsing is done by
        // Utils.parseFloat.
        if (PARAM_SATURATION.equals(key) && value != null) {
            setSaturation(Utils.parseFloat(value));
        }
    }

    /**
     * saturation 설정, 0.0f ~ 1.0f
     */
    public void setSaturation(float saturation) {
        // Out-of-range input is clamped, e.g. 2.0 is stored as 1.0 and -0.5 as 0.0.
        if (saturation > 1.0F) {
            saturation = 1.0F;
        } else if (saturation < 0.0F) {
            saturation = 0.0F;
        }
        this.saturation = saturation;
    }

    /**
     * 현재 변화된 saturation값 리턴
     * @return saturation
     */
    public float getSaturation() {
        return saturation;
    }
}
