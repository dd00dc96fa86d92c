// Stands in for Glide's com.bumptech.glide.load.engine.DiskCacheStrategy under its renamed name k_2, whose
// constants are renamed: a ALL, b AUTOMATIC, c DATA. Each is a DiskCacheStrategy handing every decision on to
// the library's own strategy of that name.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public final class k_2 extends DiskCacheStrategy {
    public static final k_2 a = new k_2(DiskCacheStrategy.ALL);
    public static final k_2 b = new k_2(DiskCacheStrategy.AUTOMATIC);
    public static final k_2 c = new k_2(DiskCacheStrategy.DATA);

    private final DiskCacheStrategy strategy;

    private k_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean isDataCacheable(DataSource dataSource) {
        return strategy.isDataCacheable(dataSource);
    }

    @Override
    public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
        return strategy.isResourceCacheable(isFromAlternateCacheKey, dataSource, encodeStrategy);
    }

    @Override
    public boolean decodeCachedResource() {
        return strategy.decodeCachedResource();
    }

    @Override
    public boolean decodeCachedData() {
        return strategy.decodeCachedData();
    }
}
