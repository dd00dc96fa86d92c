package net.daum.mf.imagefilter.filter.shader.base;

/**
 * Contrast curves 26 to 50 of ContrastShader, built like those of ContrastShaderLookup_0_25.
 */
final class ContrastShaderLookup_26_50 {
    private ContrastShaderLookup_26_50() {
    }

    static int[] getCurve(int index) {
        return ContrastShaderLookup_0_25.curve(index);
    }
}
