/*
 * Looks up the friend-request and follow buttons of a profile search row and stores them on the
 * holder. The superclass binds the base row views first. unbind releases both buttons.
 */
package com.kakao.story.ui.search;

import android.view.View;

import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.search.base.SearchResultAdapter$BaseResultViewHolder_ViewBinding;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FriendshipImageButton;

public class SearchResultProfileFragment$ProfileViewHolder_ViewBinding
extends SearchResultAdapter$BaseResultViewHolder_ViewBinding {
    private SearchResultProfileFragment.ProfileViewHolder holder;

    public SearchResultProfileFragment$ProfileViewHolder_ViewBinding(SearchResultProfileFragment.ProfileViewHolder profileViewHolder, View view) {
        super(profileViewHolder, view);
        this.holder = profileViewHolder;
        // findRequiredViewAsType fails if the layout lacks the id or the view is of another class,
        // so the row layout must hold both buttons as these widget types.
        profileViewHolder.ibFriendRequest = Utils.findRequiredViewAsType(view, R.id.ib_friend_request, "field 'ibFriendRequest'", FriendshipImageButton.class);
        profileViewHolder.ibFollow = Utils.findRequiredViewAsType(view, R.id.ib_follow, "field 'ibFollow'", FollowImageButton.class);
    }

    @Override
    public void unbind() {
        SearchResultProfileFragment.ProfileViewHolder profileViewHolder = this.holder;
        // The holder reference is nulled first, so a second unbind throws the
        // IllegalStateException below. This class's fields are cleared before super.unbind()
        // releases the base ones.
        if (profileViewHolder != null) {
            this.holder = null;
            profileViewHolder.ibFriendRequest = null;
            profileViewHolder.ibFollow = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
