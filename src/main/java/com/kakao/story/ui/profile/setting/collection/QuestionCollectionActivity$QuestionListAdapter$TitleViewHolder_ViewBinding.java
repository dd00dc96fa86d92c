/*
 * Fills a title row holder's main and secondary text views from the inflated row, and clears both
 * fields on unbind. Unbinding is one-shot: the holder reference is nulled before the fields, so a
 * repeated call throws IllegalStateException.
 */
package com.kakao.story.ui.profile.setting.collection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class QuestionCollectionActivity$QuestionListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    private QuestionCollectionActivity.QuestionListAdapter.TitleViewHolder holder;

    public QuestionCollectionActivity$QuestionListAdapter$TitleViewHolder_ViewBinding(QuestionCollectionActivity.QuestionListAdapter.TitleViewHolder holder, View source) {
        this.holder = holder;

        // The secondary text view must exist even though TitleViewHolder hides it when an item has
        // no subText.
        holder.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        holder.tvSubText = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'tvSubText'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionCollectionActivity.QuestionListAdapter.TitleViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.tvText = null;
        holder.tvSubText = null;
    }
}
