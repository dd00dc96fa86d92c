package net.daum.mf.imagefilter.filter.shader.base;

/**
 * Contrast curves 76 to 100 of ContrastShader, built like those of ContrastShaderLookup_0_25.
 */
final class ContrastShaderLookup_76_100 {
    private ContrastShaderLookup_76_100() {
    }

    static int[] getCurve(int index) {
        return ContrastShaderLookup_0_25.curve(index);
    }
}
