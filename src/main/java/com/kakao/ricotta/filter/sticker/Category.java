/*
 * Declares a category: an Item that also supplies an array of code strings.
 */
package com.kakao.ricotta.filter.sticker;

public interface Category extends Item {

    String[] getCodes();
}
