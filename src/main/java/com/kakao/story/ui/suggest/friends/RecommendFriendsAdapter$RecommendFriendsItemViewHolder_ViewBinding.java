/*
 * Connects a RecommendFriendsItemViewHolder's seven view fields to the children of its row view,
 * and later clears them. The constructor uses ButterKnife's Utils to look up each child by
 * resource id. If a view is missing or has the wrong type, the lookup fails and its message quotes
 * the field name. unbind sets the same fields back to null and can succeed only once per binding.
 */
package com.kakao.story.ui.suggest.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ProfileNameTextView;

public class RecommendFriendsAdapter$RecommendFriendsItemViewHolder_ViewBinding implements Unbinder {
    private RecommendFriendsAdapter.RecommendFriendsItemViewHolder target;

    public RecommendFriendsAdapter$RecommendFriendsItemViewHolder_ViewBinding(RecommendFriendsAdapter.RecommendFriendsItemViewHolder target, View source) {
        this.target = target;

        // layout is fetched as a plain View, so no type check is made here, unlike the typed
        // lookups that follow.
        target.layout = Utils.findRequiredView(source, R.id.ll_recommend_friends_item_layout, "field 'layout'");
        target.profileImg = Utils.findRequiredViewAsType(source, R.id.iv_profile_thumbnail, "field 'profileImg'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'nameText'", ProfileNameTextView.class);
        target.subTitleText = Utils.findRequiredViewAsType(source, R.id.tv_display_message, "field 'subTitleText'", TextView.class);
        target.addFriendsBtn = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'addFriendsBtn'", TextView.class);
        target.newsFollowBtn = Utils.findRequiredViewAsType(source, R.id.tv_news_follow, "field 'newsFollowBtn'", TextView.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'deleteBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecommendFriendsAdapter.RecommendFriendsItemViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.profileImg = null;
        target.nameText = null;
        target.subTitleText = null;
        target.addFriendsBtn = null;
        target.newsFollowBtn = null;
        target.deleteBtn = null;
    }
}
