/*
 * Single-method contract for objects that need explicit setup first.
 */
package com.kakao.fotolab.corinne.core;

public interface Initializable {
    void initialize();
}
