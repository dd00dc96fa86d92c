package com.kakao.rensario.image.lib;

import android.graphics.Bitmap;

/**
 * Something an animated image can be shown in: the image view (AnimatedItemImageView) or the text
 * span (AnimatedFrameView). Loaders hand their results to it without knowing which one it is.
 */
public interface ImageTarget {

    void setImageBitmap(Bitmap bitmap);

    void setAnimatedImage(FrameDecoder image);

    void setBackgroundResource(int resId);

    void setPlayMethod(SoundPlayer player);

    void setSoundPath(String path);

    void startAnimation();

    void stopAnimation();
}
