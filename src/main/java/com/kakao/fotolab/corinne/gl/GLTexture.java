/*
 * Wraps one GL texture name together with its target, size, level, format and type, so callers can
 * create, upload to, resize and delete it without tracking those values themselves. Most factories
 * generate a name, bind it, apply texture parameters as name and value pairs, and allocate storage
 * with glTexImage2D. External OES targets get no storage allocated here. The update overloads
 * upload into existing storage only when the input's size or length matches the stored size, while
 * update(int, int) reallocates storage on a size change. updateOrCreateTexture chooses between
 * updating in place and replacing the texture.
 */
package com.kakao.fotolab.corinne.gl;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.kakao.fotolab.corinne.utils.L;

import java.nio.Buffer;
import java.nio.IntBuffer;

public class GLTexture {
  /**
   * Flat list of parameter name and value pairs, applied two at a time by updateTexParametersi.
   */
  public static final int[] DEFAULT_TEX_PARAMS_I;
  /**
   * When false, update(int, int) fills in level, formats and type before allocating. Only the
   * single-argument constructor leaves it false; create() and createOESTexture() build on that
   * constructor.
   */
  public boolean initialized = false;
  /**
   * 0 marks a deleted texture; delete sets it, so a second delete does nothing.
   */
  public int name;
  public int getName() {
    return name;
  }

  public int target;
  public int getTarget() {
    return target;
  }

  public int level;
  public int getInternalFormat() {
    return internalFormat;
  }

  public int internalFormat;
  public int getWidth() {
    return width;
  }

  public int width;
  public int getHeight() {
    return height;
  }

  public int height;
  public int border;
  public int getFormat() {
    return format;
  }

  public int format;
  public int getType() {
    return type;
  }

  public boolean isOESTexture() {
    return this.target == GL_TEXTURE_EXTERNAL_OES;
  }

  @Override
  public String toString() {
    return "GLTexture{name=" + name + ", width=" + width + ", height=" + this.height+ ", target=" + target + ", internalFormat=" + internalFormat + ", format=" + format  + ", type=" + type + '}';
  }

  public int type;

  public boolean update(Bitmap bitmap) {
    // The bitmap must match the stored size exactly; a different size is logged and rejected,
    // leaving the texture unchanged.
    if (bitmap.getWidth() == this.width && bitmap.getHeight() == this.height) {
      int tgt = this.target;
      int lev = this.level;
      int form = this.format;
      int typ = this.type;
      this.target = tgt;
      this.level = lev;
      this.format = form;
      this.type = typ;
      GLES20.glBindTexture(tgt, this.name);
      // Uses the format and type saved on this texture; for bitmap textures these came from
      // GLUtils in create(Bitmap).
      GLUtils.texSubImage2D(this.target, this.level, 0, 0, bitmap, this.format, this.type);
      GLES20.glBindTexture(this.target, 0);
      return true;
    } else {
      StringBuilder message = (new StringBuilder()).append("Invalid data, GLTexture size: ").append(this.width).append("x").append(this.height).append(", input bitmap: ").append(bitmap.getWidth()).append("x").append(bitmap.getHeight());
      Log.w("CORINNE", message.toString());
      return false;
    }
  }
  /**
   * Stores the given target, level, format and type on this texture, so later update calls reuse
   * them.
   */
  public final boolean uploadSubImage(int tgt, int lev, int xoffset, int yoffset, int width, int height, int format, int type, Buffer buffer) {
    this.target = tgt;
    this.level = lev;
    this.format = format;
    this.type = type;
    GLES20.glBindTexture(tgt, this.name);
    GLES20.glTexSubImage2D(this.target, this.level, xoffset, yoffset, width, height, this.format, this.type, buffer);
    GLES20.glBindTexture(this.target, 0);
    return true;
  }

  public void delete() {
    if (this.name != 0) {
      GLES20.glDeleteTextures(1, new int[]{this.name}, 0);
      this.name = 0;
    }
  }


  public boolean update(int[] data) {
    // One int per pixel is required: a 4x3 texture needs exactly 12 entries.
    if (data.length != this.width * this.height) {
      L.w("invalid data, GLTexture size: %dx%d, input data: %d", this.width, this.height, data.length);
      return false;
    } else {
      // IntBuffer.wrap shares the array rather than copying it.
      uploadSubImage(this.target, this.level, 0, 0, this.width, this.height, this.format, this.type, IntBuffer.wrap(data));
      return true;
    }
  }

  public boolean update(Buffer buffer) {
    // The size is not checked here, so the buffer must hold width*height pixels in the stored
    // format and type.
    return uploadSubImage(this.target, this.level, 0, 0, this.width, this.height, this.format, this.type, buffer);
  }

  /**
   * Nothing happens when the size is unchanged. A new size replaces the storage and discards its
   * contents.
   */
  public void update(int wth, int hgt) {
    if (wth != this.width || hgt != this.height) {
      this.width = wth;
      this.height = hgt;
      if (!this.initialized) {
        this.level = 0;
        this.internalFormat = GL_RGBA;
        this.border = 0;
        this.format = GL_RGBA;
        this.type = GL_UNSIGNED_BYTE;
        this.initialized = true;
      }

      int tgt = this.target;
      // External OES textures get no storage here; only the recorded size changes.
      if (tgt != GL_TEXTURE_EXTERNAL_OES) {
        GLES20.glBindTexture(tgt, this.name);
        GLES20.glTexImage2D(this.target, this.level, this.internalFormat, this.width, this.height, this.border, this.format, this.type, null);
        GLES20.glBindTexture(this.target, 0);
      }
    }
  }

  /**
   * Acts on whatever texture is bound to target, so callers bind this texture first, as the
   * factories do.
   */
  public void updateTexParameteri(int pname, int param) {
    GLES20.glTexParameteri(this.target, pname, param);
  }

  public void updateTexParametersi(int[] iprams) {
    int index = 0;

    // A trailing unpaired entry is ignored: a length of 9 gives 4 pairs.
    for (int count = iprams.length / 2; index < count; ++index) {
      int i = index * 2;
      int pname = iprams[i];
      int param = iprams[i + 1];
      this.updateTexParameteri(pname, param);
    }

  }

  /**
   * Wraps an already existing texture name without any GL call; delete will still delete that
   * name.
   */
  public GLTexture(int name, int target, int lev, int internalFormat, int wth, int hgt, int format, int border, int type) {
    this.name = name;
    this.target = target;
    this.level = lev;
    this.internalFormat = internalFormat;
    this.width = wth;
    this.height = hgt;
    this.border = border;
    this.format = format;
    this.type = type;
    this.initialized = true;
  }

  /**
   * Generates a name through GLTexture(int), binds it, sets parameters, allocates storage filled
   * from buffer (a null buffer leaves the contents undefined), then unbinds.
   */
  public GLTexture(int target, int lev, int internalFormat, int wth, int hgt, int format, int border, int type, Buffer buffer, int[] texParams) {
    this(target);
    this.level = lev;
    this.internalFormat = internalFormat;
    this.width = wth;
    this.height = hgt;
    this.border = border;
    this.format = format;
    this.type = type;
    this.initialized = true;
    GLES20.glBindTexture(this.target, this.name);
    // Fewer than two entries holds no complete pair, so the parameters keep their GL defaults.
    if (texParams != null && texParams.length >= 2) {
      this.updateTexParametersi(texParams);
    }

    if (this.target != GL_TEXTURE_EXTERNAL_OES) {
      GLES20.glTexImage2D(this.target, this.level, this.internalFormat, this.width, this.height, this.border, this.format, this.type, buffer);
    }

    GLES20.glBindTexture(this.target, 0);
  }

  /**
   * Only generates a name; size, formats and storage are left unset, and initialized stays false.
   */
  public GLTexture(int target) {
    super();
    int[] names = new int[1];
    GLES20.glGenTextures(1, names, 0);
    this.name = names[0];
    this.target = target;
  }

  public static GLTexture create(int wth, int hgt) {
    return new GLTexture(GL_TEXTURE_2D, 0, GL_RGBA, wth, hgt, GL_RGBA, 0, GL_UNSIGNED_BYTE, null, DEFAULT_TEX_PARAMS_I);
  }

  public static GLTexture create(int wth, int hgt, Buffer buffer) {
    return new GLTexture(GL_TEXTURE_2D, 0, GL_RGBA, wth, hgt, GL_RGBA, 0, GL_UNSIGNED_BYTE, buffer, DEFAULT_TEX_PARAMS_I);
  }

  public static GLTexture createOESTexture(int wth, int hgt) {
    return new GLTexture(GL_TEXTURE_EXTERNAL_OES, 0, GL_RGBA, wth, hgt, GL_RGBA, 0, GL_UNSIGNED_BYTE, null, DEFAULT_TEX_PARAMS_I);
  }

  public static GLTexture create() {
    GLTexture tex = new GLTexture(GL_TEXTURE_2D);
    GLES20.glBindTexture(tex.target, tex.name);
    tex.updateTexParametersi(DEFAULT_TEX_PARAMS_I);
    GLES20.glBindTexture(tex.target, 0);
    return tex;
  }

  /**
   * Same steps as create(), but for the external OES target, with the parameter loop written out
   * inline.
   */
  public static GLTexture createOESTexture() {
    GLTexture tex = new GLTexture(GL_TEXTURE_EXTERNAL_OES);
    GLES20.glBindTexture(tex.getTarget(), tex.getName());
    int index = 0;
    int count = DEFAULT_TEX_PARAMS_I.length / 2;
    while (index < count) {
      int i = index * 2;
      int pname = DEFAULT_TEX_PARAMS_I[i];
      int param = DEFAULT_TEX_PARAMS_I[i + 1];
      tex.updateTexParameteri(pname, param);
      ++index;
    }

    GLES20.glBindTexture(tex.getTarget(), 0);
    return tex;
  }

  public static GLTexture create(int internalFormat, int wth, int hgt, int format, int type, Buffer buffer, int[] texParams) {
    return new GLTexture(GL_TEXTURE_2D, 0, internalFormat, wth, hgt, format, 0, type, buffer, texParams);
  }

  public static GLTexture create(Bitmap bitmap) {
    int[] texParams = DEFAULT_TEX_PARAMS_I;
    GLTexture texture = new GLTexture(GL_TEXTURE_2D);
    // The bitmap decides both internal format and format, and GLUtils.texImage2D allocates storage
    // and uploads the pixels in one call.
    int internalFormat = GLUtils.getInternalFormat(bitmap);
    int type = GLUtils.getType(bitmap);
    texture.level = 0;
    texture.internalFormat = internalFormat;
    texture.width = bitmap.getWidth();
    texture.height = bitmap.getHeight();
    texture.border = 0;
    texture.format = internalFormat;
    texture.type = type;
    texture.initialized = true;
    GLES20.glBindTexture(texture.target, texture.name);
    if (texParams != null && texParams.length >= 2) {
      texture.updateTexParametersi(texParams);
    }

    GLUtils.texImage2D(texture.target, texture.level, internalFormat, bitmap, type, texture.border);
    GLES20.glBindTexture(texture.target, 0);
    return texture;
  }

  /**
   * Keeps the texture and uploads in place when the size matches; otherwise deletes it and returns
   * a new one, so callers must use the returned object. A 100x50 texture given 100x60 pixels is
   * replaced.
   */
  public static final GLTexture updateOrCreateTexture(GLTexture texture, int width, int height, int[] pixels) {
    if (texture != null) {
      int existingWidth = texture.getWidth();
      int existingHeight = texture.getHeight();
      if (width == existingWidth && height == existingHeight) {
        // The result of update is ignored; a pixels array of the wrong length leaves the old
        // contents in place.
        texture.update(pixels);
      } else {
        texture.delete();
        texture = create(width, height, IntBuffer.wrap(pixels));
      }
    } else {
      texture = create(width, height, IntBuffer.wrap(pixels));
    }

    return texture;
  }

  public static final GLTexture updateOrCreateTexture(GLTexture texture, Bitmap bitmap) {
    if (texture != null) {
      int texture_width = texture.getWidth();
      int texture_height = texture.getHeight();
      if (texture_width == bitmap.getWidth() && texture_height == bitmap.getHeight()) {
        texture.update(bitmap);
      } else {
        texture.delete();
        texture = create(bitmap);
      }
    } else {
      texture = create(bitmap);
    }

    // The bitmap is recycled on every path, so callers must not use it afterwards.
    bitmap.recycle();
    return texture;
  }

  static {
    DEFAULT_TEX_PARAMS_I = new int[]{10241, 9729, 10240, 9729, 10242, 33071, 10243, 33071};
  }
}
