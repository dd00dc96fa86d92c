/*
 * Builds filters by matching the name against a fixed switch of built-in names and calling the
 * matching class's FilterResources constructor directly, with no registry or locking. Once a
 * filter is built, it receives each initial parameter through updateParameter. When no case
 * matches, the request goes to an optional additional factory with the same name and parameters.
 * create throws only when that factory is unset, so callers can chain a custom factory behind the
 * built-ins.
 */
package com.kakao.fotolab.corinne.filters;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterFactory;
import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.filters.blend.AlphaBlendFilter;
import com.kakao.fotolab.corinne.filters.blend.ColorburnFilter;
import com.kakao.fotolab.corinne.filters.blend.LightenBlendFilter;
import com.kakao.fotolab.corinne.filters.blend.OverlayFilter;
import com.kakao.fotolab.corinne.filters.blend.ScreenBlendFilter;
import com.kakao.fotolab.corinne.filters.blend.SoftLightFilter;
import com.kakao.fotolab.corinne.filters.blend.VignetteColorburnFilter;
import com.kakao.fotolab.corinne.filters.blend.VignetteFilter;
import com.kakao.fotolab.corinne.filters.blend.VignetteMultiplyFilter;
import com.kakao.fotolab.corinne.filters.blend.VignetteOverlayFilter;
import com.kakao.fotolab.corinne.filters.blend.VignetteSoftlightFilter;
import com.kakao.fotolab.corinne.filters.color.BrightnessFilter;
import com.kakao.fotolab.corinne.filters.color.ContrastFilter;
import com.kakao.fotolab.corinne.filters.color.CurveFilter;
import com.kakao.fotolab.corinne.filters.color.Grayscale;
import com.kakao.fotolab.corinne.filters.color.Lightness;
import com.kakao.fotolab.corinne.filters.color.LookupFilter;
import com.kakao.fotolab.corinne.filters.color.SaturationFilter;
import com.kakao.fotolab.corinne.filters.color.SimpleLookupFilter;
import com.kakao.fotolab.corinne.filters.mask.BilateralFilter;
import com.kakao.fotolab.corinne.filters.mask.CannyEdgeFilter;
import com.kakao.fotolab.corinne.filters.mask.DirectionalNonMaximumSuppressionFilter;
import com.kakao.fotolab.corinne.filters.mask.DirectionalSobelEdgeFilter;
import com.kakao.fotolab.corinne.filters.mask.FastSmoothSkinFilter;
import com.kakao.fotolab.corinne.filters.mask.GaussianBlurFilter;
import com.kakao.fotolab.corinne.filters.mask.SmoothSkinFilter;
import com.kakao.fotolab.corinne.filters.mask.UnsharpFilter;
import com.kakao.fotolab.corinne.filters.mask.WeakPixelInclusionFilter;
import com.kakao.fotolab.corinne.filters.special.Cartoon2Filter;
import com.kakao.fotolab.corinne.filters.special.CartoonFilter;
import com.kakao.fotolab.corinne.filters.special.GridFilter;
import com.kakao.fotolab.corinne.filters.special.LokoFilter;
import com.kakao.fotolab.corinne.filters.special.OldTimeFilter;
import com.kakao.fotolab.corinne.filters.special.RGB3DFilter;
import com.kakao.fotolab.corinne.filters.special.SketchFilter;
import com.kakao.fotolab.corinne.filters.special.StretchFilter;

import java.util.Map;

/**
 * 필터 이름에 따라 필터를 직접 생성하는 기존 방식의 팩토리.
 */
public class FilterFactoryLegacyImpl implements FilterFactory {

    /**
     * Passed to every built-in filter this factory constructs; delegated requests carry only the
     * name and params, so they don't receive these resources.
     */
    public final FilterResources resources;
    /**
     * Fallback consulted only when no built-in name matches; while it is null, unknown names
     * throw. It is read on every create call, so it can be swapped between calls.
     */
    public FilterFactory additionalFactory;

    /**
     * additionalFactory starts null, so until one is set only the built-in names resolve.
     */
    public FilterFactoryLegacyImpl(final FilterResources resources) {
        this.resources = resources;
    }

    /**
     * Matching is exact and case-sensitive, so "oldtime" misses "oldTime" and falls through to the
     * fallback; a null name throws NullPointerException from the String switch before any case is
     * checked. For example, create("contrast", {k: v}) builds a ContrastFilter, calls
     * updateParameter(k, v) and returns it without touching additionalFactory.
     */
    @Override
    public Filter create(String name, Map<String, ?> initialParams) {
        Filter filter = null;
        // The names and classes here are the same set FilterFactoryImpl registers by default; a
        // built-in added here is not added there.
        switch (name) {
            // Each case only constructs the filter; parameters are applied once, after the switch,
            // for whichever case matched.
            case "basic":
                filter = new BasicFilter(resources);
                break;

            case "alphablend":
                filter = new AlphaBlendFilter(resources);
                break;

            case "cartoon2":
                filter = new Cartoon2Filter(resources);
                break;

            case "cartoon":
                filter = new CartoonFilter(resources);
                break;

            case "curve":
                filter = new CurveFilter(resources);
                break;

            case "grid":
                filter = new GridFilter(resources);
                break;

            case "loko":
                filter = new LokoFilter(resources);
                break;

            case "lookup":
                filter = new LookupFilter(resources);
                break;

            case "simplelookup":
                filter = new SimpleLookupFilter(resources);
                break;

            case "oldTime":
                filter = new OldTimeFilter(resources);
                break;

            case "overlay":
                filter = new OverlayFilter(resources);
                break;

            case "rgb3d":
                filter = new RGB3DFilter(resources);
                break;

            case "sketch":
                filter = new SketchFilter(resources);
                break;

            case "unsharp":
                filter = new UnsharpFilter(resources);
                break;

            case "vignette_colorburn":
                filter = new VignetteColorburnFilter(resources);
                break;

            case "vignette":
                filter = new VignetteFilter(resources);
                break;

            case "vignette_multiply":
                filter = new VignetteMultiplyFilter(resources);
                break;

            case "vignette_overlay":
                filter = new VignetteOverlayFilter(resources);
                break;

            case "vignette_softlight":
                filter = new VignetteSoftlightFilter(resources);
                break;

            case "lightenblend":
                filter = new LightenBlendFilter(resources);
                break;

            case "screenblend":
                filter = new ScreenBlendFilter(resources);
                break;

            case "softlight":
                filter = new SoftLightFilter(resources);
                break;

            case "colorburn":
                filter = new ColorburnFilter(resources);
                break;

            case "saturation":
                filter = new SaturationFilter(resources);
                break;

            case "brightness":
                filter = new BrightnessFilter(resources);
                break;

            case "contrast":
                filter = new ContrastFilter(resources);
                break;

            case "stretch":
                filter = new StretchFilter(resources);
                break;

            case "lightness":
                filter = new Lightness(resources);
                break;

            case "bilateral":
                filter = new BilateralFilter(resources);
                break;

            case "grayscale":
                filter = new Grayscale(resources);
                break;

            case "gaussian-blur":
                filter = new GaussianBlurFilter(resources);
                break;

            case "sobel-edge":
                filter = new DirectionalSobelEdgeFilter(resources);
                break;

            case "directional-non-max-suppression":
                filter = new DirectionalNonMaximumSuppressionFilter(resources);
                break;

            case "weak-pixel-inclusion":
                filter = new WeakPixelInclusionFilter(resources);
                break;

            case "canny-edge":
                filter = new CannyEdgeFilter(resources);
                break;


            case "smoothSkin":
                filter = new SmoothSkinFilter(resources);
                break;

            case "fastSmoothSkin":
                filter = new FastSmoothSkinFilter(resources);
                break;

        }
        // Parameters are applied only to a built-in filter; for an unmatched name the same map
        // goes untouched to additionalFactory, which must apply it itself. A null map skips this
        // step, and updates run in the map's key iteration order.
        if (filter != null && initialParams != null) {
            // Each value is read with get per key, so a key mapped to null passes null to
            // updateParameter.
            for (String key : initialParams.keySet()) {
                filter.updateParameter(key, initialParams.get(key));
            }
        }

        // Delegation happens only when nothing matched, so a built-in name can never be overridden
        // through additionalFactory; any exception from that factory reaches the caller unchanged.
        if (additionalFactory != null && filter == null) {
            return additionalFactory.create(name, initialParams);
        } else {
            // Reached only when no case matched and no fallback factory is set.
            if (filter == null)
                throw new RuntimeException(name + " filter not found");

            return filter;
        }
    }

    /**
     * Passing null removes the fallback; the change applies from the next create call.
     */
    public void setAdditionalFactory(FilterFactory additionalFactory) {
        this.additionalFactory = additionalFactory;
    }
}
