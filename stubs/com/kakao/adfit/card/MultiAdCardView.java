// Stand-in for the ad SDK's MultiAdCardView (com.kakao.adfit.card), whose class the first commit
// lacks: one product card of a multi ad's carousel: the image (with its loading spinner and error
// mark) above the title, price, original price and call-to-action button.
package com.kakao.adfit.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kakao.adfit.ads.talk.OriginalPriceTextView;
import com.kakao.adfit.util.DensityUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MultiAdCardView extends FrameLayout {
    private final LinearLayout cardView;
    private final ImageView imageView;
    private final ProgressBar loadingProgressBar;
    private final View errorLayout;
    private final TextView titleTextView;
    private final TextView priceTextView;
    private final OriginalPriceTextView originalPriceTextView;
    private final Button ctaButton;
    private final GradientDrawable ctaButtonBackgroundDrawable;

    public MultiAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = DensityUtil.dpToPx(context, 4);
        cardView = new LinearLayout(context);
        cardView.setOrientation(LinearLayout.HORIZONTAL);
        cardView.setBackgroundColor(Color.WHITE);
        cardView.setPadding(padding, padding, padding, padding);

        FrameLayout imageFrame = new FrameLayout(context);
        int imageSize = DensityUtil.dpToPx(context, 80);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageFrame.addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(GONE);
        int spinnerSize = DensityUtil.dpToPx(context, 24);
        imageFrame.addView(loadingProgressBar, new LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
        errorLayout = new View(context);
        errorLayout.setBackgroundColor(Color.rgb(243, 243, 243));
        errorLayout.setVisibility(GONE);
        imageFrame.addView(errorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cardView.addView(imageFrame, new LinearLayout.LayoutParams(imageSize, imageSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding * 2, 0, 0, 0);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(titleTextView);
        priceTextView = new TextView(context);
        priceTextView.setTextColor(Color.BLACK);
        priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(priceTextView);
        originalPriceTextView = new OriginalPriceTextView(context, null, 0);
        originalPriceTextView.setTextColor(Color.GRAY);
        originalPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(originalPriceTextView);
        ctaButton = new Button(context);
        ctaButtonBackgroundDrawable = new GradientDrawable();
        ctaButtonBackgroundDrawable.setCornerRadius(DensityUtil.dpToPx(context, 4));
        ctaButtonBackgroundDrawable.setColor(Color.WHITE);
        ctaButton.setBackground(ctaButtonBackgroundDrawable);
        ctaButton.setVisibility(GONE);
        texts.addView(ctaButton);
        cardView.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        addView(cardView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    /** The form a Kotlin caller with default arguments compiles to: bit 1 leaves out attrs, bit 2 the style. */
    public MultiAdCardView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public View getCardView() {
        return cardView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ProgressBar getLoadingProgressBar() {
        return loadingProgressBar;
    }

    public View getErrorLayout() {
        return errorLayout;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getPriceTextView() {
        return priceTextView;
    }

    public OriginalPriceTextView getOriginalPriceTextView() {
        return originalPriceTextView;
    }

    public Button getCtaButton() {
        return ctaButton;
    }

    public GradientDrawable getCtaButtonBackgroundDrawable() {
        return ctaButtonBackgroundDrawable;
    }
}
