/*
 * Callback that is run with a GLContext and returns a value.
 */
package com.kakao.fotolab.corinne.gl;

public interface GLCallable<V> {
    public V call(GLContext context);
}
