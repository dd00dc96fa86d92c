package net.daum.mf.imagefilter.filter.shader.base;

/**
 * Contrast curves 0 to 25 of ContrastShader. Curve index i stands for contrast i - 50 (-50 to 100)
 * and is one 256-value row: the levels are stretched around mid grey by 1 + contrast / 100 and
 * clamped to 0..255.
 */
final class ContrastShaderLookup_0_25 {
    private ContrastShaderLookup_0_25() {
    }

    static int[] getCurve(int index) {
        return curve(Math.max(index, 0));
    }

    static int[] curve(int index) {
        double factor = 1.0 + (index - 50) / 100.0;
        int[] curve = new int[256];
        for (int x = 0; x < 256; x++) {
            long value = Math.round((x - 127.5) * factor + 127.5);
            curve[x] = (int) Math.max(0, Math.min(255, value));
        }
        return curve;
    }
}
