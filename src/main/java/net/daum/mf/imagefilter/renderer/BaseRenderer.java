package net.daum.mf.imagefilter.renderer;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(3)
public class BaseRenderer implements GLSurfaceView.Renderer {
    
    public RendererParam param;
    
    public BaseRenderer() {
        super();
    }
    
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
     * Returns false here without touching path, size or paramMap.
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

    // The steps below are what MobileImageFilterLibrary runs a filter chain with. Here, with no GL
    // renderer behind them, each one fails; GLRenderer does the work.

    public boolean loadShader(String shaderId, int width, int height, Map<String, String> params) {
        return false;
    }

    public boolean drawBitmap(Bitmap bitmap) {
        return false;
    }

    public boolean drawTexture(String textureId) {
        return false;
    }

    public void bindSourceTexture(String sourceId, String targetId) {
    }

    public boolean blendBitmaps(Bitmap origin, Bitmap blend) {
        return false;
    }

    public boolean blendBitmapWithTexture(Bitmap origin, String blendTextureId) {
        return false;
    }

    public boolean blendTextureWithBitmap(String originTextureId, Bitmap blend) {
        return false;
    }

    public boolean blendTextures(String originTextureId, String blendTextureId) {
        return false;
    }

    public void saveResult(String resultId) {
    }

    public void release() {
    }
    
}
