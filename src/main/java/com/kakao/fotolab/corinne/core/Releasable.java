/*
 * Single-method contract for freeing the resources an object holds.
 */
package com.kakao.fotolab.corinne.core;

public interface Releasable {
    void release();
}
