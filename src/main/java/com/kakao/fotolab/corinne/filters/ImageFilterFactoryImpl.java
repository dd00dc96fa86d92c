/*
 * Builds ImageFilter instances by name from a static registry that all instances share. The
 * registry starts empty, so every name must be registered through Companion before create can
 * resolve it. create reads the registry while holding the Companion instance's lock, the same lock
 * that Companion's synchronized register and unregister methods take, then runs the constructor
 * outside that lock with this factory's resources.
 */
package com.kakao.fotolab.corinne.filters;

import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.core.ImageFilter;
import com.kakao.fotolab.corinne.core.ImageFilterConstructor;
import com.kakao.fotolab.corinne.core.ImageFilterFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * 이름으로 등록된 {@link ImageFilterConstructor} 를 통해 {@link ImageFilter} 를 생성하는 팩토리.
 */
public final class ImageFilterFactoryImpl implements ImageFilterFactory {

  // 필터들을 이름으로 구별하기 위한 해시맵.
  static final public Map<String, ImageFilterConstructor> registry = new LinkedHashMap<>();

  // 필터를 만들때 쓰이게 될 공통 리소스들.
  public final FilterResources resources;

  /**
   * Assigned in the static initializer, before any instance can lock on it in create.
   */
  public static final Companion Companion;

  static {
    Companion = new Companion();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ImageFilter create(String filterName, Map<String, ?> initialParams) {
    final ImageFilterConstructor constructor;
    // A name that is unknown or was removed by unregister finds no entry and throws
    // RuntimeException instead of returning null.
    synchronized (Companion) {
      constructor = registry.get(filterName);
    }
    if (constructor != null) {
      return constructor.construct(resources, initialParams);
    }

    throw new RuntimeException(filterName + " filter not registered");
  }

  public ImageFilterFactoryImpl(final FilterResources resources) {
    this.resources = resources;
  }

  /**
   *  필터 생성자들의 등록과 해제를 담당하는 Companion 객체.
   */
  public static final class Companion {
    public final synchronized void register(String name,
        final Function2<? super FilterResources, ? super Map<String, ?>, ? extends ImageFilter> constructor) {
      ImageFilterFactoryImpl.registry.put(name, new ImageFilterFactoryImpl$Companion$register$1(constructor));
    }

    public final synchronized void register(String name, ImageFilterConstructor constructor) {
      ImageFilterFactoryImpl.registry.put(name, constructor);
    }

    public final synchronized void unregister(String name) {
      if(ImageFilterFactoryImpl.registry.containsKey(name)) {
        ImageFilterFactoryImpl.registry.remove(name);
      }

    }

    public Companion() {
    }
  }
}
