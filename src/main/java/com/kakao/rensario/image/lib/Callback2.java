/*
 * Listener interface with a single no-argument finish notification.
 */
package com.kakao.rensario.image.lib;

public abstract interface Callback2 {

    public abstract void onFinished();
}
