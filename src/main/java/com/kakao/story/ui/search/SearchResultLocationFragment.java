/*
 * Shows location search results, each row a LocationViewHolder with the place name, up to two
 * description lines and a location icon. createPresenter sets up a LocationSearchPresenter for the
 * LOCATION type, and LocationAdapter binds the rows of data.items with the fragment's current
 * query. A tap on a row sends the item stored by the latest bind to the presenter's onItemClick.
 */
package com.kakao.story.ui.search;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;

import com.kakao.story.R;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.search.base.SearchContext;
import com.kakao.story.ui.search.base.SearchResultAdapter;
import com.kakao.story.ui.search.base.SearchResultFragment;
import com.kakao.story.ui.search.base.data.SearchResultData.SearchResultItem;
import com.kakao.story.ui.search.base.presenter.SearchPresenter;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.util.StringUtils;

@PageCodeTag(
    value = LogPageType.UpLocation)
public class SearchResultLocationFragment extends SearchResultFragment {

  @Override public final CommonView.Presenter createPresenter() {
    SearchContext searchContext = new SearchContext(getContext());
    LocationSearchPresenter presenter =
        new LocationSearchPresenter(this, searchContext);
    presenter.setResultType(SearchResultType.LOCATION);
    return presenter;
  }

  /**
   * Both query callbacks only pass the text on to SearchResultFragment.
   */
  @Override
  public final void onQueryChanged(String text) {
    super.onQueryChanged(text);
  }

  @Override
  public final void onQuerySubmitted(String text) {
    super.onQuerySubmitted(text);
  }

  @Override public final BaseRecyclerAdapter createAdapter() {
    return new LocationAdapter(getActivity());
  }

  final class LocationAdapter extends SearchResultAdapter {

    public LocationAdapter(Context context) {
      super(context, (SearchPresenter) SearchResultLocationFragment.this.presenter);
    }

    @Override
    public final RecyclerView.ViewHolder createResultViewHolder(ViewGroup parent, int viewType) {
      return new LocationViewHolder(context, parent,
          (SearchPresenter) SearchResultLocationFragment.this.presenter);
    }

    @Override public final void bindResultViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((LocationViewHolder) holder).bind(SearchResultLocationFragment.this.query, data.items.get(position));
    }

    @Override public final int getResultCount() {
      // Zero until data is set; otherwise the size of data.items.
      return data != null ? data.items.size() : 0;
    }
  }

  /**
   * Shared with the popular tab, whose HotAdapter also builds this holder for type 22 rows.
   */
  public static class LocationViewHolder extends SearchResultAdapter.BaseResultViewHolder {
    @BindString(R.string.ko_talkback_description_button) String talkBackString;
    private SearchResultItem item;

    public LocationViewHolder(Context context, ViewGroup parent, final SearchPresenter presenter) {
      super(context, parent, R.layout.search_location_item_layout, presenter);
      // After the base constructor runs, the profile image is hidden and the fixed location icon
      // is shown, so every location row uses the same icon whatever the item.
      ivProfile.setVisibility(View.GONE);
      ivIcon.setImageResource(R.drawable.ico_search_location);
      ivIcon.setVisibility(View.VISIBLE);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // this.item is read at tap time rather than at construction, so the item from the latest
          // bind is the one reported; taps that get NO_POSITION are ignored.
          if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            presenter.onItemClick(getAdapterPosition(), LocationViewHolder.this.item);
          }
        }
      });
    }

    @Override public final void bind(String query, final SearchResultItem item) {
      this.item = item;
      // The name is passed through StringUtils.highlightQuery with the current query; the spoken
      // description is the location prefix, then the displayed name, then the button text.
      tvName.setText(StringUtils.highlightQuery(item.name, query));
      tvName.setContentDescription(tvName.getContext().getString(R.string.ko_talkback_description_location) + tvName.getText() + talkBackString);

      if (!StringUtils.isEmpty((CharSequence) item.description1)) {
        tvDesc1.setText(item.description1);
        tvDesc1.setVisibility(View.VISIBLE);
      } else {
        tvDesc1.setVisibility(View.GONE);
      }

      // The dot shows only when both descriptions are present. Example: an empty description1 with
      // description2 set shows just tvDesc2 and no dot, while both set shows both lines and the
      // dot.
      if (!StringUtils.isEmpty((CharSequence) item.description2)) {
        tvDesc2.setText(item.description2);
        tvDesc2.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty((CharSequence) item.description1)) {
          ivDot.setVisibility(View.VISIBLE);
        } else {
          ivDot.setVisibility(View.GONE);
        }
      } else {
        tvDesc2.setVisibility(View.GONE);
        ivDot.setVisibility(View.GONE);
      }
    }
  }
}
