/*
 * Renderer for BlendFilter that draws a full-screen quad with two texture-coordinate sets: 0 to 1
 * for the origin and a centered crop for the blend texture, so the blend covers the origin's
 * aspect ratio without stretching. onRender sets u_alpha, binds textures[1] to unit 1 and
 * recomputes the crop only when one of the four texture sizes changes; drawVertices feeds the
 * position and both coordinate arrays and draws a four-vertex strip. drawVertices reads
 * blendTexCoords, which stays null until onRender has computed it.
 */
package com.kakao.fotolab.corinne.filters.blend;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BlendRenderer extends GLRenderer {

  /**
   * Locations looked up by name in the constructor; the names must match the BlendFilter shader
   * source.
   */
  public final int texCoord2Location;
  public final int alphaLocation;
  public final int blendTextureLocation;
  public float alpha = 1.0f;

  /**
   * Vertex order bottom-left, bottom-right, top-left, top-right, which is the order a triangle
   * strip needs for a quad.
   */
  public static final float[] TEXCOORDS = {
      0.0f, 0.0f,
      1.0f, 0.0f,
      0.0f, 1.0f,
      1.0f, 1.0f,
  };

  public static final float[] POSITION = {
      -1.0f, -1.0f,
      1.0f, -1.0f,
      -1.0f, 1.0f,
      1.0f, 1.0f
  };

  public FloatBuffer positionBuffer;
  public FloatBuffer texCoordBuffer;
  public FloatBuffer blendTexCoords;
  /**
   * Sizes from the last crop computation, used as the cache key in onRender.
   */
  public int lastOriginWidth, lastOriginHeight, lastBlendWidth, lastBlendHeight;

  public BlendRenderer(GLProgram program) {
    super(program);

    texCoord2Location = program.attribLocation("a_texCoord2");
    alphaLocation = program.uniformLocation("u_alpha");
    blendTextureLocation = program.uniformLocation("texBlend");

    // Float.SIZE / 8 is 4 bytes, so 8 floats take 32 bytes; native byte order is what GL expects
    // for client arrays.
    positionBuffer = ByteBuffer.allocateDirect(POSITION.length * Float.SIZE / 8)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(POSITION);

    texCoordBuffer = ByteBuffer.allocateDirect(TEXCOORDS.length * Float.SIZE / 8)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(TEXCOORDS);
  }

  @Override
  public void drawVertices() {
    ((Buffer) positionBuffer).position(0);
    GLES20.glEnableVertexAttribArray(positionLocation);
    GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);

    ((Buffer) texCoordBuffer).position(0);
    GLES20.glEnableVertexAttribArray(texCoordLocation);
    GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

    ((Buffer) blendTexCoords).position(0);
    GLES20.glEnableVertexAttribArray(texCoord2Location);
    GLES20.glVertexAttribPointer(texCoord2Location, 2, GLES20.GL_FLOAT, false, 0, blendTexCoords);

    // Four strip vertices form the two triangles of the quad.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

  @Override
  public void onRender(GLTexture[] textures) {
    GLES20.glUniform1f(alphaLocation, alpha);

    {
      GLTexture texture = textures[1];
      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(texture.getTarget(), texture.getName());
      // The texBlend sampler reads unit 1, matching the glActiveTexture call above.
      GLES20.glUniform1i(blendTextureLocation, 1);

      int originWidth = textures[0].getWidth();
      int originHeight = textures[0].getHeight();
      int blendWidth = textures[1].getWidth();
      int blendHeight = textures[1].getHeight();

      // Reuses the cached coordinates while all four sizes match the last computation.
      if (blendTexCoords != null && originWidth == lastOriginWidth && originHeight == lastOriginHeight && blendWidth == lastBlendWidth && blendHeight == lastBlendHeight) {
        return;
      }

      float blendViewWidth = blendWidth;
      float blendViewHeight = blendHeight;
      // Squeezes the blend size by the origin's aspect ratio along its longer side.
      if (originHeight > originWidth) {
        blendViewHeight /= (float) originHeight / originWidth;
      } else {
        blendViewWidth /= (float) originWidth / originHeight;
      }
      // Dividing by the smaller side makes it 1, so the other side tells how much wider or taller
      // the blend is than the origin's shape.
      float scale = Math.min(blendViewWidth, blendViewHeight);
      blendViewWidth = blendViewWidth / scale;
      blendViewHeight = blendViewHeight / scale;

      // Centers the crop: origin 1000x500 with blend 500x500 gives view 1x2, xStart 0 and yStart
      // 0.25, so y runs from 0.25 to 0.75.
      float xStart = (blendViewWidth - 1) / 2 / blendViewWidth;
      float yStart = (blendViewHeight - 1) / 2 / blendViewHeight;

      // 4 vertices times 2 floats times 4 bytes gives 32 bytes.
      blendTexCoords = ByteBuffer.allocateDirect(4 * 2 * Float.SIZE / 8)
              .order(ByteOrder.nativeOrder())
              .asFloatBuffer()
              .put(new float[] {
                      xStart, yStart,
                      1.0f / blendViewWidth + xStart, yStart,
                      xStart, 1.0f / blendViewHeight + yStart,
                      1.0f / blendViewWidth + xStart, 1.0f / blendViewHeight + yStart
              });

      // Recorded only after the buffer is rebuilt, so the cache check above matches only computed
      // coordinates.
      lastOriginWidth = originWidth;
      lastOriginHeight = originHeight;
      lastBlendWidth = blendWidth;
      lastBlendHeight = blendHeight;
    }
  }

  /**
   * Returns the alpha of the blend operation.
   *
   * @return the alpha of the blend operation
   */
  public float getAlpha() {
    return alpha;
  }

  @Override
  public void release() {
    super.release();
  }

  /**
   * Sets the alpha of the blend operation.
   *
   * @param alpha the alpha of the blend operation
   */
  public void setAlpha(float alpha) {
    // Out-of-range values are clamped to 0 or 1 before being stored.
    if (alpha > 1.0f) {
      alpha = 1.0f;
    } else if (alpha < 0.0f) {
      alpha = 0.0f;
    }

    this.alpha = alpha;
  }
}
