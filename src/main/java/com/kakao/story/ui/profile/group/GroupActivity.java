/*
 * Shows a group page with a header row and then one row per member profile. The header holds the
 * group's name, location, type icon, member-count title and blurred background; each profile row
 * holds an image, name, status and friendship button. onCreate reads the group id from the intent
 * built by newIntent and makes the action bar background fully transparent. It then attaches a
 * scroll listener holding that background and the action bar view, and asks the view listener to
 * load the group. The loaded GroupViewModel reaches GroupAdapter through setData, which keeps the
 * group for the header and its profile list for the content rows. updateActionBar switches the up
 * indicator and title color between transparent and normal modes.
 */
package com.kakao.story.ui.profile.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.device.display.DisplayUtil;
import app.common.main.config.Constants;
import app.common.main.helper.text.StringUtil;
import app.common.main.image.ImageLoader;
import app.common.main.image.ImageTransformations;
import app.common.main.ui.base.presenter.Presenter;
import com.kakao.story.ui.profile.group.ContentViewHolder;
import app.common.main.ui.base.recycler.HeaderRecyclerAdapter;
import app.common.main.ui.base.recycler.RecyclerAdapter;
import app.common.main.ui.base.recycler.RecyclerViewModel;
import app.common.main.ui.profile.group.GroupActionBarListener;
import app.common.main.ui.profile.group.GroupModel;
import app.common.main.ui.profile.group.GroupPresenter;
import app.common.main.ui.profile.group.GroupView;
import app.common.main.ui.profile.group.GroupViewModel;
import app.common.main.ui.profile.group.ProfileImageClickListener;
import app.common.main.ui.profile.group.RelationChangeCallback;
import app.common.main.ui.tracking.Page;
import app.common.main.ui.tracking.PageType;
import app.common.main.ui.widget.RequestSource;
import app.common.main.ui.widget.scroll.ActionBarScrollListener;

import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.GroupType;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.widget.FriendshipImageButton;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

@Page(PageType.GROUP)
public final class GroupActivity extends CommonRecyclerActivity implements GroupView {
    public static final int NONE = 0;

    /**
     * Stores the id as a long extra under the key id, which onCreate reads back with getLongExtra.
     */
    public static final Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Does nothing without a support action bar. The up indicator always follows transparent, but
     * the title span and status bar change only when isCheckColor(transparent) returns true.
     */
    @Override
    public void updateActionBar(boolean transparent, String title) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar == null) {
            return;
        }
        if (transparent) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.actionbar_btn_upindicator_white);
        } else {
            supportActionBar.setHomeAsUpIndicator(R.drawable.actionbar_btn_upindicator);
        }
        // A null title becomes empty so SpannableString gets a non-null string.
        if (title == null) {
            title = "";
        }
        if (isCheckColor(transparent)) {
            // In transparent mode the color is 0, whose alpha is zero, so the title draws nothing;
            // otherwise the fixed value assigned here is used.
            int color = -16777216;
            if (transparent) {
                color = 0;
            }
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            supportActionBar.setTitle(spannableString);
            colorChangeStatusBar(transparent);
        }
    }

    @Override
    public boolean useOverlayStatusbar() {
        return true;
    }

    @Override
    public Presenter createPresenter() {
        return new GroupPresenter(this, new GroupModel());
    }

    @Override
    public RecyclerAdapter createAdapter() {
        return new GroupAdapter(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // -1 is the fallback when the intent has no id extra, and it is still passed on to
        // loadGroup.
        long longExtra = getIntent().getLongExtra("id", -1L);
        // Bottom padding of 5dp, converted to pixels for the current screen density.
        getListView().setPadding(0, 0, 0, DisplayUtil.dpToPx(5.0F));
        getListView().setBackgroundResource(R.color.white_100);
        Drawable background = ContextCompat.getDrawable(this, R.drawable.actionbar_background_line);
        if (background != null) {
            // mutate gives this activity its own drawable state, so setting alpha 0 leaves other
            // users of the same resource unchanged; the bar starts fully transparent.
            background.mutate().setAlpha(0);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(background);
        }
        // The listener gets the same background instance that was set on the action bar, so any
        // alpha change made through it shows on the bar.
        ActionBarScrollListener scrollListener = new ActionBarScrollListener(Constants.fadeRange);
        View actionBarView = getActionBarView();
        scrollListener.background = background;
        scrollListener.actionBarView = actionBarView;
        scrollListener.listener = new GroupActionBarListener(this);
        // Loading starts only after the list, action bar and scroll listener are set up; the cast
        // assumes the view listener is a GroupView.ViewListener and throws ClassCastException
        // otherwise.
        getListView().addOnScrollListener(scrollListener);
        ((GroupView.ViewListener) getViewListener()).loadGroup(longExtra);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public final class GroupAdapter extends HeaderRecyclerAdapter<RecyclerView.ViewHolder> {
        /**
         * Header data; null until setData receives a GroupViewModel.
         */
        public GroupViewModel group;
        /**
         * Content rows; setData assigns group.profiles itself, so updateRelation's set also
         * changes the group's list.
         */
        public List<GroupViewModel.Profile> profiles;

        public GroupAdapter(Context context) {
            super(context, true, true, false, 8, null);
        }

        /**
         * Records the new relationship on the profile and writes the profile back at position.
         * position is a content index with the header excluded, and it must be inside the list or
         * List.set throws. No adapter notification happens here.
         */
        public static final void updateRelation(GroupAdapter adapter, int position, GroupViewModel.Profile profile, Relation.RelationShip relationShip) {
            profile.relation.setRelationShip(relationShip);
            List<GroupViewModel.Profile> list = adapter.profiles;
            if (list != null) {
                list.set(position, profile);
            }
        }

        /**
         * A null profile list counts as zero rows, so only the header can show.
         */
        @Override
        public int getContentItemCount() {
            List<GroupViewModel.Profile> list = this.profiles;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        /**
         * Every content row has view type 2, so onCreateContentViewHolder always builds a
         * ProfileViewHolder.
         */
        @Override
        public int getContentItemViewType(int i) {
            return 2;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
            GroupViewModel.Profile profile;
            List<GroupViewModel.Profile> list = this.profiles;
            if (list == null) {
                profile = null;
            } else {
                profile = list.get(position);
            }
            if (profile == null) {
                return;
            }
            ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
            // The profile image is loaded with a circle crop.
            ImageLoader.loadWithDefaults(ImageLoader.INSTANCE, context, profile.profileImageUrl, viewHolder.profileImage, ImageTransformations.CIRCLE_CROP, null, 0, 0, 112);
            viewHolder.profileImage.setOnClickListener(new ProfileImageClickListener(GroupActivity.this, profile));
            viewHolder.name.setText(profile.displayName);
            String statusMessage = profile.statusMessage;
            if (statusMessage != null) {
                viewHolder.statusMessage.setText(statusMessage);
                viewHolder.statusMessage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusMessage.setVisibility(View.GONE);
            }
            // Content position without the header row
            int contentPosition = viewHolder.hasHeader ? viewHolder.getAdapterPosition() - 1 : viewHolder.getAdapterPosition();
            // Example: with a header, adapter position 3 gives content index 2, and
            // RelationChangeCallback receives that index along with this adapter.
            viewHolder.friendshipButton.bind(profile, RequestSource.GROUP_DETAIL, new RelationChangeCallback(contentPosition, this));
        }

        /**
         * Leaves the header unbound until setData has supplied a group.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            GroupViewModel group = this.group;
            if (group == null) {
                return;
            }
            viewHolder.name.setText(group.name);
            // A blank location hides the view instead of showing empty text.
            if (!StringUtil.isBlank(group.location)) {
                viewHolder.location.setText(group.location);
                viewHolder.location.setVisibility(View.VISIBLE);
            } else {
                viewHolder.location.setVisibility(View.GONE);
            }
            // Group type ordinals 4 and 5 have their own icon and title, all others use the school ones
            int iconResId;
            switch (group.type.ordinal()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 6:
                case 7:
                    iconResId = R.drawable.ico_profile_feed_school;
                    break;
                case 4:
                    iconResId = R.drawable.ico_profile_feed_place;
                    break;
                case 5:
                    iconResId = R.drawable.ico_profile_feed_company;
                    break;
                // An ordinal above 7 reaches default and throws NoWhenBranchMatchedException, so
                // the header bind fails.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            viewHolder.icon.setImageResource(iconResId);
            TextView textView = viewHolder.title;
            int titleResId;
            switch (group.type.ordinal()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 6:
                case 7:
                    titleResId = R.string.title_for_school_group_profiles;
                    break;
                case 4:
                    titleResId = R.string.title_for_place_group_profiles;
                    break;
                case 5:
                    titleResId = R.string.title_for_company_group_profiles;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            b.m.a.a phrase = b.m.a.a.c(context, titleResId);
            phrase.e("num", group.memberCount);
            textView.setText(phrase.b());
            // With a null URL nothing is loaded and the background ImageView is left as it was.
            if (group.backgroundImageUrl != null) {
                // The background image is blurred with radius 10.
                ImageLoader.loadWithDefaults(ImageLoader.INSTANCE, context, group.backgroundImageUrl, viewHolder.background, ImageTransformations.INSTANCE.blur(context, 10.0F), null, 0, 0, 112);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false, so the RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.group_content_profile_layout, viewGroup, false);
            return new ProfileViewHolder(inflate);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.group_header_layout, viewGroup, false);
            return new HeaderViewHolder(inflate);
        }

        /**
         * A model of any other type clears both fields, which leaves zero content rows and an
         * unbound header.
         */
        @Override
        public void setData(RecyclerViewModel model) {
            GroupViewModel group = model instanceof GroupViewModel ? (GroupViewModel) model : null;
            this.group = group;
            this.profiles = group == null ? null : group.profiles;
        }

        /**
         * Looks up the four row views once per holder; each cast throws ClassCastException if the
         * layout holds a different view type at that id.
         */
        public final class ProfileViewHolder extends ContentViewHolder {
            public final ImageView profileImage;
            public final TextView name;
            public final TextView statusMessage;
            public final FriendshipImageButton friendshipButton;

            public ProfileViewHolder(View view) {
                super(view, true);
                View findViewById = view.findViewById(R.id.iv_profile_image);
                this.profileImage = (ImageView) findViewById;
                View findViewById2 = view.findViewById(R.id.tv_name);
                this.name = (TextView) findViewById2;
                View findViewById3 = view.findViewById(R.id.tv_status_message);
                this.statusMessage = (TextView) findViewById3;
                View findViewById4 = view.findViewById(R.id.ib_friend_request);
                this.friendshipButton = (FriendshipImageButton) findViewById4;
            }
        }

        /**
         * Looks up the five header views once; each cast fails in the same way if the layout holds
         * a different view type.
         */
        public final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView name;
            public final TextView location;
            public final ImageView background;
            public final TextView title;

            public HeaderViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(R.id.iv_group_icon);
                this.icon = (ImageView) findViewById;
                View findViewById2 = view.findViewById(R.id.tv_group_name);
                this.name = (TextView) findViewById2;
                View findViewById3 = view.findViewById(R.id.tv_group_location);
                this.location = (TextView) findViewById3;
                View findViewById4 = view.findViewById(R.id.iv_group_background);
                this.background = (ImageView) findViewById4;
                View findViewById5 = view.findViewById(R.id.tv_title);
                this.title = (TextView) findViewById5;
            }
        }
    }
}
