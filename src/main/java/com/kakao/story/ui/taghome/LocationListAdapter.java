/*
 * Shows recommended locations as a section of rows, each with a thumbnail, a name and an optional
 * distance. createViewHolder inflates the row layout and caches its child views in
 * LocationViewHolder. bindViewHolder fills them from the LocationTag at that position and installs
 * a click listener that reports the tag to typeListener. The row count follows the size of
 * locations.
 */
package com.kakao.story.ui.taghome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.Section;
import listutil.CoroutineUtils;
import app.taghome.feed.LocationTag;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import com.kakao.story.R;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;
import com.kakao.story.util.StringUtils;

import java.util.List;

public final class LocationListAdapter<T extends LocationTag> extends Section {
    public List<T> locations;
    /**
     * Receives the tapped LocationTag. LocationItemClickListener reads it when a row is clicked,
     * so it can be set or replaced after binding.
     */
    public TagHomeActivity.Callback typeListener;

    public static final class LocationViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView thumbnailView;
        public final JellyBeanSpanFixTextView nameView;
        public final TextView distanceView;

        public LocationViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.thumbnailView = (ImageView) view.findViewById(R.id.iv_thumbnail);
            this.nameView = (JellyBeanSpanFixTextView) view.findViewById(R.id.tv_text);
            this.distanceView = (TextView) view.findViewById(R.id.tv_distance);
        }
    }

    public LocationListAdapter() {
    }

    @Override
    public final int getItemCount() {
        return CoroutineUtils.sizeOf(locations);
    }

    @Override
    public final TagHomeAdapter.ViewType getViewType() {
        return TagHomeAdapter.ViewType.RECOMMAND;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        return new LocationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommend_location_list_item, viewGroup, false));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String str;
        LocationViewHolder locationViewHolder = (LocationViewHolder) viewHolder;
        LocationTag locationTag = (LocationTag) locations.get(i);
        // With a distance, the name is shown bare beside it. Without one, the distance view is
        // removed from the layout and the name gets a hash prefix, so a name of cafe reads #cafe.
        if (!StringUtils.isEmpty(locationTag.getDistance())) {
            locationViewHolder.distanceView.setVisibility(View.VISIBLE);
            locationViewHolder.distanceView.setText(locationTag.getDistance());
            locationViewHolder.nameView.setText(locationTag.getName());
        } else {
            locationViewHolder.distanceView.setVisibility(View.GONE);
            str = "#" + locationTag.getName();
            locationViewHolder.nameView.setText(str);
        }
        ImageLoader.INSTANCE.loadImageNoContext(locationTag.getImageUrl(), locationViewHolder.thumbnailView, ImageOptions.tagOptions);
        // A fresh listener on each bind ties the click to this position's tag, so a recycled row
        // never reports the tag it showed before.
        locationViewHolder.rootView.setOnClickListener(new LocationItemClickListener(this, locationTag));
    }

    @Override
    public final Object getItem(int i) {
        return (T) locations.get(i);
    }
}
