/*
 * Attaches the activity's question list, pull-to-refresh container and empty-state text to its
 * fields, looking each up by id in the given root view. unbind may run once: it drops its activity
 * reference, then nulls the three fields, and any later call throws IllegalStateException instead
 * of touching the activity again.
 */
package com.kakao.story.ui.profile.setting.collection;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

public class QuestionCollectionActivity_ViewBinding implements Unbinder {
    private QuestionCollectionActivity activity;

    public QuestionCollectionActivity_ViewBinding(QuestionCollectionActivity source, View view) {
        this.activity = source;

        // Each lookup requires both the id and the exact view class to be present.
        source.rvQuestions = Utils.findRequiredViewAsType(view, R.id.rv_questions, "field 'rvQuestions'", RecyclerView.class);
        source.srlRefresh = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'srlRefresh'", StorySwipeRefreshLayout.class);
        source.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionCollectionActivity source = this.activity;
        if (source == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        source.rvQuestions = null;
        source.srlRefresh = null;
        source.tvEmpty = null;
    }
}
