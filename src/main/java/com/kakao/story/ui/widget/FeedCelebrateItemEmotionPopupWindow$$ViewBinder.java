/*
 * Connects a FeedCelebrateItemEmotionPopupWindow to an inflated view tree. bind looks up each
 * required view by id inside source and stores the container layout and the five emotion buttons
 * on the target. It gives every button a debounced click listener that forwards to
 * target.onClickEmotion, and reads two dimension resources into pixel fields. unbind clears only
 * the two view fields, so the listeners and pixel values stay in place. bind must run before the
 * target touches any of these fields.
 */
package com.kakao.story.ui.widget;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.story.R;

public class FeedCelebrateItemEmotionPopupWindow$$ViewBinder<T extends FeedCelebrateItemEmotionPopupWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from source; the quoted string names the
        // field in that error message.
        target.llPostEmotionButtons = (DividedLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_post_emotion_buttons, "field 'llPostEmotionButtons'"), R.id.ll_post_emotion_buttons, "field 'llPostEmotionButtons'");
        ((View) finder.findRequiredView(source, R.id.ib_post_like_button, "method 'onClickEmotion'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // castParam casts the clicked view to ImageButton for the handler's first
                // parameter. The same handler serves all five buttons and tells them apart only by
                // the button passed in.
                target.onClickEmotion((ImageButton) finder.castParam(p0, "doClick", 0, "onClickEmotion", 0));
            }
        });
        ((View) finder.findRequiredView(source, R.id.ib_post_cool_button, "method 'onClickEmotion'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickEmotion((ImageButton) finder.castParam(p0, "doClick", 0, "onClickEmotion", 0));
            }
        });
        ((View) finder.findRequiredView(source, R.id.ib_post_happy_button, "method 'onClickEmotion'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickEmotion((ImageButton) finder.castParam(p0, "doClick", 0, "onClickEmotion", 0));
            }
        });
        ((View) finder.findRequiredView(source, R.id.ib_post_sad_button, "method 'onClickEmotion'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickEmotion((ImageButton) finder.castParam(p0, "doClick", 0, "onClickEmotion", 0));
            }
        });
        ((View) finder.findRequiredView(source, R.id.ib_post_cheer_button, "method 'onClickEmotion'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickEmotion((ImageButton) finder.castParam(p0, "doClick", 0, "onClickEmotion", 0));
            }
        });
        // The list is built in the order like, cool, happy, sad, cheer. The popup's skin setter
        // matches a skin's position against this index, so reordering changes which button gets
        // the skin image.
        target.ibPostEmotionButtons = ButterKnife.Finder.listOf((ImageButton) finder.findRequiredView(source, R.id.ib_post_like_button, "field 'ibPostEmotionButtons'"), (ImageButton) finder.findRequiredView(source, R.id.ib_post_cool_button, "field 'ibPostEmotionButtons'"), (ImageButton) finder.findRequiredView(source, R.id.ib_post_happy_button, "field 'ibPostEmotionButtons'"), (ImageButton) finder.findRequiredView(source, R.id.ib_post_sad_button, "field 'ibPostEmotionButtons'"), (ImageButton) finder.findRequiredView(source, R.id.ib_post_cheer_button, "field 'ibPostEmotionButtons'"));
        Resources res = finder.getContext(source).getResources();
        // getDimensionPixelSize converts the dimension for the current display density and rounds
        // it to whole pixels.
        target.popupRightMargin = res.getDimensionPixelSize(R.dimen.feed_birthday_emotion_right_margin);
        target.popupRightPadding = res.getDimensionPixelSize(R.dimen.feed_birthday_emotion_right_padding);
    }

    @Override
    public void unbind(T target) {
        target.llPostEmotionButtons = null;
        target.ibPostEmotionButtons = null;
    }
}
