package com.kakao.fotolab.corinne.core;

import java.util.Map;

/**
 * Interface for filter factory. Implements to provide custom factory for filter.
 */
public interface FilterFactory {
  /**
   * Builds the filter for filterId, configured with the given parameters.
   */
  Filter create(String filterId, Map<String, ? extends Object> parameters);
}
