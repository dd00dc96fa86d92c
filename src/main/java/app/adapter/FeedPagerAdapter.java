/*
 * Feeds a ViewPager with one TimehopFeedItemLayout page per activity in the given list.
 * instantiateItem builds each page on demand: it binds the activity and wires the shared tags
 * listener into both the layout and its tags layout. It then adds the page view to the container
 * and returns that same view as the page's key object. isViewFromObject compares keys by identity,
 * and destroyItem removes them.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.TimehopFeedItemLayout;

import java.util.List;

public final class FeedPagerAdapter extends PagerAdapter {

    public final Context context;

    /**
     * Held as passed, not copied; a null list gives zero pages.
     */
    public final List<ActivityModel> activities;
    public final BaseFeedItemLayout.ActivityActionListener tagsListener;
    public final String source;

    public FeedPagerAdapter(Context context, List<? extends ActivityModel> activities,
            BaseFeedItemLayout.ActivityActionListener tagsListener, String source) {
        this.context = context;
        this.activities = (List<ActivityModel>) activities;
        this.tagsListener = tagsListener;
        this.source = source;
    }

    @Override
    public int getCount() {
        List<ActivityModel> list = activities;
        return (list != null) ? list.size(): 0;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(object, "obj");
        // Anything other than a View is ignored rather than cast, since instantiateItem only
        // returns Views as keys.
        View view = object instanceof View ? (View)object : null;
        if (view == null) {
            return;
        }
        viewGroup.removeView(view);
    }


    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        TimehopFeedItemLayout itemLayout = new TimehopFeedItemLayout(context, source);
        List<ActivityModel> list = activities;
        // A null list would fail here; getCount reports zero pages for it.
        Intrinsics.checkNotNull(list);
        itemLayout.bindModel(list.get(position));
        itemLayout.feedListener = tagsListener;
        itemLayout.getTagsLayout().setArticleTagsLayoutListener(tagsListener);
        viewGroup.addView(itemLayout.getView());
        return itemLayout.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "obj");
        return view == obj;
    }
}
