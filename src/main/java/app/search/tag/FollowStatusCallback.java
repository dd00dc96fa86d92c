/*
 * Handles the result of a follow request started from a profile search row. It keeps the row's
 * bind-time adapter position, its view holder and its profile. After a follow, it hides the follow
 * button if the holder still shows that position, then marks the adapter's stored item as
 * FOLLOWING. The unfollow callback casts the profile and checks the result for null, and does
 * nothing else.
 */
package app.search.tag;

import android.view.View;
import app.search.SearchAdapter;
import app.search.SearchResultModel;

import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FollowStatusCallback implements ProfileFollowable.FollowCallback {

    /**
     * Adapter position captured when the row was bound. A value of -1 skips all of the follow
     * handling.
     */
    public final int position;
    public final ProfileSearchFragment.ProfileViewHolder viewHolder;
    public final SearchResultModel.SearchProfile profile;

    @Override
    public final void afterFollowRequest(ProfileFollowable.ProfileInfo profileInfo, int i, boolean z, FollowPresenterImpl.FollowResult followResult) {
        SearchResultModel.SearchProfile profile = (SearchResultModel.SearchProfile) profileInfo;
        Intrinsics.checkNotNullParameter(followResult, "status");
        int i2 = 0;
        int i3 = this.position;
        // getAdapterPosition returns -1 when a holder has no position, so a callback created at
        // that moment changes nothing.
        if (i3 != -1) {
            ProfileSearchFragment.ProfileViewHolder profileViewHolder = this.viewHolder;
            // The holder may have been recycled for another row while the request ran. The button
            // is hidden only if the holder still shows the captured position, for example captured
            // 3 and current 3. Otherwise a different row would lose its button.
            if (profileViewHolder.getAdapterPosition() == i3) {
                profileViewHolder.followButton.setVisibility(View.GONE);
            }
            SearchAdapter searchAdapter = profileViewHolder.adapter;
            // The stored item is marked FOLLOWING, so a later bind keeps the follow button hidden.
            // Missing data, an empty list, a position past its end, a null item or a null relation
            // skip this.
            SearchResultModel searchResultModel = searchAdapter.searchData;
            if (searchResultModel != null) {
                List<SearchResultModel.SearchProfile> list = searchResultModel.items;
                if (list != null && !list.isEmpty()) {
                    // i2 acts as a flag for a non-empty list. The index is still checked against
                    // the size before get.
                    i2 = 1;
                }
                if (i2 != 0) {
                    SearchResultModel searchResultModel2 = searchAdapter.searchData;
                    if (searchResultModel2 != null) {
                        List<SearchResultModel.SearchProfile> list2 = searchResultModel2.items;
                        // The size check keeps get in range. With position 5 and a list of 5
                        // items, 5 < 5 fails, so nothing is changed.
                        if (list2 != null && i3 < list2.size()) {
                            SearchResultModel.SearchProfile searchProfile = list2.get(i3);
                            if (searchProfile != null) {
                                Relation relation = searchProfile.relation;
                                if (relation != null) {
                                    relation.setRelationShip(Relation.RelationShip.FOLLOWING);
                                }
                            }
                        }
                    }
                }
            }
            boolean isBlocked = this.profile.isBlocked;
            profileViewHolder.listener.getClass();
        }
    }

    /**
     * Arguments are the bind-time position, the holder that started the request and the profile it
     * showed.
     */
    public FollowStatusCallback(int i, ProfileSearchFragment.ProfileViewHolder profileViewHolder, SearchResultModel.SearchProfile searchProfile) {
        this.position = i;
        this.viewHolder = profileViewHolder;
        this.profile = searchProfile;
    }

    @Override
    public final void afterUnfollowRequest(ProfileFollowable.ProfileInfo profileInfo, int i, FollowPresenterImpl.FollowResult followResult) {
        SearchResultModel.SearchProfile profile = (SearchResultModel.SearchProfile) profileInfo;
        Intrinsics.checkNotNullParameter(followResult, "status");
    }
}
