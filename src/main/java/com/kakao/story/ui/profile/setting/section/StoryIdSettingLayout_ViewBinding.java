/*
 * Binds the character counter and story id field of a StoryIdSettingLayout, then clears both on
 * unbind. A missing id or a non-TextView throws at construction, and a second unbind throws.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class StoryIdSettingLayout_ViewBinding implements Unbinder {
    private StoryIdSettingLayout target;

    public StoryIdSettingLayout_ViewBinding(StoryIdSettingLayout storyIdSettingLayout, View view) {
        this.target = storyIdSettingLayout;
        storyIdSettingLayout.tvCount = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tvCount'", TextView.class);
        // etStoryId is checked only as a TextView, so an EditText under et_storyid also passes,
        // since it extends TextView.
        storyIdSettingLayout.etStoryId = Utils.findRequiredViewAsType(view, R.id.et_storyid, "field 'etStoryId'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        StoryIdSettingLayout storyIdSettingLayout = this.target;
        if (storyIdSettingLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        storyIdSettingLayout.tvCount = null;
        storyIdSettingLayout.etStoryId = null;
    }
}
