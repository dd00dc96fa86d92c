/*
 * Runs a list of search results through RecommendAdapter, which types each row by the flags of the
 * item at that position in extraItems and leaves other rows to SearchAdapter. The adapter and its
 * rows take the fragment's presenter field, cast to SearchView2.Presenter or
 * SearchRecommendPresenter, so that field has to hold the SearchRecommendPresenter made by
 * createPresenter. setResults swaps in a whole result model and redraws. Only profile rows are
 * bound here, from items at the same position.
 */
package searchrecommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.BaseSearchFragment;
import app.search.SearchAdapter;
import app.search.SearchModel;
import app.search.SearchResultModel;
import app.search.SearchView2;
import app.search.tag.ProfileSearchFragment;
import app.search.tag.SearchRecommendAdapter;
import app.search.tag.SearchRecommendPresenter;
import app.search.tag.SearchResultView;
import app.ui.click.ClickDispatcher3;
import app.widget.adapter.FooterAdapter;

import com.kakao.story.R;
import com.kakao.story.ui.common.CommonView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Search tab of recommendations, run by SearchRecommendPresenter. Profile rows are the people and
 * channels found; the row the presenter marks as expanded clears the recommendations.
 */
public final class SearchRecommendFragment extends BaseSearchFragment implements SearchResultView {
    /** View type of the clear row. SearchAdapter hands types other than 1, 2 and 4 to createExtraViewHolder. */
    public static final int CLEAR_VIEW_TYPE = 5;
    /** View type of the row listing the recommendations (SearchRecommendAdapter). */
    public static final int RECOMMEND_VIEW_TYPE = 6;
    /** View type of the header over the search history (the item marked primary). */
    public static final int HEADER_VIEW_TYPE = 7;

    /**
     * requireContext throws when the fragment is not attached; the presenter gets this fragment as
     * its SearchResultView.
     */
    @Override
    public final CommonView.Presenter createPresenter() {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        return new SearchRecommendPresenter(this, new SearchModel(context));
    }

    @Override
    public final FooterAdapter createAdapter() {
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        return new RecommendAdapter(activity);
    }

    /** Shows a whole result model at once: the search history with the presenter's recommendations. */
    @Override
    public final void setResults(SearchResultModel searchResults) {
        // A new model can change both the row count and the row types, so every row is redrawn.
        adapter.setData(searchResults);
        adapter.notifyDataSetChanged();
    }

    public final class RecommendAdapter extends SearchAdapter {
        public RecommendAdapter(FragmentActivity activity) {
            super(activity, (SearchView2.Presenter) SearchRecommendFragment.this.presenter);
        }

        /**
         * The flags are checked in the order expanded, highlighted, primary, so an item with more
         * than one flag takes the first: an item both expanded and primary gives CLEAR_VIEW_TYPE.
         */
        @Override
        public final int getContentItemViewType(int position) {
            SearchResultModel data = this.searchData;
            if (data != null && data.searchDone && data.extraItems != null) {
                SearchResultModel.SearchItem item = data.extraItems.get(position);
                if (item != null && item.isExpanded) {
                    return CLEAR_VIEW_TYPE;
                }
                if (item != null && item.isHighlighted) {
                    return RECOMMEND_VIEW_TYPE;
                }
                if (item != null && item.isPrimary) {
                    return HEADER_VIEW_TYPE;
                }
            }
            // A search not done, no extraItems or a null item falls back to SearchAdapter's type.
            return super.getContentItemViewType(position);
        }

        @Override
        public final RecyclerView.ViewHolder createExtraViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == CLEAR_VIEW_TYPE) {
                return new RecommendViewHolder(this.context, viewGroup, SearchRecommendFragment.this);
            }
            if (viewType == RECOMMEND_VIEW_TYPE) {
                // The recommendation row is a nested vertical RecyclerView; the presenter cast
                // here throws ClassCastException if the presenter is not a
                // SearchRecommendPresenter.
                RecyclerView list = new RecyclerView(this.context);
                list.setLayoutManager(new LinearLayoutManager(this.context));
                list.setAdapter(new SearchRecommendAdapter((SearchRecommendPresenter) SearchRecommendFragment.this.presenter));
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(list) { };
            }
            if (viewType == HEADER_VIEW_TYPE) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.search_history_header_item_layout, viewGroup, false)) { };
            }
            // Any other type that reaches here gets a profile row, the only kind
            // bindExtraViewHolder fills.
            return new ProfileSearchFragment.ProfileViewHolder(this.context, viewGroup, (SearchView2.Presenter) SearchRecommendFragment.this.presenter, this);
        }

        @Override
        public final void bindExtraViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchResultModel data = this.searchData;
            // Clear, recommendation and header rows are left as inflated, and nothing is bound
            // without data or items.
            if (data == null || data.items == null || !(holder instanceof ProfileSearchFragment.ProfileViewHolder)) {
                return;
            }
            List<SearchResultModel.SearchProfile> list = data.items;
            // The same position indexes items here and extraItems in getContentItemViewType.
            SearchResultModel.SearchProfile profile = list.get(position);
            if (profile != null) {
                ((ProfileSearchFragment.ProfileViewHolder) holder).bindKeyword(SearchRecommendFragment.this.keyword, profile);
            }
        }
    }

    /** The row that clears every recommendation. */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        public RecommendViewHolder(Context context, ViewGroup parent, SearchRecommendFragment fragment) {
            // Inflated against parent for its layout params but not attached, since RecyclerView
            // adds the view itself.
            super(LayoutInflater.from(context).inflate(R.layout.search_history_footer_item_layout, parent, false));
            // The listener is set once when the holder is made and stays with it for every item
            // the holder shows.
            itemView.setOnClickListener(new ClickDispatcher3(this, 16, fragment));
        }
    }
}
