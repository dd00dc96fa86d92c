/*
 * Finds edges by chaining five sub-filters: grayscale, Gaussian blur, directional Sobel,
 * thresholded non-maximum suppression, then weak pixel inclusion. It has no shader of its own,
 * since createRenderer returns null. initialize and release forward to each child in the same
 * order. execute passes each stage's texture to the next stage and returns each intermediate to
 * resources once it has been consumed.
 */
package com.kakao.fotolab.corinne.filters.mask;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.filters.color.Grayscale;
import com.kakao.fotolab.corinne.gl.GLProgram;
import com.kakao.fotolab.corinne.gl.GLRenderer;
import com.kakao.fotolab.corinne.gl.GLTexture;

public class CannyEdgeFilter extends Filter {
    public static final String MODULE = "canny-edge";

    public final Grayscale grayscaleFilter;
    public final GaussianBlurFilter gaussianBlurFilter;
    public final DirectionalSobelEdgeFilter sobelEdgeFilter;
    public final DirectionalNonMaximumSuppressionFilter nonMaximumSuppressionFilter;
    public final WeakPixelInclusionFilter weakPixelInclusionFilter;

    public CannyEdgeFilter(FilterResources resources) {
        super(resources, MODULE);

        grayscaleFilter = new Grayscale(resources);
        gaussianBlurFilter = new GaussianBlurFilter(resources);
        sobelEdgeFilter = new DirectionalSobelEdgeFilter(resources);
        nonMaximumSuppressionFilter = new DirectionalNonMaximumSuppressionFilter(resources);
        weakPixelInclusionFilter = new WeakPixelInclusionFilter(resources);

        // Light blur at one-texel spacing. Single-component processing is enabled because the
        // input is already grayscale.
        gaussianBlurFilter.setSigma(2.0);
        gaussianBlurFilter.setTexelSpacingMultiplier(1.0f);
        gaussianBlurFilter.setSingleComponentProcessing(true);

        // Edge strengths below 0.1 are suppressed and those at or above 0.4 pass fully.
        nonMaximumSuppressionFilter.setLowerThreshold(0.1f);
        nonMaximumSuppressionFilter.setUpperThreshold(0.4f);
    }

    @Override
    public GLRenderer createRenderer(GLProgram program) {
        return null;
    }

    @Override
    public GLTexture execute(GLTexture[] inputTextures, long timePassed) {
        GLTexture inTexture = inputTextures[0];

        // The caller keeps ownership of the input texture; only the intermediates created here are
        // released.
        GLTexture grayscale = grayscaleFilter.execute(inTexture, timePassed);
        GLTexture blur = gaussianBlurFilter.execute(grayscale, timePassed);
        // Each intermediate is released right after the next stage reads it, so at most two stage
        // outputs are held at once. The final texture belongs to the caller.
        resources.releaseTexture(grayscale);

        GLTexture sobel = sobelEdgeFilter.execute(blur, timePassed);
        resources.releaseTexture(blur);

        GLTexture suppression = nonMaximumSuppressionFilter.execute(sobel, timePassed);
        resources.releaseTexture(sobel);

        GLTexture outTexture = weakPixelInclusionFilter.execute(suppression, timePassed);
        resources.releaseTexture(suppression);

        return outTexture;
    }

    @Override
    public void initialize() {
        grayscaleFilter.initialize();
        gaussianBlurFilter.initialize();
        sobelEdgeFilter.initialize();
        nonMaximumSuppressionFilter.initialize();
        weakPixelInclusionFilter.initialize();
    }

    @Override
    public void release() {
        grayscaleFilter.release();
        gaussianBlurFilter.release();
        sobelEdgeFilter.release();
        nonMaximumSuppressionFilter.release();
        weakPixelInclusionFilter.release();
    }
}
