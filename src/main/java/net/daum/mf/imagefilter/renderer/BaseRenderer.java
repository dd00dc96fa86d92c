/*
 * Base for GL renderers. It plugs into GLSurfaceView through empty lifecycle callbacks. Its bitmap
 * and named-filter operations do nothing and report false. The texture, blend, save and release
 * steps are abstract, so a subclass must supply them. Render inputs travel in the param field.
 */
package net.daum.mf.imagefilter.renderer;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(3)
public abstract class BaseRenderer implements GLSurfaceView.Renderer {
    
    /**
     * Render inputs: filter definition, source bitmap, strength and an error slot.
     */
    public RendererParam param;
    
    public BaseRenderer() {
        super();
    }
    
    /**
     * Empty here, so unless a subclass overrides it nothing is drawn per frame.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
    
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        
    }
    
    public void reset() {
        
    }
    
    /**
     * Default ignores its arguments and returns false; the other boolean operations below behave
     * the same way.
     */
    public boolean applyFilter(String path, int width, int height, Map<String, String> paramMap) {
        return false;
    }
    
    public void setAdjustmentValue(String name, String value){
        
    }
    
    public void setFilterPath(String path) {
        
    }
    
    public boolean applyToBitmap(Bitmap inBmp) {
        return false;
    }
    
    public boolean applyToBitmapPair(Bitmap inBmp1, Bitmap inBmp2) {
        return false;
    }
    
    public boolean saveBitmap(Bitmap inBmp, String strOutPath) {
        return false;
    }
    
    public boolean loadBitmap(String strloadImage) {
        return false;
    }
    
    public boolean applyNamedBitmap(String strFilterName, Bitmap orgBmp) {
        return false;
    }
    
    public boolean applyNamedFilter(String strFilterName, String strInPath) {
        return false;
    }

    // The steps below are what MobileImageFilterLibrary runs a filter chain with; GLRenderer does the
    // work.

    public abstract boolean loadShader(String shaderId, int width, int height, Map<String, String> params);

    public abstract boolean drawBitmap(Bitmap bitmap);

    public abstract boolean drawTexture(String textureId);

    /**
     * Returns nothing, so a subclass has no way to report a failed bind through this call.
     */
    public abstract void bindSourceTexture(String sourceId, String targetId);

    public abstract boolean blendBitmaps(Bitmap origin, Bitmap blend);

    public abstract boolean blendBitmapWithTexture(Bitmap origin, String blendTextureId);

    public abstract boolean blendTextureWithBitmap(String originTextureId, Bitmap blend);

    public abstract boolean blendTextures(String originTextureId, String blendTextureId);

    /**
     * Void, unlike the draw and blend steps, so it cannot report failure.
     */
    public abstract void saveResult(String resultId);

    public abstract void release();
    
}
