/*
 * Releasable that can also be retained and report whether it is.
 */
package com.kakao.fotolab.corinne.core;

public interface Retainable extends Releasable {

    void retain();

    boolean getRetained();

}
