/*
 * Supplies the content cells of the similar-image grid from the result list of a search response.
 * setData stores the list, and getContentItemCount and onBindContentViewHolder read it. Every cell
 * uses one layout, whose resource id also serves as its view type. Each bound cell paints a
 * background color, loads the thumbnail, shows an ad badge for results of type "ad", forwards
 * clicks to the listener and reports itself to the impression tracker that the activity assigns.
 */
package com.kakao.story.ui.similar;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.constants.ImageOptions;
import com.kakao.story.data.response.ImageSearchResponse;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.RecyclerItemData;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.TrackingCode;
import com.kakao.story.ui.log.viewable.ActionTracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class SimilarImageSearchAdapter extends BaseRecyclerAdapter {


	private List<ImageSearchResponse.Result> results = null;
	OnItemClickListener itemClickListener = null;

	/**
	 * Assigned from outside after construction; while it is null, no cell is reported.
	 */
	ActionTracker impressionTracker;

	public interface OnItemClickListener {
		void onItemClick(ImageSearchResponse.Result result, int pos);
	}

	public SimilarImageSearchAdapter(Context context, OnItemClickListener itemClickListener) {
		super(context, false, true);
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void setData(RecyclerItemData data) {
		SimilarImageSearchResponse response = ((SimilarImageSearchResponse) data);
		// A null response or a null inner response leaves the previous list in place instead of
		// clearing it; any other RecyclerItemData subtype fails at the cast.
		if(response != null && response.imageSearchResponse != null) {
			results = ((SimilarImageSearchResponse) data).imageSearchResponse.result;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// viewType is the layout id returned by getContentItemViewType, so it can be inflated
		// directly.
		View v = inflater.inflate(viewType, null);
		return new ImageViewHolder(v);
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
		ResultViewHolder holder = (ResultViewHolder) viewHolder;
		// position counts content items only and must be below results.size().
		ImageSearchResponse.Result result = results == null ? null : results.get(position);
		holder.bindResult(result);
	}

	@Override
	public int getContentItemCount() {
		return results == null ? 0 : results.size();
	}

	@Override
	public int getContentItemViewType(int position) {
		return R.layout.similar_image_search_grid_item;
	}

	abstract class ResultViewHolder extends RecyclerView.ViewHolder{
		public ResultViewHolder(View itemView) {
			super(itemView);
			// Binding in the base constructor fills the subclass's @BindView fields before
			// bindResult can run.
			ButterKnife.bind(this, itemView);
		}

		public abstract void bindResult(ImageSearchResponse.Result result);

	}

	class ImageViewHolder extends ResultViewHolder {

		@BindView(R.id.similar_image_search_grid_background)
		ImageView background;

		@BindView(R.id.similar_image_search_grid_img)
		ImageView thumbnail;

		@BindView(R.id.similar_image_search_ad_img)
		ImageView adImg;

		public ImageViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bindResult(final ImageSearchResponse.Result result) {
			int color = context.getResources().getColor(R.color.bg_message11);
			if (result != null) {
				// An average color of 0 counts as absent: avg 0 keeps the bg_message11 default,
				// and any other value replaces it.
				color = result.avg == 0 ? color : result.avg;
			}
			background.setBackgroundColor(color);

			ImageLoader.getInstance().displayImage(result.thumbnailUrl, thumbnail, ImageOptions.THUMBNAIL);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// The position is read at click time, so it reflects moves made after
						// binding.
						itemClickListener.onItemClick(result, getAdapterPosition());
					}
				}
			});

			// Visibility is set in both branches because a recycled view may still show the badge
			// from an earlier ad result.
			if ("ad".equals(result.type)) {
				adImg.setVisibility(View.VISIBLE);
			} else {
				adImg.setVisibility(View.GONE);
			}

			// report this item to the impression tracker
			int adapterPosition = getAdapterPosition();
			if (impressionTracker != null) {
				// The key is the item view's hash code, so a recycled view that rebinds to a new
				// result reuses the same key with the new result's ids.
				impressionTracker.trackViewable(itemView.hashCode(), result.iid, adapterPosition, ViewableData.Type.IMAGE_SEARCH,
						TrackingCode.Page.of(LogPageType.SimilarImageSearch).toString(), result.kageKey, (String) null);
			}
		}

	}

}
