/*
 * Adjusts brightness by sending one value from a fixed table to the u_gamma uniform of the
 * brightness shaders. On every onRender the integer brightness is shifted by MIN_BRIGHTNESS to
 * index gammaTable, and the table holds 301 entries, one for each allowed value. updateParameter
 * and the static scaleBrightness let callers drive the value from a named parameter or a slider
 * position.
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
 * <p>A {@link Filter} applies brightness to the input image.</p>
 * 
 */
public class BrightnessFilter extends Filter {
    public static final String MODULE = "brightness";

    /**
     * The range covers 301 integer steps, which matches the length of gammaTable.
     */
    public static final int MIN_BRIGHTNESS = -150;
    public static final int MAX_BRIGHTNESS = 150;

    public static final String PARAM_BRIGHTNESS = "brightness";
    
    /**
     * Used directly as a table offset at render time, so it must stay within
     * MIN_BRIGHTNESS..MAX_BRIGHTNESS; setBrightness enforces this.
     */
    public int brightness = 0;

    /**
     * Indexed by brightness - MIN_BRIGHTNESS: -150 reads the first entry, 0.274204; 0 reads index
     * 150, 0.999010; and 150 reads the last entry, 3.690036.
     */
    public final static float[] gammaTable = { 
            0.274204f, 0.274204f, 0.277553f, 0.279024f, 0.279024f, 0.284258f, 0.286457f, 0.289693f,
            0.289693f, 0.289693f, 0.292831f, 0.292831f, 0.299945f, 0.299945f, 0.299945f, 0.303219f,
            0.309794f, 0.309794f, 0.309794f, 0.313288f, 0.316861f, 0.317163f, 0.320415f, 0.324153f,
            0.324153f, 0.328088f, 0.332783f, 0.332783f, 0.336591f, 0.340371f, 0.340371f, 0.344001f,
            0.345307f, 0.352488f, 0.352488f, 0.352488f, 0.361666f, 0.361666f, 0.366302f, 0.372164f,
            0.372164f, 0.376224f, 0.381389f, 0.381389f, 0.388199f, 0.392773f, 0.398724f, 0.399361f,
            0.404530f, 0.412370f, 0.418233f, 0.426074f, 0.427348f, 0.434025f, 0.435537f, 0.443259f,
            0.443259f, 0.443259f, 0.453922f, 0.453922f, 0.453922f, 0.460612f, 0.468817f, 0.468817f,
            0.474377f, 0.479379f, 0.479379f, 0.485901f, 0.491151f, 0.491151f, 0.496762f, 0.501999f,
            0.506064f, 0.508897f, 0.512811f, 0.518663f, 0.525477f, 0.525477f, 0.532472f, 0.536760f,
            0.542879f, 0.542879f, 0.548538f, 0.554622f, 0.554622f, 0.562738f, 0.562738f, 0.568820f,
            0.575697f, 0.581049f, 0.585472f, 0.590659f, 0.594169f, 0.599872f, 0.601315f, 0.607895f,
            0.614243f, 0.615377f, 0.621111f, 0.628528f, 0.634108f, 0.635721f, 0.642667f, 0.648923f,
            0.655731f, 0.655731f, 0.663124f, 0.668890f, 0.676584f, 0.677960f, 0.684457f, 0.692995f,
            0.699295f, 0.707709f, 0.707709f, 0.715815f, 0.722017f, 0.729923f, 0.732060f, 0.745708f,
            0.747381f, 0.754144f, 0.762773f, 0.770413f, 0.779421f, 0.779421f, 0.788020f, 0.796177f,
            0.804504f, 0.813669f, 0.814995f, 0.824402f, 0.832639f, 0.841043f, 0.849618f, 0.859108f,
            0.867304f, 0.877195f, 0.885742f, 0.888102f, 0.897669f, 0.907445f, 0.916595f, 0.926789f,
            0.936335f, 0.946976f, 0.956944f, 0.967125f, 0.977525f, 0.988151f, 0.999010f, 1.010110f,
            1.015238f, 1.027759f, 1.034136f, 1.044942f, 1.057092f, 1.068386f, 1.079923f, 1.090522f,
            1.102546f, 1.114837f, 1.126136f, 1.137666f, 1.140261f, 1.153413f, 1.164154f, 1.177867f,
            1.190486f, 1.201933f, 1.215077f, 1.227004f, 1.230023f, 1.243792f, 1.256292f, 1.270659f,
            1.283708f, 1.295347f, 1.298712f, 1.310627f, 1.326271f, 1.340493f, 1.353191f, 1.369874f,
            1.369874f, 1.386974f, 1.398612f, 1.412440f, 1.430626f, 1.443013f, 1.447189f, 1.461999f,
            1.474937f, 1.494780f, 1.494780f, 1.510585f, 1.524402f, 1.543221f, 1.557644f, 1.562511f,
            1.577298f, 1.589837f, 1.607728f, 1.612915f, 1.628676f, 1.644748f, 1.652904f, 1.666678f,
            1.683513f, 1.700692f, 1.706496f, 1.721182f, 1.721182f, 1.748263f, 1.760575f, 1.779371f,
            1.801813f, 1.801813f, 1.818193f, 1.841632f, 1.841632f, 1.862209f, 1.886804f, 1.901152f,
            1.901152f, 1.926794f, 1.949329f, 1.964648f, 1.976296f, 1.992043f, 2.012084f, 2.012084f,
            2.036671f, 2.036671f, 2.083345f, 2.087694f, 2.109716f, 2.132207f, 2.136763f, 2.159838f,
            2.192994f, 2.202654f, 2.202654f, 2.257347f, 2.257347f, 2.257347f, 2.304158f, 2.304158f,
            2.341931f, 2.347429f, 2.392355f, 2.392355f, 2.433100f, 2.469146f, 2.506276f, 2.506276f,
            2.544539f, 2.583989f, 2.617810f, 2.659584f, 2.659584f, 2.688181f, 2.724804f, 2.754829f,
            2.785524f, 2.801129f, 2.832869f, 2.865337f, 2.906984f, 2.906984f, 2.906984f, 2.941184f,
            2.967366f, 3.003010f, 3.003010f, 3.048787f, 3.086426f, 3.086426f, 3.154579f, 3.154579f,
            3.154579f, 3.154579f, 3.236250f, 3.236250f, 3.236250f, 3.300334f, 3.333337f, 3.333337f,
            3.378381f, 3.412972f, 3.412972f, 3.412972f, 3.448278f, 3.508773f, 3.521128f, 3.584230f,
            3.584230f, 3.584230f, 3.636364f, 3.636364f, 3.690036f };

    public BrightnessFilter(FilterResources resources) {
        super(resources, MODULE);
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        // The location is resolved once, when the renderer is created, and reused on every draw.
        final int gammaLocation = program.uniformLocation("u_gamma");

        // return renderer
        return new GLRenderer(program) {
            
            @Override
            public void onRender(GLTexture[] textures) {
                // Reads the current field on each frame, so a setter call takes effect on the next
                // render without rebuilding the renderer.
                GLES20.glUniform1f(gammaLocation, gammaTable[brightness - MIN_BRIGHTNESS]);
            }
        };
    }

    @Override
    public void initialize() {
        String[] shaders = FilterAssetManager.getInstance().getShader("brightness");
        initializeShaders(shaders[0], shaders[1]);
    }

    
    /** Getter */
    public int getBrightness() {
        return brightness;
    }

    /**
     * <p>Value ranges from -150 to 150.</p>
     * 
     * @param brightness -150~150
     */
    public void setBrightness(int brightness) {
        // Clamps instead of rejecting; for example, 200 becomes 150 and -999 becomes -150, which
        // keeps the table index between 0 and 300.
        if (brightness < MIN_BRIGHTNESS) {
            brightness = MIN_BRIGHTNESS;
        } else if (brightness > MAX_BRIGHTNESS) {
            brightness = MAX_BRIGHTNESS;
        }
        this.brightness = brightness;
    }

    @Override
    public void updateParameter(String name, Object value) {
        // Only the brightness name with a non-null value is handled; the value is parsed as an int
        // and clamped by the setter.
        if (PARAM_BRIGHTNESS.equals(name) && value != null) {
            setBrightness(Utils.parseInt(value));
        }
    }

    /*
     * Widget Helper Methods
     */
    public static int scaleBrightness(int totalBrightness, int levelBrightness) {
        // Maps a slider position from 0..totalBrightness onto -150..150. With total 100 and level
        // 50, 300/100*50 = 150, plus -150 gives 0. The product is truncated to int before the
        // offset is added.
        return (int) (((float) (MAX_BRIGHTNESS - MIN_BRIGHTNESS) / (float) totalBrightness) * levelBrightness)
                + MIN_BRIGHTNESS;
    }
}
