/*
 * Map from key to Future that limits growth: at 128 or more entries, a put first removes one
 * completed future, the first found in key-set order.
 */
package com.kakao.rensario.image.lib;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public final class FutureMap extends ConcurrentHashMap<Integer,Future<?>> {

    public FutureMap(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final Future<?> put(Integer key, Future<?> value) {
        // If no future is done, nothing is removed and the map grows past 128.
        if (size() >= 128) {
            // Evict the first finished task to make room
            for (Integer k : keySet()) {
                Future<?> future = get(k);
                if (future != null && future.isDone()) {
                    remove(k);
                    break;
                }
            }
        }
        return super.put(key, value);
    }
}
