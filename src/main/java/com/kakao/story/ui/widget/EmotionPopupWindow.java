/*
 * Shows a row of emotion buttons in a PopupWindow above an anchor view and animates them in and
 * out. The constructor inflates the given layout, binds its views and sets up the window so that
 * touches outside it call hideButtons. show measures the content and, when the list is too short,
 * posts an ADJUST_SCROLL layout event. It then places the popup, staggers the button entry
 * animations and passes this object to c.c().k unless c.c().f(this) is already true. hideButtons
 * reverses the animation and dismisses the popup when one chosen animation ends. The dismiss
 * listener then calls Callback.onDismiss2 and passes this object to c.c().m.
 */
package com.kakao.story.ui.widget;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.Animator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import story.app.core.ui.animation.SimpleAnimatorListener;
import story.app.core.ui.event.DismissPopupEvent;
import util.DensityUtil;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.kakao.story.R;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;

import java.util.List;

import s.a.a.c;

public abstract class EmotionPopupWindow {
    public Context context;
    public Callback callback;
    public PopupWindow popupWindow;

    @BindColor(R.color.black_8)
    public int pressedColor;

    @BindView(R.id.ll_post_emotion_buttons)
    public DividedLinearLayout llPostEmotionButtons;

    @BindViews({
            R.id.ib_post_like_button,
            R.id.ib_post_cool_button,
            R.id.ib_post_happy_button,
            R.id.ib_post_sad_button,
            R.id.ib_post_cheer_button
    })
    public List<EmotionImageButton> ibPostEmotionButtons;
    /**
     * Natural height of the content, measured again on each show; the popup's top edge is placed
     * this far above the anchor's visible top.
     */
    public int contentHeight;
    /**
     * Both flags are stored from the arguments of each show call.
     */
    public boolean showAbove;
    public boolean fullWidth;

    public EmotionPopupWindow(Context context, final Callback callback, boolean focusable, int contentViewId) {
        this.context = context;
        this.callback = callback;

        final ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(contentViewId, null);
        ButterKnife.bind(this, contentView);

        llPostEmotionButtons.setVisibility(View.VISIBLE);

        // The popup is always focusable while a spoken feedback accessibility service is enabled
        boolean touchExploreEnabled = false;
        // The service lookup can return null, so focusability falls back to the focusable argument
        // in that case.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            List<AccessibilityServiceInfo> serviceInfos = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
            touchExploreEnabled = serviceInfos != null && !serviceInfos.isEmpty();
        }

        popupWindow = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                touchExploreEnabled ? true : focusable
        );
        // A fully transparent background, together with outside touch being enabled, lets touches
        // outside the popup reach the interceptor below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();

                // A down event outside the content bounds, or an ACTION_OUTSIDE event, starts the
                // exit animation and is consumed, so the popup closes only after the buttons have
                // animated away rather than at once.
                if ((event.getAction() == MotionEvent.ACTION_DOWN) && ((x < 0) || (x >= view.getWidth()) || (y < 0) || (y >= view.getHeight()))) {
                    hideButtons();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    hideButtons();
                    return true;
                }
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss2();
                }
                c.c().m(EmotionPopupWindow.this);
            }
        });

        for (EmotionImageButton emotionImageButton : ibPostEmotionButtons) {
            emotionImageButton.setListener(new EmotionButtonListener() {});
        }
    }

    /**
     * Start offset of the entry animation, in dp; show converts it to pixels and slides each
     * button up from that distance.
     */
    public abstract int getItemHeight();

    /**
     * Slides each button down by the content height while fading it out over 150 ms. Child i waits
     * i*20 ms before starting, so the child with i=3 starts at 60 ms and ends at 210 ms. Clicks
     * are disabled first so a fading button cannot be pressed.
     */
    public void hideButtons() {
        ViewGroup contentView = (ViewGroup) popupWindow.getContentView();
        int dismissY = contentView.getMeasuredHeight();
        for (int i = 0; i < llPostEmotionButtons.getChildCount(); i++) {
            View v = llPostEmotionButtons.getChildAt(i);
            v.setClickable(false);
            v.setAlpha(1f);
            v.setTranslationY(0);
            ViewPropertyAnimator propertyAnimator = v.animate()
                    .alpha(0f)
                    .translationY(dismissY)
                    .setDuration(150)
                    .setInterpolator(new AccelerateInterpolator())
                    .setStartDelay(i * 20);

            // Only the animation whose index equals the content view's child count minus one
            // dismisses the popup. The others get a null listener, because animate() reuses the
            // view's animator and a listener left over from an earlier run would otherwise still
            // fire.
            final boolean setListener = i == (contentView.getChildCount() - 1);
            if (setListener) {
                propertyAnimator.setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final PopupWindow popupWindow = EmotionPopupWindow.this.popupWindow;
                        if (popupWindow == null) {
                            return;
                        }
                        // An IllegalArgumentException from dismiss is printed and swallowed so
                        // that it does not escape the animation callback.
                        try {
                            popupWindow.dismiss();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                propertyAnimator.setListener(null);
            }
            propertyAnimator.start();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show(final View listView, final View anchorView, boolean showAbove, boolean fullWidth) {
        this.showAbove = showAbove;
        this.fullWidth = fullWidth;

        final Rect visibleRect = new Rect();
        anchorView.getGlobalVisibleRect(visibleRect);

        llPostEmotionButtons.setVisibility(View.VISIBLE);
        ViewGroup contentView = (ViewGroup) popupWindow.getContentView();

        // Measuring with UNSPECIFIED specs yields the content's natural height, independent of the
        // screen.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentHeight = contentView.getMeasuredHeight();

        // Example: with contentHeight 120, anchor height 60 and a list whose bottom is 150, height
        // 140 and top 10, 150 < 180 holds. The shift is 120 + 60 - 140 = 40, the offset 40 goes
        // out in the event, and the rectangle moves down by 40 - 10 = 30.
        if (listView != null && listView.getBottom() < contentHeight + anchorView.getHeight()) {
            final int contentViewShift = contentHeight + anchorView.getHeight() - listView.getHeight();
            {
                FeedActivityItemLayout.LayoutEvent.Type adjustScroll = FeedActivityItemLayout.LayoutEvent.Type.ADJUST_SCROLL;
                FeedActivityItemLayout.LayoutEvent event = new FeedActivityItemLayout.LayoutEvent(adjustScroll);
                event.extras.putInt("offset", contentViewShift);
                c.c().g(event);
            }
            visibleRect.offset(0, contentViewShift - listView.getTop());
        }

        // The popup's top goes contentHeight above the anchor's visible top, so the button row
        // ends where the anchor begins.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT,
                visibleRect.left, visibleRect.top - contentHeight);

        // Each button starts transparent and lowered by the item height, then rises and fades in
        // over 100 ms, with child i delayed i*50 ms. Its listener is cleared so that an unfinished
        // exit listener cannot dismiss the popup that was just shown.
        for (int i = 0; i < llPostEmotionButtons.getChildCount(); i++) {
            View v = llPostEmotionButtons.getChildAt(i);
            v.setClickable(true);
            v.setAlpha(0f);
            v.setTranslationY(DensityUtil.dpToPx(context, getItemHeight()));
            ViewPropertyAnimator propertyAnimator = v.animate()
                    .alpha(1f)
                    .translationY(0)
                    .setDuration(100)
                    .setInterpolator(new DecelerateInterpolator())
                    .setStartDelay(i * 50);
            propertyAnimator.setListener(null).start();
        }

        // The f check keeps repeated show calls from passing this object to k more than once.
        if (!c.c().f(this)) {
            c.c().k(this);
        }
    }

    /**
     * Hides the buttons only while the popup is showing, so the event does nothing once the popup
     * is dismissed.
     */
    public void onEventMainThread(DismissPopupEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            hideButtons();
        }
    }

    @OnTouch({
            R.id.ib_post_like_button,
            R.id.ib_post_cool_button,
            R.id.ib_post_happy_button,
            R.id.ib_post_sad_button,
            R.id.ib_post_cheer_button
    })
    public boolean onTouchEmotion(ImageButton view, MotionEvent event) {
        // Returning true for a down event keeps the following events of the gesture coming to this
        // button. On release performClick runs the button's click handling, and any other action
        // is left unhandled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
                return true;
            case MotionEvent.ACTION_UP:
                view.performClick();
                return true;
        }
        return false;
    }

    public interface EmotionButtonListener {

    }

    public interface Callback {
        void onLikeTypeSelected(LikeModel.Type type, boolean showAbove, boolean fullWidth);

        void onDismiss2();
    }
}
