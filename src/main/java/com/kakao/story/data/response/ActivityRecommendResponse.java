/*
 * Recommendation payload: a view type, title decorators and a list of SuggestResponse items.
 * stopTime starts at -1 and keeps that value unless something assigns another.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.DecoratorModel;

import java.util.List;

public class ActivityRecommendResponse {

    public String viewType;
    public int    stopTime = -1;
    public List<SuggestResponse> suggest;
    public List<DecoratorModel>  title;

    public class SuggestResponse {
        public String id;
        public String text;
        public String desc;
        public String scheme;
        public String iid;
        public String thumbnailUrl;
        public String type;
        public String createdAt;
    }
}
