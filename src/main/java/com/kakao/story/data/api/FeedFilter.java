/*
 * Feed filter choices. FRIEND and CHANNEL carry a query value, while ALL leaves queryValue null.
 */
package com.kakao.story.data.api;

import com.kakao.story.constants.ApiJsonKeys;

public enum FeedFilter {
    ALL,
    FRIEND(ApiJsonKeys.FILTER_FRIEND),
    CHANNEL(ApiJsonKeys.FILTER_CHANNEL),
    ;

    public String queryValue;

    FeedFilter() {
    }

    FeedFilter(String queryValue) {
        this.queryValue = queryValue;
    }
}
