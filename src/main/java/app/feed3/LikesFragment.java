/*
 * Shows the list of likes on one article and relays list and friend actions to a LikesModel. The
 * factory packs the article ID, like count and owner flag into arguments. onCreateView builds the
 * LikesLayout, and onActivityCreated reads the arguments, creates the model, registers the layout
 * as its listener and starts the first fetch. onCreateView must therefore run first, or
 * onActivityCreated throws on the unset layout.
 */
package app.feed3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.feed.ui.BaseLayout;
import app.ui.navigation.Navigator;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.LikesModel;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.FollowButton;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.ui.widget.ProfileView;
import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.FeelingList)
public final class LikesFragment extends BaseFragment implements FetcherListViewHolder.LoadMoreListener, LikeViewHolder.LikeItemListener {
    public static final int DEFAULT_VALUE = 0;
    public String articleId;
    public LikesLayout layout;
    public int likeCount;
    public LikesModel model;
    public boolean articleOwner;

    @Override
    public final void onPositionSelected(int position) {
        // A selected position opens the next screen through Navigator with the detail transition.
        Navigator n = new Navigator(this);
        n.transition = Navigator.TransitionStyle.DETAIL;
        n.openEvriVex(position);
    }

    @Override
    public final void afterAcceptRequest(com.kakao.story.data.model.ProfileModel pd) {
        // Each accepted, cancelled or sent friend request asks the model to update, so the list is
        // refreshed after any change in friendship.
        model.update();
    }

    @Override
    public final void afterCancelRequest(com.kakao.story.data.model.ProfileModel pd, FriendButtonPresenter.RequestResult status) {
        Intrinsics.checkNotNullParameter(status, "status");
        model.update();
    }

    @Override
    public final void afterSendRequest(com.kakao.story.data.model.ProfileModel pd, FriendButtonPresenter.RequestResult status) {
        Intrinsics.checkNotNullParameter(status, "status");
        model.update();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String id = args.getString("article_id");
            int likeCount = args.getInt("like_count");
            boolean isOwner = args.getBoolean("article_owner");
            args.getBoolean("from_card_view");
            articleId = id;
            this.likeCount = likeCount;
            articleOwner = isOwner;
        }
        // Without arguments the fields keep their current values, which on a new instance are
        // null, 0 and false.
        model = new LikesModel(articleId, likeCount, articleOwner);
        LikesLayout likesLayout = layout;
        if (likesLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        // The layout is registered before the fetch so it receives the first result.
        model.addListener(likesLayout);
        model.fetch();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentActivity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        layout = new LikesLayout(activity, this);
        layout.listener = this;
        BaseLayout baseLayout = layout;
        if (baseLayout != null) {
            return baseLayout.getView();
        }
        Intrinsics.throwUninitializedPropertyAccessException("layout");
        throw null;
    }

    @Override
    public final void onFetchMore() {
        // A fetch already in progress ends the request, so repeated calls do not start parallel
        // loads; the loading indicator appears only when a new page is requested.
        if (this.model.isFetching()) {
            return;
        }
        model.fetchMore();
        layout.showLoading();
    }

    @Override
    public final void onRefreshList() {
        model.fetch();
    }

    @Override
    public final void onLikeDelete(LikeModel lm) {
        // The callback posts the resulting activity on the EventBus instead of updating this list
        // directly.
        model.deleteLike(lm, new LikeDeleteCallback());
    }

    public static final class LikesFragmentFactory {
        /**
         * The values go into a Bundle so they survive the system recreating the fragment.
         */
        public static LikesFragment newInstance(String articleId, int likeCount, boolean isOwner, boolean fromCardView) {
            LikesFragment fragment = new LikesFragment();
            Bundle args = new Bundle();
            args.putString("article_id", articleId);
            args.putInt("like_count", likeCount);
            args.putBoolean("article_owner", isOwner);
            args.putBoolean("from_card_view", fromCardView);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
