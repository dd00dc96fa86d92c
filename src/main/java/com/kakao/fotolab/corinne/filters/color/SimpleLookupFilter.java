/*
 * Builds a 256×1 lookup texture from a comma-separated string of 1024 numbers and binds it to
 * texture unit 1 for a shader loaded from FilterAssetManager. setLookupData only stores the string
 * and sets dataChanged. Parsing and upload wait for the render pass, where GL calls can be made.
 * When a second input surface is passed to the renderer, onRender binds nothing itself.
 */
package com.kakao.fotolab.corinne.filters.color;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.L;

import java.util.StringTokenizer;

/**
 * lookup 데이터를 통해 필터를 적용시키는 색변환 필터 - 단일 pass로 진행
 *
 * 커스텀 파라미터 설명:
 * lookup -- "8,10,11,255,12,14,15,255,13,15,16,255,..." 형태의 1024개의 숫자로 만든 256 * 1 lookup string
 *
 */
public class SimpleLookupFilter extends Filter {
    public final static String MODULE = "simplelookup";

    public final static String PARAM_LOOKUP = "lookup";

    public String lookupData;
    /**
     * 필터 데이터 변경 여부
     */
    public boolean dataChanged;

    /**
     * 샘플 이미지 텍스처
     */
    public GLTexture lookupTexture;

    /**
     * 쉐이더는 FilterAssetManager 에서 로딩해서 사용
     */
    public SimpleLookupFilter(FilterResources resources) {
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
        final int lookupParam = program.uniformLocation(PARAM_LOOKUP);

        return new GLRenderer(program) {
            @Override
            public void onRender(GLTexture[] surfaces) {
                // With a second input surface present this method does nothing, and pending data
                // stays flagged until a render without one.
                GLTexture lookupFilterTexture = surfaces.length > 1 ? surfaces[1] : null;
                if (lookupFilterTexture == null) {
                    GLES20.glActiveTexture(GLRenderer.TEXTURE_IDS[1]);
                    if (dataChanged) {
                        L.d("lookup recreate");
                        // 256개의 픽셀을 각각 4개의 숫자(낮은 바이트부터)로 읽어 int 로 합친다
                        int[] pixels = new int[256];
                        StringTokenizer tokenizer = new StringTokenizer(lookupData, ",");
                        // A wrong count throws from inside the render call, not from
                        // setLookupData, and dataChanged stays set, so the next render throws
                        // again.
                        if (tokenizer.countTokens() != 1024) {
                            throw new IllegalArgumentException("Invalid simple lookup string: " + lookupData);
                        }
                        for (int i = 0; i < 256; i++) {
                            // Tokens are OR-ed unmasked, so values above 255 spill into higher
                            // bytes; e.g. "8,10,11,255" gives 0xFF0B0A08.
                            pixels[i] = Integer.parseInt(tokenizer.nextToken())
                                    | (Integer.parseInt(tokenizer.nextToken()) << 8
                                    | (Integer.parseInt(tokenizer.nextToken()) << 16
                                    | Integer.parseInt(tokenizer.nextToken()) << 24));
                        }
                        lookupTexture = GLTexture.updateOrCreateTexture(lookupTexture, 256, 1, pixels);
                        dataChanged = false;
                    }

                    // Nothing is bound before the first successful upload.
                    if (lookupTexture != null) {
                            GLES20.glBindTexture(lookupTexture.getTarget(), lookupTexture.getName());
                            GLES20.glUniform1i(lookupParam, 1);
                    }
                }
            }
        };
    }

    @Override
    public void release() {
        super.release();
        if (lookupTexture != null) {
            lookupTexture.delete();
        }
    }

    @Override
    public void updateParameter(String key, Object value) {
        try {
            // Only a String under "lookup" is accepted; other keys, types and null are ignored.
            if (key != null && value != null && PARAM_LOOKUP.equals(key) && value instanceof String) {
                    setLookupData((String) value);
            }
        } catch (ClassCastException e) {
            L.e(e);
        }

    }

    /**
     * @param data 1024개의 숫자로 된 lookup 문자열
     */
    public void setLookupData(String data) {
        // Equal strings are skipped, so setting the same data again does not re-parse or re-upload
        // it.
        if (lookupData == null || !lookupData.equals(data)) {
            lookupData = data;
            dataChanged = true;
        }
    }

    /**
     * 현재 설정되어 있는 샘플 이미지 데이터를 리턴
     *
     * @return 샘플 이미지 데이터
     */
    public String getLookupData() {
        return lookupData;
    }
}
