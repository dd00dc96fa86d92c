/*
 * Adds one method, onImageReady, to the Callback2 contract.
 */
package com.kakao.story.ui.widget;

import com.kakao.rensario.image.lib.Callback2;

public interface ImageReadyCallback extends Callback2 {
    void onImageReady();
}
