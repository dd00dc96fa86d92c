package net.daum.mf.imagefilter.filter.shader.base;

/**
 * Contrast curves 101 to 125 of ContrastShader, built like those of ContrastShaderLookup_0_25.
 */
final class ContrastShaderLookup_101_125 {
    private ContrastShaderLookup_101_125() {
    }

    static int[] getCurve(int index) {
        return ContrastShaderLookup_0_25.curve(index);
    }
}
