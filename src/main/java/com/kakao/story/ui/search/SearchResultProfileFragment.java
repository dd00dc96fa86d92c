/*
 * Shows profile-type search results. A presenter set to the PROFILE search type supplies the
 * result items, and the inner adapter draws each one through a ProfileViewHolder. For each item
 * the holder offers a follow button, a friend-request button, or neither. A button tap goes to the
 * presenter with a Runnable; when it runs, the Runnable hides the button if the row still shows
 * the same position and asks the adapter to update the entry at that position. The fragment also
 * takes ProfileEvent and ProfileStateEvent from the default EventBus and unregisters from it on
 * detach.
 */
package com.kakao.story.ui.search;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kakao.story.R;
import com.kakao.story.constants.ImageOptions;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.DataHelper;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.ResultItemType;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.events.ProfileEvent;
import com.kakao.story.ui.events.ProfileStateEvent;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.search.base.SearchResultAdapter;
import com.kakao.story.ui.search.base.SearchResultFragment;
import com.kakao.story.ui.search.base.SearchResultModel;
import com.kakao.story.ui.search.base.SearchResultResponse.Section.SearchResultItem;
import com.kakao.story.ui.search.base.SearchResultView;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FriendshipImageButton;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.phrase.Phrase;

import de.greenrobot.event.EventBus;

@PageCodeTag(LogPageType.UpPerson)
public class SearchResultProfileFragment extends SearchResultFragment {

    @Override
    public final CommonView.Presenter createPresenter() {
        // The presenter is set to PROFILE searches right after it is built, before it is handed
        // back to the base fragment.
        SearchResultProfilePresenter searchResultProfilePresenter = new SearchResultProfilePresenter(this, new SearchResultModel(getContext()));
        searchResultProfilePresenter.setSearchType(SearchResultType.PROFILE);
        return searchResultProfilePresenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().a(this, false);
    }

    @Override
    public void onDetach() {
        // Unregistering before super.onDetach() stops the onEventMainThread handlers below from
        // getting events once the fragment has left its activity.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * Every row comes from the presenter's items list. The fragment's presenter is cast to
     * SearchResultView.Presenter because the base adapter and holders take that type.
     */
    final class ProfileAdapter extends SearchResultAdapter {
        public ProfileAdapter(Context context) {
            super(context, (SearchResultView.Presenter) SearchResultProfileFragment.this.presenter);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The adapter passes itself so that the follow and friend-request callbacks can ask it
            // to update entries by position.
            return new ProfileViewHolder(this.context, viewGroup, (SearchResultView.Presenter) SearchResultProfileFragment.this.presenter, this);
        }

        /**
         * RecyclerView binds only positions below getItemCount, which is 0 while items is null, so
         * items.get(i) is never reached with a null list.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((ProfileViewHolder) viewHolder).bind(SearchResultProfileFragment.this.keyword, this.presenter.items.get(i));
        }

        @Override
        public final int getItemCount() {
            return this.presenter.items != null ? this.presenter.items.size() : 0;
        }
    }

    public static class ProfileViewHolder extends SearchResultAdapter.BaseResultViewHolder {
        /**
         * Holds the last bound result. The click listener and button callbacks read it, so they
         * act on whatever item is bound when they run.
         */
        private SearchResultItem item;
        @BindView(R.id.ib_follow)
        FollowImageButton ibFollow;
        @BindView(R.id.ib_friend_request)
        FriendshipImageButton ibFriendRequest;
        private SearchResultAdapter adapter;

        public ProfileViewHolder(Context context, ViewGroup viewGroup, final SearchResultView.Presenter presenter, SearchResultAdapter searchResultAdapter) {
            super(context, viewGroup, R.layout.search_profile_item_layout, presenter);
            this.adapter = searchResultAdapter;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // getAdapterPosition() returns -1 (RecyclerView.NO_POSITION) when the holder
                    // has no current position, for example while it is being removed. Such clicks
                    // are dropped instead of being sent with an invalid index.
                    if (getAdapterPosition() != -1) {
                        presenter.onItemClick(getAdapterPosition(), ProfileViewHolder.this.item);
                    }
                }
            });
        }

        @Override // com.kakao.story.ui.search.base.SearchResultAdapter.BaseResultViewHolder
        public final void bind(String str, SearchResultItem searchResultItem) {
            this.item = searchResultItem;
            // The position is captured at bind time. The callbacks below compare it with the
            // holder's current position, because a request can finish after this holder has been
            // rebound to another row.
            final int adapterPosition = getAdapterPosition();
            ImageLoader.getInstance().displayImage(this.item.imageUrl, this.ivProfile, ImageOptions.PROFILE);
            this.tvName.setName(this.item.name, this.item.extra, false);
            // For channels the talkback label is put in front of whatever description tvName holds
            // after setName.
            if (this.item.type == ResultItemType.CHANNEL) {
                this.tvName.setContentDescription(this.tvName.getContext().getString(R.string.ko_talkback_description_channel) + ((Object) this.tvName.getContentDescription()));
            }
            // An empty or null desc hides the first description line with GONE, so it takes no
            // space.
            if (!StringUtils.isEmpty((CharSequence) this.item.desc)) {
                this.tvDesc1.setText(searchResultItem.desc);
                this.tvDesc1.setVisibility(View.VISIBLE);
            } else {
                this.tvDesc1.setVisibility(View.GONE);
            }
            // Channels can be followed when not yet followed; profiles offer either follow or a friend request
            boolean showFollow = false;
            // Examples: a CHANNEL not yet followed gives true whatever its other flags. A PROFILE
            // with no friend, self, sent, received or passive-ban flag, not followed and with
            // hidden false gives true. The same profile with hidden true gives false. Any other
            // type gives false.
            if (this.item.type == ResultItemType.CHANNEL ? !this.item.relation.isFollowing() : this.item.type == ResultItemType.PROFILE && ((!this.item.relation.isFriend() && !this.item.relation.isSelf() && !this.item.relation.isSentRequest() && !this.item.relation.isReceivedReqeust() && !this.item.relation.isPassiveBan()) && !this.item.relation.isFollowing() && !this.item.hidden)) {
                showFollow = true;
            }
            // The friend-request button is shown only for a PROFILE with none of the five relation
            // flags and with hidden true; every other item takes this branch. For the profile in
            // the example above, hidden true skips to the friend-request setup, while hidden false
            // hides that button and shows follow.
            if (this.item.type != ResultItemType.PROFILE || this.item.relation.isFriend() || this.item.relation.isSelf() || this.item.relation.isSentRequest() || this.item.relation.isReceivedReqeust() || this.item.relation.isPassiveBan() || !this.item.hidden) {
                this.ibFriendRequest.setVisibility(View.GONE);
                if (showFollow) {
                    // The state is reset to NONE on every bind, since a recycled holder may still
                    // carry the previous row's state.
                    this.ibFollow.setRelation(FollowImageButton.State.NONE);
                    this.ibFollow.setVisibility(View.VISIBLE);
                    FollowImageButton.Listener listener = new FollowImageButton.Listener() {
                        @Override
                        public final void onClick() {
                            ProfileViewHolder.this.presenter.follow(ProfileViewHolder.this.item.id, ProfileViewHolder.this.item.typeCode, DataHelper.makeFollowParam(ProfileViewHolder.this.item.extra, IntentExtras.FOLLOW_FROM_SEARCH), new Runnable() {
                                public final void run() {
                                    // A captured -1 means the holder had no position at bind, so
                                    // nothing is changed. The toast and updateFollow run even if
                                    // the row was rebound, so the adapter's entry still records
                                    // the follow.
                                    if (adapterPosition != -1) {
                                        if (ProfileViewHolder.this.getAdapterPosition() == adapterPosition) {
                                            ProfileViewHolder.this.ibFollow.setVisibility(View.GONE);
                                        }
                                        // The toast names the item through searchResultItem,
                                        // captured at bind time, not this.item, which may since
                                        // have been rebound.
                                        DialogHelper.showToast(Phrase.from(ProfileViewHolder.this.ibFollow.getContext(), R.string.message_for_follow_official).put(IntentExtras.KEY_NAME, searchResultItem.name).format().toString());
                                        ProfileViewHolder.this.adapter.updateFollow(adapterPosition);
                                    }
                                }
                            });
                        }
                    };
                    this.ibFollow.setListener(listener);
                    this.ibFollow.setContentDescription(ibFollow.getContext().getString(R.string.ko_talkback_description_article_follow_news));
                    // Both returns skip the friend-request setup below.
                    return;
                }
                this.ibFollow.setVisibility(View.GONE);
                return;
            }
            this.ibFollow.setVisibility(View.GONE);
            this.ibFriendRequest.setVisibility(View.VISIBLE);
            // The button is set from the item's relation before its listener is attached.
            this.ibFriendRequest.setRelationship(this.item.relation);
            this.ibFriendRequest.setListener(new FriendshipImageButton.Listener() {
                // Dismiss and cancel are ignored; only onClick sends a request.
                @Override // com.kakao.story.ui.widget.FriendshipImageButton.Listener
                public final void onDismiss() {
                }

                @Override
                public final void onClick() {
                    ProfileViewHolder.this.presenter.requestFriend(ProfileViewHolder.this.item.id, ProfileViewHolder.this.item.typeCode, new Runnable() {
                        @Override
                        public final void run() {
                            if (adapterPosition != -1) {
                                // Only a holder still at the captured position hides its button.
                                // The adapter entry is marked SENT_REQUEST either way. If that
                                // makes isSentRequest() true, a later bind of the entry fails both
                                // conditions above and shows neither button.
                                if (ProfileViewHolder.this.getAdapterPosition() == adapterPosition) {
                                    ProfileViewHolder.this.ibFriendRequest.setVisibility(View.GONE);
                                    ProfileViewHolder.this.ibFriendRequest.updateState(false, ProfileViewHolder.this.item.name);
                                }
                                ProfileViewHolder.this.adapter.updateRelation(adapterPosition, Relation.RelationShip.SENT_REQUEST);
                            }
                        }
                    });
                }

                @Override
                public final void onCancel() {
                }
            });
        }
    }

    @Override
    public final BaseRecyclerAdapter createAdapter() {
        return new ProfileAdapter(getActivity());
    }

    /**
     * The default EventBus delivers to onEventMainThread methods on the main thread and picks the
     * overload by event type. ProfileEvent goes to this fragment's presenter.
     */
    public void onEventMainThread(ProfileEvent profileEvent) {
        ((SearchResultProfilePresenter) this.presenter).handleEvent(profileEvent);
    }

    /**
     * ProfileStateEvent is handled by a static presenter method, so it does not use this
     * fragment's presenter instance.
     */
    public void onEventMainThread(ProfileStateEvent profileStateEvent) {
        SearchResultProfilePresenter.handleStateEvent(profileStateEvent);
    }
}
