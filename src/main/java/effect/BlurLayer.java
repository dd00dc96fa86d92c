package effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.gl.GlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * An image drawn over a BlurEffect: bitmap, centred at centerX, centerY with the given size, on a
 * canvas of the effect's width and canvasHeight (pixels, top down).
 */
public final class BlurLayer {
    public int type;
    public Bitmap bitmap;
    public int centerX;
    public int centerY;
    public int width;
    public int height;
    public int canvasHeight;
    public int textureId = -1;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    /** Uploads the bitmap and places the quad; canvasWidth is the effect's width. */
    public void init(int canvasWidth) {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.textureId = GlUtils.loadTexture(this.bitmap, -1, false);
        }
        float left = (this.centerX - this.width / 2f) / canvasWidth * 2f - 1f;
        float right = (this.centerX + this.width / 2f) / canvasWidth * 2f - 1f;
        float top = 1f - (this.centerY - this.height / 2f) / this.canvasHeight * 2f;
        float bottom = 1f - (this.centerY + this.height / 2f) / this.canvasHeight * 2f;
        this.vertexBuffer = buffer(new float[]{
                left, bottom, 0f,
                right, bottom, 0f,
                left, top, 0f,
                right, top, 0f});
        // Bitmap rows start at the top, so the top of the quad samples t = 0.
        this.texCoordBuffer = buffer(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});
    }

    public void release() {
        if (this.textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = -1;
        }
    }

    static FloatBuffer buffer(float[] values) {
        FloatBuffer result = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        result.put(values).position(0);
        return result;
    }
}
