// Stand-in for the ad SDK's ImageAdContentModel (com.kakao.adfit.nativead), whose type the first
// commit lacks: an ad item that shows an image, null until it is loaded.
package com.kakao.adfit.nativead;

import android.graphics.drawable.Drawable;

public interface ImageAdContentModel {
    Drawable getImageDrawable();
}
