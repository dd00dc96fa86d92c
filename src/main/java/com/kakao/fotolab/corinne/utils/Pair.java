/*
 * Holds two fixed references and compares them by value, so a Pair can serve as a map key.
 */
package com.kakao.fotolab.corinne.utils;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair <A, B> create(A a, B b) {
        return (new Pair<>(a, b));
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Pair))
            return false;
        Pair other = (Pair) o;
        // Each side matches if both are the same reference, which covers two nulls, or if equals
        // holds.
        return ((other.first == this.first || (other.first != null && other.first.equals(this.first))) &&
                (other.second == this.second || (other.second != null && other.second.equals(this.second))));
    }

    @Override
    public int hashCode() {
        int hashFirst = first != null ? first.hashCode() : 0;
        int hashSecond = second != null ? second.hashCode() : 0;

        // XOR gives Pair(a, b) and Pair(b, a) the same hash, and any pair of two equal elements
        // hashes to 0; equals still tells them apart.
        return (hashFirst) ^ (hashSecond);
    }
}
