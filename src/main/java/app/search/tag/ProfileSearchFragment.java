/*
 * Profile tab of search. Its presenter is a TagListConverter limited to PROFILE results. While
 * attached, the fragment is registered on EventBus and passes relation and profile events to that
 * presenter on the main thread. Each row shows an image, a name and an optional description.
 * Depending on the profile type and relation, the row shows a friend-request button, a follow
 * button or neither. Each button gets a status callback that holds the bind-time position, this
 * holder and the adapter, and updates the stored item's relation once the request returns.
 */
package app.search.tag;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.search.BaseSearchFragment;
import app.search.SearchAdapter;
import app.search.SearchModel;
import app.search.SearchResultModel;
import app.search.SearchView2;
import app.ui.binding.ActionTagItemBinding;
import app.ui.click.ClickDispatcher2;
import app.widget.adapter.FooterAdapter;

import com.kakao.story.R;
import com.kakao.story.data.response.ResultItemType;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FriendshipImageButton;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.ReferrerType;

import de.greenrobot.event.EventBus;
import event.ProfileEvent;
import event.RelationEvent;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Attaches the UpPerson log page type to this fragment.
 */
@PageCodeTag(LogPageType.UpPerson)
public final class ProfileSearchFragment extends BaseSearchFragment {

    public static final int VERSION = 0;

    /**
     * The event handlers cast presenter to TagListConverter, so the presenter created here must
     * stay of that type. requireContext throws when the fragment is not attached.
     */
    @Override
    public final CommonView.Presenter createPresenter() {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        TagListConverter tagListConverter = new TagListConverter(this, new SearchModel(context));
        tagListConverter.setSearchType(SearchResultType.PROFILE);
        return tagListConverter;
    }

    /**
     * The adapter constructor reads the presenter, so this must run after createPresenter has
     * assigned it.
     */
    @Override
    public final FooterAdapter createAdapter() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        return new ProfileSearchAdapter(requireActivity);
    }

    /**
     * Registration follows super.onAttach, and the matching unregistration happens in onDetach.
     * Events are therefore delivered only between attach and detach.
     */
    @Override
    public final void onAttach(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        EventBus eventBus = EventBus.getDefault();
        // EventBus finds the onEventMainThread methods by name and event type, and calls them on
        // the main thread.
        eventBus.register(this);
    }

    @Override
    public final void onDetach() {
        // Unregistering before super.onDetach stops events from arriving while the fragment is
        // detaching.
        EventBus bus = EventBus.getDefault();
        bus.unregister(this);
        super.onDetach();
    }

    /**
     * Forwards relation changes to the presenter. A null presenter drops the event. A presenter of
     * another type makes the cast throw.
     */
    public final void onEventMainThread(RelationEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        TagListConverter tagListConverter = (TagListConverter) this.presenter;
        if (tagListConverter != null) {
            tagListConverter.onSearchEvent(event);
        }
    }

    /**
     * Forwards profile changes in the same way. A null presenter drops the event.
     */
    public final void onEventMainThread(ProfileEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        TagListConverter tagListConverter = (TagListConverter) this.presenter;
        if (tagListConverter != null) {
            tagListConverter.onProfileEvent(event);
        }
    }

    /**
     * Unlike the location adapter, this adapter passes itself to each holder, so the follow and
     * request callbacks can reach its searchData.
     */
    public final class ProfileSearchAdapter extends SearchAdapter {
        public ProfileSearchAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity, requireSearchPresenter());
        }

        @Override
        public final RecyclerView.ViewHolder createExtraViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            CommonView.Presenter presenter = ProfileSearchFragment.this.presenter;
            Intrinsics.checkNotNull(presenter);
            return new ProfileViewHolder(context, viewGroup, (SearchView2.Presenter) presenter, this);
        }

        @Override
        public final void bindExtraViewHolder(RecyclerView.ViewHolder holder, int i) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            SearchResultModel searchResultModel = searchData;
            if (searchResultModel != null) {
                List<SearchResultModel.SearchProfile> list = searchResultModel.items;
                if (list != null) {
                    SearchResultModel.SearchProfile searchProfile = list.get(i);
                    if (searchProfile != null) {
                        ((ProfileViewHolder) holder).bindKeyword(ProfileSearchFragment.this.keyword, searchProfile);
                    }
                }
            }
        }
    }

    /**
     * Row holder for one profile result, with a follow button and a friend-request button.
     */
    public static final class ProfileViewHolder extends SearchAdapter.BaseViewHolder {

        public static final int VERSION = 0;
        /**
         * The owning adapter. The status callbacks use it to update the stored item at the
         * captured position.
         */
        public final SearchAdapter adapter;
        public final Context context;
        /**
         * Both buttons are looked up in the constructor. inflateLayout has already checked that
         * they exist.
         */
        public final FollowImageButton followButton;
        public final FriendshipImageButton friendshipButton;
        /**
         * The profile from the most recent bindKeyword call.
         */
        public SearchResultModel.SearchProfile item;

        public ProfileViewHolder(Context context, ViewGroup viewGroup, SearchView2.Presenter presenter, SearchAdapter searchAdapter) {
            // Inflation happens in a static helper so that it can run inside the this(...) call.
            this(context, inflateLayout(context, viewGroup, searchAdapter), presenter, searchAdapter);
        }

        private ProfileViewHolder(Context context, RelativeLayout relativeLayout, SearchView2.Presenter presenter, SearchAdapter searchAdapter) {
            super(relativeLayout, presenter);
            this.context = context;
            this.adapter = searchAdapter;
            // These lookups find the ib_friend_request and ib_follow views whose presence
            // inflateLayout has just verified.
            this.friendshipButton = (FriendshipImageButton) ViewBindings.findChildViewById(relativeLayout, R.id.ib_friend_request);
            this.followButton = (FollowImageButton) ViewBindings.findChildViewById(relativeLayout, R.id.ib_follow);
            // Clicks on the whole row go to the presenter through a dispatcher built with the
            // fixed code 20.
            itemView.setOnClickListener(new ClickDispatcher2(this, 20, presenter));
        }

        /**
         * Inflates the profile row and checks for base, ib_follow, ib_friend_request and v_divider
         * in that order. The first one missing throws a NullPointerException that names its
         * resource. On success it returns the root RelativeLayout.
         */
        private static RelativeLayout inflateLayout(Context context, ViewGroup viewGroup, SearchAdapter searchAdapter) {
            LayoutInflater from = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(from, "from(...)");
            View inflate = from.inflate(R.layout.search_profile_item_layout, viewGroup, false);
            View baseView = ViewBindings.findChildViewById(inflate, R.id.base);
            if (baseView != null) {
                ActionTagItemBinding.bind(baseView);
                FollowImageButton followImageButton = ViewBindings.findChildViewById(inflate, R.id.ib_follow);
                if (followImageButton != null) {
                    FriendshipImageButton friendshipImageButton = ViewBindings.findChildViewById(inflate, R.id.ib_friend_request);
                    if (friendshipImageButton != null) {
                        View divider = ViewBindings.findChildViewById(inflate, R.id.v_divider);
                        if (divider != null) {
                            // These argument checks run only after every view has been found, so a
                            // missing view is reported before a null adapter.
                            Intrinsics_checks:
                            {
                                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                                Intrinsics.checkNotNullParameter(searchAdapter, "adapter");
                            }
                            RelativeLayout relativeLayout = (RelativeLayout) inflate;
                            Intrinsics.checkNotNullExpressionValue(relativeLayout, "getRoot(...)");
                            return relativeLayout;
                        }
                        throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.v_divider));
                    }
                    throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.ib_friend_request));
                }
                throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.ib_follow));
            }
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.base));
        }

        @Override
        public final void bindKeyword(String searchKeyword, SearchResultModel.SearchProfile profile) {
            Intrinsics.checkNotNullParameter(searchKeyword, "keyword");
            this.item = profile;
            // The position is read now and handed to the callbacks, which later compare it with
            // the holder's current position. It may be -1 if the holder is not yet attached to a
            // position.
            int adapterPosition = getAdapterPosition();
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            String str = profile.nickname;
            ActionTagItemBinding actionTagItemBinding = this.binding;
            CircleImageView ivProfile = (CircleImageView) actionTagItemBinding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            // The image loaded into ivProfile comes from profile.nickname, using downsampling
            // options.
            ImageLoader.loadImageDefaults(imageLoader, this.context, str, ivProfile, ImageOptions.downsampleOptions, null, 112);
            ((ProfileNameTextView) actionTagItemBinding.tvName).bindName(profile.displayName, profile.classes, false);
            // Channel rows add a channel label to the accessibility text that bindName left on the
            // name. This step must therefore follow bindName.
            if (profile.profileType == ResultItemType.CHANNEL) {
                ((ProfileNameTextView) actionTagItemBinding.tvName).setContentDescription(((ProfileNameTextView) actionTagItemBinding.tvName).getContext().getString(R.string.ko_talkback_description_channel) + ((ProfileNameTextView) actionTagItemBinding.tvName).getContentDescription());
            }
            // A null or empty string hides the description line.
            String str2 = profile.profileImageUrl;
            if (str2 != null && str2.length() > 0) {
                actionTagItemBinding.tvDesc1.setText(profile.profileImageUrl);
                actionTagItemBinding.tvDesc1.setVisibility(View.VISIBLE);
            } else {
                actionTagItemBinding.tvDesc1.setVisibility(View.GONE);
            }
            // The friend-request button is shown only for a PROFILE item whose relation is not
            // friend, self, sent request, received request or passive ban, and whose isFollowing
            // field is true. For example, a followed stranger gets this button. relation must be
            // non-null for PROFILE items, or these calls throw.
            if (profile.profileType == ResultItemType.PROFILE && !profile.relation.isFriend() && !profile.relation.isSelf() && !profile.relation.isSentRequest() && !profile.relation.isReceivedReqeust() && !profile.relation.isPassiveBan() && profile.isFollowing) {
                this.followButton.setVisibility(View.GONE);
                this.friendshipButton.setVisibility(View.VISIBLE);
                // The callback receives the bind-time position, so its later update targets this
                // row's stored item.
                this.friendshipButton.bind(profile, ReferrerType.SEARCH, new RequestStatusCallback(adapterPosition, this, profile));
            } else {
                this.friendshipButton.setVisibility(View.GONE);
                // For CHANNEL items, the follow button appears when the relation is not following.
                // For PROFILE items, it appears when every relation flag, including following, is
                // false and isFollowing is false. Any other type hides it. For example, a followed
                // channel hides the button.
                if (profile.profileType == ResultItemType.CHANNEL ? !profile.relation.isFollowing()
                        : profile.profileType == ResultItemType.PROFILE && !profile.relation.isFriend() && !profile.relation.isSelf() && !profile.relation.isSentRequest() && !profile.relation.isReceivedReqeust() && !profile.relation.isPassiveBan() && !profile.relation.isFollowing() && !profile.isFollowing) {
                    this.followButton.setVisibility(View.VISIBLE);
                    // The follow button is shown and linked to a FollowStatusCallback through the
                    // button's presenter.
                    FollowStatusCallback followStatusCallback = new FollowStatusCallback(adapterPosition, this, profile);
                    this.followButton.getPresenter().unfollow(profile, followStatusCallback);
                    // The accessibility text is reset on every bind in which the follow button is
                    // shown.
                    this.followButton.setContentDescription(this.followButton.getContext().getString(R.string.ko_talkback_description_article_follow_news));
                } else {
                    // In this branch both buttons end up hidden, because the friend-request button
                    // was already set to GONE above.
                    this.followButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Throws if the presenter is not yet created, then casts it to the type the adapter
     * constructor needs.
     */
    private SearchView2.Presenter requireSearchPresenter() {
        CommonView.Presenter presenter = this.presenter;
        Intrinsics.checkNotNull(presenter);
        return (SearchView2.Presenter) presenter;
    }
}
