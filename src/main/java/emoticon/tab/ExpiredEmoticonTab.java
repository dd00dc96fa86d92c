/*
 * A tab for an emoticon set that has expired. It loads the icons and the key from the set the same
 * way as the regular emoticon tab. Its label, however, says the set has expired, and its page is
 * an ExpiredEmoticonView rather than a grid. The listener is passed on to that view.
 */
package emoticon.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.emoticon.EmoticonLoadRequest;
import app.emoticon.EmoticonViewType;
import app.emoticon.ui.ExpiredEmoticonView;
import app.emoticon.util.Analytics;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.controller.EmoticonResourceLoader;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.story.R;

public final class ExpiredEmoticonTab extends TabItem {
    public final Emoticon emoticon;
    public final ExpiredEmoticonListener listener;

    public ExpiredEmoticonTab(Emoticon emoticon, ExpiredEmoticonListener listener) {
        TabType tabType = TabType.EMOTICON;
        this.emoticon = emoticon;
        this.listener = listener;
    }

    @Override
    public void onSelected() {
        // Counts the selection on the same shared analytics counter as the regular emoticon tab.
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
        // A fixed label that marks the set as expired, read through the application context.
        return KakaoEmoticon.getApplication().getApplicationContext().getString(R.string.label_emoticon_expired);
    }

    @Override
    public View createView(Context context) {
        // The page is the expired-set view, built with the set and the listener instead of a grid.
        return new ExpiredEmoticonView(context, emoticon, listener);
    }

    public interface ExpiredEmoticonListener {
        /**
         * Receives a pack id as a string.
         */
        void onExpiredClick(String pack_idx);
    }
}
