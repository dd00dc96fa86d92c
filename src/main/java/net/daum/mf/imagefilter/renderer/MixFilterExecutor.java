/*
 * Holds a one-thread executor, so submitted tasks run one at a time in submission order. Futures
 * are kept in a synchronized map under integer keys, and a static instance slot starts null.
 */
package net.daum.mf.imagefilter.renderer;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MixFilterExecutor {

    /**
     * Silences the lint hint to use SparseArray for Integer keys; iterating this synchronized map
     * still needs a block synchronized on the map.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, Future<?>> futures = Collections.synchronizedMap(new HashMap<Integer, Future<?>>());
    /**
     * Starts null, and this class never assigns it.
     */
    public static MixFilterExecutor instance = null;

    // should be guaranteed only one thread running.
    public ExecutorService executor = Executors.newFixedThreadPool(1);

}
