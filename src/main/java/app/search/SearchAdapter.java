/*
 * Feeds a paged RecyclerView of search rows from a SearchResultModel that setData installs, and
 * switches between two modes on its searchDone flag. With searchDone set, rows come from
 * extraItems and are either keyword history rows or placeholder rows; otherwise rows come from
 * items and are either ID-search status rows or plain rows that subclasses create and bind.
 * getContentItemCount, getContentItemViewType and onBindContentViewHolder all read the same
 * searchData field, so one setData call changes counts, types and bound data together. Holders
 * pass row and delete clicks, with the shared Presenter, to click dispatcher objects.
 */
package app.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;
import app.click.DispatchClickListener;
import app.ui.binding.ActionTagItemBinding;
import app.ui.click.ClickDispatcher3;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import com.kakao.story.R;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.ResultItemType;
// (the history row click goes to com.kakao.story.ui.activity.DispatchClickListener, selector 19)
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import compat.ColorResources;

import java.util.Map;



import text.StringFormatter;

public abstract class SearchAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder> {
    /**
     * Shared with every holder this adapter creates, so all of them report to the same presenter.
     */
    public final SearchView2.Presenter listener;
    /**
     * Null until setData receives a SearchResultModel; while null the adapter reports zero rows
     * and binds nothing.
     */
    public SearchResultModel searchData;

    public SearchAdapter(Context context, SearchView2.Presenter listener) {
        super(context, false, true, false, 8, null);
        this.listener = listener;
    }

    /**
     * Called for any view type not handled here, which in practice is type 3, the plain profile
     * rows of a search that is not done.
     */
    public abstract RecyclerView.ViewHolder createExtraViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * Receives the same content position used to index searchData.items.
     */
    public abstract void bindExtraViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * Counts extraItems when the search is done and items otherwise; a null list counts as 0, so a
     * done search with extraItems null shows no rows even if items is filled.
     */
    @Override
    public final int getContentItemCount() {
        if (this.searchData == null) {
            return 0;
        }

        return this.searchData.searchDone ? (this.searchData.extraItems != null ? this.searchData.extraItems.size() : 0) : getIdSearchCount();
    }

    @Override
    public int getContentItemViewType(int position) {
        if (this.searchData == null) return 0;

        if (this.searchData.searchDone) {

            // A null list gives a null item, which falls through to the visible branch below.
            SearchResultModel.SearchItem item = this.searchData.extraItems != null ? this.searchData.extraItems.get(position) : null;
            boolean isVisible = item == null || item.isVisible;

            // Null or visible items get type 2, which onCreateContentViewHolder turns into a
            // placeholder row; only hidden items get type 1 and a bound history row. Example: an
            // item with isVisible false becomes type 1 and a HistoryViewHolder.
            return isVisible ? HistoryViewHolder.historyFlag : HistoryViewHolder.idFlag;

        } else {

            // Profiles without a loading state are plain rows bound by subclasses (view type 3).
            SearchResultModel.SearchProfile profile = this.searchData.items != null ? this.searchData.items.get(position) : null;
            return profile != null && profile.loadingState != null ? IdSearchViewHolder.idSearchFlag : 3;
        }
    }

    /**
     * Size of items regardless of searchDone; used as the row count while the search is not done.
     */
    public int getIdSearchCount() {
        return searchData != null && searchData.items != null ? searchData.items.size() : 0;
    }

    /**
     * Maps view types 1, 2 and 4 to holders built here and leaves every other type to the
     * subclass.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder target;
        switch (viewType) {
            case HistoryViewHolder.idFlag:
                target = createHistoryViewHolder(context, viewGroup, listener);
                break;
            case HistoryViewHolder.historyFlag:
                target = createEmptyViewHolder(viewGroup);
                break;
            case IdSearchViewHolder.idSearchFlag:
                target = new IdSearchViewHolder(context, viewGroup, listener);
                break;
            default:
                target = createExtraViewHolder(viewGroup, viewType);
        }
        return target;
    }

    /**
     * Overridable so subclasses can supply their own holder for type 1 rows; the default wires the
     * row and delete clicks to the given presenter.
     */
    public RecyclerView.ViewHolder createHistoryViewHolder(Context context, ViewGroup viewGroup, SearchView2.Presenter listener) {
        return new HistoryViewHolder(context, viewGroup, listener);
    }

    /**
     * Builds the holder for type 2 rows from the empty history layout; onBindContentViewHolder
     * never binds these rows, so their content is fixed by the layout.
     */
    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup viewGroup) {
        return new EmptyViewHolder(android.support.v4.media.session.a_2.c(this.context, R.layout.search_history_empty_item_layout, viewGroup, false, "inflate(...)"));
    }

    /**
     * Looks items up by content position in the list that matches the view type, so type 1 reads
     * extraItems and type 4 reads items; type 2 rows are left unbound.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        if (this.searchData == null) {
            return;
        }
        switch (viewType) {
            case HistoryViewHolder.idFlag: {
                HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
                SearchResultModel.SearchItem item = this.searchData.extraItems != null ? this.searchData.extraItems.get(position) : null;
                holder.setItem(item);
            }
            break;
            case IdSearchViewHolder.idSearchFlag: {
                IdSearchViewHolder holder = (IdSearchViewHolder) viewHolder;
                SearchResultModel.SearchProfile item = this.searchData.items != null ? this.searchData.items.get(position) : null;
                holder.setItem(item);
                break;
            }
            case 3: {
                bindExtraViewHolder(viewHolder, position);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void setData(ContentList data) {
        // Any other ContentList subtype, or null, clears the model, and the adapter then reports
        // zero rows.
        this.searchData = (SearchResultModel) (data instanceof SearchResultModel ? data : null);
    }

    /**
     * Holds the action-tag row binding found under the child R.id.base; the constructor throws if
     * that child is absent, because the binding is made from it.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public final SearchView2.Presenter listener;
        public final ActionTagItemBinding binding;

        public BaseViewHolder(RelativeLayout rootView, SearchView2.Presenter listener) {
            super(rootView);
            this.listener = listener;
            binding = ActionTagItemBinding.bind(rootView.findViewById(R.id.base));
        }

        /**
         * Keyword binding hook; HistoryViewHolder leaves it empty and binds through setItem
         * instead.
         */
        public abstract void bindKeyword(String keyWord, SearchResultModel.SearchProfile item);
    }

    /**
     * Shows one ID-search status row: a spinner while loading, an icon with a prompt for a search
     * that can run, or a no-result notice.
     */
    public static final class IdSearchViewHolder extends RecyclerView.ViewHolder {
        /**
         * View type for rows whose profile has a loadingState, in search-not-done mode.
         */
        final static int idSearchFlag = 4;
        public final Context context;
        public final SearchView2.Presenter listener;
        public final ImageView icon;
        public final StoryLoadingProgress progress;
        public final TextView title;
        public final int textColor;
        /**
         * Both colours are resolved once per holder so binds do not look them up again.
         */
        public final int hintColor;

        /**
         * Last profile given to setItem; the click listener receives this holder and can read it.
         */
        public SearchResultModel.SearchProfile item;

        public IdSearchViewHolder(Context context, ViewGroup viewGroup, SearchView2.Presenter listener) {
            this(context, viewGroup, listener, inflateItem(context, R.layout.search_id_search_item_layout, viewGroup));
        }

        /**
         * The root must be a RelativeLayout and contain iv_icon, progress and tv_title, or
         * construction fails with a cast error or the exception requireView throws.
         */
        private IdSearchViewHolder(Context context, ViewGroup viewGroup, SearchView2.Presenter listener, View root) {
            super((RelativeLayout) root);

            this.context = context;
            this.listener = listener;
            this.icon = requireView(root, R.id.iv_icon);
            this.progress = requireView(root, R.id.progress);
            this.title = requireView(root, R.id.tv_title);
            this.textColor = ColorResources.ColorResolver.getColor(context, R.color.text_type1);
            this.hintColor = ColorResources.ColorResolver.getColor(context, R.color.text_type3);

            root.setOnClickListener(new DispatchClickListener(5, this));
        }

        /**
         * A null item or a missing status returns early, so a recycled view keeps whatever it last
         * showed.
         */
        void setItem(SearchResultModel.SearchProfile item) {
            if (item == null) return;
            this.item = item;

            SearchResultModel.SearchState.SearchStatus status =
                    item.loadingState != null ? item.loadingState.status : null;
            if (status == null) return;

            switch (status) {
                case LOADING:
                    icon.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    title.setTextColor(hintColor);
                    // Formats the search_ing string with the query argument set to the loading
                    // message in hint colour; a null message becomes the empty string.
                    StringFormatter builder = StringFormatter.from(context, R.string.search_ing);
                    String message = "";
                    if (this.item != null && this.item.loadingState != null && this.item.loadingState.message != null) {
                        message = this.item.loadingState.message;
                    }
                    builder.putArgument(hintColor, message, "query", true);
                    title.setText(builder.format());
                    break;
                case SEARCH:
                    icon.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    title.setText(R.string.search_go_to_id_search);
                    title.setTextColor(textColor);
                    break;
                case NOT_FOUND:
                    icon.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    title.setText(R.string.search_no_result_for_id_search);
                    title.setTextColor(hintColor);
                    break;
            }
        }
    }

    /**
     * Inner class, so each instance keeps a reference to its adapter; it holds the view only.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View rootView) {
            super(rootView);
        }
    }

    public static class HistoryViewHolder extends BaseViewHolder {


        /**
         * Type 1 makes a bound history row and type 2 an unbound placeholder; see
         * getContentItemViewType for which items get each.
         */
        public final static int idFlag = 1;
        public final static int historyFlag = 2;

        public final Context context;
        /**
         * One bold span per holder, reused on the fresh SpannableString each bind.
         */
        public final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        public SearchResultModel.SearchItem item;


        public HistoryViewHolder(Context context, ViewGroup parent, SearchView2.Presenter listener) {
            this(context, parent, listener, inflateItem(context, R.layout.search_history_item_layout, parent));
        }

        /**
         * checkHistoryItem runs as the super argument, so a malformed layout throws before
         * BaseViewHolder binds it.
         */
        private HistoryViewHolder(Context context, ViewGroup viewGroup, final SearchView2.Presenter listener, View rootView) {
            super(checkHistoryItem(rootView), listener);
            this.context = context;

            ImageView iconDelete = requireView(itemView, R.id.iv_delete);

            itemView.setOnClickListener(new com.kakao.story.ui.activity.DispatchClickListener(this, 19, listener));

            // The delete icon sends clicks to its own dispatcher, separate from the row click.
            iconDelete.setOnClickListener(new ClickDispatcher3(this, 17, listener));

        }

        // Makes sure the row layout holds all required children before the base holder binds it.
        private static RelativeLayout checkHistoryItem(View rootView) {
            ActionTagItemBinding.bind(requireView(rootView, R.id.base));
            requireView(rootView, R.id.iv_delete);
            requireView(rootView, R.id.v_divider);
            return (RelativeLayout) rootView;
        }

        @Override
        public final void bindKeyword(String keyword, SearchResultModel.SearchProfile item) {
        }

        /**
         * Chooses between a loaded image and a type icon, bolds the name and toggles the
         * action-tag badge and second description line; a null item returns and leaves earlier
         * content in place.
         */
        void setItem(SearchResultModel.SearchItem item) {
            if (item == null) return;
            this.item = item;

            String title = item.title;

            // The title string is passed to the image loader as the picture source; without it the
            // row falls back to a drawable chosen by item type.
            if (title != null) {
                ((CircleImageView) binding.ivProfile).setVisibility(View.VISIBLE);
                ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, context, item.title, (CircleImageView) binding.ivProfile, ImageOptions.downsampleOptions, null, 112);
                ((ImageView) binding.ivIcon).setVisibility(View.GONE);
            } else {
                ((CircleImageView) binding.ivProfile).setVisibility(View.GONE);
                ((ImageView) binding.ivIcon).setVisibility(View.VISIBLE);
                ((ImageView) binding.ivIcon).setImageResource(item.type == ResultItemType.LOCATION ? R.drawable.ico_search_location : R.drawable.ico_search_tag);
            }

            // The whole name is bolded; a null thumbnailUrl gives an empty string and a
            // zero-length span from 0 to 0.
            SpannableString spannableString = new SpannableString(item.thumbnailUrl != null ? item.thumbnailUrl : "");
            spannableString.setSpan(boldSpan, 0, item.thumbnailUrl != null ? item.thumbnailUrl.length() : 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ProfileNameTextView) binding.tvName).bindName(spannableString, item.tags, false);

            // The badge shows only when the hashtag effects from app config have a key equal to
            // thumbnailUrl.
            Map<String, HashtagEffectModel> hashtagEffectMap = AppConfigPreference.obtain().getHashtagEffects();
            int iconVisibility = hashtagEffectMap.containsKey(item.thumbnailUrl) ? View.VISIBLE : View.GONE;
            this.binding.ivActionTag.setVisibility(iconVisibility);

            // An empty linkUrl is treated like null, so the line is hidden rather than shown
            // blank.
            if (item.linkUrl != null && item.linkUrl.length() > 0) {
                binding.tvDesc2.setText(item.linkUrl);
                binding.tvDesc2.setVisibility(View.VISIBLE);
            } else {
                binding.tvDesc2.setVisibility(View.GONE);
            }
            // Read aloud by accessibility services as the name, the button label, then linkUrl or
            // nothing when it is null.
            itemView.setContentDescription(item.thumbnailUrl + itemView.getContext().getString(R.string.ko_talkback_description_button) + (item.linkUrl != null ? item.linkUrl : ""));
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so layout params are generated.
     */
    private static View inflateItem(Context context, int resId, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(resId, viewGroup, false);
    }

    /**
     * Returns the child with the given ID typed as the caller needs; because the cast is
     * unchecked, a child of the wrong class fails with ClassCastException at the caller's
     * assignment, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message names the missing ID's resource, so a layout without the child fails
            // with a readable error.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
