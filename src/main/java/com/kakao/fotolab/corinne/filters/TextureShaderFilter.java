/*
 * Draws a single input texture through a TextureShader onto a mesh, into a render target that is
 * first cleared to a background color. initialize builds the shader, creates a TextureMesh wired
 * to the shader's position and texture-coordinate locations, creates a framebuffer and zeroes the
 * frame counter; release frees the framebuffer, shader and mesh. Each render call advances the
 * frame counter and passes the input texture, texel size, frame number and time in seconds to the
 * shader before drawing. A shader must be set, through the constructor or setShader, before
 * initialize is called, because initialize calls shader.build.
 */
package com.kakao.fotolab.corinne.filters;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.Color;
import com.kakao.fotolab.corinne.core.ConcreteImageFilterInput;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.core.ImageFilter;
import com.kakao.fotolab.corinne.core.ImageFilterInput;
import com.kakao.fotolab.corinne.core.RenderTarget;
import com.kakao.fotolab.corinne.gl.GLFramebuffer;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.mesh.Mesh;
import com.kakao.fotolab.corinne.mesh.TextureMesh;
import com.kakao.fotolab.corinne.shader.ShaderProgram;
import com.kakao.fotolab.corinne.shader.TextureShader;

public final class TextureShaderFilter implements ImageFilter, FrameResettable, ImageFilterInput {

  /**
   * Created with a count of 1; render reads only slot 0 of it.
   */
  public final ConcreteImageFilterInput inputs = new ConcreteImageFilterInput(1);
  public final FilterResources resources;

  public Mesh mesh;
  public Color backgroundColor;
  public TextureShader shader;
  public GLFramebuffer framebuffer;
  /**
   * Frame counter passed to the shader; zeroed by resetFrame and incremented at the start of each
   * render.
   */
  public int frame;

  /**
   * Creates a new Texture shader filter.
   */
  public TextureShaderFilter(FilterResources resources) {
    // Leaves shader null, so setShader must be called before initialize.
    this(resources, null);
  }

  /**
   * Creates a new Texture shader filter.
   */
  public TextureShaderFilter(FilterResources resources, TextureShader shader) {
    this.resources = resources;
    // The background defaults to black until setBackgroundColor replaces it.
    backgroundColor = Color.Companion.getBLACK();
    if (shader != null) {
      this.shader = shader;
    }
  }

  /**
   * Returns the background {@link Color}.
   *
   * @return the background {@link Color}
   */
  public Color getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * Returns the {@link TextureShader} object.
   *
   * @return the {@link TextureShader} object
   */
  public TextureShader getShader() {
    return shader;
  }

  @Override
  public void initialize() {
    // The shader is built first so that the attribute locations handed to the mesh below come from
    // the built program.
    shader.build(resources);

    // Initialize Mesh
    final TextureMesh mesh = new TextureMesh();
    mesh.setPositionLocation(shader.getPositionLocation());
    mesh.setTexCoordLocation(shader.getTexCoordLocation());
    mesh.generate();
    this.mesh = mesh;
    this.framebuffer = new GLFramebuffer();
    // Every initialize starts the frame count over at zero.
    resetFrame();
  }

  @Override
  public void release() {
    framebuffer.delete();
    shader.evict(resources);
    mesh.delete();
  }

  @Override
  public boolean render(long time, RenderTarget target) {
    // Incremented before it is passed on, so the first render after resetFrame gives the shader
    // frame 1.
    frame++;

    // Render
    shader.setInputTexture(getInputTexture(0));
    // Texel size is the reciprocal of the target size; a 1080-pixel-wide target gives about
    // 0.000926.
    shader.setTexelWidth(1.0f / target.getWidth());
    shader.setTexelHeight(1.0f / target.getHeight());
    shader.setFrame(frame);
    // The time is divided by 1e9, so 2,500,000,000 becomes 2.5 seconds.
    shader.setTimeSec(time / 1000000000.0f);

    // The target is bound before the viewport and clear so that both apply to it and not to the
    // previous framebuffer.
    target.bind();
    GLES20.glViewport(0, 0, target.getWidth(), target.getHeight());
    GLES20.glClearColor(backgroundColor.getRed(), backgroundColor.getGreen(), backgroundColor.getBlue(), backgroundColor.getAlpha());
    // Pixels the mesh does not cover keep the background color.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    shader.use();
    shader.bind();
    mesh.draw();
    return true;
  }

  @Override
  public void resetFrame() {
    this.frame = 0;
  }

  /**
   * Sets the background {@link Color}.
   *
   * @param color the background color
   */
  public void setBackgroundColor(Color color) {
    this.backgroundColor = color;
  }

  /**
   * Sets the {@link TextureShader} object.
   *
   * @param textureShader the {@link TextureShader} object
   */
  public void setShader(TextureShader textureShader) {
    this.shader = textureShader;
  }

  // ImageFilterInput Implementation ---------------------------------------------------------------

  @Override
  public int getInputCount() {
    // Input handling is delegated to the inputs holder.
    return inputs.getInputCount();
  }

  @Override
  public GLTexture getInputTexture(int inputIndex) {
    return inputs.getInputTexture(inputIndex);
  }

  @Override
  public void setInputTexture(int inputIndex, GLTexture texture) {
    inputs.setInputTexture(inputIndex, texture);
  }
}
