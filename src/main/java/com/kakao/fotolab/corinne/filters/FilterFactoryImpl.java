/*
 * Creates filters by name from a static registry of FilterConstructor entries that every instance
 * of this factory shares. The static initializer fills the registry with the built-in names, and
 * each name maps to a reflective constructor for one filter class. The nested Companion adds,
 * replaces and removes entries, and create looks a name up and builds the filter with this
 * factory's resources. Registry access is guarded by the Companion instance's monitor: its
 * synchronized methods and create's synchronized block both lock it, while construction itself
 * runs outside the lock.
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

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * 이름으로 등록된 {@link FilterConstructor} 를 통해 필터를 생성한다.
 */
final public class FilterFactoryImpl implements FilterFactory {

  /**
   * Keyed by filter name; LinkedHashMap keeps insertion order, and put on an existing name
   * replaces its constructor in place. The map is public and static, so all factories share it,
   * and only access through Companion or create holds the Companion lock.
   */
  static final public Map<String, FilterConstructor> registry = new LinkedHashMap<>();

  /**
   * Handed to every constructor this factory calls, so all the filters it creates share the same
   * resources.
   */
  public final FilterResources resources;

  /**
   * Lock object and registration entry point, assigned first in the static initializer because
   * every default registration calls its synchronized methods.
   */
  public static final Companion Companion;

  /**
   * Only the lookup is locked, so a slow filter constructor does not block register or unregister
   * calls. For example, create("vignette", params) finds the reflective constructor for
   * VignetteFilter, builds it with resources and applies params. A name that is unknown or was
   * removed by unregister finds no entry and throws RuntimeException instead of returning null.
   */
  @Override
  public Filter create(String filterName, Map<String, ?> initialParams) {
    FilterConstructor constructor;
    synchronized (Companion) {
      constructor = registry.get(filterName);
    }
    if (constructor != null) {
      return constructor.construct(resources, initialParams);
    }

    throw new RuntimeException(filterName + " filter not registered");
  }

  public FilterFactoryImpl(final FilterResources resources) {
    this.resources = resources;
  }

  // 기본 필터들을 이름으로 등록한다.
  static {
    // Must run before the register calls below, which would otherwise dereference a null
    // Companion.
    Companion = new Companion();

    // Each default needs a public constructor that takes one FilterResources, and this is checked
    // only when create first builds that name, not here. The names match FilterFactoryLegacyImpl's
    // switch, and registering the same name again later replaces the default.
    Companion.register("basic", Companion.legacyFilterConstructor(BasicFilter.class));
    Companion.register("alphablend", Companion.legacyFilterConstructor(AlphaBlendFilter.class));
    Companion.register("cartoon2", Companion.legacyFilterConstructor(Cartoon2Filter.class));
    Companion.register("cartoon", Companion.legacyFilterConstructor(CartoonFilter.class));
    Companion.register("curve", Companion.legacyFilterConstructor(CurveFilter.class));
    Companion.register("grid", Companion.legacyFilterConstructor(GridFilter.class));
    Companion.register("loko", Companion.legacyFilterConstructor(LokoFilter.class));
    Companion.register("lookup", Companion.legacyFilterConstructor(LookupFilter.class));
    Companion.register("simplelookup", Companion.legacyFilterConstructor(SimpleLookupFilter.class));
    Companion.register("oldTime", Companion.legacyFilterConstructor(OldTimeFilter.class));
    Companion.register("overlay", Companion.legacyFilterConstructor(OverlayFilter.class));
    Companion.register("rgb3d", Companion.legacyFilterConstructor(RGB3DFilter.class));
    Companion.register("sketch", Companion.legacyFilterConstructor(SketchFilter.class));
    Companion.register("unsharp", Companion.legacyFilterConstructor(UnsharpFilter.class));
    Companion.register("vignette_colorburn", Companion.legacyFilterConstructor(VignetteColorburnFilter.class));
    Companion.register("vignette", Companion.legacyFilterConstructor(VignetteFilter.class));
    Companion.register("vignette_multiply", Companion.legacyFilterConstructor(VignetteMultiplyFilter.class));
    Companion.register("vignette_overlay", Companion.legacyFilterConstructor(VignetteOverlayFilter.class));
    Companion.register("vignette_softlight", Companion.legacyFilterConstructor(VignetteSoftlightFilter.class));
    Companion.register("lightenblend", Companion.legacyFilterConstructor(LightenBlendFilter.class));
    Companion.register("screenblend", Companion.legacyFilterConstructor(ScreenBlendFilter.class));
    Companion.register("softlight", Companion.legacyFilterConstructor(SoftLightFilter.class));
    Companion.register("colorburn", Companion.legacyFilterConstructor(ColorburnFilter.class));
    Companion.register("saturation", Companion.legacyFilterConstructor(SaturationFilter.class));
    Companion.register("brightness", Companion.legacyFilterConstructor(BrightnessFilter.class));
    Companion.register("contrast", Companion.legacyFilterConstructor(ContrastFilter.class));
    Companion.register("stretch", Companion.legacyFilterConstructor(StretchFilter.class));
    Companion.register("lightness", Companion.legacyFilterConstructor(Lightness.class));
    Companion.register("bilateral", Companion.legacyFilterConstructor(BilateralFilter.class));
    Companion.register("grayscale", Companion.legacyFilterConstructor(Grayscale.class));
    Companion.register("gaussian-blur", Companion.legacyFilterConstructor(GaussianBlurFilter.class));
    Companion.register("sobel-edge", Companion.legacyFilterConstructor(DirectionalSobelEdgeFilter.class));
    Companion.register("directional-non-max-suppression", Companion.legacyFilterConstructor(DirectionalNonMaximumSuppressionFilter.class));
    Companion.register("weak-pixel-inclusion", Companion.legacyFilterConstructor(WeakPixelInclusionFilter.class));
    Companion.register("canny-edge", Companion.legacyFilterConstructor(CannyEdgeFilter.class));
    Companion.register("smoothSkin", Companion.legacyFilterConstructor(SmoothSkinFilter.class));
    Companion.register("fastSmoothSkin", Companion.legacyFilterConstructor(FastSmoothSkinFilter.class));

  }

  /**
   * Every method that writes the registry is synchronized on this instance, the same monitor
   * create locks, so a lookup through create never overlaps an update made through these methods.
   */
  public static final class Companion {

    // FilterResources 하나를 받는 필터 생성자를 리플렉션으로 호출하는 FilterConstructor 를 만든다.
    public final FilterConstructor legacyFilterConstructor(Class filterClass) {
      return new FilterFactoryImpl$Companion$legacyFilterConstructor$1(filterClass);
    }

    /**
     * Wraps a Kotlin function of resources and initial params; the wrapper forwards the params
     * without using them, so the function itself must apply them to the filter it returns.
     */
    public final synchronized void register(String name,
        final Function2<? super FilterResources, ? super Map<String, ?>, ? extends Filter> constructor) {
      FilterFactoryImpl.registry.put(name, new FilterFactoryImpl$Companion$register$1(constructor));
    }

    /**
     * Stores the constructor as given; a null constructor leaves the name present but makes create
     * report it as not registered.
     */
    public final synchronized void register(String name, FilterConstructor constructor) {
      FilterFactoryImpl.registry.put(name, constructor);
    }

    /**
     * Removing a name that isn't registered does nothing; once a name is removed, create throws
     * for it until it is registered again.
     */
    public final synchronized void unregister(String name) {
      if(FilterFactoryImpl.registry.containsKey(name)) {
        FilterFactoryImpl.registry.remove(name);
      }

    }

    public Companion() {
    }
  }
}
