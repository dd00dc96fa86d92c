/*
 * Shows one search category as a RecyclerView list, either as search history or as search results.
 * The content view type is 1 for a history card, 2 for the empty-history placeholder, 3 for a
 * regular result, and 4 for a profile-id search row. getContentItemViewType picks the type,
 * onCreateContentViewHolder builds the holder, and onBindContentViewHolder fills it. Subclasses
 * supply the result holders, their binding and their count. The mutator methods change the shared
 * categoryData in place; updateItems and updateItem send their own change notifications, while
 * removeItem leaves that to the caller.
 */
package com.kakao.story.ui.search.base;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.preferences.AppConfig;
import com.kakao.story.data.response.ResultItemType;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.RecyclerItemData;
import com.kakao.story.ui.search.base.SearchResultModel.CategoryData;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Passed to the history and id-search holders so their clicks reach the presenter.
     */
    private final SearchResultView.OnCategoryClickListener listener;

	/**
	 * Null until setData runs; while it is null, the count is 0 and binding does nothing.
	 */
	protected CategoryData categoryData;

    public SearchResultAdapter(Context context, SearchResultView.OnCategoryClickListener listener) {
        super(context, false, true);
        this.listener = listener;
    }

	@Override
    public void setData(RecyclerItemData itemData) {
        // Any other RecyclerItemData subtype fails this cast; the list is not refreshed here.
        categoryData = (CategoryData) itemData;
	}

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The type numbers here must match the ones returned by getContentItemViewType.
        if (viewType == 1) {
            return createHistoryViewHolder(context, parent, listener);
        }  else if(viewType == 2) {
            return createEmptyViewHolder(parent);
        } else if(viewType == 4) {
            return new ProfileIdSearchViewHolder(context, parent, listener);
        } else {
            // Type 3, and the type 0 returned when there is no data, go to the subclass.
            return createResultViewHolder(parent, viewType);
        }
    }

    public RecyclerView.ViewHolder createHistoryViewHolder(Context context, ViewGroup parent,
                                                     SearchResultView.OnCategoryClickListener listener) {
        return new HistoryViewHolder(context, parent, listener);
    }

    abstract public RecyclerView.ViewHolder createResultViewHolder(ViewGroup parent, int viewType);

    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return new EmptyViewHolder(context, parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        // Type 2 placeholders need no binding, so no branch handles them.
        if (categoryData != null) {
            if (viewType == 1) {
                HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
                // The content position indexes historyItems directly.
                historyHolder.bind(categoryData.historyItems.get(position));
            }
            else if (viewType == 4) {
                ProfileIdSearchViewHolder idHolder = (ProfileIdSearchViewHolder) holder;
                idHolder.resultItem = categoryData.resultItems.get(position);
                // SEARCH shows the icon and the prompt in the search color; LOADING swaps the icon
                // for the progress view and shows the query in the loading color; NOT_FOUND hides
                // both and shows the no-result message.
                switch(idHolder.resultItem.itemState.status) {
                    case SEARCH:
                        idHolder.ivIcon.setVisibility(View.VISIBLE);
                        idHolder.progressBar.setVisibility(View.GONE);
                        idHolder.tvTitle.setText(R.string.search_go_to_id_search);
                        idHolder.tvTitle.setTextColor(idHolder.colorTitleSearch);
                        break;
                    case LOADING:
                        idHolder.ivIcon.setVisibility(View.GONE);
                        idHolder.progressBar.setVisibility(View.VISIBLE);
                        idHolder.tvTitle.setTextColor(idHolder.colorTitleLoading);
                        idHolder.tvTitle.setText(com.squareup.a.a_2.a(idHolder.context, R.string.search_ing)
                                .a("query", idHolder.resultItem.itemState.query, idHolder.colorTitleLoading, true).a());
                        break;
                    case NOT_FOUND:
                        idHolder.ivIcon.setVisibility(View.GONE);
                        idHolder.progressBar.setVisibility(View.GONE);
                        idHolder.tvTitle.setText(R.string.search_no_result_for_id_search);
                        idHolder.tvTitle.setTextColor(idHolder.colorTitleLoading);
                        break;
                }
            } else if (viewType == 3) {
                // Only regular results reach the subclass binder.
                bindResultViewHolder(holder, position);
            }
        }
    }

    abstract public void bindResultViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getContentItemCount() {
        // History mode counts historyItems, which gives 0 when the list is null; result mode asks
        // the subclass.
        if(categoryData != null) {
            if(categoryData.isHistory) {
                return categoryData.historyItems == null ? 0 : categoryData.historyItems.size();
            } else {
                return getResultItemCount();
            }
        } else {
            return 0;
        }
    }

    abstract public int getResultItemCount();

    @Override
    public int getContentItemViewType(int position) {
        // 0 is not one of the mapped types, so it falls through to createResultViewHolder.
        if(categoryData == null) return 0;

        if(categoryData.isHistory) {
            CategoryData.CardItem item = categoryData.historyItems.get(position);
            // A card flagged isEmptyItem is shown with the empty-history layout.
            return item.isEmptyItem ? 2 : 1;
        } else {
            //id search
            if(categoryData.resultItems != null) {
                // A result with an itemState is an id-search row. For example, resultItems [A (no
                // state), B (state)] gives types 3 and 4.
                boolean isId = categoryData.resultItems.get(position).itemState != null;
                return isId ? 4 : 3;
            }
        }
        // Reached when resultItems is null, so the subclass holder is used.
        return 3;
    }

    /**
     * Changes only the data; the caller must notify the list afterwards, as
     * SearchResultFragment.removeItem does.
     */
    public final void removeItem(int position) {
        if(categoryData != null && categoryData.historyItems != null) {
            categoryData.historyItems.remove(position);
        }
    }

    public final void setRelationShip(int position, Relation.RelationShip relationShip) {
        // The guard only checks that the list is non-empty, so position must already be in range.
        if(categoryData != null && categoryData.resultItems != null && categoryData.resultItems.size() > 0) {
            categoryData.resultItems.get(position).relation.setRelationShip(relationShip);
        }
    }

    /**
     * Same as setRelationShip with FOLLOWING fixed.
     */
    public final void setFollowing(int position) {
        if(categoryData != null && categoryData.resultItems != null && categoryData.resultItems.size() > 0) {
            categoryData.resultItems.get(position).relation.setRelationShip(Relation.RelationShip.FOLLOWING);
        }
    }

    /**
     * With isLoading, this only marks the row LOADING and sends no notification. Otherwise one
     * item replaces the row at position. Two or more items replace the row and insert the second
     * after it; any further items are dropped.
     */
    public final void updateItems(int position, List<CategoryData.ResultItem> items, boolean isLoading) {
        if(categoryData == null || categoryData.resultItems == null || categoryData.resultItems.size() <= 0) return;

        if(isLoading) {
            if(categoryData.resultItems.get(position).itemState != null) {
                categoryData.resultItems.get(position).itemState.status = CategoryData.ItemState.SearchStatus.LOADING;
            }
        } else {
            if(items.size() == 1) {
                // A single replacement is ignored when position is past the end.
                if(categoryData.resultItems.size() > position) {
                    categoryData.resultItems.set(position, items.get(0));
                    notifyItemChanged(position);
                }
            } else if(items.size() > 1) {
                int beforeSize = categoryData.resultItems.size();
                List<CategoryData.ResultItem> updateItems = new ArrayList<>();
                // The items are copied into a new list so the old list is only read while
                // splicing. For example, [A,B,C] with position 1 and items [X,Y] becomes [A,X]
                // after the set, [A,X,Y] after the add, and [A,X,Y,C] after the tail.
                updateItems.addAll(categoryData.resultItems.subList(0, position + 1));
                updateItems.set(position, items.get(0));
                updateItems.add(position + 1, items.get(1));
                // When position is the last index, there is no tail to append.
                if (position + 1 < beforeSize) {
                    updateItems.addAll(categoryData.resultItems.subList(position + 1,
                            beforeSize));
                }
                categoryData.resultItems = updateItems;
                notifyItemChanged(position);
                // The inserted row is announced separately so the list animates one new item after
                // the changed one.
                notifyItemInserted(position + 1);
            }
        }
    }

    /**
     * Replaces the first row whose id equals updateItem.id and refreshes only that row. With no
     * match, nothing changes.
     */
    public final void updateItem(final CategoryData.ResultItem updateItem) {
        if(categoryData == null || categoryData.resultItems == null || categoryData.resultItems.size() <= 0) return;

        int size = categoryData.resultItems.size();
        for(int i = 0; i < size; i++) {
            if(updateItem.id.equals(categoryData.resultItems.get(i).id)) {
                categoryData.resultItems.set(i, updateItem);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * History card row: shows a past search target with a delete button, bound through
     * bind(CardItem) rather than bindItem.
     */
    public static class HistoryViewHolder extends BaseResultViewHolder {

        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        private CategoryData.CardItem cardItem;
        private final StyleSpan styleSpan;

        public HistoryViewHolder(Context context, ViewGroup parent,
                                 final SearchResultView.OnCategoryClickListener listener) {
            super(context, parent, R.layout.search_history_item_layout, listener);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive while the holder has no adapter position are dropped.
                    if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCardItemClick(getAdapterPosition(), cardItem);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Reports the bound card's type and id, so bind() must have run before a
                        // tap.
                        listener.onCardItemDelete(getAdapterPosition(), cardItem.type, cardItem.id);
                    }
                }
            });
            // Created once per holder and reused for every card it binds.
            styleSpan = new StyleSpan(Typeface.BOLD);
        }

        /**
         * Left empty because history rows carry CardItem data, not ResultItem data.
         */
        @Override
        public void bindItem(String query, CategoryData.ResultItem item) {

        }

        public final void bind(CategoryData.CardItem cardItem) {
            this.cardItem = cardItem;
            // Cards with a profile image show it; otherwise a type icon is shown. LOCATION gets
            // the location icon, and TAG or any other type gets the tag icon.
            if(cardItem.profileImageUrl != null) {
                ivProfile.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(cardItem.profileImageUrl, ivProfile, ImageOptions.PROFILE);
                ivIcon.setVisibility(View.GONE);
            } else {
                ivProfile.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(
                        cardItem.type == ResultItemType.TAG ? R.drawable.ico_search_tag :
                                cardItem.type == ResultItemType.LOCATION ? R.drawable.ico_search_location :
                                        R.drawable.ico_search_tag
                );
            }
            SpannableString nameSpan = new SpannableString(cardItem.name);
            // The bold span covers the whole name.
            nameSpan.setSpan(styleSpan, 0, cardItem.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setName(nameSpan, cardItem.nameBadge, false);
            // Show the action tag badge when the name has an action tag registered
            ivActionTag.setVisibility(AppConfig.getInstance().getActionTags()
                    .containsKey(cardItem.name) ? View.VISIBLE : View.GONE);
            // Only tvDesc2 carries the description; tvDesc1 and ivDot are not touched for history
            // rows.
            if(!StringUtils.isEmpty(cardItem.description)) {
                tvDesc2.setText(cardItem.description);
                tvDesc2.setVisibility(View.VISIBLE);
            } else {
                tvDesc2.setVisibility(View.GONE);
            }
            // Accessibility text is the name, then the button label, then the description or
            // nothing. For example, name "abc" with no description gives "abc" followed by the
            // button label.
            String desc = StringUtils.isEmpty(cardItem.description) ? "" : cardItem.description;
            String desp = cardItem.name + itemView.getContext().getString(R.string.ko_talkback_description_button) + desc;
            itemView.setContentDescription(desp);
        }

    }

    /**
     * Shared row base: inflates the given layout without attaching it to the parent, then binds
     * the seven common views.
     */
    public abstract static class BaseResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile)
        protected ImageView ivProfile;
        @BindView(R.id.iv_icon)
        protected ImageView ivIcon;
        @BindView(R.id.tv_name)
        protected ProfileNameTextView tvName;
        @BindView(R.id.tv_desc1)
        protected TextView tvDesc1;
        @BindView(R.id.iv_dot)
        protected ImageView ivDot;
        @BindView(R.id.tv_desc2)
        protected TextView tvDesc2;
        @BindView(R.id.iv_action_tag)
        protected ImageView ivActionTag;


        final protected SearchResultView.OnCategoryClickListener listener;

        public BaseResultViewHolder(Context context, ViewGroup parent,
                                    int resourceId,
                                    SearchResultView.OnCategoryClickListener listener) {
            super(LayoutInflater.from(context).inflate(resourceId, parent, false));
            this.listener = listener;
            // Must come after super, because itemView is only set there.
            ButterKnife.bind(this, itemView);
        }

        public abstract void bindItem(String query, CategoryData.ResultItem item);

    }

    /**
     * Placeholder row with a fixed layout; nothing is bound into it.
     */
    final class EmptyViewHolder extends RecyclerView.ViewHolder {

        private EmptyViewHolder(View view) {
            super(view);
        }

        public EmptyViewHolder(Context context, ViewGroup parent) {
            this(LayoutInflater.from(context).inflate(
                        R.layout.search_history_empty_item_layout,
                        parent, false));
        }

    }

    /**
     * Its fields are package-visible so the adapter can set resultItem and change the views
     * directly while binding.
     */
    public static class ProfileIdSearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progress)
        View progressBar;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindColor(R.color.text_sub_type2)
        int colorTitleSearch;
        @BindColor(R.color.text_sub_type1)
        int colorTitleLoading;

        /**
         * Set by the adapter on each bind and read by the click handler.
         */
        CategoryData.ResultItem resultItem;
        Context context;

        private SearchResultView.OnCategoryClickListener listener;

        private ProfileIdSearchViewHolder(View view) {
            super(view);
            // Binding here also fills the two color fields used by the adapter's state switch.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows still in SEARCH state start an id search; rows that are loading or
                    // not found ignore taps.
                    if(resultItem.itemState.status == CategoryData.ItemState.SearchStatus.SEARCH) {
                        listener.onIdSearchClick(getAdapterPosition());
                    }
                }
            });
        }

        public ProfileIdSearchViewHolder(Context context, ViewGroup parent,
                                         SearchResultView.OnCategoryClickListener listener) {
            this(LayoutInflater.from(context).inflate(R.layout.search_id_search_item_layout, parent, false));
            // Assigned after the private constructor returns; the click handler reads the field
            // only when tapped, so by then it is set.
            this.listener = listener;
            this.context = context;
        }
    }
}
