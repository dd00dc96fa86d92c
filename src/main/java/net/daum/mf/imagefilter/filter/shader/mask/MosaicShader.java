/*
 * Builds a GLSL fragment shader that pixelates the image into square blocks whose side in pixels
 * is picked by level. Every pixel of a block takes the color of the single texel at the block's
 * corner with the smallest texture coordinates. applyParameters stores the size and level, and
 * getFragmentShader inlines them as literals, so the source must be rebuilt after either changes.
 */
package net.daum.mf.imagefilter.filter.shader.mask;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class MosaicShader extends BasicShader {
    /**
     * 1 gives 5-pixel blocks and 2 gives 7; every other value, including 0 and negatives, gives 9.
     */
    public int level;

    @Override
    public final String getFragmentShader() {
        // Each coordinate is snapped down to the start of its block. floor gives the block index,
        // subtracting index times size leaves the offset inside the block, and subtracting that
        // offset from the coordinate returns the block start. The while loops and clamps only
        // correct float rounding that could leave the offset above the size or below zero. On a
        // 100-pixel-wide image at level 1 the block is 0.05 wide, and x = 0.137 gives index 2,
        // offset 0.037 and sample x 0.1.
        return String.format(Locale.ENGLISH, "\n"
                        + "precision mediump float;                                   \n"
                        + "uniform sampler2D texOrigin; uniform sampler2D texBlend;   \n"
                        + "varying vec2 v_texCoord;                                   \n"
                        + "void main() {                                              \n"
                        + "float imgWidth = %f;                                       \n"
                        + "float imgHeight = %f;                                      \n"
                        + "float mosaicSize = 9.0;                                    \n"
                        + "int level = %d;                                            \n"
                        + "if ( level == 1 ) {                                        \n"
                        + "  mosaicSize = 5.0;                                        \n"
                        + "}                                                          \n"
                        + "else if ( level == 2 ) {                                   \n"
                        + "  mosaicSize = 7.0;                                        \n"
                        + "}                                                          \n"
                        + "float offX = 1.0 / imgWidth;                               \n"
                        + "float offY = 1.0 / imgHeight;                              \n"
                        + "float sizeX = mosaicSize * offX;                           \n"
                        + "float sizeY = mosaicSize * offY;                           \n"
                        + "float dx = v_texCoord.x;                                   \n"
                        + "float dy = v_texCoord.y;                                   \n"
                        + "float vx = floor(dx / sizeX);                              \n"
                        + "float vy = floor(dy / sizeY);                              \n"
                        + "dx -= vx*sizeX;                                            \n"
                        + "dy -= vy*sizeY;                                            \n"
                        + "while (dx > sizeX) {                                       \n"
                        + "  dx -= sizeX;                                             \n"
                        + "}                                                          \n"
                        + "if (dx < 0.0) dx = 0.0;                                    \n"
                        + "while (dy > sizeY) {                                       \n"
                        + "  dy -= sizeY;                                             \n"
                        + "}                                                          \n"
                        + "if (dy < 0.0) dy = 0.0;                                    \n"
                        + "dx = v_texCoord.x - dx;                                    \n"
                        + "if(dx < 0.0) dx = 0.0; if(dx > 1.0) dx = 1.0;              \n"
                        + "dy = v_texCoord.y - dy;                                    \n"
                        + "if(dy < 0.0) dy = 0.0; if(dy > 1.0) dy = 1.0;              \n"
                        + "vec2 resultPos = vec2(dx, dy);                             \n"
                        + "gl_FragColor = texture2D(texOrigin, resultPos);            \n"
                        + "}                                                          \n",
                width, height, level);
    }

    /**
     * Sets the size without calling the superclass version. A null map and a missing "level" key
     * both give level 1, while a non-integer string throws NumberFormatException after width and
     * height are already updated.
     */
    @Override
    public final void applyParameters(Map<String, String> params, int id, int w, int h) {
        width = w;
        height = h;
        if (params == null) {
            level = 1;
            return;
        }

        String value = params.get("level");
        if (value == null) {
            level = 1;
        } else {
            level = Integer.parseInt(value);
        }
    }
}
