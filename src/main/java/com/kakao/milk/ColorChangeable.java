/*
 * Single-method interface; implementers define setDorminantColor, which takes nothing and returns
 * nothing.
 */
package com.kakao.milk;

public interface ColorChangeable {
    void setDorminantColor();
}
