/*
 * A fixed tab that leads to settings. It shows a static drawable and is not selectable through the
 * base class. A tap is tracked, and then settings opens 200 ms later.
 */
package emoticon.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.emoticon.util.Analytics;
import app.emoticon.util.TabClickTracker;
import com.kakao.story.R;

public final class SettingTab extends TabItem {
    @Override
    public void loadIconOff(ImageView imageView) {
        imageView.setImageResource(R.drawable.emoticon_tabmenu_setting);
    }

    @Override
    public void loadIconOn(ImageView imageView) {

    }

    @Override
    public String getKey() {
        return "settingItem";
    }

    @Override
    public boolean isEmoticon() {
        return false;
    }

    public SettingTab() {
        TabType tabType = TabType.EMOTICON;
    }

    @Override
    public void onSelected() {
        // The selection hook logs an analytics event instead of bumping the counter.
        Analytics.logEvent("A001", "03", null);
    }

    @Override
    public void onTabClick(Context context, View view) {
        TabClickTracker.track(context, view);
        // The launch is posted on the tapped view, so it runs 200 ms after the click has been
        // handled.
        view.postDelayed(new OpenSettingRunnable(context), 200L);
    }
}
