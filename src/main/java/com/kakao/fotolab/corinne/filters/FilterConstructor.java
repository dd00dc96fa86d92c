package com.kakao.fotolab.corinne.filters;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;

import java.util.Map;

/**
 * FilterConstructor is supposed to be registered through {@link FilterFactoryImpl.Companion#register}
 * by consumers of corinne to allow creation of custom filters through {@link FilterFactoryImpl}.
 *
 * FilterConstructor가 {@link FilterFactoryImpl}을 통해 생성될 때는 {@link FilterFactoryImpl.Companion#register}
 * 함수를 통해 등록되어야 한다.
 */
public interface FilterConstructor {

  /**
   * construct should actually create a filter and sets initialParams to the filter then return.
   * construct()는 Filter를 만들고 initialParams를 필터에 적용한 후 반환한다.
   *
   * @param resources all necessary resources for creating a filter
   * @param initialParams initial parameters to apply to a filter (Optional)
   */
  Filter construct(FilterResources resources, Map<String, ?> initialParams);
}
