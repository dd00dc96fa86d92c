/*
 * A fixed tab that leads to the store. It shows a static drawable and returns false from
 * isSelectable, so a tap runs onTabClick instead of moving the pager. That records the tap and
 * posts an OpenStoreRunnable 200 ms later.
 */
package emoticon.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.emoticon.util.TabClickTracker;
import com.kakao.story.R;

public final class StoreTab extends TabItem {

    @Override
    public String getKey() {
        return "storeItem";
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEmoticon() {
        return false;
    }

    @Override
    public void loadIconOff(ImageView imageView) {
        imageView.setImageResource(R.drawable.store_tabmenu);
    }

    @Override
    public void loadIconOn(ImageView imageView) {

    }

    public StoreTab() {
        TabType tabType = TabType.EMOTICON;
    }

    @Override
    public void onTabClick(Context context, View view) {
        TabClickTracker.track(context, view);
        view.postDelayed(new OpenStoreRunnable(context), 200);
    }
}
