/*
 * Adapts a filter class to FilterConstructor by reflectively calling its public constructor that
 * takes a single FilterResources, then passing each initial parameter to the new filter's
 * updateParameter. Any failure is rethrown as is, whether checked or not.
 */
package com.kakao.fotolab.corinne.filters;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class FilterFactoryImpl$Companion$legacyFilterConstructor$1 implements FilterConstructor {
   public final Class $cls;

   public FilterFactoryImpl$Companion$legacyFilterConstructor$1(Class cls) {
      this.$cls = cls;
   }

   @Override
   public Filter construct(FilterResources resources, Map<String, ?> initialParams) {
      try {
         // getConstructor sees only public constructors, so a class without a public
         // (FilterResources) constructor fails here with NoSuchMethodException on every construct
         // call.
         Constructor constructor = this.$cls.getConstructor(new Class[]{FilterResources.class});
         Object instance = constructor.newInstance(new Object[]{resources});
         Filter filter = (Filter)instance;
         if(initialParams != null) {
            Iterator<? extends Entry<String, ?>> iterator = initialParams.entrySet().iterator();

            while(iterator.hasNext()) {
               Entry<String, ?> entry = iterator.next();
               filter.updateParameter(entry.getKey(), entry.getValue());
            }
         }

         return filter;
      } catch (Throwable thrown) {
         // 리플렉션 예외를 감싸지 않고 그대로 던진다.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The unchecked cast to the inferred T lets a checked Throwable escape without a throws clause;
    * the RuntimeException return type only lets the caller write throw.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
