/*
 * Builds the popular search tab, whose list mixes a row of four trend thumbnails, search history
 * with header, footer and empty rows, and profile, tag and location result rows. createPresenter
 * sets up a HotSearchPresenter for the HOT result type, and createAdapter returns a HotAdapter,
 * which updateTrends later casts back to push new trends into it. HotAdapter turns each position
 * into a view type, builds the trend and history holders itself and borrows the holder classes of
 * the profile, tag and location tabs for result rows. Taps on trends and on the history footer,
 * and the trend and history-removal events, are all handed to HotSearchPresenter.
 */
package com.kakao.story.ui.search;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.response.ResultItemType;
import com.kakao.story.data.response.SearchResultType;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.event.HistoryRemoveEvent;
import com.kakao.story.ui.event.HotTrendEvent;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.search.base.SearchContext;
import com.kakao.story.ui.search.base.SearchResultAdapter;
import com.kakao.story.ui.search.base.SearchResultFragment;
import com.kakao.story.ui.search.base.data.SearchResultData;
import com.kakao.story.ui.search.base.data.SearchResultData.SearchResultEntry;
import com.kakao.story.ui.search.base.data.SearchResultData.SearchResultItem;
import com.kakao.story.ui.search.base.presenter.SearchPresenter;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

@PageCodeTag(
    value = LogPageType.UpPopular)
public class SearchResultHotFragment extends SearchResultFragment
    implements SearchResultView {
  @Override public final CommonView.Presenter createPresenter() {
    SearchContext searchContext = new SearchContext(getContext());
    HotSearchPresenter presenter = new HotSearchPresenter(this, searchContext);
    presenter.setResultType(SearchResultType.HOT);
    return presenter;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    EventBus.getDefault().a(this, false);
  }

  @Override public void onDetach() {
    EventBus.getDefault().b(this);
    super.onDetach();
  }

  @Override public final BaseRecyclerAdapter createAdapter() {
    return new HotAdapter(getActivity());
  }

  @Override public final void updateTrends(SearchResultData data) {
    // Relies on the base adapter field holding the HotAdapter made by createAdapter.
    HotAdapter hotAdapter = (HotAdapter) adapter;
    hotAdapter.setTrends(data.trends);
  }

  /**
   * HotTrendEvent goes to this fragment's presenter instance, while HistoryRemoveEvent goes to a
   * static HotSearchPresenter method that needs no instance.
   */
  public void onEventMainThread(HotTrendEvent event) {
    ((HotSearchPresenter) presenter).onHotTrendEvent(event);
  }

  public void onEventMainThread(HistoryRemoveEvent event) {
    HotSearchPresenter.onHistoryRemoveEvent(event);
  }

  class HotTrendViewHolder extends RecyclerView.ViewHolder {
    /**
     * Must match the four slots filled in onBindContentViewHolder, which reads children 0 to 3 of
     * llItems.
     */
    private final int itemCount = 4;
    @BindView(R.id.ll_items) LinearLayout llItems;

    private HotTrendViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
      // Each trend item view is inflated against llItems to get its layout params but added by
      // hand, once per holder, so binding only fills in children that already exist.
      for (int i = 0; i < itemCount; i++) {
        View view = LayoutInflater.from(self).inflate(R.layout.search_hot_trends_item_layout,
            llItems, false);
        llItems.addView(view);
      }
    }

    public HotTrendViewHolder(Context context, ViewGroup parent) {
      this(LayoutInflater.from(context).inflate(R.layout.search_hot_trends_layout, parent,
          false));
    }
  }

  final class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {

    private HistoryHeaderViewHolder(View itemView) {
      super(itemView);
    }

    public HistoryHeaderViewHolder(Context context, ViewGroup parent) {
      this(LayoutInflater.from(context).inflate(R.layout.search_history_header_item_layout, parent,
          false));
    }
  }

  final class HistoryFooterViewHolder extends RecyclerView.ViewHolder {

    private HistoryFooterViewHolder(View itemView) {
      super(itemView);
      // History is cleared through the presenter and then a confirmation message is shown; taps
      // while the footer has no adapter position do nothing.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            ((HotSearchPresenter) SearchResultHotFragment.this.presenter).removeHistories();
            DialogHelper.showMessage(R.string.message_for_remove_histories);
          }
        }
      });
    }

    public HistoryFooterViewHolder(Context context, ViewGroup parent) {
      this(LayoutInflater.from(context).inflate(R.layout.search_history_footer_item_layout, parent,
          false));
    }
  }

  final class HotHistoryViewHolder extends SearchResultAdapter.HistoryViewHolder {

    /**
     * Only forwards its arguments to the base history holder.
     */
    public HotHistoryViewHolder(Context context, ViewGroup viewGroup, SearchPresenter presenter) {
      super(context, viewGroup, presenter);
    }
  }

  final class EmptyHistoryViewHolder extends RecyclerView.ViewHolder {

    private EmptyHistoryViewHolder(View itemView) {
      super(itemView);
    }

    public EmptyHistoryViewHolder(Context context, ViewGroup parent) {
      this(LayoutInflater.from(context)
          .inflate(R.layout.search_hot_history_empty_item_layout, parent, false));
    }
  }

  // View types: 10 hot trends, 11 history header, 12 history footer,
  // 20 profile/channel, 21 tag, 22 location results.
  final class HotAdapter extends SearchResultAdapter {

    public HotAdapter(Context context) {
      super(context, (SearchPresenter) SearchResultHotFragment.this.presenter);
    }

    /**
     * Any view type other than the six below returns null.
     */
    @Override public final RecyclerView.ViewHolder createResultViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder = null;
      switch (viewType) {
        case 10:
          viewHolder = new HotTrendViewHolder(context, parent);
          break;
        case 11:
          viewHolder = new HistoryHeaderViewHolder(context, parent);
          break;
        case 12:
          viewHolder = new HistoryFooterViewHolder(context, parent);
          break;
        case 20:
          viewHolder = new SearchResultProfileFragment.ProfileViewHolder(context, parent,
              (SearchPresenter) SearchResultHotFragment.this.presenter, this);
          break;
        case 21:
          viewHolder = new SearchResultTagFragment.TagViewHolder(context, parent,
              (SearchPresenter) SearchResultHotFragment.this.presenter);
          break;
        case 22:
          viewHolder = new SearchResultLocationFragment.LocationViewHolder(context, parent,
              (SearchPresenter) SearchResultHotFragment.this.presenter);
          break;
      }
      return viewHolder;
    }

    @Override protected final void onBindContentViewHolder(final RecyclerView.ViewHolder holder, int position,
        int viewType) {
      // Nothing is bound before the first search data is set.
      if (data == null) {
        return;
      }

      if (viewType == 10) {
        final HotTrendViewHolder viewHolder = (HotTrendViewHolder) holder;
        List<SearchResultItem> trends = data.trends;
        // Fewer than four trends leaves the row as inflated or as last bound, since the four slots
        // are only filled together.
        if (trends.size() < 4) {
          return;
        }
        for (int i = 0; i < 4; i++) {
          final SearchResultItem item = trends.get(i);
          // Children of an item layout by index: 0 is the photo, 1 an image hidden for trends, and
          // 2 a group holding a location icon at 0 and the label at 1.
          ViewGroup itemLayout = (ViewGroup) viewHolder.llItems.getChildAt(i);
          ImageView photo = (ImageView) itemLayout.getChildAt(0);
          photo.setVisibility(View.VISIBLE);
          ImageLoader.getInstance()
              .displayImage(item.imageUrl, photo,
                  ImageOptions.HOT_TREND_THUMBNAIL);
          // The listener is replaced on every bind and captures this slot's item, so a recycled
          // holder reports its current trend.
          photo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                ((HotSearchPresenter) SearchResultHotFragment.this.presenter).onTrendClick(
                    holder.getAdapterPosition(), item.name, item.type, item.id, item.extra);
              }
            }
          });

          ((ImageView) itemLayout.getChildAt(1)).setVisibility(View.GONE);
          ViewGroup groundLayout = (ViewGroup) itemLayout.getChildAt(2);
          ((ImageView) groundLayout.getChildAt(0)).setVisibility(
              item.type == ResultItemType.LOCATION ? View.VISIBLE : View.GONE);
          // Tags get a leading hash, so a TAG named food shows #food while other types show the
          // bare name; TalkBack reads the label plus the search description.
          String label = item.type == ResultItemType.TAG ? "#" + item.name : item.name;
          ((TextView) groundLayout.getChildAt(1)).setText(label);
          photo.setContentDescription(
              label + self.getString(R.string.ko_talkback_description_search));
        }
        // A measure spec of 0 is UNSPECIFIED with size 0, so the container measures to its
        // content's own size without a parent limit.
        viewHolder.llItems.measure(0, 0);
      } else if (viewType == 20
          || viewType == 21
          || viewType == 22) {
        // Profile, tag and location rows go through bindResultViewHolder; every other type,
        // including 11 and 12, is left to the base adapter's binding.
        bindResultViewHolder(holder, position);
      } else {
        super.onBindContentViewHolder(holder, position, viewType);
      }
    }

    @Override protected final RecyclerView.ViewHolder createHistoryViewHolder(Context context,
        ViewGroup parent, SearchPresenter searchPresenter) {
      return new HotHistoryViewHolder(context, parent, searchPresenter);
    }

    @Override protected final RecyclerView.ViewHolder createEmptyViewHolder(final ViewGroup parent) {
      return new EmptyHistoryViewHolder(context, parent);
    }

    @Override public final int getContentItemViewType(int position) {
      // The base type is refined in two steps. In hot mode the entry flags pick 10, 11 or 12,
      // checked in that order; then a base type of 3 is mapped from the item's type at the same
      // position. Example: base 3 with a TAG item gives 21, CHANNEL and PROFILE both give 20, and
      // any other item type stays 3.
      int itemType = super.getContentItemViewType(position);
      if (data.hotMode) {
        SearchResultEntry entry = data.entries.get(position);
        if (entry.isHotTrends) {
          itemType = 10;
        } else if (entry.isHistoryHeader) {
          itemType = 11;
        } else if (entry.isHistoryFooter) {
          itemType = 12;
        }
      }
      if (itemType == 3) {
        SearchResultItem line = data.items.get(position);
        switch (line.type) {
          case CHANNEL:
          case PROFILE:
            itemType = 20;
            break;
          case TAG:
            itemType = 21;
            break;
          case LOCATION:
            itemType = 22;
            break;
          default:
            break;
        }
      }
      return itemType;
    }

    @Override public final int getResultCount() {
      // Counts result items only, and is zero when the list is unset; trend and history rows are
      // not counted here.
      return data.items != null ? data.items.size() : 0;
    }

    public final void setTrends(List<SearchResultItem> items) {
      // Does nothing outside hot mode or before data exists. A non-empty list refreshes the first
      // content row in place, while an empty list drops the first entry and reports a removal at
      // adapter position 0.
      if (data != null && data.hotMode) {
        data.trends = items;
        if (items.size() > 0) {
          notifyContentItemChanged(0);
        } else {
          data.entries.remove(0);
          notifyItemRemoved(0);
        }
      }
    }

    /**
     * The cast requires each holder bound here to be a BaseResultViewHolder, which receives the
     * fragment's query and the item at this position.
     */
    @Override public final void bindResultViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((SearchResultAdapter.BaseResultViewHolder) holder).bind(SearchResultHotFragment.this.query,
          data.items.get(position));
    }
  }
}
