// Stands in for a renamed class the shrinker moved into this package: a small pool of byte[] and
// short[] buffers that the video encoder's audio thread reuses for every sample buffer.
package com.bumptech.glide.load.engine;

import java.util.ArrayDeque;
import java.util.HashMap;

public final class s_2 {
    private final int maxPerSize;
    private final HashMap<Integer, ArrayDeque<byte[]>> bytes = new HashMap<>();
    private final HashMap<Integer, ArrayDeque<short[]>> shorts = new HashMap<>();

    /** maxPerSize arrays of each length are kept; the second argument is not used. */
    public s_2(int maxPerSize, Object unused) {
        this.maxPerSize = maxPerSize;
    }

    /** A byte array of exactly length elements, reused when one was returned. */
    public synchronized byte[] d(int length) {
        ArrayDeque<byte[]> free = bytes.get(length);
        if (free != null && !free.isEmpty()) {
            return free.pop();
        }
        return new byte[length];
    }

    /** A short array of exactly length elements, reused when one was returned. */
    public synchronized short[] f(int length) {
        ArrayDeque<short[]> free = shorts.get(length);
        if (free != null && !free.isEmpty()) {
            return free.pop();
        }
        return new short[length];
    }

    /** Gives a byte array back; null is ignored. */
    public synchronized void k(byte[] array) {
        if (array == null) {
            return;
        }
        ArrayDeque<byte[]> free = bytes.get(array.length);
        if (free == null) {
            free = new ArrayDeque<>();
            bytes.put(array.length, free);
        }
        if (free.size() < maxPerSize) {
            free.push(array);
        }
    }

    /** Gives a short array back; null is ignored. */
    public synchronized void l(short[] array) {
        if (array == null) {
            return;
        }
        ArrayDeque<short[]> free = shorts.get(array.length);
        if (free == null) {
            free = new ArrayDeque<>();
            shorts.put(array.length, free);
        }
        if (free.size() < maxPerSize) {
            free.push(array);
        }
    }
}
