// Stands in for Universal Image Loader's DisplayImageOptions under its renamed name
// com.nostra13.universalimageloader.core.c_2: it holds the real options its builder a_2 makes.
package com.nostra13.universalimageloader.core;

public final class c_2 {
    public final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** DisplayImageOptions.Builder, whose callers set its fields: h is cacheInMemory, i is cacheOnDisk */
    public static final class a_2 {
        public boolean h;
        public boolean i;

        /** build */
        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder().cacheInMemory(this.h).cacheOnDisk(this.i).build());
        }
    }
}
