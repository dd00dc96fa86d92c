package com.kakao.fotolab.corinne.core;

/**
 * Adjustable object. Executes some logical operation against given object.
 *
 * @param <T> type of object to manipulate
 */
public interface Adjustment<T> {

  /**
   * Executes this adjustment against given target object.
   *
   * @param target target object to manipulate
   * @param timeUs timestamp of given target object
   *
   * @return result of this adjustment
   */
  T execute(T target, long timeUs);

  /**
   * Releases resources held by this adjustment.
   */
  void release();

  /**
   * Update parameter for this adjustment with given value.
   *
   * @param key parameter key
   * @param value new value for parameter
   */
  void updateParameter(String key, Object value);
}
