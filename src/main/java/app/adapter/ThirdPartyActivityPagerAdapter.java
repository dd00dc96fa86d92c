/*
 * Supplies a ViewPager with one ThirdPartyActivityItemLayout page per activity. instantiateItem
 * builds the layout and hands it the event, action and share listeners before setting its model.
 * It then adds the layout's view to the container and returns that view as the page key.
 * isViewFromObject matches keys by identity, destroyItem removes them, and a null activity list
 * gives zero pages.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.layout.article.ShareMenuPresenter;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.ThirdPartyActivityItemLayout;

import java.util.List;

public final class ThirdPartyActivityPagerAdapter extends PagerAdapter {

    public final Context context;
    /**
     * Held as passed, not copied, so getCount reads its current size on each call.
     */
    public final List<ActivityModel> activities;
    public final BaseFeedItemLayout.FeedEventListener feedListener;
    public final BaseFeedItemLayout.ActivityActionListener feedItemListener;
    public final ShareMenuPresenter.ShareMenuActions articleListener;

    public ThirdPartyActivityPagerAdapter(Context context, List<? extends ActivityModel> activities,
            BaseFeedItemLayout.FeedEventListener feedListener,
            BaseFeedItemLayout.ActivityActionListener feedItemListener,
            ShareMenuPresenter.ShareMenuActions articleListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.activities = (List<ActivityModel>) activities;
        this.feedListener = feedListener;
        this.feedItemListener = feedItemListener;
        this.articleListener = articleListener;
    }

    @Override
    public int getCount() {
        List<ActivityModel> list = activities;
        return (list != null) ? list.size() : 0;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object obj) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(obj, "obj");
        // Keys that are not Views are ignored instead of failing the cast.
        View view = obj instanceof View ? (View) obj : null;
        if (view == null) {
            return;
        }
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        ThirdPartyActivityItemLayout itemLayout = new ThirdPartyActivityItemLayout(context);
        // Listeners are attached before setModel, so they are already in place while the model is
        // bound.
        itemLayout.eventListener = feedListener;
        itemLayout.setActionListener(feedItemListener);
        itemLayout.articleListener = articleListener;
        List<ActivityModel> list = activities;
        // This fails on a null list; getCount reports zero pages in that case.
        Intrinsics.checkNotNull(list);
        itemLayout.setModel(list.get(position));
        container.addView(itemLayout.getView());
        // The returned view is the same one that was added, which isViewFromObject relies on.
        return itemLayout.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "obj");
        return view == obj;
    }
}
