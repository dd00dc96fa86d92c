/*
 * Serializable holder for one group's fields, where type and subType both take GroupType values.
 */
package com.kakao.story.data.response;

import java.io.Serializable;

import com.kakao.story.data.model.ProfileGroupType.GroupType;

public class GroupResponse implements Serializable {
    public int id;
    public GroupType type;
    public GroupType subType;
    public String name;
    public int userCount;
    public String defaultLogoUrl;
    public String logoUrl;
    public String backgroundUrl;
    /**
     * This is a boxed Boolean, so it can be null, and unboxing a null throws NullPointerException.
     */
    public Boolean isOpened;
    public String locationId;
    public String locationLabel;
}
