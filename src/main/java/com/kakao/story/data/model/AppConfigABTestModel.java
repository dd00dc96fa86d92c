/*
 * Holds the feed-write placeholder test entries, which stay null until something assigns them.
 */
package com.kakao.story.data.model;

import java.util.List;

public class AppConfigABTestModel {
    public List<PlaceHolderTestModel> feedWritePlaceholder = null;
}
