/*
 * Connects the favorite-channel feed card's title, more button, activity container and menu icon
 * to its layout object. The more button is wired to onClickMore and the menu icon to showMenu.
 * Both clickable views are retained so unbind can strip their listeners, and a second unbind
 * throws IllegalStateException.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedFavoriteChannelLayout_ViewBinding implements Unbinder {
    private FeedFavoriteChannelLayout target;
    /**
     * Retained only so unbind can remove the listeners set in the constructor.
     */
    private View viewBtnMore;
    private View viewIvMenu;

    public FeedFavoriteChannelLayout_ViewBinding(final FeedFavoriteChannelLayout feedFavoriteChannelLayout, View view) {
        this.target = feedFavoriteChannelLayout;
        // Views that get no listener use the combined find-and-cast lookup, since no separate
        // reference is kept for them.
        feedFavoriteChannelLayout.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View moreView = Utils.findRequiredView(view, R.id.btn_more, "field 'btnMore' and method 'onClickMore'");
        feedFavoriteChannelLayout.btnMore = Utils.castView(moreView, R.id.btn_more, "field 'btnMore'", Button.class);
        this.viewBtnMore = moreView;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                feedFavoriteChannelLayout.onClickMore();
            }
        });
        feedFavoriteChannelLayout.vgActivities = Utils.findRequiredViewAsType(view, R.id.vg_activities, "field 'vgActivities'", LinearLayout.class);
        // The menu icon is bound for its click alone, and the layout gets no field for it.
        View menuView = Utils.findRequiredView(view, R.id.iv_menu, "method 'showMenu'");
        this.viewIvMenu = menuView;
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                feedFavoriteChannelLayout.showMenu();
            }
        });
    }

    @Override
    public void unbind() {
        FeedFavoriteChannelLayout feedFavoriteChannelLayout = this.target;
        // A null target means unbind already ran, so this call reaches the throw below.
        if (feedFavoriteChannelLayout != null) {
            this.target = null;
            feedFavoriteChannelLayout.tvTitle = null;
            feedFavoriteChannelLayout.btnMore = null;
            feedFavoriteChannelLayout.vgActivities = null;
            this.viewBtnMore.setOnClickListener(null);
            this.viewBtnMore = null;
            this.viewIvMenu.setOnClickListener(null);
            this.viewIvMenu = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
