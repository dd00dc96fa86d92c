/*
 * Looks up the action-tag image of a tag search row and loads the talkback button label from
 * resources into the holder. The superclass binds the base row views first. unbind clears the
 * image reference.
 */
package com.kakao.story.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.search.base.SearchResultAdapter$BaseResultViewHolder_ViewBinding;

public class SearchResultTagFragment$TagViewHolder_ViewBinding
extends SearchResultAdapter$BaseResultViewHolder_ViewBinding {
    private SearchResultTagFragment.TagViewHolder holder;

    public SearchResultTagFragment$TagViewHolder_ViewBinding(SearchResultTagFragment.TagViewHolder tagViewHolder, View view) {
        super(tagViewHolder, view);
        this.holder = tagViewHolder;
        tagViewHolder.ivActionTag = Utils.findRequiredViewAsType(view, R.id.iv_action_tag, "field 'ivActionTag'", ImageView.class);
        Context context = view.getContext();
        tagViewHolder.talkBackString = context.getResources().getString(R.string.ko_talkback_description_button);
    }

    @Override
    public void unbind() {
        // The holder reference is nulled first, so a second unbind throws. talkBackString is left
        // set because it holds a string, not a view.
        SearchResultTagFragment.TagViewHolder tagViewHolder = this.holder;
        if (tagViewHolder != null) {
            this.holder = null;
            tagViewHolder.ivActionTag = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
