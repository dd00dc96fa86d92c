// Stand-in for the share SDK's FeedTemplate (com.kakao.sdk.template.model), which no registry
// serves: a share template of object type "feed".
package com.kakao.sdk.template.model;

public final class FeedTemplate extends DefaultTemplate {
    public FeedTemplate() {
        super("feed");
    }
}
