package com.kakao.story.data.model;

import java.io.Serializable;

/**
 * A channel category the user can pick as a favorite: its id, name and icon, and whether it is
 * selected. Read by Gson; the selection is toggled on the category screen and the selected ids are
 * sent back when the choice is saved.
 */
public class FavoriteCategoryModel implements Serializable {
    private int id;
    private String name;
    private String imageUrl;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
