/*
 * Binds location tag search results to a paged RecyclerView list, with one row view per tag and a
 * footer. The footer shows either a loading spinner or a prompt to register the current query as a
 * hashtag. setData replaces the list from a LocationTagHolder, and the paging base adapter drives
 * the create and bind callbacks for content rows and the footer. The footer holder is kept after
 * creation so setLoadingFooterVisibility can switch between spinner and prompt, and query is read
 * each time the footer is bound. Row clicks and hashtag clicks go to dispatcher objects that
 * receive the adapter.
 */
package app.locationsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.layout.LocationItemView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.util.StringUtils;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;
import app.ui.binding.StoryBrowserBinding;
import app.ui.dispatch.ClickDispatcher;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import feed.popular.FeedClickListener;
import compat.ColorResources;
import text.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public final class LocationTagAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder> {

    /**
     * Null until the footer is created; the most recently created footer is kept for visibility
     * changes.
     */
    public FooterViewHolder footerHolder;
    /**
     * Source of the footer text; an empty or null value hides the hashtag prompt on the next
     * footer bind.
     */
    public String query;
    /**
     * Null until setData runs, so counting and binding need setData first.
     */
    public List<? extends LocationTagModel> locations;
    public LocationSearchView.LocationSearchViewCallbacks listener;

    public final class LocationItemViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE_CONTENT = 0;
        public final LocationItemView item;

        public LocationItemViewHolder(LocationItemView itemView) {
            super(itemView);
            this.item = itemView;
        }
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE_FOOTER = 0;
        public final RelativeLayout pbLoadingContainer;
        public final StoryLoadingProgress progress;
        public final RelativeLayout hashTagContainer;
        public final TextView hashTagText;

        public FooterViewHolder(StoryBrowserBinding footerBinding) {
            super((FrameLayout) footerBinding.root);
            RelativeLayout rlPbLoading = footerBinding.rlPbLoading;
            this.pbLoadingContainer = rlPbLoading;
            StoryLoadingProgress pbLoading = (StoryLoadingProgress) footerBinding.pbLoading;
            this.progress = pbLoading;
            RelativeLayout rlHashTag = footerBinding.rlHashTag;
            this.hashTagContainer = rlHashTag;
            TextView tvHashTag = footerBinding.tvHashTag;
            this.hashTagText = tvHashTag;
        }
    }

    public LocationTagAdapter(Context context, boolean hasHeader, boolean hasFooter) {
        super(context, hasHeader, hasFooter);
    }

    @Override
    public void setData(ContentList items) {
        List<? extends LocationTagModel> list;
        // Any ContentList other than a LocationTagHolder, or a holder with null tags, empties the
        // list instead of keeping the old rows.
        LocationTagHolder model = items instanceof LocationTagHolder ? (LocationTagHolder)items : null;
        if (model == null || (list = model.locationTags) == null) {
            list = new ArrayList<>();
        }
        locations = list;
    }

    @Override
    public int getContentItemCount() {
        // Counts only tag rows.
        return locations.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return LocationItemViewHolder.VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row view is built in code with no parent, so no layout inflation takes place here.
        LocationItemView view = new LocationItemView(this.context, null);

        return new LocationItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_location_hash_tag_registration_footer, parent, false);
        // i tracks the last id looked up, so if any lookup returns null the exception names
        // exactly that missing view.
        int i = R.id.pb_loading;
        StoryLoadingProgress pbLoading = ViewBindings.findChildViewById(view, i);
        if (pbLoading != null) {
            i = R.id.rl_hash_tag;
            RelativeLayout rlHashTag = ViewBindings.findChildViewById(view, i);
            if (rlHashTag != null) {
                i = R.id.rl_pb_loading;
                RelativeLayout rlPbLoading = ViewBindings.findChildViewById(view, i);
                if (rlPbLoading != null) {
                    i = R.id.tv_hash_tag;
                    TextView tvHashTag = ViewBindings.findChildViewById(view, i);
                    if (tvHashTag != null) {
                        StoryBrowserBinding footerBinding = new StoryBrowserBinding((FrameLayout)view, pbLoading, rlHashTag, rlPbLoading, tvHashTag);
                        FooterViewHolder footerViewHolder = new FooterViewHolder(footerBinding);
                        // Stored for setLoadingFooterVisibility, which does nothing until this has
                        // run.
                        footerHolder = footerViewHolder;
                        return footerViewHolder;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        LocationItemViewHolder itemViewHolder = viewHolder instanceof LocationItemViewHolder ? (LocationItemViewHolder)viewHolder : null;
        if (itemViewHolder != null) {
            LocationTagAdapter adapter = this;
            LocationTagModel model = adapter.locations.get(position);
            LocationItemView item = itemViewHolder.item;

            ImageLoader.INSTANCE.loadImage(item.getContext(), model.getImageUrl(), item.binding.ivRepresentImage, ImageOptions.searchPlaceOptions);
            item.binding.tvTitle.setText(model.getName());
            // The talkback string is appended directly after the title text, with no separator
            // added here.
            item.binding.tvTitle.setContentDescription(item.binding.tvTitle.getText()
                    + item.getContext().getString(R.string.ko_talkback_description_button));
            // A count of 0 or less uses INVISIBLE rather than GONE, so the row keeps the space of
            // the count view.
            if (model.getVisitorCount() > 0) {
                item.binding.tvLinkCount.setVisibility(View.VISIBLE);
                TextView friendCountView = item.binding.tvLinkCount;
                StringFormatter formatter = StringFormatter.from(item.getContext(), R.string.text_for_friend_count);
                // The visitor count fills the num placeholder of the friend count string; for
                // example, 5 is inserted as '5'.
                formatter.put(String.valueOf(model.getVisitorCount()), "num");
                friendCountView.setText(formatter.format());
            } else {
                item.binding.tvLinkCount.setVisibility(View.INVISIBLE);
            }
            // Either missing field hides the dot, and the check below restores it only when both
            // are present. For example, distance '300m' with an empty address leaves the dot gone.
            if (StringUtils.isEmpty(model.getDistance())) {
                item.binding.ivPlaceListdot.setVisibility(View.GONE);
                item.binding.tvDistance.setVisibility(View.GONE);
            } else {
                item.binding.tvDistance.setVisibility(View.VISIBLE);
                item.binding.tvDistance.setText(model.getDistance());
            }
            if (StringUtils.isEmpty(model.getAddress())) {
                item.binding.ivPlaceListdot.setVisibility(View.GONE);
                item.binding.tvAddress.setVisibility(View.GONE);
            } else {
                item.binding.tvAddress.setVisibility(View.VISIBLE);
                item.binding.tvAddress.setText(model.getAddress());
            }
            // The divider only shows when both distance and address are present.
            if (!StringUtils.isEmpty(model.getDistance()) && !StringUtils.isEmpty(model.getAddress())) {
                item.binding.ivPlaceListdot.setVisibility(View.VISIBLE);
            }
            // The listener captures the position at bind time.
            item.setOnClickListener(new FeedClickListener(position, 1, adapter));
        }
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FooterViewHolder footerViewHolder = viewHolder instanceof FooterViewHolder ? (FooterViewHolder)viewHolder : null;
        if (footerViewHolder != null) {
            LocationTagAdapter adapter = this;
            String query = adapter.query;
            // Only the text is hidden; the container keeps whatever visibility it already had.
            if (StringUtils.isEmpty(query)) {
                footerViewHolder.hashTagText.setVisibility(View.GONE);
            }
            else {
                // The stripped query is used by both the displayed hashtag and the click handler.
                // For example, query 'seoul' is shown as '#seoul'.
                query = query.replaceAll("\\p{z}", "");
                footerViewHolder.hashTagContainer.setVisibility(View.VISIBLE);
                footerViewHolder.hashTagText.setVisibility(View.VISIBLE);
                String hashTag = "#".concat(query);
                // The hashtag fills the query placeholder of the registration string, colored with
                // text_blue.
                CharSequence hashTagAdd = StringFormatter.from(adapter.context, R.string.location_hash_tag_registration)
                        .putArgument(ColorResources.ColorResolver.getColor(adapter.context, R.color.text_blue), hashTag, "query", false)
                        .format();
                footerViewHolder.hashTagText.setText(hashTagAdd);
                // The click dispatcher receives the stripped query without the leading '#'.
                footerViewHolder.hashTagText.setOnClickListener(new ClickDispatcher(adapter, 20, query));
            }
        }
    }

    @Override
    public void setLoadingFooterVisibility(boolean isVisible) {
        FooterViewHolder footerViewHolder = footerHolder;
        if (footerViewHolder != null) {
            // The spinner and the hashtag container are mutually exclusive: loading shows the
            // spinner and hides the prompt, and not loading does the reverse.
            footerViewHolder.pbLoadingContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            footerViewHolder.progress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            // A later footer bind with a non-empty query sets the container VISIBLE again, so the
            // call order against binding decides what stays shown.
            footerViewHolder.hashTagContainer.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        }
    }

}
