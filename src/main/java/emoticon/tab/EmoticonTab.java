/*
 * Turns one emoticon set into a tab in the emoticon keyboard strip: the tab adapter asks it for
 * its icons, key, label and page view. Icons come from the resource loader in an off or an on
 * variant. The page is a grid of the set's emoticons, and its column count is worked out from the
 * screen width. Clicks inside the grid go to the callback given at construction.
 */
package emoticon.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.emoticon.EmoticonLoadRequest;
import app.emoticon.EmoticonViewType;
import app.emoticon.ui.CustomFrameLayout;
import app.emoticon.util.Analytics;
import app.emoticon.util.DeviceOrientation;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.controller.EmoticonResourceLoader;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.emoticon.ui.widget.EmoticonGridAdapter;
import com.kakao.story.R;
import emoticon2.EmoticonViewCallback;

public final class EmoticonTab extends TabItem {
    /**
     * The set's id keys the tab, and the set is the source for both icon variants and the grid
     * contents.
     */
    public final Emoticon emoticon;
    public final EmoticonViewCallback listener;
    public EmoticonTab(Emoticon emoticon, EmoticonViewCallback listener) {
        TabType tabType = TabType.EMOTICON;
        this.emoticon = emoticon;
        this.listener = listener;
    }

    @Override
    public void onSelected() {
        // Selecting the tab only bumps a shared analytics counter; no tab state changes.
        Analytics.COUNTER.incrementAndGet();
    }

    @Override
    public void loadIconOff(ImageView imageView) {
        EmoticonResourceLoader.load(imageView, new EmoticonLoadRequest(emoticon, EmoticonViewType.ICON_OFF), null);
    }

    @Override
    public void loadIconOn(ImageView imageView) {
        EmoticonResourceLoader.load(imageView, new EmoticonLoadRequest(emoticon, EmoticonViewType.ICON_ON), null);
    }

    @Override
    public String getKey() {
        return emoticon.getId();
    }

    @Override
    public boolean isEmoticon() {
        return true;
    }

    @Override
    public String getContentDescription() {
        // Every emoticon tab gets the same fixed label, read through the application context
        // rather than a view context.
        return KakaoEmoticon.getApplication().getApplicationContext().getString(R.string.label_for_default_emoticon_title);
    }

    @Override
    public View createView(Context context) {
        CustomFrameLayout emoticonTabView = new CustomFrameLayout(context, null, 0);
        View.inflate(context, R.layout.emoticon_grid_view, emoticonTabView);

        RecyclerView recyclerView = emoticonTabView.findViewById(R.id.emoticon_grid);
        // A fixed size lets the grid skip a relayout of itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        // The usable width is the screen width for the current orientation minus the side margin
        // on both sides.
        int width = DeviceOrientation.INSTANCE.getWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.emoticon_keyboard_side_margin) * 2;
        int columPadding = context.getResources().getDimensionPixelSize(R.dimen.emoticon_keyboard_grid_horizontal_space);
        int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.emoticon_width);
        // Integer division drops any partial column: width 1000, item 150 and spacing 50 give 1000
        // / 200 = 5 columns. The width must fit at least one item plus spacing, because
        // GridLayoutManager needs a span count of 1 or more.
        int columnCount = width / (itemWidth + columPadding);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        recyclerView.setAdapter(new EmoticonGridAdapter(emoticon, listener));

        return emoticonTabView;
    }
}
