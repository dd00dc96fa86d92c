package com.kakao.fotolab.corinne.core;

import com.kakao.fotolab.corinne.gl.GLTexture;

public final class ConcreteImageFilterInput implements ImageFilterInput {
  public final GLTexture[] textures;
  public final int inputCount;

  public ConcreteImageFilterInput(int inputCount) {
    this.inputCount = inputCount;
    // The array length is fixed by inputCount. Slots start null until setInputTexture fills them.
    this.textures = new GLTexture[getInputCount()];
  }

  /**
   * Gets number of input for this {@link ImageFilter}.
   */
  @Override
  public int getInputCount() {
    return inputCount;
  }

  /**
   * Gets input texture for given input index. Index will be lie between 0(inclusive) and number of
   * input count(exclusive).
   *
   * @param index input index
   */
  @Override
  public GLTexture getInputTexture(int index) {
    // An index outside 0..inputCount-1 throws ArrayIndexOutOfBoundsException. A slot that was
    // never set throws NullPointerException instead of returning null.
    GLTexture texture = textures[index];
    if (texture == null) {
      throw new NullPointerException();
    }
    return texture;
  }

  /**
   * Sets input for given {@link GLTexture}.
   *
   * @param index input index
   * @param texture texture to set
   */
  @Override
  public void setInputTexture(int index, GLTexture texture) {
    textures[index] = texture;
  }
}
