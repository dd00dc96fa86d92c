/*
 * Declares one no-argument callback, onNeedUpdate, for implementers to receive.
 */
package com.kakao.emoticon.interfaces;

public interface IEmoticonConfigListener {

    public void onNeedUpdate();
}
