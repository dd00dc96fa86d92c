package com.kakao.fotolab.corinne.core

/**
 * Size represents a width and height.
 *
 * @property width Width
 * @property height Height
 */
data class Size(
    val width: Int,
    val height: Int
) {
    /**
     * Data class equality makes any Size(0, 0) equal to ZERO.
     */
    companion object {
        /**
         * Zero size (0x0)
         */
        val ZERO = Size(0, 0)
    }
}
