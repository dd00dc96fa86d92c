/*
 * Ad view that builds its own children, a media view across the width and a small hide button in
 * the top-right corner, and hands them to a controller that loads and binds ads. The controller
 * calls back through the AdViewHost instance, whose bindAd fills the layout, fades the content in
 * and notifies the load listener. Measuring goes through the content sizer, which rewrites the
 * measure specs before the frame measures its children, and the laid-out size is then passed to
 * the controller. Attachment, visibility, window visibility and window focus are forwarded to the
 * controller as they change.
 */
package com.kakao.adfit.ads.bizboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.ads.R;
import com.kakao.adfit.ads.talk.TalkMediaAdView;
import com.kakao.adfit.ads.talk.TalkNativeAdBinder;
import com.kakao.adfit.ads.talk.TalkNativeAdLayout;
import com.kakao.adfit.nativead.TalkNativeAdController;
import com.kakao.adfit.util.ContentSizer;
import com.kakao.adfit.util.DensityUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class BizBoardAdView extends FrameLayout {

    /**
     * The identity hash suffix tells log lines from several instances apart; the same tag is
     * handed to the controller.
     */
    private final String logTag;
    private final ContentSizer contentSizer;
    /**
     * Built once around the media view and reused for every bind, since bindAd reads it each time
     * an ad arrives.
     */
    private final TalkNativeAdLayout nativeAdLayout;
    private final TalkNativeAdController.AdViewHost adViewCallback;

    @NonNull
    private TalkNativeAdController adViewController;

    /**
     * Typed as View but always created as an ImageView, hence the casts while configuring it.
     */
    @NonNull
    private final View hideButton;

    @Nullable
    private OnAdHideButtonClickListener onAdHideButtonClickListener;

    @Nullable
    private OnAdLoadListener onAdLoadListener;

    public BizBoardAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BizBoardAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        logTag = "BizBoardAdView@" + hashCode();
        // the third sizer argument is left to its default value
        contentSizer = new ContentSizer(this, 1029 / 258f, 0, DensityUtil.dpToPx(context, 82), 4, null);

        // bindAd reads nativeAdLayout and hideButton when it runs rather than when this object is
        // created, so it relies on the rest of the constructor having assigned them.
        adViewCallback = new TalkNativeAdController.AdViewHost() {
            @Override
            public Context getContext() {
                return BizBoardAdView.this.getContext();
            }

            @Override
            public void bindAd(@NonNull TalkNativeAdBinder binder, @NonNull Lifecycle lifecycleOwner) {
                // The ad is bound into the layout first, then the media view fades from alpha 0 to
                // 1 over 300 ms on an accelerating curve.
                binder.bind(lifecycleOwner, nativeAdLayout);

                AlphaAnimation fadeinAnimation = new AlphaAnimation(0, 1);
                fadeinAnimation.setDuration(300);
                fadeinAnimation.setInterpolator(new AccelerateInterpolator());

                nativeAdLayout.getMediaAdView().startAnimation(fadeinAnimation);
                // The hide button appears only when a hide listener exists;
                // setOnAdHideButtonClickListener covers the other order, a listener set after an
                // ad is already bound.
                if (onAdHideButtonClickListener != null) {
                    hideButton.setVisibility(VISIBLE);
                    hideButton.startAnimation(fadeinAnimation);
                }

                // The load listener is notified last, after binding and after the fade-in has
                // started.
                if (onAdLoadListener != null) {
                    onAdLoadListener.onAdLoaded(BizBoardAdView.this);
                }
            }
        };
        adViewController = new TalkNativeAdController(logTag, adViewCallback);

        // Defaults for the generated background are light grey (243, 243, 243) with 2 dp corners;
        // the styled attributes below can override both.
        int defaultBackgroundColor = Color.rgb(243, 243, 243);
        float defaultCornerRadius = DensityUtil.dpToPxFloat(context, 2f);

        // A background supplied through the view's own attributes is kept; a rounded
        // GradientDrawable is created only when none exists.
        Drawable background = getBackground();
        if (background == null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(defaultBackgroundColor);
            drawable.setCornerRadius(defaultCornerRadius);
            background = drawable;
        }

        TalkMediaAdView mediaAdView = new TalkMediaAdView(context, attrs, defStyle);
        // The media view fills the width, sizes its height to its content and is centred; it is
        // added first, so the hide button added later draws on top of it.
        addView(mediaAdView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        nativeAdLayout = new TalkNativeAdLayout.Builder(this)
                .setMediaAdView(mediaAdView)
                .build();

        hideButton = new ImageView(context, attrs, defStyle);
        ((ImageView) hideButton).setScaleType(ImageView.ScaleType.FIT_CENTER);
        ((ImageView) hideButton).setBackgroundColor(Color.TRANSPARENT);
        ((ImageView) hideButton).setImageResource(R.drawable.adfit_bizboard_hide_icon);
        hideButton.setContentDescription(getContext().getString(R.string.adfit_talk_bizboard_ad_hide_description));

        int padding = DensityUtil.dpToPx(context, 3);
        // The button is the icon plus padding on both sides: if 3 dp converts to 6 px and 14 dp to
        // 28 px, the button is 6 + 6 + 28 = 40 px square.
        int buttonSize = padding + padding + DensityUtil.dpToPx(context, 14);
        hideButton.setPadding(padding, padding, padding, padding);
        addView(hideButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.RIGHT));

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BizBoardAdView, defStyle, 0);
            // Colour and corner attributes apply only to a GradientDrawable background, generated
            // or supplied; any other drawable ignores them, and each value changes only when its
            // attribute is present.
            if (background instanceof GradientDrawable) {
                if (typedArray.hasValue(R.styleable.BizBoardAdView_background_color)) {
                    ((GradientDrawable) background).setColor(
                            typedArray.getColor(R.styleable.BizBoardAdView_background_color, defaultBackgroundColor));
                }
                if (typedArray.hasValue(R.styleable.BizBoardAdView_background_cornerRadius)) {
                    ((GradientDrawable) background).setCornerRadius(
                            typedArray.getDimension(R.styleable.BizBoardAdView_background_cornerRadius, defaultCornerRadius));
                }
            }

            // The value must look like "width:height": "16:9" splits into ["16", "9"] and sets the
            // ratio from 16 and 9, while "16" or "16:9:1" has the wrong part count and "a:9"
            // throws and is dropped, leaving the default ratio in place.
            if (typedArray.hasValue(R.styleable.BizBoardAdView_layout_contentAspectRatio)) {
                String value = typedArray.getString(R.styleable.BizBoardAdView_layout_contentAspectRatio);
                if (value != null) {
                    List<String> split = StringsKt.split(value, new char[]{':'}, false, 0);
                    if (split.size() == 2) {
                        try {
                            float width = Float.parseFloat(split.get(0));
                            float height = Float.parseFloat(split.get(1));
                            contentSizer.setAspectRatioBySize(width, height);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }

            // getDimensionPixelOffset truncates the dimension to whole pixels, and the current
            // maximum height is the fallback.
            if (typedArray.hasValue(R.styleable.BizBoardAdView_layout_contentMaxHeight)) {
                contentSizer.setMaxHeight(typedArray.getDimensionPixelOffset(
                        R.styleable.BizBoardAdView_layout_contentMaxHeight, contentSizer.getMaxHeight()));
            }
            // Returns the array to the shared pool; it must not be read after this.
            typedArray.recycle();
        }

        // Applied after the attribute overrides have been written into the drawable.
        setBackground(background);
        // The layout editor gets a preview: the placeholder image at 1029 × 258, with the hide
        // button left visible; at run time the button starts hidden until bindAd or the
        // hide-listener setter reveals it.
        if (isInEditMode()) {
            mediaAdView.setMediaSize(1029, 258);
            mediaAdView.getMainImageView().setImageResource(R.drawable.adfit_talk_bizboard_default_image);
        } else {
            hideButton.setVisibility(GONE);
        }
    }

    public final void setAdUnitId(@NonNull String adUnitId) {
        adViewController.setAdUnitId(adUnitId);
    }

    public final float getContentAspectRatio() {
        return contentSizer.getAspectRatio();
    }

    public final void setContentAspectRatio(float ratio) {
        contentSizer.setAspectRatio(ratio);
    }

    public final int getContentMaxHeight() {
        return contentSizer.getMaxHeight();
    }

    public final void setContentMaxHeight(@Px int maxHeight) {
        contentSizer.setMaxHeight(maxHeight);
    }

    @NonNull
    public final Bundle getExtras() {
        return adViewController.getExtras();
    }

    public final void setOnAdClickListener(@Nullable OnAdClickListener listener) {
        if (listener == null) {
            adViewController.setAdClickListener(null);
        } else {
            // OnAdClickListener declares no callback, so there is nothing to deliver the click to
            adViewController.setAdClickListener(() -> Unit.INSTANCE);
        }
    }

    /**
     * The block receives this view on every click the controller reports.
     */
    public final void setOnAdClickListener(@NonNull Function1<? super BizBoardAdView, Unit> block) {
        adViewController.setAdClickListener(() -> block.invoke(this));
    }

    /**
     * The click reads the feedback URL when the button is pressed, not when the listener is set.
     * If an ad is already bound the button appears at once, otherwise bindAd shows it later; a
     * null listener hides the button and removes its click handler.
     */
    public final void setOnAdHideButtonClickListener(@Nullable OnAdHideButtonClickListener listener) {
        onAdHideButtonClickListener = listener;
        if (onAdHideButtonClickListener != null) {
            hideButton.setOnClickListener(
                    v -> listener.onAdHideButtonClicked(this, adViewController.getFeedbackUrl()));
            if (adViewController.isBound()) {
                hideButton.setVisibility(VISIBLE);
            }
        } else {
            hideButton.setOnClickListener(null);
            hideButton.setVisibility(GONE);
        }
    }

    /** The hide button's click: the listener gets the view and the feedback URL read at click time. */
    public static void dispatchHideButtonClick(OnAdHideButtonClickListener listener, BizBoardAdView view, View v) {
        listener.onAdHideButtonClicked(view, view.adViewController.getFeedbackUrl());
    }

    /**
     * The cast selects the interface overload, since the lambda could otherwise match both
     * single-method parameter types.
     */
    public final void setOnAdHideButtonClickListener(@NonNull Function2<? super BizBoardAdView, ? super String, Unit> block) {
        setOnAdHideButtonClickListener(
                (OnAdHideButtonClickListener) (view, feedbackUrl) -> block.invoke(view, feedbackUrl));
    }

    /**
     * Read only inside bindAd, so a listener set after an ad has loaded is not told about that
     * earlier load.
     */
    public final void setOnAdLoadListener(@Nullable OnAdLoadListener onAdLoadListener) {
        this.onAdLoadListener = onAdLoadListener;
    }

    public final void setOnAdLoadListener(@NonNull Function1<? super BizBoardAdView, Unit> block) {
        // The cast routes the block to the interface overload, for the same overload reason as the
        // hide-button adapter.
        setOnAdLoadListener((OnAdLoadListener) view -> block.invoke(view));
    }

    /**
     * After the children are laid out, the controller receives the measured size that onMeasure
     * derived through the content sizer.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        adViewController.setViewSize(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * The sizer turns the parent's specs into ones fitted to its ratio and maximum-height
     * settings, and FrameLayout measures itself and its children with those instead of the
     * originals.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        contentSizer.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(contentSizer.getWidthMeasureSpec(), contentSizer.getHeightMeasureSpec());
    }

    /**
     * Seeds the controller with the current state using the same pairing as the change callbacks
     * below: own visibility feeds setForeground, window visibility feeds setFocused and window
     * focus feeds setVisible.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        adViewController.setAttached(true);
        adViewController.setForeground(getVisibility() == VISIBLE);
        adViewController.setFocused(getWindowVisibility() == VISIBLE);
        adViewController.setVisible(hasWindowFocus());
    }

    /**
     * Only attachment is cleared; the other three flags keep their last values until the next
     * attach sets them again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        adViewController.setAttached(false);
    }

    /**
     * changedView may be this view or an ancestor, and only the reported visibility is forwarded.
     * The null check covers any call made before the constructor has assigned the controller.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (adViewController != null) {
            adViewController.setForeground(visibility == VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        adViewController.setVisible(hasFocus);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        adViewController.setFocused(visibility == VISIBLE);
    }

    /**
     * Every keyed tag, whatever its key, is stored as usual and also handed to the controller.
     */
    @Override
    public void setTag(int key, @Nullable Object tag) {
        super.setTag(key, tag);
        adViewController.setPrivateEventListener(key, tag);
    }

    /**
     * Declares no callback; the function overload of setOnAdClickListener is the one that passes
     * the view on a click.
     */
    public interface OnAdClickListener {
    }

    public interface OnAdHideButtonClickListener {

        /**
         * feedbackUrl is what the controller reports at click time and may be null.
         */
        void onAdHideButtonClicked(@NonNull BizBoardAdView view, @Nullable String feedbackUrl);
    }

    public interface OnAdLoadListener {

        /**
         * Called from bindAd each time an ad is bound, after the fade-in starts.
         */
        void onAdLoaded(@NonNull BizBoardAdView view);
    }
}
