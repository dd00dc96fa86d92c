/*
 * Holds a fragment shader that samples texOrigin at v_texCoord and outputs that color unchanged.
 */
package com.kakao.milk;

public final class MilkFilterKt {
    private static final String FSH =
            "\nprecision mediump float;\n\nuniform sampler2D texOrigin;\nvarying vec2 v_texCoord;\n\nvoid main() {\n    gl_FragColor = texture2D(texOrigin, v_texCoord);\n}\n";
}
