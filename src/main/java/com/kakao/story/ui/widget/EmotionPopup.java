/*
 * Abstract popup that offers five emotion buttons above an anchor view. The constructor inflates
 * the given layout, wires each button to touch and click handlers, and wraps the layout in a
 * PopupWindow whose interceptor hides it on outside touches. show measures the content, asks the
 * feed to scroll when space is short, places the window above the anchor, staggers a fade-in and
 * registers on the default EventBus. hide staggers a fade-out and dismisses the window when one
 * chosen animation ends. Subclasses supply only the slide distance.
 */
package com.kakao.story.ui.widget;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

import com.kakao.story.R;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import event.FeedScrollEvent;

public abstract class EmotionPopup {
    public boolean above;
    public boolean animating;
    public final int backgroundColor;
    public final DividedLinearLayout buttonContainer;
    public final List<EmotionImageButton> buttons;
    public final Context context;
    /**
     * Natural height measured by the last show; the window's top is placed this far above the
     * anchor's visible top.
     */
    public int contentHeight;
    public final PopupWindow popupWindow;

    public interface EmotionClickListener {
    }

    /** The listener of one emotion button: passes the chosen emotion to the popup's listener. */
    public static final class EmotionClickHandler implements EmotionClickListener {
        public final EmotionPopup popup;
        public final EmotionSelectListener callback;

        public EmotionClickHandler(EmotionPopup popup, EmotionSelectListener callback) {
            this.popup = popup;
            this.callback = callback;
        }
    }

    public interface EmotionSelectListener {
        void onDismiss();

        void onEmotionSelected(LikeModel.Type type, boolean first, boolean second);
    }

    public EmotionPopup(Context context2, EmotionSelectListener emotionSelectListener, boolean focusable, int layoutResId) {
        this.context = context2;
        this.backgroundColor = context2.getColor(R.color.black_8);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context2).inflate(layoutResId, null);
        this.buttonContainer = (DividedLinearLayout) view.findViewById(R.id.ll_post_emotion_buttons);
        // Fixed-size list in layout order: like, cool, happy, sad, cheer. Each of the five ids
        // must exist in the layout, or the forEach below fails on a null entry.
        List<EmotionImageButton> buttonList = Arrays.asList(new EmotionImageButton[]{(EmotionImageButton) view.findViewById(R.id.ib_post_like_button), (EmotionImageButton) view.findViewById(R.id.ib_post_cool_button), (EmotionImageButton) view.findViewById(R.id.ib_post_happy_button), (EmotionImageButton) view.findViewById(R.id.ib_post_sad_button), (EmotionImageButton) view.findViewById(R.id.ib_post_cheer_button)});
        this.buttons = buttonList;
        buttonList.forEach(new PopupTouchBinder(this));
        this.buttonContainer.setVisibility(View.VISIBLE);
        // The popup is made focusable while an accessibility service is enabled.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context2.getSystemService("accessibility");
        if (accessibilityManager != null) {
            // Flag 1 is AccessibilityServiceInfo.FEEDBACK_SPOKEN, so only spoken-feedback services
            // switch focus on.
            List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(1);
            if (enabledAccessibilityServiceList != null && !enabledAccessibilityServiceList.isEmpty()) {
                focusable = true;
            }
        }
        // Full width and content height; focusable is the caller's value unless the check above
        // forced it to true.
        PopupWindow popupWindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        this.popupWindow = popupWindow2;
        // Gives the window a transparent color 0 background. With outside touchability on, taps
        // outside arrive as ACTION_OUTSIDE at the interceptor below.
        popupWindow2.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent motionEvent) {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Coordinates are relative to the content view, so a down event off its bounds
                // counts as outside. With width 1080, an x of 1080 or -1 hides the popup, but 1079
                // does not.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight())) {
                    hide();
                    // Consuming the touch starts hide; the window stays until hide's last
                    // animation ends.
                    return true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    hide();
                    return true;
                }
                // Touches inside pass on to the buttons.
                return false;
            }
        });
        popupWindow2.setOnDismissListener(new EmotionPopupDismissListener(emotionSelectListener));
        // Each button gets its own handler bound to this popup and the shared select listener.
        for (EmotionImageButton listener : this.buttons) {
            listener.setListener(new EmotionClickHandler(this, emotionSelectListener));
        }
    }

    public abstract int getAnimationOffset();

    public final void hide() {
        ViewGroup contentView = (ViewGroup) this.popupWindow.getContentView();
        // The slide distance is the content's last measured height, so each button drops one full
        // popup height while it fades over 150 ms.
        int measuredHeight = contentView.getMeasuredHeight();
        int childCount = this.buttonContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.buttonContainer.getChildAt(i);
            // Buttons stop taking taps at once, before their fade-out begins.
            childAt.setClickable(false);
            // Start values are reset so that an unfinished fade-in does not leave a button
            // part-way.
            childAt.setAlpha(1.0f);
            childAt.setTranslationY(0.0f);
            ViewPropertyAnimator duration = childAt.animate().alpha(0.0f).translationY((float) measuredHeight).setDuration(150);
            duration.setInterpolator(new AccelerateInterpolator());
            // With a 20 ms stagger, the fifth button starts at 80 ms and ends at 230 ms.
            duration.setStartDelay((long) (i * 20));
            // Only the animation whose index equals the content view's last child index gets the
            // dismiss listener.
            if (i == contentView.getChildCount() - 1) {
                duration.setListener(new AnimatorListenerBase() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        PopupWindow popupWindow2 = EmotionPopup.this.popupWindow;
                        if (popupWindow2 == null) {
                            return;
                        }
                        // An IllegalArgumentException from dismiss is printed and dropped rather
                        // than thrown out of the animation callback.
                        try {
                            popupWindow2.dismiss();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // A view's ViewPropertyAnimator keeps its listener between runs, so the other
                // buttons are cleared of any listener left from an earlier call.
                duration.setListener((Animator.AnimatorListener) null);
            }
            duration.start();
        }
    }

    public final void show(View view, View view2, boolean above) {
        this.above = above;
        this.animating = false;
        Rect rect = new Rect();
        // Screen coordinates of the anchor's visible part; the popup is placed from its left and
        // top.
        view2.getGlobalVisibleRect(rect);
        this.buttonContainer.setVisibility(View.VISIBLE);
        ViewGroup contentView = (ViewGroup) this.popupWindow.getContentView();
        // UNSPECIFIED in both directions yields the content's natural size.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.contentHeight = contentView.getMeasuredHeight();
        if (view != null) {
            int bottom = view.getBottom();
            // Worked case: anchor 100 high, content 150, view 200 high with bottom 220 and top 20.
            // Since 220 < 250, height is 50, the feed is sent offset 50, and the rect shifts by 50
            // - 20 = 30.
            if (bottom < view2.getHeight() + this.contentHeight) {
                int height = (view2.getHeight() + this.contentHeight) - view.getHeight();
                FeedActivityItemLayout.ScrollAdjustEvent scrollAdjustEvent = new FeedActivityItemLayout.ScrollAdjustEvent(FeedActivityItemLayout.ScrollAdjustEvent.ScrollAdjustType.ADJUST_SCROLL);
                scrollAdjustEvent.getBundle().putInt("offset", height);
                EventBus.getDefault().post(scrollAdjustEvent);
                rect.offset(0, height - view.getTop());
            }
        }
        // Gravity 51 is TOP|LEFT, so x and y count from the top-left. A y of rect.top -
        // contentHeight puts the popup's bottom on the anchor's visible top.
        this.popupWindow.showAtLocation(view2, 51, rect.left, rect.top - this.contentHeight);
        int childCount = this.buttonContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.buttonContainer.getChildAt(i);
            childAt.setClickable(true);
            childAt.setAlpha(0.0f);
            // Each button starts transparent, shifted down by getAnimationOffset converted through
            // ViewUtils.applyDimension, then rises into place over 100 ms.
            childAt.setTranslationY(ViewUtils.applyDimension(this.context, 1, (float) getAnimationOffset()));
            ViewPropertyAnimator duration = childAt.animate().alpha(1.0f).translationY(0.0f).setDuration(100);
            duration.setInterpolator(new DecelerateInterpolator());
            // With a 50 ms stagger, the fifth button starts at 200 ms and settles at 300 ms. The
            // null listener stops a dismiss listener left by hide from firing at the end of the
            // fade-in.
            duration.setStartDelay((long) (i * 50)).setListener((Animator.AnimatorListener) null).start();
        }
        // This EventBus refuses to register a subscriber twice, so the check lets show run
        // repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any FeedScrollEvent hides the popup while it is showing.
     */
    public void onEventMainThread(FeedScrollEvent feedScrollEvent) {
        PopupWindow popupWindow2 = this.popupWindow;
        // Scroll events are ignored while the popup is not showing, so hide never runs on a
        // dismissed window.
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            hide();
        }
    }
}
