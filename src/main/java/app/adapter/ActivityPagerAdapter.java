package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedCelebrateItemLayout;

import java.util.List;
import java.util.Objects;

import app.exploration.BannerActionClickListener;
import app.feed.ui.ActivityClickListener;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

/**
 * Each page's own view serves as its key object; isViewFromObject and destroyItem rely on that.
 */
public final class ActivityPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<ActivityModel> activities;
    public final BaseFeedItemLayout.ActivityActionListener feedListener;

    public ActivityPagerAdapter(Context context, List<? extends ActivityModel> list, BaseFeedItemLayout.ActivityActionListener activityActionListener) {
        this.context = context;
        this.activities = (List<ActivityModel>) list;
        this.feedListener = activityActionListener;
    }

    /**
     * Create the page for the given position and add its view to the container.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return The view of the new page.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A new layout is built for every page and nothing is recycled, so destroyItem only has to
        // detach the view.
        FeedCelebrateItemLayout itemLayout = new FeedCelebrateItemLayout(context);
        ActivityModel activityModel = activities.get(position);
        itemLayout.addObserver();
        itemLayout.listener = feedListener;
        ProfileModel actor = activityModel.getActor();
        // With no actor, the page gets no image, name or profile click, but the whole page still
        // gets its click listener below.
        if (actor != null) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            Context context = itemLayout.getContext();
            String profileThumbnailUrl = actor.getProfileThumbnailUrl();
            ImageView ivProfile = (ImageView) itemLayout.profileImage.getValue();
            ImageLoader.loadImageDefaults(imageLoader, context, profileThumbnailUrl, ivProfile, ImageOptions.downsampleOptions, null, 112);
            itemLayout.getContext();
            String displayName = actor.getDisplayName();
            TextView textView = (TextView) itemLayout.nameView.getValue();
            // Clears any compound drawable before the name is set.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setText(displayName);
            ((ImageView) itemLayout.profileImage.getValue()).setOnClickListener(new BannerActionClickListener(3, itemLayout, actor, activityModel));
        }
        itemLayout.getView().setOnClickListener(new ActivityClickListener(feedListener, activityModel, 1));
        // The page must be added to the container here, and the same view is returned so it
        // becomes the key for this position.
        container.addView(itemLayout.getView());
        return itemLayout.getView();
    }

    /**
     * Remove a page from its container.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only views are removed; any other key object is ignored.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Keys are the page views themselves, so equality of view and key is enough to match them.
        return Objects.equals(view, object);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public final int getCount() {
        List<ActivityModel> activities = this.activities;
        // A null list counts as zero pages.
        return activities != null ? activities.size() : 0;
    }
}
