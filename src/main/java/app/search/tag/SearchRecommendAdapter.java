/*
 * Backs a RecyclerView with the presenter's recommendation list, holding no copy of it: the count
 * and each bound row are read from presenter.getRecommendItems() at call time, so a change to that
 * list must be followed by a notify before the next layout. Every row is a plain TextView of a
 * single view type, filled with the profile's display name and given a click listener that carries
 * the holder, this adapter and the profile.
 */
package app.search.tag;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchResultModel;
import emoticon.tab.TabClickListener;

import java.util.List;

/**
 * Rows of the search recommendations that SearchRecommendPresenter builds, one per profile. A tap
 * opens the row's item through the presenter (TabClickListener case 6).
 */
public final class SearchRecommendAdapter extends RecyclerView.Adapter<SearchRecommendAdapter.RecommendItemHolder> {
    public final SearchRecommendPresenter presenter;

    public SearchRecommendAdapter(SearchRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Read afresh on each call; an empty list shows no rows.
        return presenter.getRecommendItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return RecommendItemHolder.VIEW_TYPE;
    }

    @Override
    public RecommendItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder builds its own TextView, so the parent is used only for its context and
        // nothing is inflated from XML.
        return new RecommendItemHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecommendItemHolder holder, int position) {
        List<SearchResultModel.SearchProfile> items = presenter.getRecommendItems();
        // A null entry is allowed: the row then shows no text and the listener is built with a
        // null profile.
        SearchResultModel.SearchProfile profile = items.get(position);
        ((TextView) holder.itemView).setText(profile != null ? profile.displayName : null);
        // A new listener is set on every bind, so a recycled row never keeps the profile it showed
        // before.
        holder.itemView.setOnClickListener(new TabClickListener(6, holder, this, profile));
    }

    /** One recommendation: its display name. */
    public static final class RecommendItemHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 1;

        public RecommendItemHolder(Context context) {
            super(new TextView(context));
            // Full width, with the height wrapping the text; RecyclerView.LayoutParams is the type
            // the list expects its children to carry.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
