/*
 * Applies a colour-lookup shader with an intensity uniform. Its lookup texture comes either from a
 * Bitmap set on the filter or from the second input surface. The setters only record the bitmap
 * and flag a change. The render pass, which can make GL calls, turns that flag into creating,
 * updating or deleting lookupTexture, then binds the chosen texture to unit 1, the same index
 * getTextureIndex reports for "lookup".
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
import com.kakao.fotolab.corinne.utils.L;
import com.kakao.fotolab.corinne.utils.Utils;

/**
 * 샘플이미지를 통해 필터를 적용시키는 색변환 이펙트 필터 - 단일 pass로 이펙트를 적용
 *
 * 커스텀 파라미터 설명:
 * lookup -- 색변환 샘플이미지/default: 없음
 *
 */
public class LookupFilter extends Filter {
    public final static String MODULE = "lookup";

    public final static String PARAM_LOOKUP = "lookup";
    public final static String PARAM_INTENSITY = "intensity";

    /**
     * 샘플 이미지 사용 유무
     */
    public boolean hasLookupBitmap = false;

    /**
     * 샘플 이미지 비트맵 변경 여부
     */
    public boolean bitmapChanged;

     /**
     * 샘플 이미지 비트맵
     */
    public Bitmap lookupBitmap;

    /**
     * 샘플 이미지 텍스처
     */
    public GLTexture lookupTexture;

    /**
     * 이펙트 진하기
     */
    public float intensity = 1.0f;


    /**
     * 기본 쉐이더는 FilterAssetManager 에서 로딩
     */
    public LookupFilter(FilterResources resources) {
        super(resources, MODULE);
    }

    /**
     * 기본 쉐이더 로드 및 프로그램 생성
     */
    @Override
    public void initialize() {
        FilterAssetManager assetManager = FilterAssetManager.getInstance();
        String[] parts = assetManager.getShader(MODULE);
        initializeShaders(parts[0], parts[1]);
    }

    @Override
    public void release() {
        super.release();
        if (lookupTexture != null) {
            lookupTexture.delete();
        }
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        // The uniform names are the parameter keys themselves, "intensity" and "lookup".
        final int intensityParam = program.uniformLocation(PARAM_INTENSITY);
        final int lookupParam = program.uniformLocation(PARAM_LOOKUP);
        return new GLRenderer(program) {
            @Override
            public void onRender(GLTexture[] surfaces) {
                GLES20.glUniform1f(intensityParam, intensity);

                // The second input surface is the fallback lookup source when no bitmap texture is
                // available.
                GLTexture lookupFilterTexture = surfaces.length > 1 ? surfaces[1] : null;

                GLES20.glActiveTexture(GLRenderer.TEXTURE_IDS[1]);
                // Texture work happens here rather than in setLookupBitmap because it needs GL
                // calls; a null bitmap deletes the old texture so the fallback surface is used.
                if (bitmapChanged) {
                    if (lookupBitmap != null) {
                        lookupTexture = GLTexture.updateOrCreateTexture(lookupTexture, lookupBitmap);
                    } else {
                        if (lookupTexture != null) {
                            lookupTexture.delete();
                        }
                        lookupTexture = null;
                    }
                    bitmapChanged = false;
                }

                // The filter's own texture wins over surfaces[1]; if neither exists, nothing is
                // bound and the sampler uniform is not set this frame.
                if (hasLookupBitmap) {
                    lookupFilterTexture = lookupTexture != null ? lookupTexture : lookupFilterTexture;
                }

                if (lookupFilterTexture != null) {
                    GLES20.glBindTexture(lookupFilterTexture.getTarget(), lookupFilterTexture.getName());
                    GLES20.glUniform1i(lookupParam, 1);
                }
            }
        };
    }

    @Override
    public int getTextureIndex(String name) {
        // Index 1 matches the texture unit and the surfaces[1] slot used in onRender.
        if (PARAM_LOOKUP.equals(name)) {
            return 1;
        }

        return super.getTextureIndex(name);
    }

    @Override
    public void updateParameter(String key, Object value) {
        // Only ClassCastException is caught and logged; a lookup value that parses to null leaves
        // the current bitmap in place.
        if (key == null || value == null) { return; }

        try {
            if (PARAM_INTENSITY.equals(key)) {
                setIntensity(Utils.parseFloat(value));
            } else if (PARAM_LOOKUP.equals(key)) {
                Bitmap b = Utils.parseBitmap(value);
                if (b != null) {
                    setLookupBitmap(b);
                }
            }
        } catch (ClassCastException e) {
            L.e(e);
        }
    }


    /**
     * @param bitmap 샘플 이미지 비트맵
     */
    public void setLookupBitmap(Bitmap bitmap) {
        // Change is judged by reference, so drawing into the same Bitmap object again does not
        // trigger a new upload. Passing null clears hasLookupBitmap and, if a bitmap was set,
        // schedules its texture for deletion.
        hasLookupBitmap = (bitmap != null);
        // 샘플 이미지가 바뀌었는지 체크
        if (lookupBitmap != bitmap) {
            lookupBitmap = bitmap;
            bitmapChanged = true;
        }
    }

    /**
     * 현재 설정되어 있는 샘플 이미지 비트맵을 리턴
     *
     * @return 샘플 이미지 비트맵
     */
    public Bitmap getLookupBitmap() {
        return lookupBitmap;
    }



    /**
     * 현재 설정되어 있는 intensity 를 리턴, 보정된 값.
     * @return intensity (0f ~ 1f)
     */
    public float getIntensity() {
        return intensity;
    }

    /** 쉐이더에 전달하는 intensity
     *
     * @param intensity (0f ~ 1f)
     */
    public void setIntensity(float intensity) {
        // Clamps to 0–1, e.g. 1.5 becomes 1.0; before any call the field holds 1.0.
        if (intensity > 1.0F) {
            intensity = 1.0F;
        } else if (intensity < 0.0F) {
            intensity = 0.0F;
        }
        this.intensity = intensity;
    }
}
