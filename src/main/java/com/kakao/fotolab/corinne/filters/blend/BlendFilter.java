/*
 * Two-input filter that builds its fragment shader at initialize from a GLSL blend function and
 * renders it through a BlendRenderer. Input 0 is sampled as texOrigin and input 1 as texBlend; the
 * shader adjusts premultiplication of the blend color, calls funcName(blend, origin) and mixes the
 * origin toward that result by u_alpha, always writing alpha 1. execute pushes the current alpha
 * into the renderer before each frame, while the premultiplied flag is read only when the shader
 * source is built. Parameters arrive through updateParameter as "alpha" and "premultiplied".
 */
package com.kakao.fotolab.corinne.filters.blend;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.Utils;

public class BlendFilter extends Filter {

  /**
   * Name of the blend sampler; getTextureIndex maps it to texture index 1.
   */
  public static final String SECOND_INPUT_NAME = "texBlend";

  public static final String PARAM_ALPHA = "alpha";
  public static final String PARAM_MULTIPLIED = "premultiplied";

  public final String funcName;
  public final String funcSource;

  /**
   * Strength of the effect, kept in [0, 1] by setAlpha; 0 leaves the origin unchanged and 1 gives
   * the full blend result.
   */
  public float alpha = 1.0f;
  /**
   * Whether the blend texture's color is already multiplied by its alpha; read only in initialize,
   * so a change takes effect on the next initialize.
   */
  public boolean preMultipliedBlendInput = true;

  public BlendFilter(FilterResources resources, String name, String funcName, String funcSource) {
    super(resources, name);
    this.funcName = funcName;
    this.funcSource = funcSource;
  }

  public float getAlpha() {
    return alpha;
  }

  @Override
  public GLRenderer createRenderer(GLProgram program) {
    return new BlendRenderer(program);
  }

  @Override
  public GLTexture execute(GLTexture[] textures, long time) {
    // The cast relies on the renderer having been made by createRenderer above.
    BlendRenderer blendRenderer = (BlendRenderer) renderer;
    blendRenderer.setAlpha(alpha);
    return super.execute(textures, time);
  }

  @Override
  public int getTextureIndex(String textureName) {
    if (SECOND_INPUT_NAME.equals(textureName)) {
      return 1;
    }
    return super.getTextureIndex(textureName);
  }

  @Override
  public void initialize() {
    String fragmentShader = "precision mediump float;\n\n" +
            "uniform sampler2D texOrigin;\n" +
            "uniform sampler2D texBlend;\n" +
            "uniform float u_alpha;\n" +
            "varying vec2 v_texCoord;\n" +
            "varying vec2 v_texCoord2;\n" + funcSource +
            "void main() {\n" +
            "  vec4 origin = texture2D(texOrigin, v_texCoord);\n" +
            "  vec4 blend = texture2D(texBlend, v_texCoord2);\n";

    // alpha_blend mixes straight colors by src.a, so premultiplied input is divided back by alpha
    // (0.0001 keeps fully transparent pixels from dividing by zero), while the other functions
    // take premultiplied colors, so straight input is multiplied; for example premultiplied (0.25,
    // 0.25, 0.25, 0.5) becomes 0.5 per channel.
    if (BlendFunc.ALPHA_FUNC_NAME.equals(funcName)) {
      if (preMultipliedBlendInput) {
        fragmentShader += "  blend.rgb = blend.rgb / (blend.a + 0.0001);\n";
      }
    } else {
      if (!preMultipliedBlendInput) {
        fragmentShader += "  blend.rgb = blend.rgb * blend.a;\n";
      }
    }
    fragmentShader += "  vec4 result = ";
    fragmentShader += funcName;
    // The blend texture is the function's src and the origin its dst.
    fragmentShader += "(blend, origin);\n";
    // With u_alpha 0.5 the output lies halfway between the origin and the blend result.
    fragmentShader += "  gl_FragColor = vec4(mix(origin.rgb, result.rgb, u_alpha), 1.0);\n";
    fragmentShader +=
            "}";

    // Two texture-coordinate sets let BlendRenderer crop the blend texture independently of the
    // origin.
    String vertexShader =
            "attribute vec4 a_position;\n" +
            "uniform mat4 u_mvpMatrix;\n" +
            "attribute vec2 a_texCoord;\n" +
            "attribute vec2 a_texCoord2;\n" +
            "varying vec2 v_texCoord;\n" +
            "varying vec2 v_texCoord2;\n" +
            "void main() {\n" +
            "    gl_Position = u_mvpMatrix * a_position;\n" +
            "    v_texCoord = a_texCoord;\n" +
            "    v_texCoord2 = a_texCoord2;\n" +
            "}";
    initializeShaders(vertexShader, fragmentShader);
  }

  public boolean isPreMultipliedBlendInput() {
    return preMultipliedBlendInput;
  }

  public void setAlpha(float alpha) {
    // Out-of-range values are clamped, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
    if (alpha > 1.0f) {
      alpha = 1.0f;
    } else if (alpha < 0.0f) {
      alpha = 0.0f;
    }
    this.alpha = alpha;
  }

  public void setPreMultipliedBlendInput(boolean pre) {
    this.preMultipliedBlendInput = pre;
  }

  @Override
  public void updateParameter(String name, Object value) {
    // Null names or values and unknown names are ignored.
    if (name == null || value == null) {
      return;
    }
    if (PARAM_ALPHA.equals(name)) {
      this.setAlpha(Utils.parseFloat(value));
    } else if (PARAM_MULTIPLIED.equals(name)) {
      // Any nonzero integer turns premultiplied input on.
      this.setPreMultipliedBlendInput(Utils.parseInt(value) != 0);
    }
  }
}
