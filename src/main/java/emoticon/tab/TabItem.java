/*
 * Base for every tab in the emoticon strip. Subclasses supply the icons, the key and the emoticon
 * flag, and may override the label, page view, selection hook and click action, whose defaults are
 * null or do nothing.
 */
package emoticon.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class TabItem {
    public abstract void loadIconOff(ImageView imageView);

    public abstract void loadIconOn(ImageView imageView);

    public abstract String getKey();

    public String getContentDescription() {
        return null;
    }

    public abstract boolean isEmoticon();

    public boolean isSelectable() {
        // By default only SettingTab is not selectable; other tabs, such as StoreTab, override
        // this themselves.
        return !(this instanceof SettingTab);
    }

    /**
     * Tabs without a page of their own return null from this default.
     */
    public View createView(Context context) { return null;}

    public void onSelected() {}

    public void onTabClick(Context context, View view) {}

    public enum TabType {
        EMOTICON,
        DOWNLOADABLE_EMOTICON,
        LOGIN,
        SETTING,
        STORE,
        EXPIRED_EMOTICON
    }
}
