/*
 * Takes keyed parameter values and reports whether an update is needed.
 */
package com.kakao.fotolab.corinne.core;

public interface ParameterUpdater {
    void updateParameter(String key, Object value);
    boolean needToUpdate();
}
