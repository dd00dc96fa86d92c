/*
 * Inflates and holds one list-style suggested-hashtag item. It inflates the item layout against
 * the given parent, checks that every required child view exists, and keeps the thumbnail, title,
 * description and story-count views together with the action listener.
 * SuggestedHashtagClickListener reads that listener when a row is tapped. The event-bus hooks do
 * nothing, and hasObserver reports false.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.layout.main.feed.FeedSuggestedArticlesListener;
import com.kakao.story.ui.widget.SuggestedListLayout;

import app.ui.binding.SuggestedHashtagItemForListTypeBinding;

public final class SuggestedHashtagViewHolder extends BaseLayout<SuggestedHashtagItemForListTypeBinding> {
    /**
     * The feed listener passed in is kept under the broader SuggestedActionListener type, which is
     * what the click listener calls.
     */
    public final SuggestedListLayout.SuggestedActionListener listener;
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView description;
    public final TextView storyCount;

    public SuggestedHashtagViewHolder(Context context, SuggestedListLayout parent, FeedSuggestedArticlesListener listener) {
        super(context, createBinding(context, parent));
        // The view fields below are copied straight from the binding, so they point at the same
        // views.
        this.listener = listener;

        ImageView ivThumbnail = getBinding().ivThumbnail;
        this.thumbnail = ivThumbnail;

        TextView tvTitle = getBinding().tvTitle;
        this.title = tvTitle;

        TextView tvDescription = getBinding().tvDescription;
        this.description = tvDescription;

        TextView tvStoryCount = getBinding().tvStoryCount;
        this.storyCount = tvStoryCount;
    }

    /**
     * Checks each required child in turn; id always holds the view being searched for, so the
     * exception names the first one missing, for example tv_title when only that view is absent.
     */
    private static SuggestedHashtagItemForListTypeBinding createBinding(Context context, SuggestedListLayout parent) {
        LayoutInflater inflater = app.util.CommonUtilsKt.layoutInflaterFrom(
                "context", context, context, "from(...)");

        // Passing the parent with attachToRoot false gives the item the parent's layout params but
        // leaves adding it to the caller.
        View itemView = inflater.inflate(R.layout.suggested_hashtag_item_for_list_type, parent, false);
        int id = R.id.fl_thumbnail_layout;
        // This view must be present even though the binding does not keep it.
        FrameLayout flThumbnailLayout = ViewBindings.findChildViewById(itemView, R.id.fl_thumbnail_layout);
        if (flThumbnailLayout != null) {
            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(itemView, R.id.iv_thumbnail);
            if (ivThumbnail != null) {
                id = R.id.tv_description;
                TextView tvDescription = ViewBindings.findChildViewById(itemView, R.id.tv_description);
                if (tvDescription != null) {
                    id = R.id.tv_story_count;
                    TextView tvStoryCount = ViewBindings.findChildViewById(itemView, R.id.tv_story_count);
                    if (tvStoryCount != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = ViewBindings.findChildViewById(itemView, R.id.tv_title);
                        if (tvTitle != null) {
                            // The root view is cast to RelativeLayout, so the layout's root must
                            // be one, or this line throws ClassCastException.
                            return new SuggestedHashtagItemForListTypeBinding((RelativeLayout) itemView, ivThumbnail, tvDescription, tvStoryCount, tvTitle);
                        }
                    }
                }
            }
        }

        // Reached only when some lookup above returned null.
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public boolean hasObserver() {
        // Unlike PhotoListView, which returns true, this layout reports no observer.
        return false;
    }
}
