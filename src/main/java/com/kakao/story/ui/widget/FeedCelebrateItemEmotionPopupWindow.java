/*
 * Shows five emotion buttons in a popup and reports which one the user taps. The constructor
 * inflates the layout, binds its views, picks a like skin from configuration by key or the default
 * skin, puts that skin's small image on one button, and wraps the view in a PopupWindow that
 * callers show through the popupWindow field. A button tap sends the LikeModel.Type parsed from
 * the button's tag to the listener, then runs animateButtonsOut, which animates each button and
 * dismisses the popup from one child's animation listener. Touches outside the popup take the same
 * animated route, while a tap on the background dismisses at once.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.data.config.ConfigManager;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.response.LikeSkin;
import com.kakao.story.image.ImageDefaults;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class FeedCelebrateItemEmotionPopupWindow {
    /**
     * Called once per bound button with its index in ibPostEmotionButtons. Only the button whose
     * index equals likeSkinPosition gets the skin's small image; the rest keep their layout
     * images. For likeSkinPosition 2, that is the happy button.
     */
    static final ButterKnife.Setter<ImageButton, LikeSkin> skinImageSetter = new ButterKnife.Setter() {
        @Override
        public final void set(View view, Object objSkin, int index) {
            ImageButton imageButton = (ImageButton) view;
            LikeSkin skin = (LikeSkin) objSkin;
            if (index == skin.likeSkinPosition) {
                ImageLoader.getInstance().a(skin.skinSmallImgUrl, imageButton, ImageDefaults.skinSmallImageOptions);
            }
        }
    };
    public Context context;
    /**
     * Passed to each button's exit animation in animateButtonsOut; it stays 0 unless a caller
     * assigns it.
     */
    public int slideDistance;
    @Bind({R.id.ib_post_like_button, R.id.ib_post_cool_button, R.id.ib_post_happy_button, R.id.ib_post_sad_button,
            R.id.ib_post_cheer_button})
    List<ImageButton> ibPostEmotionButtons;
    @Bind(R.id.ll_post_emotion_buttons)
    public DividedLinearLayout llPostEmotionButtons;
    /**
     * Must be non-null by the time a button is tapped, since onClickEmotion calls it without a
     * check.
     */
    private OnEmotionSelectedListener listener;
    @BindDimen(R.dimen.feed_birthday_emotion_right_margin)
    public int popupRightMargin;
    @BindDimen(R.dimen.feed_birthday_emotion_right_padding)
    public int popupRightPadding;
    public PopupWindow popupWindow;

    public interface OnEmotionSelectedListener {
        void onEmotionSelected(LikeModel.Type type);
    }

    public static FeedCelebrateItemEmotionPopupWindow create(Context context, OnEmotionSelectedListener listener, String typeParse) {
        return new FeedCelebrateItemEmotionPopupWindow(context, listener, typeParse);
    }

    private FeedCelebrateItemEmotionPopupWindow(Context context, OnEmotionSelectedListener listener, String srcTypeParse) {
        this.context = context;
        this.listener = listener;
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.feed_celebrate_item_emotion_buttons, null);
        // Binding has to come before the lines below, which read llPostEmotionButtons and
        // ibPostEmotionButtons.
        ButterKnife.bind(this, contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // popupWindow is assigned later in the constructor, but this runs only on a click,
                // after construction has finished.
                FeedCelebrateItemEmotionPopupWindow.this.popupWindow.dismiss();
            }
        });
        this.llPostEmotionButtons.setVisibility(View.VISIBLE);
        LikeSkin likeSkin = null;
        // A null key, or a map without the key, falls back to the default skin. If that is null
        // too, no button image is changed.
        if (srcTypeParse != null) {
            HashMap<String, LikeSkin> mapLikeSkin = ConfigManager.getInstance().getLikeSkinMap();
            if (mapLikeSkin != null) {
                likeSkin = mapLikeSkin.get(srcTypeParse);
            }
        }
        if (likeSkin == null) {
            likeSkin = ConfigManager.getInstance().getDefaultLikeSkin();
        }
        if (likeSkin != null) {
            ButterKnife.apply(this.ibPostEmotionButtons, skinImageSetter, likeSkin);
        }
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setOutsideTouchable(true);
        // A touch outside the popup hides the buttons with an animation before dismissing.
        this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View origin, MotionEvent event) {
                int i;
                int x = (int) event.getX();
                int y = (int) event.getY();
                // An ACTION_DOWN whose point lies beyond the content's bounds counts as outside,
                // e.g. x = -5 or x equal to the width; ACTION_OUTSIDE counts too. Returning false
                // for other events lets the popup handle them normally, while true consumes the
                // outside touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= origin.getWidth() || y < 0 || y >= origin.getHeight())) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i == 0 && event.getAction() != MotionEvent.ACTION_OUTSIDE) {
                    return false;
                }
                FeedCelebrateItemEmotionPopupWindow.this.animateButtonsOut();
                return true;
            }
        });
    }

    private void animateButtonsOut() {
        ViewGroup contentView = (ViewGroup) this.popupWindow.getContentView();
        contentView.getMeasuredHeight();
        for (int i2 = 0; i2 < this.llPostEmotionButtons.getChildCount(); i2++) {
            View child = this.llPostEmotionButtons.getChildAt(i2);
            // Disabling clicks keeps a second tap from firing onClickEmotion again while the
            // buttons are leaving.
            child.setClickable(false);
            ViewHelper.a(child, 1.0f);
            ViewHelper.b(child, 0.0f);
            // Each child gets slideDistance, 150, and 20 times its index, so five buttons get 0,
            // 20, 40, 60 and 80. Clearing the listener here means only the child chosen below
            // carries a dismiss callback.
            ViewPropertyAnimator animator = ViewPropertyAnimator.animate(child).c(0.0f).a((float) this.slideDistance).a(150L)
                    .setInterpolator(new AccelerateInterpolator()).b(i2 * 20).setListener((Animator.AnimatorListener) null);
            // The dismiss callback goes on the child whose index equals the content view's child
            // count minus one, so the popup closes when that child's animation calls back.
            if (i2 == contentView.getChildCount() - 1) {
                animator.setListener(new SimpleAnimatorListener() {
                    @Override
                    public final void a(Animator animation) {
                        FeedCelebrateItemEmotionPopupWindow.this.popupWindow.dismiss();
                    }
                });
            }
            animator.a();
        }
    }

    @OnClick({2131624658, 2131624659, 2131624660, 2131624661, 2131624662})
    public void onClickEmotion(ImageButton view) {
        // The tag string on the tapped button decides the type. The listener hears about it before
        // the exit animation starts.
        this.listener.onEmotionSelected(LikeModel.Type.parse((String) view.getTag()));
        animateButtonsOut();
    }
}
