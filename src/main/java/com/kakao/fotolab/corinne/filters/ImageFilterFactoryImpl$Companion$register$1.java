/*
 * Adapts a Kotlin two-argument function to ImageFilterConstructor: construct forwards the
 * resources and initial parameters unchanged and casts the result to ImageFilter, so a function
 * that returns any other type fails with ClassCastException.
 */
package com.kakao.fotolab.corinne.filters;

import com.kakao.fotolab.corinne.core.FilterResources;
import com.kakao.fotolab.corinne.core.ImageFilter;
import com.kakao.fotolab.corinne.core.ImageFilterConstructor;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class ImageFilterFactoryImpl$Companion$register$1 implements ImageFilterConstructor {
   public final Function2 constructor;

   public ImageFilterFactoryImpl$Companion$register$1(Function2 constructor) {
      this.constructor = constructor;
   }

   @Override
   public ImageFilter construct(FilterResources resources, Map<String, ?> initialParams) {
      return (ImageFilter)this.constructor.invoke(resources, initialParams);
   }
}
