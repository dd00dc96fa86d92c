/*
 * Contract for a menu option: an integer id plus the typed value it stands for.
 */
package com.kakao.story.data.response;

public interface EvriVexOption<T> {
    int getId();

    T getOptionValue();
}
