/*
 * Computes an output size from input width and height into outSize.
 */
package com.kakao.fotolab.corinne.core;

public interface SizeCalculator {
    void calculate(int inputWidth, int inputHeight, int[] outSize);
}
