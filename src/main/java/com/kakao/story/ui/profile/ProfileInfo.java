/*
 * Holds a profile's values in public mutable fields, together with a list of detail entries. The
 * class implements ContentList but declares no methods of its own.
 */
package com.kakao.story.ui.profile;

import com.kakao.story.data.response.ProfileCommonType;

import java.util.ArrayList;
import java.util.List;

import app.widget.adapter.ContentList;

public final class ProfileInfo implements ContentList {
    public List<String> tags;
    public String profileImageUrl;
    public String birthday;
    public String location;
    public String nickname;
    public String biography;
    public String backgroundImageUrl;
    public String backgroundDisplayUrl;
    public String videoUrl;
    public String videoThumbnailUrl;
    public boolean isPublic;
    public int itemCount;
    public boolean hasMusic;
    /**
     * Final and created empty, so it is never null; callers add to it rather than replace it.
     */
    public final ArrayList<ProfileDetailItem> items = new ArrayList<>();

    /**
     * One profile detail entry: its type, value and position, plus editing and display flags that
     * callers set directly.
     */
    public static final class ProfileDetailItem {
        public ProfileCommonType.DetailType detailType;
        public String detailValue;
        public int order;
        public boolean editable;
        public boolean required;
        public boolean visible;
        public boolean selected;
        public boolean changed;
        public int count;
        public boolean focused;
    }
}
