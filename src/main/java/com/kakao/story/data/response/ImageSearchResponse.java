/*
 * Image search result page: a since value plus entries, each with ids, a type, a thumbnail URL and
 * a scheme.
 */
package com.kakao.story.data.response;

import java.util.List;

public class ImageSearchResponse {
    public int since;
    public List<Result> result;

    public static class Result {
        public int avg;
        public String iid;
        public String kageKey;
        public String type;
        public String thumbnailUrl;
        public String scheme;
    }
}
