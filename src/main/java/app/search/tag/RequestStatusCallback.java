/*
 * Handles the result of a friend request sent from a profile search row. It keeps the bind-time
 * position, the view holder and the profile. After a request is sent, it hides the row's
 * friend-request button if the holder still shows that position, then marks the adapter's stored
 * item as SENT_REQUEST. The accept callback only casts the profile. The cancel callback casts it
 * and checks the result for null.
 */
package app.search.tag;

import android.view.View;
import app.search.SearchAdapter;
import app.search.SearchResultModel;
import app.search.SearchView2;

import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.ui.widget.ProfileView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RequestStatusCallback implements ProfileView.RequestCallback {

    /**
     * The holder that started the request. Through it the callback reaches the button, the
     * listener and the adapter.
     */
    public final ProfileSearchFragment.ProfileViewHolder viewHolder;
    public final SearchResultModel.SearchProfile profile;
    /**
     * Adapter position captured at bind time. A value of -1 skips the hide and the data update.
     */
    public final int position;

    @Override
    public final void afterSendRequest(ProfileView.ProfileData profileData, FriendButtonPresenter.RequestResult requestResult) {
        SearchResultModel.SearchProfile profile = (SearchResultModel.SearchProfile) profileData;
        Intrinsics.checkNotNullParameter(requestResult, "status");
        int i = 0;
        ProfileSearchFragment.ProfileViewHolder profileViewHolder = this.viewHolder;
        SearchView2.Presenter presenter = profileViewHolder.listener;
        int adapterPosition = profileViewHolder.getAdapterPosition();
        String str = this.profile.profileIdText;
        // The holder's listener must be non-null here, because getClass throws a
        // NullPointerException otherwise.
        presenter.getClass();
        int i2 = this.position;
        // getAdapterPosition gives -1 for a holder without a position, so a callback created at
        // that moment changes nothing.
        if (i2 != -1) {
            // The holder may since show another row. The button is hidden only when the current
            // position equals the captured one, for example 4 and 4.
            if (profileViewHolder.getAdapterPosition() == i2) {
                profileViewHolder.friendshipButton.setVisibility(View.GONE);
            }
            // The relation value written back to the stored item.
            Relation.RelationShip relationShip = Relation.RelationShip.SENT_REQUEST;
            SearchAdapter searchAdapter = profileViewHolder.adapter;
            // The holder's adapter must be non-null, or getClass throws before any update.
            searchAdapter.getClass();
            Intrinsics.checkNotNullParameter(relationShip, "relationShip");
            // The stored item at the bind-time position is marked SENT_REQUEST, so a later bind
            // keeps the friend-request button hidden. Missing data, an empty list, a position past
            // its end, a null item or a null relation skip this.
            SearchResultModel searchResultModel = searchAdapter.searchData;
            if (searchResultModel != null) {
                List<SearchResultModel.SearchProfile> list = searchResultModel.items;
                // i acts as a flag for a non-empty list. The size is still checked before
                // indexing.
                if (list != null && !list.isEmpty()) {
                    i = 1;
                }
                if (i != 0) {
                    SearchResultModel searchResultModel2 = searchAdapter.searchData;
                    if (searchResultModel2 != null) {
                        List<SearchResultModel.SearchProfile> list2 = searchResultModel2.items;
                        // The size check keeps get in range. A captured position of 7 with 7 items
                        // fails 7 < 7, so no item is changed.
                        if (list2 != null && i2 < list2.size()) {
                            SearchResultModel.SearchProfile searchProfile = list2.get(i2);
                            if (searchProfile != null) {
                                Relation relation = searchProfile.relation;
                                if (relation != null) {
                                    relation.setRelationShip(relationShip);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The argument order is position, holder, profile, which differs from the order in which the
     * fields are declared.
     */
    public RequestStatusCallback(int i, ProfileSearchFragment.ProfileViewHolder profileViewHolder, SearchResultModel.SearchProfile searchProfile) {
        this.viewHolder = profileViewHolder;
        this.profile = searchProfile;
        this.position = i;
    }

    @Override
    public final void afterAcceptRequest(ProfileView.ProfileData profileData) {
        SearchResultModel.SearchProfile profile = (SearchResultModel.SearchProfile) profileData;
    }

    @Override
    public final void afterCancelRequest(ProfileView.ProfileData profileData, FriendButtonPresenter.RequestResult requestResult) {
        SearchResultModel.SearchProfile profile = (SearchResultModel.SearchProfile) profileData;
        Intrinsics.checkNotNullParameter(requestResult, "status");
    }
}
