/*
 * Computes a Sobel gradient over the red channel of the first input texture. initialize compiles
 * the two shaders. createRenderer looks up the texel-size uniforms once and returns a renderer
 * whose onRender sets them from the input's size before each draw. The vertex shader turns those
 * sizes into the eight neighbour coordinates, and the fragment shader weighs the neighbours into x
 * and y gradients.
 */
package com.kakao.fotolab.corinne.filters.mask;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;

/**
 * Sobel gradient of the red channel. The output holds the gradient magnitude in r and the
 * normalized gradient direction in g and b, mapped from [-1, 1] to [0, 1], which is what
 * DirectionalNonMaximumSuppressionFilter reads.
 */
public class DirectionalSobelEdgeFilter extends Filter {
    public static final String MODULE = "sobel-edge";

    /**
     * The x gradient is the right column minus the left column, with the middle row doubled. So a
     * dark-to-bright vertical edge (left 0, right 1) gives x = 1 + 2 + 1 = 4, y = 0 and magnitude
     * 4. Each direction component is then rounded to -1, 0 or 1: floor(|c| + 0.617316) is 1 once
     * |c| reaches about 0.383. Thus (0.707, 0.707) becomes (1, 1) and (0.92, 0.38) becomes (1, 0).
     * The last step maps -1, 0 and 1 to 0, 0.5 and 1.
     */
    public static final String FSH = ""
        + "precision mediump float;\n"

        + "varying vec2 textureCoordinate;\n"
        + "varying vec2 leftTextureCoordinate;\n"
        + "varying vec2 rightTextureCoordinate;\n"

        + "varying vec2 topTextureCoordinate;\n"
        + "varying vec2 topLeftTextureCoordinate;\n"
        + "varying vec2 topRightTextureCoordinate;\n"

        + "varying vec2 bottomTextureCoordinate;\n"
        + "varying vec2 bottomLeftTextureCoordinate;\n"
        + "varying vec2 bottomRightTextureCoordinate;\n"

        + "uniform sampler2D texOrigin;\n"

        + "void main() {\n"
        + "    float bottomLeftIntensity = texture2D(texOrigin, bottomLeftTextureCoordinate).r;\n"
        + "    float topRightIntensity = texture2D(texOrigin, topRightTextureCoordinate).r;\n"
        + "    float topLeftIntensity = texture2D(texOrigin, topLeftTextureCoordinate).r;\n"
        + "    float bottomRightIntensity = texture2D(texOrigin, bottomRightTextureCoordinate).r;\n"
        + "    float leftIntensity = texture2D(texOrigin, leftTextureCoordinate).r;\n"
        + "    float rightIntensity = texture2D(texOrigin, rightTextureCoordinate).r;\n"
        + "    float bottomIntensity = texture2D(texOrigin, bottomTextureCoordinate).r;\n"
        + "    float topIntensity = texture2D(texOrigin, topTextureCoordinate).r;\n"

        + "    vec2 gradientDirection;\n"
        + "    gradientDirection.x = -bottomLeftIntensity - 2.0 * leftIntensity - topLeftIntensity"
        + " + bottomRightIntensity + 2.0 * rightIntensity + topRightIntensity;\n"
        + "    gradientDirection.y = -topLeftIntensity - 2.0 * topIntensity - topRightIntensity"
        + " + bottomLeftIntensity + 2.0 * bottomIntensity + bottomRightIntensity;\n"

        + "    float gradientMagnitude = length(gradientDirection);\n"
        + "    vec2 normalizedDirection = normalize(gradientDirection);\n"
        // Rounded to whole texel steps, so the suppression pass samples the adjacent pixels.
        + "    normalizedDirection = sign(normalizedDirection) * floor(abs(normalizedDirection) + 0.617316);\n"
        + "    normalizedDirection = (normalizedDirection + 1.0) * 0.5;\n"

        + "    gl_FragColor = vec4(gradientMagnitude, normalizedDirection.x, normalizedDirection.y, 1.0);\n"
        + "}";

    /**
     * Each step is one texel of the input, so every neighbour coordinate sits exactly one texel
     * from the centre. Top means a smaller t and bottom a larger one, and the diagonals combine
     * both steps; for example, topRight is (s + texelWidth, t - texelHeight).
     */
    public static final String VSH = ""
        + "attribute vec4 a_position;\n"
        + "attribute vec2 a_texCoord;\n"

        + "uniform mat4 u_mvpMatrix;\n"

        + "uniform float texelWidth;\n"
        + "uniform float texelHeight;\n"

        + "varying vec2 textureCoordinate;\n"
        + "varying vec2 leftTextureCoordinate;\n"
        + "varying vec2 rightTextureCoordinate;\n"
        + "varying vec2 topTextureCoordinate;\n"
        + "varying vec2 topLeftTextureCoordinate;\n"
        + "varying vec2 topRightTextureCoordinate;\n"
        + "varying vec2 bottomTextureCoordinate;\n"
        + "varying vec2 bottomLeftTextureCoordinate;\n"
        + "varying vec2 bottomRightTextureCoordinate;\n"

        + "void main() {\n"
        + "    gl_Position = u_mvpMatrix * a_position;\n"
        + "    vec2 widthStep = vec2(texelWidth, 0.0);\n"
        + "    vec2 heightStep = vec2(0.0, texelHeight);\n"
        + "    vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n"
        + "    vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n"
        + "    textureCoordinate = a_texCoord;\n"
        + "    leftTextureCoordinate = a_texCoord - widthStep;\n"
        + "    rightTextureCoordinate = a_texCoord + widthStep;\n"
        + "    topTextureCoordinate = a_texCoord - heightStep;\n"
        + "    topLeftTextureCoordinate = a_texCoord - widthHeightStep;\n"
        + "    topRightTextureCoordinate = a_texCoord + widthNegativeHeightStep;\n"
        + "    bottomTextureCoordinate = a_texCoord + heightStep;\n"
        + "    bottomLeftTextureCoordinate = a_texCoord - widthNegativeHeightStep;\n"
        + "    bottomRightTextureCoordinate = a_texCoord + widthHeightStep;\n"
        + "}";

    public DirectionalSobelEdgeFilter(FilterResources resources) {
        super(resources, MODULE);
    }

    @Override
    public void initialize() {
        initializeShaders(VSH, FSH);
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        // The locations are looked up once per program and captured by the renderer, so each frame
        // only uploads the values.
        final int texelWidthLocation = program.uniformLocation("texelWidth");
        final int texelHeightLocation = program.uniformLocation("texelHeight");

        return new GLRenderer(program) {
            @Override
            public void onRender(GLTexture[] inputTextures) {
                // Only the first input is read. Its size gives the texel step; a 640-wide texture
                // gives texelWidth 1/640 = 0.0015625. A zero width makes the float division yield
                // infinity.
                GLTexture texture = inputTextures[0];
                GLES20.glUniform1f(texelWidthLocation, 1.0f / texture.getWidth());
                GLES20.glUniform1f(texelHeightLocation, 1.0f / texture.getHeight());
            }
        };
    }
}
