/*
 * Renders one GL pass from input textures into a new output texture. Initialize gets a program for
 * the given shaders from the shared resources and builds the framebuffer and renderer that execute
 * needs, so it must run before execute. Each execute asks the size calculator for the output size,
 * acquires a texture of that size from the resources, attaches it to the framebuffer and renders
 * all inputs into it. Release hands the program back to the resources and deletes the framebuffer
 * and renderer.
 */
package com.kakao.fotolab.corinne.core;

import com.kakao.fotolab.corinne.gl.GLFramebuffer;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.utils.L;

public abstract class Filter implements Adjustment<GLTexture> {
  public static final String MODULE = "default";

  /**
   * Default calculator keeps the input size: a 640x480 input yields a 640x480 output.
   */
  public static final SizeCalculator sCalculator = new SizeCalculator() {
    @Override public void calculate(int inWidth, int inHeight, int[] outSize) {
      outSize[0] = inWidth;
      outSize[1] = inHeight;
    }
  };

  public float[] mvpMatrix;
  public String name;
  public SizeCalculator sizeCalculator;
  public boolean initialized;

  public GLProgram glProgram;
  public GLRenderer renderer;

  public GLFramebuffer framebuffer;
  /**
   * One-slot array reused by the single-texture execute, so each frame forwards to the array form
   * without allocating.
   */
  public GLTexture[] inputTextures;
  /**
   * Width and height written by the size calculator on each execute and reused across calls.
   */
  public int[] outputSize;

  public FilterResources resources;

  public Filter(FilterResources resources, String name) {
    this.mvpMatrix = GLRenderer.IDENTITY_MATRIX;
    this.inputTextures = new GLTexture[1];
    this.outputSize = new int[2];
    this.name = name;
    this.resources = resources;
    this.sizeCalculator = sCalculator;
    this.initialized = false;
  }

  public GLRenderer createRenderer(GLProgram program) {
    return new GLRenderer(program);
  }

  public void initializeShaders(final String vertexShader, final String fragmentShader) {
    L.d("Initialize %s", getName());

    initialized = true;
    glProgram = resources.getProgram(vertexShader, fragmentShader);

    framebuffer = new GLFramebuffer();
    renderer = createRenderer(glProgram);
    // The renderer draws into this framebuffer; execute swaps which texture is attached to it.
    renderer.setOutputFramebuffer(framebuffer);
  }

  public float[] getMvpMatrix() {
    return mvpMatrix;
  }

  public String getName() {
    return name;
  }

  /**
   * Default pass-through: the vertex stage applies u_mvpMatrix to each position and the fragment
   * stage copies texOrigin unchanged.
   */
  public void initialize() {
    String vertexShader =
        "attribute vec4 a_position;\n" +
            "attribute vec2 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform mat4 u_mvpMatrix;\n" +
            "void main() {\n" +
            "   gl_Position = u_mvpMatrix * a_position; \n" +
            "   v_texCoord = a_texCoord;\n" +
            "}\n";
    String fragmentShader =
        "precision mediump float;\n" +
            "uniform sampler2D texOrigin;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(texOrigin, v_texCoord);\n" +
            "}\n";

    initializeShaders(vertexShader, fragmentShader);
  }

  public boolean isInitialized() {
    return initialized;
  }

  @Override public void release() {
    // Before initialize the GL objects are null, and release sets the flag back to false, so a
    // second release does nothing.
    if (!initialized) {
      L.d("Filter isn't initialized.");
      return;
    }

    resources.evictProgram(glProgram);
    framebuffer.delete();
    renderer.release();
    initialized = false;
  }

  public void setMvpMatrix(float[] mvpMatrix) {
    this.mvpMatrix = mvpMatrix;
  }

  public void setOutputSizeCalculator(SizeCalculator sizeCalculator) {
    this.sizeCalculator = sizeCalculator;
  }

  @Override public GLTexture execute(GLTexture target, long timeUs) {
    // execute with given texture
    inputTextures[0] = target;
    return execute(inputTextures, timeUs);
  }

  public GLTexture execute(GLTexture[] targets, long timeUs) {
    // Only the first input decides the output size; the renderer still receives every target.
    GLTexture target = targets[0];

    // calculate output size
    sizeCalculator.calculate(target.getWidth(), target.getHeight(), outputSize);

    // get texture to write output and set texture to frame buffer
    GLTexture outTexture = resources.acquireTexture(outputSize[0], outputSize[1]);
    framebuffer.attachTexture(outTexture);

    // set output size and render
    renderer.setOutputSize(outputSize[0], outputSize[1]);
    renderer.setMvpMatrix(mvpMatrix);
    renderer.render(targets);
    return outTexture;
  }

  public int getTextureIndex(String name) {
    return 0;
  }

  @Override public void updateParameter(String key, Object value) {
    // do nothing
  }
}
