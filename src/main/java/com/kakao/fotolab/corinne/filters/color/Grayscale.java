/*
 * Turns each pixel gray by replacing RGB with one weighted sum of its channels while keeping
 * alpha. Both shaders are inline strings, so there is no asset loading and there are no
 * parameters.
 */
package com.kakao.fotolab.corinne.filters.color;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;

/**
 * 흑백사진 필터.
 */
public class Grayscale extends Filter {
    public final static String MODULE = "grayscale";

    /**
     * Luma is dot(rgb, W); the weights sum to 1, so white (1,1,1) stays 1 and pure red becomes
     * 0.2125.
     */
    public static final String FSH = ""+
            "precision highp float;\n"+

            "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"+

            "varying vec2 v_texCoord;\n"+
            "uniform sampler2D texOrigin;\n"+

            "void main() {\n"+
            "    lowp vec4 c = texture2D(texOrigin, v_texCoord);\n"+
            "    float l = dot(c.rgb, W);\n"+
            "    gl_FragColor = vec4(vec3(l), c.a);\n"+
            "}";

    /**
     * grayscale 필터는 파라미터를 받지 않으며,
     * 코드 안의 VSH 와 FSH 를 사용한다.
     */
    public Grayscale(FilterResources resources) {
        super(resources, MODULE);
    }

    @Override
    public void initialize() {
        // The vertex shader only transforms positions by u_mvpMatrix and passes texture
        // coordinates through.
        initializeShaders(""+
                "attribute vec4 a_position;\n"+
                "attribute vec2 a_texCoord;\n"+
                "varying vec2 v_texCoord;\n"+
                "uniform mat4 u_mvpMatrix;\n"+
                "void main() {\n"+
                "   gl_Position = u_mvpMatrix * a_position; \n"+
                "   v_texCoord = a_texCoord;\n"+
                "}\n", FSH);
    }
}
