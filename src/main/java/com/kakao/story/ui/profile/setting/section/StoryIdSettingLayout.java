/*
 * Builds the story-id editor: an id field and a counter showing its current length over a maximum
 * read from resources. validateLength refreshes the counter and tells a StoryIdListener whether
 * the trimmed text reaches the minimum length. It runs once in the constructor and again through a
 * StoryIdWatcher attached afterwards.
 */
package com.kakao.story.ui.profile.setting.section;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;

import views.ViewFinder;

import ie.StoryIdSettingBinding;

import ug.StoryIdCallback;

import vg.StoryIdWatcher;

public final class StoryIdSettingLayout extends BaseSettingLayout<StoryIdSettingBinding> {
    public final StoryIdListener listener;
    public final TextView countView;
    public final EditText idEditText;
    public final int maxLength;
    public final int minLength;

    public interface StoryIdListener {
        void onLongEnough();

        void onTooShort();
    }

    public StoryIdSettingLayout(Context context, final StoryIdCallback callback) {
        super(context, inflateBinding(context));
        // This assignment compiles only because StoryIdCallback is a StoryIdListener.
        this.listener = callback;
        this.countView = getBinding().tvCount;
        this.idEditText = getBinding().etStoryid;
        // Both limits must be read before validateLength, which uses them; if it ran earlier,
        // these final fields would still read 0.
        this.maxLength = context.getResources().getInteger(R.integer.max_story_id_length);
        this.minLength = context.getResources().getInteger(R.integer.min_story_id_length);
        validateLength();
        this.idEditText.addTextChangedListener(new StoryIdWatcher(this));
    }

    // Inflates the layout and binds its required child views.
    private static StoryIdSettingBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.storyid_setting_layout, null, false);
        int missingId = R.id.et_storyid;
        EditText idEdit = (EditText) ViewFinder.findChildView(R.id.et_storyid, view);
        TextView countText;
        found: {
            if (idEdit != null) {
                missingId = R.id.rl_storyid;
                // rl_storyid is only checked for presence and is not kept in the binding.
                if (ViewFinder.findChildView(R.id.rl_storyid, view) != null) {
                    missingId = R.id.tv_count;
                    countText = (TextView) ViewFinder.findChildView(R.id.tv_count, view);
                    if (countText != null) {
                        break found;
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new StoryIdSettingBinding((RelativeLayout) view, idEdit, countText);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public final void validateLength() {
        TextView textView = this.countView;
        StringBuilder builder = new StringBuilder();
        EditText editText = this.idEditText;
        // The counter uses the raw length, spaces included, while the check below trims first. For
        // example, "  ab  " shows 6 on the counter but counts as 2 against minLength.
        builder.append(editText != null ? Integer.valueOf(editText.length()).toString() : null);
        builder.append('/');
        builder.append(this.maxLength);
        textView.setText(builder.toString());

        Editable text = editText.getText();
        String str = text != null ? text.toString() : null;
        if (str != null) {
            str = str.trim();
        }
        // The comparison is inclusive, so text exactly minLength long counts as long enough. Null
        // or all-space text counts as length 0, so it reports onTooShort unless minLength is 0 or
        // less.
        if ((str != null ? str.length() : 0) >= this.minLength) {
            this.listener.onLongEnough();
        } else {
            this.listener.onTooShort();
        }
    }
}
