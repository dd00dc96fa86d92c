/*
 * Adapts a Kotlin two-argument function to FilterConstructor: construct forwards the resources and
 * initial parameters unchanged and casts the result to Filter, so applying the parameters is left
 * to the function.
 */
package com.kakao.fotolab.corinne.filters;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class FilterFactoryImpl$Companion$register$1 implements FilterConstructor {
   public final Function2 constructor;

   public FilterFactoryImpl$Companion$register$1(Function2 constructor) {
      this.constructor = constructor;
   }

   @Override
   public Filter construct(FilterResources resources, Map<String, ?> initialParams) {
      return (Filter)this.constructor.invoke(resources, initialParams);
   }
}
