package com.kakao.fotolab.corinne.filters.blend;

import com.kakao.fotolab.corinne.FilterAssetManager;
import com.kakao.fotolab.corinne.core.FilterResources;

/**
 * <p>A {@link VignetteFilter} plugin applies Vignette effect by Overlay blend mode.</p>
 * 
 */
public class VignetteOverlayFilter extends VignetteFilter {
    public static final String MODULE = "vignette_overlay";

    /**
     * Initialize
     * @param resources
     */
    public VignetteOverlayFilter(FilterResources resources) {
        super(resources, MODULE);
    }

    /**
     * Replaces the base vignette shader pair with the overlay pair. The alpha and lookup uniforms
     * are still set by VignetteFilter's renderer.
     */
    @Override
    public void initialize() {
        String[] shaders = FilterAssetManager.getInstance().getShader("vignette_overlay");
        initializeShaders(shaders[0], shaders[1]);
    }
}
