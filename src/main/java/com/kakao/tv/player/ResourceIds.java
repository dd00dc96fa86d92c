package com.kakao.tv.player;

/**
 * Resource ids of the video player under the names its widgets read them by. Styleable arrays
 * keep their attribute ids in ascending order; the index constants are the positions in the
 * TypedArray that obtainStyledAttributes returns for the array.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Styleable {
        private Styleable() {
        }

        /** The seek bar's paddings, read again after the seek bar set up its thumb. */
        public static final int[] SyriNiaSeekBar = new int[]{
                android.R.attr.paddingLeft, android.R.attr.paddingTop,
                android.R.attr.paddingRight, android.R.attr.paddingBottom
        };
        public static final int SyriNiaSeekBar_padding_left = 0;
        public static final int SyriNiaSeekBar_padding_top = 1;
        public static final int SyriNiaSeekBar_padding_right = 2;
        public static final int SyriNiaSeekBar_padding_bottom = 3;
    }
}
