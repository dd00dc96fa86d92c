package net.daum.mf.imagefilter.filter.shader.base;

/**
 * Contrast curves 126 to 150 of ContrastShader, built like those of ContrastShaderLookup_0_25.
 */
final class ContrastShaderLookup_126_150 {
    private ContrastShaderLookup_126_150() {
    }

    static int[] getCurve(int index) {
        return ContrastShaderLookup_0_25.curve(Math.min(index, 150));
    }
}
