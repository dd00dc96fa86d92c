/*
 * Supplies a RecyclerView with one row per recommended channel. setData takes the list from a
 * ChannelCategoriesViewModel, and getContentItemCount reports its size. Each row is a
 * RecommendedFriendLayout that carries the constructor's listener, is wrapped in a
 * ChannelViewHolder and gets a fixed height on every bind.
 */
package com.kakao.story.ui.activity.friend.recommend.channel;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.kakao.base.util.DisplayUtil;
import com.kakao.story.data.model.RecommendedFriendModel;
import com.kakao.story.ui.common.recyclerview.BaseContentAdapter;
import com.kakao.story.ui.common.recyclerview.ViewModel;
import com.kakao.story.ui.layout.friend.recommend.RecommendedFriendLayout;

import java.util.List;

class ChannelAdapter extends BaseContentAdapter<ChannelAdapter.ChannelViewHolder> {

	List<RecommendedFriendModel> channels;

	Context context;

	RecommendedFriendLayout.RecommendedFriendListener listener;

	public ChannelAdapter(Context context, RecommendedFriendLayout.RecommendedFriendListener listener) {
		super(context, false, true);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Every holder gets the same listener, so row taps go back to whoever built the adapter.
	 */
	@Override
	protected ChannelViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		return ChannelViewHolder.create(context, listener);
	}

	@Override
	protected void onBindContentViewHolder(ChannelViewHolder viewHolder, int position, int viewType) {
		// Assumes channels has been set, and position is used directly as an index into it.
		viewHolder.bind(channels.get(position));
	}

	@Override
	public int getContentItemCount() {
		// A null list counts as empty, so the adapter shows no rows before setData is called.
		return channels == null ? 0 : channels.size();
	}

	@Override
	public int getContentItemViewType(int i) {
		// All rows share view type 0, so any holder can be reused for any row.
		return 0;
	}

	@Override
	public void setData(ViewModel viewModel) {
		// Only stores the reference; the cast throws ClassCastException if another ViewModel type
		// is passed.
		this.channels = ((ChannelCategoriesPresenter.ChannelCategoriesViewModel) viewModel).data;
	}

	static class ChannelViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Computed once when the class loads: 88 dp converted to pixels for the current display.
		 */
		final static int HEIGHT = DisplayUtil.dpToPx(88.0f);

		RecommendedFriendLayout layout;

		public static ChannelViewHolder create(Context context, RecommendedFriendLayout.RecommendedFriendListener listener) {
			RecommendedFriendLayout layout = new RecommendedFriendLayout(context);
			layout.setListener(listener);
			return new ChannelViewHolder(layout);
		}

		public ChannelViewHolder(RecommendedFriendLayout layout) {
			super(layout.getView());
			this.layout = layout;
		}

		public void bind(RecommendedFriendModel friend) {
			// The height is set again on every bind because a reused view may carry a height from
			// an earlier row.
			layout.setLayoutHeight(HEIGHT);
			layout.bind(friend);
		}
	}
}
