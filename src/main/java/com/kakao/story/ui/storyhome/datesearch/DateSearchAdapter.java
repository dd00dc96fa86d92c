/*
 * Feeds a date-search list built from one untyped contents list, which mixes month items,
 * articles, spacers and other entries. The row kind for each element is chosen by its runtime
 * class. The host is always cast to DateSearchLayout; it decides whether a trailing footer row
 * exists and owns the list view that setData scrolls back to the top. setData replaces the
 * contents, empties the month cache, writes a timestamped log entry and refreshes every row.
 * Helper methods find an article's position or pull a date string out of an entry.
 */
package com.kakao.story.ui.storyhome.datesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;

import app.core.device.display.DisplayUtils;
import app.core.main.data.log.DebugLogger;
import app.core.main.ui.common.recyclerview.BaseRecyclerAdapter;
import app.core.main.ui.common.recyclerview.Footer;
import app.core.main.ui.common.recyclerview.ListData;
import app.core.main.ui.profile.article.ArticleViewHolder;
import app.core.main.ui.storyhome.datesearch.DateSearchData;
import app.core.main.ui.storyhome.datesearch.DateSearchLayout;
import app.core.main.ui.storyhome.datesearch.MonthlyItem;
import app.core.main.util.CollectionUtils;
import app.core.main.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DateSearchAdapter extends BaseRecyclerAdapter {

	// 목록 맨 앞에 놓이는 표시용 아이템
	public static class HeaderMarker {
	}

	/**
	 * Its height, in pixels, becomes the row height when the spacer is bound.
	 */
	public static class Spacer {
		public int height;
	}

	/**
	 * These widths are converted from dp to pixels once, when the class loads.
	 */
	public static final int TITLE_WIDTH = DisplayUtils.dpToPx(119.0F);
	public static final int SUMMARY_WIDTH = DisplayUtils.dpToPx(50.0F);
	/**
	 * The pixel value is written by DateSearchAdapter_ViewBinding from the monthly title height
	 * dimension.
	 */
	@BindDimen(R.dimen.date_search_monthly_title_height)
	public int HEIGHT_MONTHLY_TITLE;

	/**
	 * Elements are kept in display order, and setData swaps in the items list from DateSearchData.
	 */
	public List<Object> contents = new ArrayList();

	public ArticleViewHolder.Listener activityListener;

	public DataHost host;

	/**
	 * setData empties this map on every new data set, so entries never outlive the data they came
	 * from.
	 */
	public HashMap<String, MonthlyItem> monthlyCache = new HashMap<>();

	/**
	 * Each logState call puts one entry keyed by timestamp, then writes the whole map. A
	 * LinkedHashMap keeps insertion order.
	 */
	public LinkedHashMap logEntries;


	public DateSearchAdapter(Context context) {
		super(context, false, false);
	}

	/**
	 * The key is a 24-hour date-time followed by the raw milliseconds. Two calls in the same
	 * millisecond give the same key, so the later entry replaces the earlier one.
	 */
	public final synchronized String createLogTimestamp(){
		long millis = System.currentTimeMillis();
		return android.text.format.DateFormat.format("yyyy_MM_dd kk:mm:ss", millis).toString() + ", " + millis;

	}
	public final void logState(String key, String msg) {
		synchronized(this) {
			try {
				// Any exception while logging, including a failed host cast, is printed and
				// swallowed, so the caller continues either way.
				logEntries.put(key, msg + " , data count="+this.getItemCount()+ ", hasmore="+ ((DateSearchLayout)host).hasMore() + " | " );
				DebugLogger.getInstance().log(logEntries.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setData(ListData data) {
		contents = ((DateSearchData)data).items;

		// The cache is cleared before the refresh so no month entry from the previous data set is
		// reused.
		monthlyCache.clear();
		logState(createLogTimestamp(), "setData(notifyChanged)");
		notifyDataSetChanged();
		((DateSearchLayout)host).layout.getListView().scrollToPosition(0);
	}

	@Override
	public int getItemCount() {
		// One extra row is reserved for the footer while the host reports more to load. For
		// example, 10 contents with more pending give 11 rows.
		return getContentItemCount() + (((DateSearchLayout)host).hasMore() ? 1 : 0);
	}


	@Override
	public int getContentItemCount() {
		return CollectionUtils.size(contents);
	}

	@Override
	public int getContentItemViewType(int position) {
		int itemViewType = 0;
		// Positions past the contents get type 4, the footer slot counted by getItemCount.
		if(getContentItemCount() <= position) {
			itemViewType = 4;
		} else if(contents.get(position) instanceof MonthlyItem){
			itemViewType = 0;
		} else if(contents.get(position) instanceof ActivityModel){
			itemViewType = 1;
		}
		else if(contents.get(position) instanceof Spacer) {
			itemViewType = 3;
		}
		else {
			// Any other element, a HeaderMarker included, gets type 2.
			itemViewType = 2;
		}
		return itemViewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		if(viewType == 0) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_search_monthly, parent, false);
			return new MonthViewHolder(v);
		} else if (viewType == 1){
			View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_home_article_one, parent, false);
			ArticleViewHolder vh = new ArticleViewHolder(this.context, view);
			vh.listener = activityListener;
			return vh;
		}
		else if (viewType == 3) {
			// A bare view whose height is set at bind time from its Spacer.
			View contentView = new View(parent.getContext());

			return new EmptyViewHolder(contentView);
		}
		else {
			// Both type 2 and type 4 end up here.
			return new Footer.ViewHolder(this.context, parent);
		}
	}

	public class EmptyViewHolder extends RecyclerView.ViewHolder {
		public View contentView;

		public EmptyViewHolder(View contentView) {
			super(contentView);
			this.contentView = contentView;
		}
	}


	/**
	 * Returns true only when the first element is a HeaderMarker. Empty or null contents give
	 * false.
	 */
	public boolean hasHeader() {
		return CollectionUtils.size(contents) > 0 && contents.get(0) instanceof HeaderMarker;
	}

	public static class MonthViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.tv_title)
		public TextView tvTitle;

		@BindView(R.id.tv_count)
		public TextView tvCount;

		public MonthViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int bindingPosition) {
		// Only types 0, 1 and 3 are bound. Rows of type 2 or 4 get no binding here.
		if(getContentItemViewType(position) == 0) {
			MonthViewHolder mhv = (MonthViewHolder)holder;
			MonthlyItem model = (MonthlyItem)contents.get(position);

			mhv.tvTitle.setText(DateFormatUtils.formatDate(mhv.tvTitle.getContext(), model.getDate(), 8));
			{
				TextView tv = mhv.tvCount;
				int count = model.count;
				d.m.a.a str = d.m.a.a.c(tv.getContext(), R.string.format_number_of_story);
				str.e("count", count);
				tv.setText(str.b());
			}


		} else if (getContentItemViewType(position) == 1){
			ArticleViewHolder vh = (ArticleViewHolder)holder;
			ActivityModel item = (ActivityModel) contents.get(position);
			vh.articleView.bind(position, item);
		} else if (getContentItemViewType(position) == 3) {
			EmptyViewHolder vh = (EmptyViewHolder)holder;
			Spacer spacer = (Spacer)contents.get(position);

			if(spacer != null) {
				// New layout params are set on every bind, so a recycled spacer row takes this
				// spacer's height at full parent width.
				RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, spacer.height);
				vh.contentView.setLayoutParams(layoutParams);
			}

		}
	}

	public interface DataHost {

	}

	/**
	 * Returns an article's creation time or a month item's date, and null for any other entry.
	 */
	public final String extractDate(Object obj) {
		String date = null;
		if(obj instanceof ActivityModel) {
			date = ((ActivityModel) obj).getCreatedAt();
		}
		else if (obj instanceof MonthlyItem){
			date = ((MonthlyItem) obj).getDate();
		}
		return date;
	}

	/**
	 * The scan never stops early, so with duplicate ids the last matching index wins. The result
	 * is -1 when no article matches.
	 */
	public final int indexOfActivity(ActivityModel data) {
		int position = -1;
		for(int i = 0; i < contents.size(); i++){
			Object cntObj = contents.get(i);
			if(cntObj instanceof ActivityModel) {
				ActivityModel model = (ActivityModel) cntObj;
				if (model.getId().equals(data.getId())) {
					position = i;
				}
			}
		}

		return position;
	}



}
