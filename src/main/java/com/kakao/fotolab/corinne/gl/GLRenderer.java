/*
 * Draws a full-screen quad into an output framebuffer with a shader program that samples the first
 * input texture. The constructor looks up attribute and uniform locations by fixed names and
 * uploads the quad's interleaved vertices. Callers must set the output size and framebuffer before
 * rendering. render binds the target, clears it to the background colour, loads the MVP matrix and
 * first texture, lets the onRender hook set more state, then draws and unbinds the program. The
 * program passed in should declare a_position, a_texCoord, u_mvpMatrix and texOrigin, the names
 * the constructor looks up.
 */
package com.kakao.fotolab.corinne.gl;

import android.opengl.GLES20;

/**
 * Base class for GL Renderer
 * Extend this class to implement custom GLRenderer
 */

public class GLRenderer {
  public static final int POSITION_COMPONENT_COUNT = 2;
  public static final int TEXCOORD_COMPONENT_COUNT = 2;
  public static final int FLOAT_SIZE = 4;
  /**
   * Each vertex holds two position floats and two texture floats, so STRIDE is (2 + 2) * 4 = 16
   * bytes.
   */
  public static final int STRIDE = (POSITION_COMPONENT_COUNT + TEXCOORD_COMPONENT_COUNT) * FLOAT_SIZE;
  /**
   * Passed to glActiveTexture by slot index; render uses only entry 0, together with setting the
   * sampler uniform to 0.
   */
  public static int[] TEXTURE_IDS = {
    33984, 33985, 33986, 33987, 33988, 33989, 33990, 33991,
    33992, 33993, 33994, 33995, 33996, 33997, 33998, 33999,
    34000, 34001, 34002, 34003, 34004};
  public static final int POSITION_OFFSET = 0;
  /**
   * Counted in floats; drawVertices multiplies it by FLOAT_SIZE to get the byte offset 8.
   */
  public static final int TEXCOORD_OFFSET = 2;
  public static final String TEXTURE_ORIGIN = "texOrigin";
  public static final String UNIFORM_HEIGHT = "height";
  public static final String UNIFORM_MVPMATRIX = "u_mvpMatrix";
  public static final String UNIFORM_TEXEL_HEIGHT = "texelHeight";
  public static final String UNIFORM_TEXEL_WIDTH = "texelWidth";
  public static final String UNIFORM_TEX_ORIGIN = "texOrigin";
  public static final String UNIFORM_WIDTH = "width";

  public GLProgram program;

  public GLFramebuffer getOutputFramebuffer() {
    return outputFramebuffer;
  }

  /**
   * Starts as the shared IDENTITY_MATRIX array; setMvpMatrix stores the caller's array itself, so
   * later changes to that array show up in the next render.
   */
  public float[] mvpMatrix;

  public static final String ATTRIB_POSITION = "a_position";
  public static final String ATTRIB_TEXCOORD = "a_texCoord";
  public static final String BASIC_VSH = "" +
    "attribute vec4 a_position;\nattribute vec2 a_texCoord;\nvarying vec2 v_texCoord;\nuniform mat4 u_mvpMatrix;\nvoid main() {\n" +
    "   gl_Position = u_mvpMatrix * a_position; \n" +
    "   v_texCoord = a_texCoord;\n}\n";
  public static final String BASIC_FSH = "" +
    "precision mediump float;\nuniform sampler2D texOrigin;\nvarying vec2 v_texCoord;\nvoid main() {\n" +
    "    gl_FragColor = texture2D(texOrigin, v_texCoord);\n}\n";
  /**
   * Four vertices as x, y, u, v: (-1,-1) maps to texture (0,0), (1,-1) to (1,0), (-1,1) to (0,1)
   * and (1,1) to (1,1), in the order a triangle strip needs to cover the clip square.
   */
  public static final float[] VERTICES = new float[]{
    -1F, -1F, 0F, 0F, 1F, -1F, 1F, 0F,
    -1F, 1F, 0F, 1F, 1F, 1F, 1F, 1F
  };
  public static final float[] IDENTITY_MATRIX = new float[] {
    1F, 0F, 0F, 0F,
    0F, 1F, 0F, 0F,
    0F, 0F, 1F, 0F,
    0F, 0F, 0F, 1F
  };
  /**
   * Negates y and z, so using it as the MVP matrix draws the image upside down.
   */
  public static final float[] FLIP_MATRIX = new float[] {
    1F, 0F, 0F, 0F,
    0F, -1F, 0F, 0F,
    0F, 0F, -1F, 0F,
    0F, 0F, 0F, 1F
  };

  /**
   * Single-slot array reused by render(GLTexture), so that call does not allocate.
   */
  public GLTexture[] textures = new GLTexture[1];
  public int outputWidth;
  public int outputHeight;
  /**
   * Opaque black by default; setBackgroundColor overwrites the entries in place.
   */
  public float[] backgroundColor = new float[] {.0f, .0f, .0f, 1.0f};
  public GLArrayBuffer vertexBuffer;
  public GLFramebuffer outputFramebuffer;
  public int positionLocation;
  public int texCoordLocation;
  public int mvpMatrixLocation;
  public int texOriginLocation;

  public GLRenderer(GLProgram program) {
    this.program = program;
    positionLocation = this.program.attribLocation(ATTRIB_POSITION);
    texCoordLocation = this.program.attribLocation(ATTRIB_TEXCOORD);
    mvpMatrixLocation = this.program.uniformLocation(UNIFORM_MVPMATRIX);
    texOriginLocation = this.program.uniformLocation(UNIFORM_TEX_ORIGIN);

    // The quad is uploaded once per renderer and freed again in release.
    vertexBuffer = new GLArrayBuffer(VERTICES);
    mvpMatrix = IDENTITY_MATRIX;
  }

  public void setOutputSize(int width, int height) {
    this.outputWidth = width;
    this.outputHeight = height;
  }

  public int getOutputWidth() {
    return this.outputWidth;
  }

  public int getOutputHeight() {
    return this.outputHeight;
  }

  public void setOutputFramebuffer(GLFramebuffer framebuffer) {
    this.outputFramebuffer = framebuffer;
  }

  public float[] getMvpMatrix() {
    return mvpMatrix;
  }

  public void setMvpMatrix(float[] mvpMatrix) {
    this.mvpMatrix = mvpMatrix;
  }

  public void setBackgroundColor(float r, float g, float b, float a) {
    backgroundColor[0] = r;
    backgroundColor[1] = g;
    backgroundColor[2] = b;
    backgroundColor[3] = a;
  }

  public void drawVertices() {
    // While vertexBuffer is bound, the attribute pointers below take byte offsets into it rather
    // than client memory.
    GLES20.glBindBuffer(34962, vertexBuffer.buffer());

    GLES20.glVertexAttribPointer(positionLocation, 2, 5126, false, STRIDE, POSITION_OFFSET);
    GLES20.glEnableVertexAttribArray(positionLocation);
    // Texture coordinates start 8 bytes into each 16-byte vertex.
    GLES20.glVertexAttribPointer(texCoordLocation, 2, 5126, false, STRIDE, TEXCOORD_OFFSET * FLOAT_SIZE);
    GLES20.glEnableVertexAttribArray(texCoordLocation);
    // Four strip vertices give two triangles that fill the viewport.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glBindBuffer(34962, 0);
  }

  /**
   * Hook called after the program, matrix and first texture are set and before drawing, so
   * subclasses can set more uniforms or bind more textures here. It does nothing by default.
   */
  public void onRender(GLTexture[] inputTextures) {

  }

  public void render(GLTexture[] inputTextures) {
    // setOutputFramebuffer must have been called before the first render.
    outputFramebuffer.bind();

    // outputWidth and outputHeight stay 0 until setOutputSize is called, which gives an empty
    // viewport.
    GLES20.glViewport(0, 0, outputWidth, outputHeight);
    GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
    GLES20.glClear(16384);
    program.use();
    GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);

    // Only element 0 is bound here; any further elements are left to onRender.
    GLTexture texture = inputTextures[0];
    GLES20.glActiveTexture(TEXTURE_IDS[0]);
    GLES20.glBindTexture(texture.getTarget(), texture.getName());
    GLES20.glUniform1i(texOriginLocation, 0);

    onRender(inputTextures);
    drawVertices();
    // The program is unbound after drawing, but the output framebuffer stays bound.
    GLES20.glUseProgram(0);
  }

  public void render(GLTexture inputTexture) {
    // Overwrites the shared slot; the texture stays referenced in textures until the next call.
    textures[0] = inputTexture;
    render(textures);
  }

  public void release() {
    vertexBuffer.delete();
  }
}
