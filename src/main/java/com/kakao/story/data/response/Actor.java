/*
 * Public-field record of a person's identity, profile and relation data. The constructor sets only
 * id, display name and thumbnail URL; every other field keeps its Java default until it is
 * assigned.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.Relation;

import java.util.List;

public class Actor {
    public Actor(int id, String displayName, String profileThumbnailUrl) {
        this.id = id;
        this.displayName = displayName;
        this.profileThumbnailUrl = profileThumbnailUrl;
    }

    public int id;
    public String displayName;
    public String profileThumbnailUrl;
    public String profileImageUrl;
    public Relation relation;
    public String moreInfo;
    public String profileStatus;
    public boolean isProfileStatusMusic; //상태메세지의 곡 정보임을 표시

    public boolean isFriend;

    public List<String> classes;
    public boolean isFollow;
    public int cp;
    public String cid; //채널 아이디
}
