/*
 * A list of SettingItemModel rows usable as ContentList content. The Object-typed contains,
 * indexOf, lastIndexOf and remove overrides accept only SettingItemModel values. For anything
 * else, including null, they return false or -1 without looking at the stored elements.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.model.SettingItemModel;

import java.util.ArrayList;

import app.widget.adapter.ContentList;

public class SettingListViewModel extends ArrayList<SettingItemModel> implements ContentList {
    public boolean contains(SettingItemModel settingItemModel) {
        return super.contains(settingItemModel);
    }

    @Override
    public final boolean contains(Object obj) {
        // Routing through the typed overload keeps the lookup on ArrayList's own equality-based
        // search.
        if (obj instanceof SettingItemModel) {
            return contains((SettingItemModel) obj);
        }
        return false;
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(SettingItemModel settingItemModel) {
        return super.indexOf(settingItemModel);
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof SettingItemModel) {
            return indexOf((SettingItemModel) obj);
        }
        return -1;
    }

    public int lastIndexOf(SettingItemModel settingItemModel) {
        return super.lastIndexOf(settingItemModel);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof SettingItemModel) {
            return lastIndexOf((SettingItemModel) obj);
        }
        return -1;
    }

    public boolean remove(SettingItemModel settingItemModel) {
        return super.remove(settingItemModel);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof SettingItemModel) {
            return remove((SettingItemModel) obj);
        }
        return false;
    }

    /**
     * size goes through getSize, which calls ArrayList's own size, so the two never recurse into
     * each other.
     */
    @Override
    public final int size() {
        return getSize();
    }
}
