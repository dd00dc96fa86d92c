package net.daum.mf.imagefilter.filter.shader.base;

/**
 * Contrast curves 51 to 75 of ContrastShader, built like those of ContrastShaderLookup_0_25.
 */
final class ContrastShaderLookup_51_75 {
    private ContrastShaderLookup_51_75() {
    }

    static int[] getCurve(int index) {
        return ContrastShaderLookup_0_25.curve(index);
    }
}
