/*
 * Supplies a RecyclerView with more-function rows from a caller-owned list of MoreFunctionItem,
 * choosing one of four holder classes by each item's viewType, which holds a layout resource id.
 * Each holder binds its views through ButterKnife in its constructor, fills them from one item in
 * bind, and on a tap looks up its item by adapter position through getItem. Plain rows report to
 * itemClickListener, while the promoted-app, tip and profile rows report to the
 * MoreFunctionListLayout listener. Both listeners are public fields that may stay null, in which
 * case those taps are ignored. setItemFlag changes an item in place and redraws the whole list.
 */
package com.kakao.story.ui.morefunction;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.constants.ImageOptions;
import com.kakao.story.data.manager.NewStorytellerManager;
import com.kakao.story.data.manager.NewCountManager;
import com.kakao.story.data.model.PromotedAppModel;
import com.kakao.story.ui.layout.MoreFunctionListLayout;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.util.IntentUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class MoreFunctionAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and to read strings and dimensions in the holders' bind methods, so it
     * must be non-null before the first row is created.
     */
    Context context = null;
    /**
     * Held by reference, not copied, so changes the caller makes to the list reach the adapter
     * directly.
     */
    private List<MoreFunctionItem> items = null;
    /**
     * Receives taps on promoted-app, tip and profile rows; while null, those taps do nothing.
     */
    public MoreFunctionListLayout.OnMoreFunctionListener listener = null;
    /**
     * Receives taps on plain function rows only.
     */
    public OnItemClickListener itemClickListener = null;

    abstract class MoreFunctionBaseHolder extends RecyclerView.ViewHolder {
        public MoreFunctionBaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        protected abstract void bind(MoreFunctionItem moreFunctionItem);
    }

    class MoreFunctionItemHolder extends MoreFunctionBaseHolder {
        View container;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_new_badge)
        View vNewBadge;

        public MoreFunctionItemHolder(View itemView) {
            super(itemView);
            // Kept so that bind can change the row's top margin.
            this.container = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // getAdapterPosition returns -1 while the row is being removed or the layout
                    // is pending, and getItem(-1) would throw.
                    if (MoreFunctionAdapter.this.itemClickListener != null && getAdapterPosition() != -1) {
                        // Only the view is hidden; the item's isNew flag stays as it was, so a
                        // later rebind shows the badge again unless setItemFlag clears the flag.
                        MoreFunctionItemHolder.this.vNewBadge.setVisibility(View.GONE);
                        MoreFunctionAdapter.this.itemClickListener.onItemClick(MoreFunctionAdapter.this.getItem(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        protected final void bind(MoreFunctionItem item) {
            boolean isNew = false;
            // Icon source priority: a non-empty URL first, then a positive resource id, otherwise
            // the icon is hidden.
            if (!TextUtils.isEmpty(item.iconUrl)) {
                this.ivIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.iconUrl, this.ivIcon, ImageOptions.MORE_FUNCTION_ICON);
            } else if (item.iconResId > 0) {
                // Cancels any remote load still pending on this recycled view, so that a late
                // download cannot replace the resource image.
                ImageLoader.getInstance().cancelDisplayTask(this.ivIcon);
                this.ivIcon.setVisibility(View.VISIBLE);
                this.ivIcon.setImageResource(item.iconResId);
            } else {
                this.ivIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.title)) {
                this.tvTitle.setVisibility(View.VISIBLE);
                this.tvTitle.setText(item.title);
                // The spoken description is the title followed by the button suffix string.
                this.tvTitle.setContentDescription(item.title + MoreFunctionAdapter.this.context.getString(R.string.ko_talkback_description_button));
            } else if (item.titleResId > 0) {
                this.tvTitle.setVisibility(View.VISIBLE);
                this.tvTitle.setText(MoreFunctionAdapter.this.context.getString(item.titleResId));
                this.tvTitle.setContentDescription(MoreFunctionAdapter.this.context.getString(item.titleResId) + MoreFunctionAdapter.this.context.getString(R.string.ko_talkback_description_button));
            } else {
                this.tvTitle.setVisibility(View.GONE);
            }
            // A row whose URL contains "storyteller" can also get its badge from
            // NewStorytellerManager, in addition to item.isNew.
            boolean isStoryteller = item.url != null && item.url.contains("storyteller");
            if (isStoryteller) {
                NewStorytellerManager newStorytellerManager = NewStorytellerManager.getInstance();
                // The type is written on the shared singleton every time such a row is bound,
                // before checkNew is called.
                newStorytellerManager.type = IntentExtras.STORYTELLER_TYPE;
                isNew = newStorytellerManager.checkNew(IntentExtras.STORYTELLER_KEY, item.storytellerId);
                // markRead runs on every bind of this row, after checkNew has already produced the
                // value this pass uses.
                NewCountManager.getInstance().markRead(item.storytellerId);
            }
            // Example: item.isNew false, a storyteller row, and checkNew true gives a visible
            // badge; a non-storyteller row depends on item.isNew alone.
            if (item.isNew || (isStoryteller && isNew)) {
                this.vNewBadge.setVisibility(View.VISIBLE);
                this.vNewBadge.setContentDescription(MoreFunctionAdapter.this.context.getString(R.string.ko_talkback_description_new_update));
            } else {
                this.vNewBadge.setVisibility(View.GONE);
            }
            // Rows are inflated with a null parent, so they may have no layout params yet;
            // wrap_content params are created in that case.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.container.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            if (layoutParams != null) {
                // The margin is set to 0 on items without one, because a recycled view may still
                // carry the margin of an earlier item.
                if (item.hasTopMargin) {
                    layoutParams.topMargin = MoreFunctionAdapter.this.context.getResources().getDimensionPixelOffset(R.dimen.more_function_item_top_margin);
                } else {
                    layoutParams.topMargin = 0;
                }
                this.container.setLayoutParams(layoutParams);
            }
        }
    }

    class MoreFunctionPromotedItemHolder extends MoreFunctionBaseHolder {
        // image levels of the badge drawable
        private final int badgeLevelInstall = 2;
        private final int badgeLevelNone = 0;
        private final int badgeLevelUpdate = 1;
        @BindView(R.id.iv_badge)
        ImageView ivBadge;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_function_name)
        TextView tvFunctionName;

        public MoreFunctionPromotedItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (getAdapterPosition() != -1 && MoreFunctionAdapter.this.listener != null) {
                        MoreFunctionAdapter.this.listener.onGoToExcutePromotedApps(MoreFunctionAdapter.this.getItem(getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        protected final void bind(MoreFunctionItem item) {
            // For a null item the recycled views keep whatever the previous item left in them.
            if (item != null) {
                ImageLoader.getInstance().displayImage(item.iconUrl, this.ivIcon, ImageOptions.PROMOTED_APP_ICON);
                this.tvFunctionName.setText(item.title);
                this.tvFunctionName.setContentDescription(item.title + MoreFunctionAdapter.this.context.getString(R.string.ko_talkback_description_button));
                int level = 0;
                // Cleared first so that a recycled badge does not keep an earlier item's spoken
                // text when neither badge case applies.
                this.ivBadge.setContentDescription(null);
                // An update badge takes priority; the install badge is only for Android apps whose
                // package is not installed. Example: hasUpdate false, os ANDROID, package missing
                // gives level 2.
                if (item.hasUpdate) {
                    level = this.badgeLevelUpdate;
                    this.ivBadge.setContentDescription(MoreFunctionAdapter.this.context.getString(R.string.ko_talkback_description_new_update));
                } else if (item.os == PromotedAppModel.Os.ANDROID && !IntentUtils.isAppInstalled(item.packageName)) {
                    level = this.badgeLevelInstall;
                    this.ivBadge.setContentDescription(MoreFunctionAdapter.this.context.getString(R.string.ko_talkback_description_app_install_button));
                }
                // The drawable level selects the badge image; 0, the same value as badgeLevelNone,
                // is used when neither case holds.
                this.ivBadge.setImageLevel(level);
            }
        }
    }

    class MoreFunctionTipHolder extends MoreFunctionBaseHolder {
        @BindView(R.id.tv_tip_text)
        TextView tipText;

        public MoreFunctionTipHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (getAdapterPosition() != -1 && MoreFunctionAdapter.this.listener != null) {
                        // Only the tapped item's url reaches the listener.
                        MoreFunctionAdapter.this.listener.onClickTip(MoreFunctionAdapter.this.getItem(getAdapterPosition()).url);
                    }
                }
            });
        }

        @Override
        protected final void bind(MoreFunctionItem item) {
            this.tipText.setText(item.title);
        }
    }

    class MoreFunctionProfileHolder extends MoreFunctionBaseHolder {
        @BindView(R.id.tv_more_function_profile_email)
        TextView profileEmail;
        @BindView(R.id.iv_more_function_profile_image)
        CircleImageView profileImage;
        @BindView(R.id.rl_more_function_profile_layout)
        RelativeLayout profileLayout;
        @BindView(R.id.tv_more_function_profile_name)
        ProfileNameTextView profileName;

        public MoreFunctionProfileHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Unlike the other rows, neither the position nor the item is checked, because
                    // the action is the same for any profile row.
                    if (MoreFunctionAdapter.this.listener != null) {
                        MoreFunctionAdapter.this.listener.onGoToMyProfileSettingActivity();
                    }
                }
            });
        }

        @Override
        protected final void bind(MoreFunctionItem item) {
            // Called without image options, so the loader's default display options apply.
            ImageLoader.getInstance().displayImage(item.profileImageUrl, this.profileImage);
            this.profileName.setName(item.profileName, item.profileType, false);
            this.profileEmail.setText(item.profileEmail);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MoreFunctionItem moreFunctionItem);
    }

    public MoreFunctionAdapter(Context context, List<MoreFunctionItem> items) {
        this.context = context;
        this.items = items;
    }

    // view types are the layout resource ids of the items
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the RecyclerView does not give them layout params
        // here. An unrecognised viewType returns null.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        if (viewType == R.layout.promoted_app_item) {
            return new MoreFunctionPromotedItemHolder(inflater.inflate(viewType, null));
        }
        if (viewType == R.layout.more_function_item) {
            return new MoreFunctionItemHolder(inflater.inflate(viewType, null));
        }
        if (viewType == R.layout.more_function_profile_item) {
            return new MoreFunctionProfileHolder(inflater.inflate(viewType, null));
        }
        if (viewType == R.layout.more_function_tip_item) {
            return new MoreFunctionTipHolder(inflater.inflate(viewType, null));
        }
        return null;
    }

    @Override
    public final int getItemViewType(int position) {
        // Because the view type is the item's layout id, onCreateViewHolder only has to compare it
        // against the four row layouts.
        return getItem(position).viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is built in onCreateViewHolder, and each class built
        // there extends MoreFunctionBaseHolder.
        if (holder != null) {
            ((MoreFunctionBaseHolder) holder).bind(getItem(position));
        }
    }

    final MoreFunctionItem getItem(int position) {
        // Throws on an out-of-range position; the click handlers rule out -1 before calling it.
        return this.items.get(position);
    }

    @Override
    public final int getItemCount() {
        // The list must be non-null; the count follows its current size.
        return this.items.size();
    }

    // flags the last item with the given id
    public final void setItemFlag(int id, boolean isNew) {
        MoreFunctionItem selectedItem = null;
        // The loop does not stop at the first match, so with duplicate ids the later match
        // replaces selectedItem. Example: ids [3, 5, 3] and id 3 select index 2.
        for (int i = 0; i < getItemCount(); i++) {
            MoreFunctionItem item = getItem(i);
            if (item.id == id) {
                selectedItem = item;
            }
        }
        if (selectedItem != null) {
            selectedItem.isNew = isNew;
        }
        // Runs even when no id matched, and rebinds every row so the changed flag shows on the
        // matched row's badge.
        notifyDataSetChanged();
    }
}
