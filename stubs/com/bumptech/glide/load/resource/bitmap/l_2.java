// Stands in for Glide's com.bumptech.glide.load.resource.bitmap.DownsampleStrategy under its renamed name l_2,
// whose constants are renamed: a AT_LEAST (type b_2), c CENTER_INSIDE, d CENTER_OUTSIDE (type d_2), g OPTION.
// Each constant is a DownsampleStrategy handing every decision on to the library's strategy of that name.
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.Option;

public class l_2 extends DownsampleStrategy {
    public static final b_2 a = new b_2();
    public static final l_2 c = new l_2(DownsampleStrategy.CENTER_INSIDE);
    public static final d_2 d = new d_2();
    public static final Option<DownsampleStrategy> g = DownsampleStrategy.OPTION;

    private final DownsampleStrategy strategy;

    l_2(DownsampleStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        return strategy.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
    }

    @Override
    public SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth,
            int requestedHeight) {
        return strategy.getSampleSizeRounding(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
    }

    /** AT_LEAST */
    public static final class b_2 extends l_2 {
        b_2() {
            super(DownsampleStrategy.AT_LEAST);
        }
    }

    /** CENTER_OUTSIDE */
    public static final class d_2 extends l_2 {
        d_2() {
            super(DownsampleStrategy.CENTER_OUTSIDE);
        }
    }
}
