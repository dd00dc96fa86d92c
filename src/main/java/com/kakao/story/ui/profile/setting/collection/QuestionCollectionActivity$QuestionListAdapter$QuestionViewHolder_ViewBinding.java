/*
 * Connects a question row's three views to its holder and later detaches them. The constructor
 * looks up each view by id in the inflated row and writes it into the holder. unbind works only
 * once: it clears the stored holder first and then the holder's view fields, so a second call
 * throws.
 */
package com.kakao.story.ui.profile.setting.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class QuestionCollectionActivity$QuestionListAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
    private QuestionCollectionActivity.QuestionListAdapter.QuestionViewHolder holder;

    public QuestionCollectionActivity$QuestionListAdapter$QuestionViewHolder_ViewBinding(QuestionCollectionActivity.QuestionListAdapter.QuestionViewHolder holder, View source) {
        this.holder = holder;

        // Construction fails if the row layout lacks this id or holds a different view type there.
        holder.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        holder.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        holder.ivEndDivider = Utils.findRequiredViewAsType(source, R.id.iv_end_divider, "field 'ivEndDivider'", ImageView.class);
    }

    @Override
    public void unbind() {
        QuestionCollectionActivity.QuestionListAdapter.QuestionViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.tvQuestion = null;
        holder.tvFrom = null;
        holder.ivEndDivider = null;
    }
}
