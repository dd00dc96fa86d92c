/*
 * Binds the attendance feed card's views into its layout object and routes their clicks. The post
 * image and the shuffle icon both call onClickShuffle, the update text calls onSubmit, and the
 * menu icon calls showMenu. The constructor fills the layout's fields and keeps each clickable
 * view so unbind can detach its listener. A second unbind throws IllegalStateException.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedAttendanceLayout_ViewBinding implements Unbinder {
    /**
     * Layout being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private FeedAttendanceLayout target;
    /**
     * Clickable views are held here only so unbind can clear their listeners. The menu view has no
     * matching field on the layout.
     */
    private View viewIvPostImage;
    private View viewIvShuffle;
    private View viewTvUpdate;
    private View viewIvMenu;

    public FeedAttendanceLayout_ViewBinding(final FeedAttendanceLayout feedAttendanceLayout, View view) {
        this.target = feedAttendanceLayout;
        // Lookup and cast are split so the same view both fills the field and receives the
        // listener. The description string appears in the thrown error if the id is missing or the
        // view has the wrong type.
        View postImageView = Utils.findRequiredView(view, R.id.iv_post_image, "field 'ivPostImage' and method 'onClickShuffle'");
        feedAttendanceLayout.ivPostImage = Utils.castView(postImageView, R.id.iv_post_image, "field 'ivPostImage'", ImageView.class);
        this.viewIvPostImage = postImageView;
        // DebouncingOnClickListener ignores further clicks until it re-enables, so rapid taps on
        // the image reach onClickShuffle once.
        postImageView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                feedAttendanceLayout.onClickShuffle();
            }
        });
        // The shuffle icon shares onClickShuffle with the post image, giving two tap targets for
        // the same action.
        View shuffleView = Utils.findRequiredView(view, R.id.iv_shuffle, "field 'ivShuffle' and method 'onClickShuffle'");
        feedAttendanceLayout.ivShuffle = Utils.castView(shuffleView, R.id.iv_shuffle, "field 'ivShuffle'", ImageView.class);
        this.viewIvShuffle = shuffleView;
        shuffleView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                feedAttendanceLayout.onClickShuffle();
            }
        });
        View updateView = Utils.findRequiredView(view, R.id.tv_update, "field 'tvUpdate' and method 'onSubmit'");
        feedAttendanceLayout.tvUpdate = Utils.castView(updateView, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        this.viewTvUpdate = updateView;
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                feedAttendanceLayout.onSubmit();
            }
        });
        // The loading indicator is kept as a plain View, with no cast and no listener.
        feedAttendanceLayout.pbLoading = Utils.findRequiredView(view, R.id.pb_loading, "field 'pbLoading'");
        // The menu icon is bound only for its click, so no layout field receives it.
        View menuView = Utils.findRequiredView(view, R.id.iv_menu, "method 'showMenu'");
        this.viewIvMenu = menuView;
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                feedAttendanceLayout.showMenu();
            }
        });
    }

    @Override
    public void unbind() {
        FeedAttendanceLayout feedAttendanceLayout = this.target;
        // Fields are cleared and listeners removed only while a target is set. A second call falls
        // through to the exception.
        if (feedAttendanceLayout != null) {
            this.target = null;
            feedAttendanceLayout.ivPostImage = null;
            feedAttendanceLayout.ivShuffle = null;
            feedAttendanceLayout.tvUpdate = null;
            feedAttendanceLayout.pbLoading = null;
            // Listeners are removed before the references are dropped, so the layout gets no
            // callbacks after unbind.
            this.viewIvPostImage.setOnClickListener(null);
            this.viewIvPostImage = null;
            this.viewIvShuffle.setOnClickListener(null);
            this.viewIvShuffle = null;
            this.viewTvUpdate.setOnClickListener(null);
            this.viewTvUpdate = null;
            this.viewIvMenu.setOnClickListener(null);
            this.viewIvMenu = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
