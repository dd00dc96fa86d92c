/*
 * Shows location tag suggestions in a horizontal RecyclerView. The adapter lays out tag rows, an
 * optional "more" row and a trailing footer. A tag row's click logs its position, posts a
 * tag-selected event and hides the suggestion view; a click on the "more" row only logs an action
 * with the controller's coordinates. Both click paths read the outer listener at click time and
 * treat it as a LocationSuggestionController, reaching its layout for the page used in logging.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.a.a.a.c.ActionIds;
import b.a.a.a.c.ActionLogger;
import b.a.a.a.c.ActionType;
import b.a.a.a.c.ParamBundle;
import com.kakao.story.ui.log.LoggablePage;
import b.a.a.a.e1.ItemClickListener;
import b.a.a.a.g0.LocationTagSelectedEvent;
import b.a.a.a.l0.LocationSuggestionController;
import b.a.a.a.p0.LocationLogger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;

import java.util.List;

public class LocationSuggestionHorizontalView {
    // 노출할 추천 장소의 갯수
    private static final int SUGGESTED_LOCATION_SIZE = 7;

    public final Context context;

    /**
     * Filled in by the generated binding class, which looks up lv_list in the source view.
     */
    @BindView(R.id.lv_list) public RecyclerView lvList;

    public SafeLinearLayoutManager layoutManager;

    public SuggestionAdapter adapter;

    public final ViewStub viewStub;
    public View emptyView;

    public SuggestionListener listener;
    public interface SuggestionListener {
    }

    public LocationSuggestionHorizontalView(Context context, ViewStub viewStub) {
        this.context = context;
        this.viewStub = viewStub;
    }

    /**
     * Does nothing while emptyView is null.
     */
    public void hide() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<LocationTagModel> tags;

        // 1: 더보기 항목, 2: 푸터
        @Override
        public int getItemViewType(int position) {
            // For n tags the list has n + 1 rows. When n > 7 the second-to-last row is the "more"
            // row and the last row is the footer; every other row gets the default type 0.
            // Example: n = 10 gives 11 rows, with position 9 as "more", position 10 as the footer,
            // and positions 0 to 8 showing tags. With n = 3 there are 4 rows, the footer sits at
            // position 3 and there is no "more" row.
            if (tags.size() > SUGGESTED_LOCATION_SIZE && position == (getItemCount() - 2)) {
                return 1;
            } else if (position == (getItemCount() - 1)) {
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 0 and 1 share the item layout; only the footer inflates its own.
            if (viewType == 2) {
                View v = LayoutInflater.from(context).inflate(R.layout.layout_location_suggestion_item_footer, parent, false);
                return new FooterViewHolder(v);
            } else {
                View v = LayoutInflater.from(context).inflate(R.layout.layout_location_suggestion_item, parent, false);
                return new LocationSuggestionViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders need no data, so they fall through without binding.
            if (holder instanceof LocationSuggestionViewHolder) {
                if (getItemViewType(position) == 1) {
                    LocationSuggestionViewHolder h = (LocationSuggestionViewHolder) holder;
                    // Arrow visibility is set in both branches because a recycled holder may come
                    // from the other kind of row.
                    h.tvLocation.setText(R.string.label_for_location_suggestion_more);
                    h.ivArrow.setVisibility(View.VISIBLE);
                } else {
                    LocationSuggestionViewHolder h = (LocationSuggestionViewHolder) holder;
                    // Tag rows come first, so the adapter position indexes tags directly.
                    LocationTagModel model = tags.get(position);
                    // Stored so the click handler can read the model back from the view.
                    h.itemView.setTag(model);
                    h.tvLocation.setText(model.getName());
                    h.ivArrow.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // With no tags the list is fully empty, footer included. Otherwise one extra row holds
            // the footer, while the "more" row takes a tag's position instead of adding a row.
            if (tags == null || tags.isEmpty()) return 0;
            return tags.size() + 1;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new ItemClickListener(this));
        }
    }

    public class LocationSuggestionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_location) public TextView tvLocation;
        @BindView(R.id.iv_arrow) public ImageView ivArrow;

        public LocationSuggestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a listener is set.
                    if (outer().listener == null) {
                        return;
                    }
                    if (getItemViewType() == 1) {
                        // The listener must be a LocationSuggestionController; any other
                        // SuggestionListener makes this cast throw.
                        LocationSuggestionController controller = (LocationSuggestionController) outer().listener;
                        LoggablePage storyPage = controller.layout.getStoryPage();
                        LocationLogger logger = new LocationLogger(storyPage);
                        logger.setAction(ActionType.of(ActionIds._WA_A_5), null, null);
                        logger.sendWithLocation(controller.location.getLatitude(), controller.location.getLongitude());
                    } else {
                        SuggestionListener listener = outer().listener;
                        // This position is logged as parameter "x" with the tag-selected action.
                        int position = getAdapterPosition();

                        LocationTagModel model = (LocationTagModel) itemView.getTag();
                        LocationSuggestionController controller = (LocationSuggestionController) listener;
                        LoggablePage storyPage = controller.layout.getStoryPage();
                        ActionType action = ActionType.of(ActionIds._WA_A_6);
                        ParamBundle params = ParamBundle.create();
                        params.values.put("x", position);
                        ActionLogger.log(storyPage, action, params);
                        // The event is posted only when a model was bound to the row, but the
                        // suggestion view is hidden either way.
                        if (model != null) {
                            s.a.a.c.c().g(new LocationTagSelectedEvent(model));
                        }
                        controller.layout.suggestionView.hide();
                    }
                }
            });
        }

        /**
         * Gives the click listener the enclosing view, so it reads the current listener field at
         * click time rather than when the holder was built.
         */
        final LocationSuggestionHorizontalView outer() {
            return LocationSuggestionHorizontalView.this;
        }
    }
}
