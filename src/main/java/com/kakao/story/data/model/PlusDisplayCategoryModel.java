package com.kakao.story.data.model;

import java.io.Serializable;

/**
 * A channel category shown as a tab or chip above the recommended channels: its id and name, its
 * icon, and the iid and section that a selection is logged with. Read by Gson.
 */
public class PlusDisplayCategoryModel implements Serializable {
    private int id;
    private String name;
    private String imageUrl;
    private String iid;
    private String section;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIid() {
        return iid;
    }

    public String getSection() {
        return section;
    }
}
