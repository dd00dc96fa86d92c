package com.kakao.fotolab.corinne.core

/**
 * Color represents an RGBA color with floating-point components.
 *
 * @property red Red component
 * @property green Green component
 * @property blue Blue component
 * @property alpha Alpha component
 */
data class Color(
    val red: Float,
    val green: Float,
    val blue: Float,
    val alpha: Float
) {
    /**
     * White uses 1 for each channel, so these constants assume components on a 0 to 1 scale.
     */
    companion object {
        /**
         * Opaque black color
         */
        val BLACK = Color(0f, 0f, 0f, 1f)

        /**
         * Opaque white color
         */
        val WHITE = Color(1f, 1f, 1f, 1f)
    }
}
