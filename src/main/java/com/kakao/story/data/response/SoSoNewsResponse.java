/*
 * Response of containers, each with a title, a container id, paging ids and a list of news items.
 * SoSoNews can also be built with only a SoSoViewType, which leaves every other field at its
 * default.
 */
package com.kakao.story.data.response;

import java.util.List;

public class SoSoNewsResponse {
    public List<Items> items;

    public static class Items {
        public List<SoSoNews> activities;
        public int containerId;
        public String title;
        /**
         * afterId and beforeId start at -1 in both classes instead of the int default 0.
         */
        public int afterId = -1;
        public int beforeId = -1;
    }

    public static class SoSoNews {
        public String activityContent;
        public String activityId;
        public String activityMediaType;
        public String actorDisplayName;
        public int actorId;
        public String actorImageUrl;
        public String bgImageUrl;
        public int commentCount;
        public int containerId;
        public int likeCount;
        public int shareCount;
        public String title;
        /**
         * Null unless assigned directly or passed to the second constructor; the no-argument
         * constructor leaves it null.
         */
        public SoSoViewType soSoViewType = null;
        public int viewIndex = 0;
        public int afterId = -1;
        public int beforeId = -1;

        public SoSoNews() {
        }

        public SoSoNews(SoSoViewType soSoViewType) {
            this.soSoViewType = soSoViewType;
        }
    }

    public enum SoSoViewType {
        HEADER,
        ITEM,
        GROUP,
        BANNER
    }
}
