// Stand-in for JavaCV's avcodec bindings (com.googlecode.javacv.cpp, the old package, which Maven
// Central does not serve). No native FFmpeg is loaded: AVPicture only holds the number of pictures
// it was allocated for.
package com.googlecode.javacv.cpp;

public class avcodec {
    public static class AVPicture {
        private final int capacity;

        public AVPicture(int size) {
            if (size < 0) {
                throw new IllegalArgumentException("size < 0");
            }
            this.capacity = size;
        }

        public int capacity() {
            return capacity;
        }
    }
}
