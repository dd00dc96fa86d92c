package com.kakao.talk.widget.snowfall;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The snowfall's background work: one scheduled thread, on which SnowFallView stops and restarts
 * listening to the gravity sensor, and the snowflakes it draws.
 */
public class SnowFallThreads {
    /** One worker thread, so sensor unregistering and the delayed re-registering run in order. */
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /** A flake drawn as a size × size square with its top left corner at (x, y), in pixels. */
    public static class Snowflake {
        public float x;
        public float y;
        public float size;
    }
}
