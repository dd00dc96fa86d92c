/*
 * Feeds a RecyclerView with story-teller cards: header, banner, single profile, horizontal group
 * of profiles, and footer. setData stores the card list. getContentItemViewType maps each card's
 * type to a layout id, and onCreateContentViewHolder inflates that layout and picks the matching
 * holder. Each holder binds its card and sends every click to the listener taken from the
 * activity. The group holder owns a nested horizontal adapter, and that adapter reads the teller
 * list the outer bind hands it.
 */
package com.kakao.story.ui.storyteller;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.response.StoryTellerResponse;
import com.kakao.story.image.ImageDefaults;
import com.kakao.story.ui.common.recyclerview.BaseContentAdapter;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.common.recyclerview.ViewModel;
import com.kakao.story.ui.storyteller.StoryTellerModels.StoryTellerViewModel;
import com.kakao.story.ui.storyteller.StoryTellerModels.StoryTellerViewModel.TellerCardItem;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.ProfileImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.List;

final class StoryTellerAdapter extends BaseContentAdapter {
    /**
     * Obtained once from the activity's view listener, and shared by every holder and the nested
     * group adapter for clicks and follows.
     */
    final StoryTellerContract.StoryTellerListener listener;

    /**
     * Null until setData runs. The count is then zero and no item is bound.
     */
    List<TellerCardItem> items;

    /**
     * Keeps a reference to the view model's list rather than a copy. The cast throws if data is
     * some other ViewModel type.
     */
    @Override
    public final void setData(final ViewModel data) {
        StoryTellerViewModel viewModel = (StoryTellerViewModel) data;
        this.items = viewModel.items;
    }

    public StoryTellerAdapter(StoryTellerActivity activity) {
        super(activity, false, true);
        // The cast assumes the activity's view listener implements StoryTellerListener, and fails
        // at construction if it does not.
        this.listener = (StoryTellerContract.StoryTellerListener) activity.getViewListener();
    }

    /**
     * viewType is a layout id from getContentItemViewType, so it drives both the inflation and the
     * choice of holder. Since that method only returns these five ids, the null branch is not
     * reached.
     */
    @Override
    protected final RecyclerView.ViewHolder onCreateContentViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        return
                viewType == R.layout.story_teller_header_viewholder_layout ? new HeaderViewHolder(itemView) :
                        viewType == R.layout.story_teller_banner_viewholder_layout ? new BannerViewHolder(itemView) :
                                viewType == R.layout.story_teller_profile_viewholder_layout ? new TellerViewHolder(itemView) :
                                        viewType == R.layout.story_teller_group_viewholder_layout ? new TellerGroupViewHolder(itemView) :
                                                viewType == R.layout.story_teller_footer_viewholder_layout ? new FooterViewHolder(itemView) :
                                                        null;
    }

    /**
     * Every holder created here extends BaseViewHolder, which makes the cast hold. position
     * indexes items directly.
     */
    @Override
    protected final void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final int position, final int type) {
        if (items != null) {
            ((BaseViewHolder) holder).bind(items.get(position));
        }
    }

    /**
     * An empty list and a null list both give zero rows.
     */
    @Override
    public final int getContentItemCount() {
        return items == null ? 0 : items.size();
    }

    // The layout id of each card type doubles as its view type.
    @Override
    public final int getContentItemViewType(final int position) {
        // Runs only for positions below getContentItemCount, so items is non-null here. A card
        // type not listed falls back to the banner layout.
        StoryTellerResponse.TellerCard card = items.get(position).card;
        return
                card.type == StoryTellerResponse.TellerCard.Type.header ? R.layout.story_teller_header_viewholder_layout :
                        card.type == StoryTellerResponse.TellerCard.Type.banner ? R.layout.story_teller_banner_viewholder_layout :
                                card.type == StoryTellerResponse.TellerCard.Type.profile ? R.layout.story_teller_profile_viewholder_layout :
                                        card.type == StoryTellerResponse.TellerCard.Type.group ? R.layout.story_teller_group_viewholder_layout :
                                                card.type == StoryTellerResponse.TellerCard.Type.footer ? R.layout.story_teller_footer_viewholder_layout :
                                                        R.layout.story_teller_banner_viewholder_layout;
    }


    /**
     * ButterKnife.bind runs in this constructor, before the subclass constructor body. Subclasses
     * can therefore use their bound fields right after super().
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void bind(TellerCardItem item);
    }


    /**
     * The header shows a fixed layout. Its only behaviour is the logo click, wired once per
     * holder.
     */
    class HeaderViewHolder extends BaseViewHolder {

        @Bind(R.id.iv_teller_logo)
        ImageView ivTellerLogo;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ivTellerLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHeaderClick();
                }
            });
        }

        /**
         * The header has nothing that depends on the card, so binding leaves the views as they
         * are.
         */
        @Override
        public final void bind(TellerCardItem item) {

        }
    }

    class BannerViewHolder extends BaseViewHolder {

        @Bind(R.id.iv_banner)
        ArticleImageView ivBanner;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(TellerCardItem item) {
            final StoryTellerResponse.TellerCard card = item.card;

            // The URL is handed to the image view and also loaded through the shared ImageLoader
            // with the banner display options.
            ivBanner.setImageUrl(card.image.getUrl());
            ImageLoader.getInstance().displayImage(card.image.getUrl(), ivBanner, ImageDefaults.BANNER_OPTIONS);
            // The listener is replaced on each bind so it captures this card. The position is read
            // at click time, so it reflects any moves since the bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBannerClick(getAdapterPosition(), card);
                }
            });
        }
    }

    /**
     * The single-teller card: logo, profile, counts, and either a follow button or a more icon,
     * depending on the relation to the viewer.
     */
    class TellerViewHolder extends BaseViewHolder {

        @Bind(R.id.profile_container)
        ViewGroup profileContainer;
        @Bind(R.id.iv_logo)
        ImageView ivLogo;
        @Bind(R.id.iv_profile)
        ImageView ivProfile;
        @Bind(R.id.iv_new_badge)
        ImageView ivNewBadge;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_sub_title)
        TextView tvSubTitle;
        @Bind(R.id.tv_profile_name)
        ProfileNameTextView tvProfileName;
        @Bind(R.id.tv_story_count)
        TextView tvStoryCount;
        @Bind(R.id.tv_follower_count)
        TextView tvFollowerCount;
        @Bind(R.id.rl_icon_layer)
        ViewGroup actionContainer;
        @Bind(R.id.bt_follow)
        FollowImageButton ibFollow;
        @Bind(R.id.iv_more)
        ImageView ivMore;

        @BindColor(R.color.text_sub_type3)
        int numColor;

        public TellerViewHolder(View itemView) {
            super(itemView);

            // A tap anywhere in the action container is forwarded to the follow button, so it
            // behaves like tapping the button itself.
            actionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ibFollow.onClick(v);
                }
            });
        }

        @Override
        public final void bind(final TellerCardItem item) {
            final StoryTellerResponse.TellerCard card = item.card;

            // Both the logo and the profile container clear the new badge and then report the
            // click with the current position and the bound item.
            ImageLoader.getInstance().displayImage(card.image.getUrl(), ivLogo, ImageDefaults.LOGO_OPTIONS);
            ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivNewBadge.setVisibility(View.GONE);
                    listener.onCardClick(getAdapterPosition(), item);
                }
            });
            // For example, title "Daily" and subtitle "Tips" give the description "Daily Tips".
            ivLogo.setContentDescription(card.title + " " + card.subTitle);

            ImageLoader.getInstance().displayImage(card.profile.getProfileThumbnailUrl(), ivProfile, ImageDefaults.PROFILE_THUMBNAIL_OPTIONS);
            profileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivNewBadge.setVisibility(View.GONE);
                    listener.onProfileContainerClick(getAdapterPosition(), item);
                }
            });

            // The badge is hidden on every bind, so a recycled holder never carries over a visible
            // badge.
            ivNewBadge.setVisibility(View.GONE);

            tvTitle.setText(card.title);
            tvSubTitle.setText(card.subTitle);


            tvProfileName.setText(card.profile.getDisplayName());
            // The story count is formatted by the default-locale NumberFormat, for example 12345
            // as "12,345" in an English locale. It is passed under the key "count" with numColor;
            // the follower count below uses the key "num".
            tvStoryCount.setText(com.squareup.a.a_2.a(context, R.string.format_number_of_story)
                    .a("count", NumberFormat.getInstance().format(card.publicActivityCount), numColor, true)
                    .a());
            tvFollowerCount.setText(com.squareup.a.a_2.a(context, R.string.label_for_friends_follower_count)
                    .a("num", NumberFormat.getInstance().format(card.profile.getFollowerCount()), numColor, true)
                    .a());


            // Friends, followed profiles and the viewer's own profile get the more icon instead of
            // the follow button. Both branches set both visibilities, because holders are reused.
            if (card.profile.getRelation().isFriend() || card.profile.isFollowing() || card.profile.isSelf()) {
                actionContainer.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
            } else {
                actionContainer.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);

                // The button is reset to the not-followed state so a recycled holder does not keep
                // an earlier card's state.
                ibFollow.setRelation(FollowImageButton.Relation.NONE);

                // The position at bind time is kept for the completion check. The follow request
                // itself sends the position read at click time.
                final int adapterPosition = getAdapterPosition();
                ibFollow.setListener(new FollowImageButton.OnFollowListener() {
                    @Override
                    public void onFollowClick() {
                        // The listener runs the Runnable once the follow is done, and the button
                        // then shows the completed state with the display name.
                        listener.onFollowClick(getAdapterPosition(), item, new Runnable() {
                            @Override
                            public void run() {
                                // Only confirm when the item had a position at bind time.
                                if (adapterPosition != RecyclerView.NO_POSITION) {
                                    ibFollow.showFollowCompleted(card.profile.getDisplayName());
                                }
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * Shows a titled card with a horizontal nested list of tellers. The inner adapter and its
     * layout manager are created once per holder and reused on every bind.
     */
    class TellerGroupViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.rv_list)
        RecyclerView rvList;
        private final TellerGroupAdapter adapter;

        public TellerGroupViewHolder(View itemView) {
            super(itemView);
            // The outer adapter's context is used, so the inner rows inflate with the same context
            // as the outer ones.
            adapter = new TellerGroupAdapter(context);

            rvList.setLayoutManager(new SafeLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvList.setAdapter(adapter);
        }

        @Override
        public final void bind(TellerCardItem item) {
            StoryTellerResponse.TellerCard card = item.card;
            if (adapter != null) {
                // The title text comes from the card's title decorator, applied for this TextView.
                tvTitle.setText(DecoratorModel.getTitleDecoratedTextForTextView(card.title_decorator, tvTitle, null, false));
                // The card's list is shared by reference, and notifyDataSetChanged redraws every
                // inner row for the new card.
                adapter.tellers = card.tellers;
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Renders one row per teller from the list set by the outer bind. Rows are empty while
         * that list is null.
         */
        final class TellerGroupAdapter extends RecyclerView.Adapter {
            private final Context context;
            List<StoryTellerResponse.Teller> tellers;

            public TellerGroupAdapter(Context context) {
                this.context = context;
                // Stable ids are enabled, and getItemId supplies them from the position.
                setHasStableIds(true);
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.story_teller_group_item_viewholder_layout, parent, false);
                return new ProfileViewHolder(itemView);
            }

            @Override
            public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int pos) {
                final ProfileViewHolder holder = (ProfileViewHolder) viewHolder;
                // Called only for pos below getItemCount, so tellers is non-null and the index is
                // in range.
                final StoryTellerResponse.Teller teller = tellers.get(pos);

                ImageLoader.getInstance().displayImage(teller.profile.getProfileThumbnailUrl(), holder.ivProfile, ImageDefaults.PROFILE_THUMBNAIL_OPTIONS);
                holder.tvName.setText(teller.profile.getDisplayName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the row's position within this inner list, not within the outer
                        // list, together with the teller's profile.
                        listener.onTellerClick(holder.getAdapterPosition(), teller.profile);
                    }
                });
            }

            @Override
            public final int getItemCount() {
                return tellers == null ? 0 : tellers.size();
            }

            @Override
            public final long getItemId(int position) {
                // The id equals the index. For example, the third teller always has id 2,
                // whichever teller fills that slot.
                return position;
            }

            /**
             * Binds its own views in the constructor, because it does not extend BaseViewHolder.
             */
            class ProfileViewHolder extends RecyclerView.ViewHolder {

                @Bind(R.id.iv_item_profile)
                ProfileImageView ivProfile;

                @Bind(R.id.tv_item_profile_name)
                TextView tvName;

                public ProfileViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }
        }
    }




    /**
     * The footer shows a fixed layout with no data and no click handling. Its bind is empty.
     */
    final class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(TellerCardItem item) {

        }
    }
}
