/*
 * Turns an inflated popup of five browser actions into calls on a listener. ButterKnife binds the
 * inflated view so that each item tap reaches onClickMenu. That method casts the listener to
 * StoryBrowserActivity.StoryBrowserMenuListener, runs the action that matches the tapped view's
 * id, and then closes the popup if it is showing. The listener has to be set before any tap can
 * have an effect.
 */
package com.kakao.story.ui.browser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;

public class BrowserMoreMenuLayout {

    public final PopupWindow menuWindow;

    public interface MenuListener {
    }

    /**
     * Must implement StoryBrowserActivity.StoryBrowserMenuListener, or the cast in onClickMenu
     * throws ClassCastException; while it is null, taps are ignored.
     */
    public MenuListener listener;

    public BrowserMoreMenuLayout(Context context) {
        View parent = LayoutInflater.from(context).inflate(R.layout.story_browser_more_menu, null);
        ButterKnife.bind(this, parent);

        // The final true makes the window focusable. Together with the transparent background and
        // the outside-touchable flag, a tap outside the menu closes it.
        menuWindow = new PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(0));
        menuWindow.setOutsideTouchable(true);
        menuWindow.setTouchable(true);
    }

    @OnClick({R.id.tv_share_to_my_story, R.id.tv_share_to_kakaotalk, R.id.tv_copy_url, R.id.tv_share_to_others, R.id.tv_open_other_browser})
    public void onClickMenu(View view) {
        // Returning here also skips the dismiss below, so with no listener the popup stays open.
        if (listener == null) return;
        switch (view.getId()) {
            case R.id.tv_share_to_my_story:
                ((StoryBrowserActivity.StoryBrowserMenuListener)listener).shareToMyStory();
                break;
            case R.id.tv_share_to_kakaotalk:
                ((StoryBrowserActivity.StoryBrowserMenuListener)listener).shareToKakaotalk();
                break;
            case R.id.tv_copy_url:
                ((StoryBrowserActivity.StoryBrowserMenuListener)listener).copyUrl();
                break;
            case R.id.tv_share_to_others:
                ((StoryBrowserActivity.StoryBrowserMenuListener)listener).shareToOthers();
                break;
            case R.id.tv_open_other_browser:
                ((StoryBrowserActivity.StoryBrowserMenuListener)listener).openOtherBrowser();
                break;

        }
        // Runs after the action so the popup closes once the user has chosen an item.
        if (menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
    }
}
