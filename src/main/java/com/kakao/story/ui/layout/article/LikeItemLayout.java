package com.kakao.story.ui.layout.article;

import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;

/**
 * One row of the likes list. Its listener (LikesFragment) opens the liker's profile, removes a
 * like and changes the friendship shown on the row.
 */
public final class LikeItemLayout {

    private LikeItemLayout() {
    }

    public interface Listener {
        void openProfile(int userId);

        void deleteLike(LikeModel model);

        void onFriendshipClick(ProfileModel profile);
    }
}
