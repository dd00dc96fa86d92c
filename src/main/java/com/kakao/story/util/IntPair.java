/*
 * A mutable pair of ints; equals is not overridden, so two pairs are equal only if they are the
 * same object.
 */
package com.kakao.story.util;

public final class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
