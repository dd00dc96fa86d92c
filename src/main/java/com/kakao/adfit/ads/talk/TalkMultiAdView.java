/*
 * Shows a multi-card ad whose background image follows a horizontally paged row of cards. A
 * ViewPager in the bottom panel holds the cards, and two stacked background image views cross-fade
 * between the current card's image and the next one's as the user drags. A third image view holds
 * a center-cropped copy of the current image and is shown instead while the show and hide
 * animations run; the pager-driven views take over afterwards. Refreshes go through message 0 on a
 * main-looper Handler: while an animation runs they are pushed back by 500 ms, and onShowEnd
 * flushes a pending one.
 */
package com.kakao.adfit.ads.talk;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.kakao.adfit.ads.R;
import com.kakao.adfit.ads.media.widget.ImageMediaView;
import com.kakao.adfit.card.MultiAdCardView;
import com.kakao.adfit.nativead.AdViewModel;
import com.kakao.adfit.nativead.ImageAdContentModel;
import com.kakao.adfit.nativead.ItemPagerAdapter;
import com.kakao.adfit.nativead.LoadState;
import com.kakao.adfit.nativead.MultiAdView;
import com.kakao.adfit.nativead.MultiAdViewModel;
import com.kakao.adfit.util.DensityUtil;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TalkMultiAdView extends TalkBizBoardAdView<MultiAdViewModel> implements MultiAdView, ViewPager.OnPageChangeListener {
    
    private final View panelLayout;
    
    private final View bottomPanelLayout;
    
    private final ViewPager viewPager;
    
    /**
     * Width-to-height ratio. The constructor sets it to 1.2413793, which is 360/290 (the frame
     * resetImageView crops to), and applies it to the wrapper and all three image views.
     */
    private float aspectRatio;
    private final ImageView closeButton;
    private final ImageMediaView imageView;
    /**
     * frontImageView and backImageView trade roles in swapImageViews. frontPosition and
     * backPosition record the pager position each view currently shows, or -1 while none is bound.
     */
    private ImageMediaView frontImageView;
    private ImageMediaView backImageView;
    private int frontPosition;
    private int backPosition;
    /**
     * Pager item at the moment a drag began; -1 when no drag is in progress.
     */
    private int draggingStartPosition;
    private boolean dragging;
    /**
     * Runs refreshPages on the main thread for each message 0 it receives.
     */
    private final Handler handler;
    private MultiAdAdapter adapter;
    
    public boolean isDragging() {
        return dragging;
    }
    
    @Override
    public View getPanelLayout() {
        return panelLayout;
    }
    
    @Override
    public View getBottomPanelLayout() {
        return bottomPanelLayout;
    }
    
    /**
     * 배너 비율을 {@link float} 값으로 반환합니다.
     */
    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }
    
    /**
     * 배너 비율을 {@link float} 값으로 설정합니다.
     */
    @Override
    public void setAspectRatio(float value) {
        this.aspectRatio = value;
    }
    
    @Override
    public ImageMediaView getImageView() {
        return imageView;
    }
    
    @Override
    public int getCurrentItemPosition() {
        return viewPager.getCurrentItem();
    }
    
    @Override
    public void setCurrentItemPosition(int position) {
        viewPager.setCurrentItem(position);
    }
    
    @Override
    public int getDraggingStartPosition() {
        return draggingStartPosition;
    }
    
    @Override
    public int getItemIndex$AdFitSdk_release(int position) {
        // Delegates to the adapter, which maps a pager position to an index into its card list.
        return adapter.getItemIndex(position);
    }
    
    /**
     * {@link MultiAdViewModel.AdCard}에서 {@link ImageAdContentModel} 객체를 추출해 {@link Drawable} 객체를 반환합니다.
     * @param position {@link MultiAdViewModel.AdCard} 객체의 배열 위치
     * @return 이미지 {@link Drawable} 객체
     */
    private final Drawable getPageDrawable$AdFitSdk_release(int position) {
        // Returns null when the adapter has no item at that position or the item has no image yet;
        // the callers below substitute the default drawable.
        ImageAdContentModel item = adapter.getItem(position);
        return item != null ? item.getImageDrawable() : null;
    }
    
    /**
     * Binds the front view to a page and records that page's position, so the scroll callbacks can
     * tell whether the view needs rebinding.
     */
    private final void setPrimaryPage(int position) {
        Drawable drawable = getPageDrawable$AdFitSdk_release(position);
        frontImageView.setImageDrawable(drawable == null ? getDefaultImageDrawable() : drawable);
        this.frontPosition = position;
    }
    
    private final void setSecondaryPage(int position) {
        Drawable drawable = getPageDrawable$AdFitSdk_release(position);
        backImageView.setImageDrawable(drawable == null ? getDefaultImageDrawable() : drawable);
        this.backPosition = position;
    }
    
    /**
     * {@link ViewPager} 위치에서 {@link ImageAdContentModel}의 이미지를 추출해 {@link #imageView}에 설정합니다.
     */
    private final void resetImageView() {
        Drawable drawable = getPageDrawable$AdFitSdk_release(viewPager.getCurrentItem());
        boolean isBitmapDrawable = drawable instanceof BitmapDrawable;
        Bitmap bitmap = null;
        BitmapDrawable bitmapDrawable;
        if (isBitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) drawable;
        } else {
            bitmapDrawable = null;
        }
        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
        // A missing drawable, or one that is not a bitmap (such as the default), is shown
        // uncropped.
        if (bitmap == null) {
            getImageView().setImageDrawable(drawable == null ? getDefaultImageDrawable() : drawable);
            return;
        }
        // Crop the center to a 360:290 frame
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * 360 / 290);
        int height = width * 290 / 360;
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        getImageView().setImageBitmap(cropped);
    }
    
    public void updateItems() {
        MultiAdViewModel viewModel = getViewModel();
        List<MultiAdViewModel.AdCard> list;
        if (viewModel != null) {
            list = viewModel.getCards();
        } else {
            list = null;
        }
        // Rebinds only when the card list differs by equals, so setting an equal list keeps the
        // current page.
        if (list != null && !Intrinsics.areEqual(list, adapter.getItems())) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
            if (adapter.isInfinite()) {
                // Start in the middle of the looping range, aligned to the first item
                int position = 1073741823 - 1073741823 % list.size();
                viewPager.setCurrentItem(position);
            }
            refreshPages();
        }
    }
    
    public final void setMultiAdViewModel(MultiAdViewModel newViewModel) {
        // An equal model is ignored, so the items and pager position are not reset.
        if (Intrinsics.areEqual(getViewModel(), newViewModel)) {
            return;
        }
        setViewModel(newViewModel);
        updateItems();
    }
    
    /**
     * 내부 {@link #adapter} 갱신 및 {@link ViewPager}에서 사용하기 위해 화면에 보이고 있는 이미지를 최신 정보로 업데이트합니다.
     */
    private final void refreshPages() {
        // While the show or hide animation runs, any queued message 0 is replaced by one sent 500
        // ms later, so repeated calls merge into one deferred refresh.
        if (isAnimating()) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendEmptyMessageDelayed(0, 500L);
            return;
        }
        // The main image is still showing the placeholder. Bind the front view to the current page
        // and hand the display over from the static image to the pager-driven views.
        if (getImageView().getVisibility() == View.VISIBLE && Intrinsics.areEqual(getImageView().getDrawable(), getDefaultImageDrawable())) {
            setPrimaryPage(this.frontPosition = viewPager.getCurrentItem());
            frontImageView.setVisibility(View.VISIBLE);
            getImageView().setVisibility(View.GONE);
        } else {
            // Otherwise rebind whatever pages are already bound so they pick up images that have
            // finished loading; -1 means nothing is bound yet.
            int front = this.frontPosition;
            if (front >= 0) {
                setPrimaryPage(front);
            }
        }
        int back = this.backPosition;
        if (back >= 0) {
            setSecondaryPage(back);
        }
        // Notifies the pager as well, so its cards can be rebound with the latest load state.
        androidx.viewpager.widget.PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed only when the width actually changes to a positive value. Example: w = 1080
        // gives a width part of 1080*16/360 = 48 px, which is added to 5 dp converted to pixels on
        // each side.
        if (w != oldw && w > 0) {
            // Side padding grows with the width (16 per 360) plus a fixed 5dp
            int widthPadding = MathKt.roundToInt(w * 16 / 360.0F);
            Context context = getContext();
            int padding = DensityUtil.dpToPx(context, 5) + widthPadding;
            viewPager.setPadding(padding, 0, padding, 0);
        }
    }
    
    @Override
    public void show() {
        // Crops the current page image into the main view before the show animation starts.
        resetImageView();
        super.show();
    }
    
    @Override
    public void playIntro() {
    }
    
    @Override
    public void onShowStart() {
        // During the show animation only the static main image is visible; the paging views stay
        // hidden.
        frontImageView.setVisibility(View.GONE);
        backImageView.setVisibility(View.GONE);
        getImageView().setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onShowEnd() {
        // A refresh deferred during the animation runs immediately. Otherwise, if the placeholder
        // is still showing, a refresh is requested so the pager views can take over.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else if (getImageView().getVisibility() == View.VISIBLE && Intrinsics.areEqual(getImageView().getDrawable(), getDefaultImageDrawable())) {
            scheduleRefresh();
        }
        super.onShowEnd();
    }
    
    @Override
    public void onHideStart() {
        // Snapshots the current page into the main view so the hide animation shows it.
        resetImageView();
        super.onHideStart();
    }
    
    @Override
    public void onHideEnd() {
        frontImageView.setVisibility(View.GONE);
        backImageView.setVisibility(View.GONE);
        getImageView().setVisibility(View.VISIBLE);
        getPanelLayout().setVisibility(View.GONE);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING. It records where the drag began and tells
        // the model that dragging has started.
        if (state == 1) {
            draggingStartPosition = viewPager.getCurrentItem();
            dragging = true;
            MultiAdViewModel viewModel = getViewModel();
            if (viewModel != null) {
                viewModel.onDragStarted();
            }
            return;
        }
        // Settling (state 2) is ignored; only idle (state 0) finalizes the views.
        if (state != 0) {
            return;
        }
        // Makes the front view show the settled page, reusing the back view when it already holds
        // that page. Afterwards only the front view is shown, fully opaque.
        int currentItem = viewPager.getCurrentItem();
        if (frontPosition != currentItem) {
            if (backPosition == currentItem) {
                swapImageViews();
            } else {
                setPrimaryPage(currentItem);
            }
        }
        frontImageView.setAlpha(1.0F);
        frontImageView.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.INVISIBLE);
        dragging = false;
        MultiAdViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.onDragEnded();
        }
        draggingStartPosition = -1;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While animating, the static main image stays in charge and scrolling leaves the
        // background views untouched.
        if (isAnimating()) {
            return;
        }
        if (getImageView().getVisibility() == View.VISIBLE) {
            getImageView().setVisibility(View.GONE);
        }
        // The front view must hold position, the left visible page. When scrolling back from 5 to
        // 4, the front holds 5 = 4+1, so a swap moves page 5 to the back view and page 4 is then
        // bound to the front. Page 5 stays mostly visible because the front alpha, 1 - offset, is
        // near 0.
        int front = this.frontPosition;
        if (front != position) {
            if (this.backPosition == position) {
                swapImageViews();
            } else {
                if (front == position + 1) {
                    swapImageViews();
                }
                setPrimaryPage(position);
            }
        }
        // An offset of 0 means the pager rests exactly on position, so only the front view is
        // shown.
        if (positionOffset <= 0.0F) {
            frontImageView.setAlpha(1.0F);
            frontImageView.setVisibility(View.VISIBLE);
            backImageView.setVisibility(View.INVISIBLE);
            return;
        }
        // The back view must hold position+1, the page being scrolled toward.
        int back = this.backPosition;
        int nextPosition = position + 1;
        if (back != nextPosition) {
            setSecondaryPage(nextPosition);
        }
        // Cross-fade from the current page image to the next one
        frontImageView.setAlpha(1.0F - positionOffset);
        frontImageView.setVisibility(View.VISIBLE);
        // Example: offset 0.25 gives the front alpha 0.75 and the back alpha 0.25. The back view
        // sits directly above the front in the wrapper, so fading it in reveals the next page.
        backImageView.setAlpha(positionOffset);
        backImageView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onPageSelected(int position) {
    }
    
    @Override
    public void scheduleRefresh() {
        // Does nothing if a refresh is already queued, including a deferred one; otherwise it
        // refreshes right away.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }
    
    /**
     * Exchanges the two background views and their positions so an already-bound page becomes the
     * front without reloading its drawable. The back view stays child 1, directly above the front
     * at child 0 and below the main image and panel.
     */
    private final void swapImageViews() {
        ImageMediaView front = this.frontImageView;
        int position = this.frontPosition;
        this.frontImageView = backImageView;
        this.frontPosition = backPosition;
        backImageView = front;
        backPosition = position;
        // Place the new back view right above the front one so it can fade in
        getWrapperLayout().removeView(front);
        getWrapperLayout().addView(front, 1);
    }
    
    /**
     * Default-argument constructor: bit 2 of mask replaces attrs with null, and bit 4 replaces
     * defStyleAttr with 0.
     */
    public TalkMultiAdView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
    
    public TalkMultiAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background views crop to fill and start hidden with the placeholder until a refresh
        // binds pages to them.
        ImageMediaView frontView = new ImageMediaView(context, attrs, defStyleAttr);
        frontView.setImageDrawable(getDefaultImageDrawable());
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        frontView.setScaleType(scaleType);
        frontView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frontView.setVisibility(View.GONE);
        frontImageView = frontView;
        ImageMediaView backView = new ImageMediaView(context, attrs, defStyleAttr);
        backView.setImageDrawable(getDefaultImageDrawable());
        backView.setScaleType(scaleType);
        backView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backView.setVisibility(View.GONE);
        backImageView = backView;
        ImageMediaView mainView = new ImageMediaView(context, attrs, defStyleAttr);
        mainView.setImageDrawable(getDefaultImageDrawable());
        // FIT_CENTER shows the whole bitmap; resetImageView has already cropped it to 360:290, the
        // same ratio as the view.
        mainView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mainView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        imageView = mainView;
        panelLayout = LayoutInflater.from(context)
                .inflate(R.layout.adfit_bizboard_multi_ad_layout, getWrapperLayout(), false);
        bottomPanelLayout = getPanelLayout().findViewById(R.id.bottomPanelLayout);
        viewPager = getBottomPanelLayout().findViewById(R.id.cardViewPager);
        // The adapter starts empty with a transparent placeholder; updateItems fills it.
        MultiAdAdapter multiAdAdapter = new MultiAdAdapter(CollectionsKt.emptyList(), new ColorDrawable(0));
        viewPager.setAdapter(multiAdAdapter);
        adapter = multiAdAdapter;
        closeButton = getPanelLayout().findViewById(R.id.closeButton);
        aspectRatio = 1.2413793F;
        frontPosition = -1;
        backPosition = -1;
        draggingStartPosition = -1;
        // Message 0 is the only one posted to this handler.
        handler = new Handler(Looper.getMainLooper(), message -> {
            refreshPages();
            return true;
        });
        // The order of addition sets the z-order (front, back, main image, then panel on top);
        // swapImageViews depends on the back view being at index 1.
        getWrapperLayout().addView(frontImageView);
        getWrapperLayout().addView(backImageView);
        getWrapperLayout().addView(getImageView());
        getWrapperLayout().addView(getPanelLayout());
        getWrapperLayout().setAspectRatio(getAspectRatio());
        frontImageView.setAspectRatio(getAspectRatio());
        backImageView.setAspectRatio(getAspectRatio());
        getImageView().setAspectRatio(getAspectRatio());
        viewPager.addOnPageChangeListener(this);
        closeButton.setOnClickListener(view -> {
            AdViewModel viewModel = getViewModel();
            if (viewModel != null) {
                viewModel.onCloseClick();
            }
        });
    }
    
    /**
     * Binds card views to pager positions. Each position is mapped to an index into the card list,
     * and a position with no card leaves its view unbound.
     */
    public static final class MultiAdAdapter extends ItemPagerAdapter<MultiAdViewModel.AdCard> {
        private final Drawable defaultImageDrawable;
        
        @Override
        public void bindView(View view, int position) {
            // getOrNull returns null for an out-of-range index, so such a view keeps whatever it
            // showed before.
            MultiAdViewModel.AdCard item = CollectionsKt.getOrNull(getItems(), getItemIndex(position));
            if (item == null) {
                return;
            }
            MultiAdCardView cardView = (MultiAdCardView) view;
            bindImage(cardView, item);
            bindText(cardView, item);
            bindCta(cardView, item);
            bindClickListeners(cardView, item, position);
        }
        
        @Override
        public View createView(ViewGroup container) {
            Context context = container.getContext();
            return new MultiAdCardView(context, null, 0, 6, null);
        }
        
        private final void bindImage(MultiAdCardView view, MultiAdViewModel.AdCard item) {
            // Without an image the card shows the placeholder, plus the progress bar while
            // LOADING, the error layout on ERROR, and neither in any other state.
            if (item.getImageDrawable() == null) {
                view.getImageView().setImageDrawable(defaultImageDrawable);
                LoadState loadState = item.getLoadState();
                switch (loadState) {
                    case LOADING:
                        view.getLoadingProgressBar().setVisibility(View.VISIBLE);
                        view.getErrorLayout().setVisibility(View.GONE);
                        break;
                    case ERROR:
                        view.getLoadingProgressBar().setVisibility(View.GONE);
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                        break;
                    default:
                        view.getLoadingProgressBar().setVisibility(View.GONE);
                        view.getErrorLayout().setVisibility(View.GONE);
                        break;
                }
                return;
            }
            view.getImageView().setImageDrawable(item.getImageDrawable());
            view.getLoadingProgressBar().setVisibility(View.GONE);
            view.getErrorLayout().setVisibility(View.GONE);
        }
        
        private final void bindText(MultiAdCardView view, MultiAdViewModel.AdCard item) {
            if (StringsKt.isBlank(item.getTitle())) {
                view.getTitleTextView().setVisibility(View.GONE);
            } else {
                view.getTitleTextView().setText(item.getTitle());
                view.getTitleTextView().setVisibility(View.VISIBLE);
            }
            // With no price the title may wrap to two lines; with a price it is held to one line.
            if (StringsKt.isBlank(item.getPrice())) {
                view.getTitleTextView().setSingleLine(false);
                view.getTitleTextView().setMaxLines(2);
                view.getPriceTextView().setVisibility(View.GONE);
                view.getOriginalPriceTextView().setVisibility(View.GONE);
                return;
            }
            view.getTitleTextView().setSingleLine(true);
            view.getTitleTextView().setMaxLines(1);
            // With a discount, the discounted price takes the main price slot and the original
            // price is shown next to it.
            if (StringsKt.isBlank(item.getDiscountedPrice())) {
                view.getPriceTextView().setText(item.getPrice());
                view.getPriceTextView().setVisibility(View.VISIBLE);
                view.getOriginalPriceTextView().setVisibility(View.GONE);
                return;
            }
            view.getPriceTextView().setText(item.getDiscountedPrice());
            view.getPriceTextView().setVisibility(View.VISIBLE);
            view.getOriginalPriceTextView().setText(item.getPrice());
            view.getOriginalPriceTextView().setVisibility(View.VISIBLE);
        }
        
        private final void bindCta(MultiAdCardView view, MultiAdViewModel.AdCard item) {
            if (StringsKt.isBlank(item.getCallToAction())) {
                view.getCtaButton().setVisibility(View.GONE);
                return;
            }
            view.getCtaButtonBackgroundDrawable().setColor(item.getCallToActionColor());
            // 230 of 255, so the button background is about 90% opaque.
            view.getCtaButtonBackgroundDrawable().setAlpha(230);
            view.getCtaButton().setText(item.getCallToAction());
            view.getCtaButton().setVisibility(View.VISIBLE);
        }
        
        private final void bindClickListeners(MultiAdCardView view, MultiAdViewModel.AdCard item, int position) {
            // A loaded image makes the card and its image report onImageClick. While loading there
            // is no click action. In any other state, tapping the card asks for a retry through
            // TalkClickAction type 0.
            if (item.getImageDrawable() != null) {
                view.setOnClickListener(v -> item.onImageClick(position));
                view.getImageView().setOnClickListener(v -> item.onImageClick(position));
            } else if (item.getLoadState() == LoadState.LOADING) {
                view.setOnClickListener(null);
                view.getImageView().setOnClickListener(null);
            } else {
                view.setOnClickListener(new TalkClickAction(0, item));
                view.getImageView().setOnClickListener(null);
            }
            // The inner card view and the CTA button stay clickable in every load state.
            view.getCardView().setOnClickListener(v -> item.onCardClick(position));
            view.getCtaButton().setOnClickListener(v -> item.onCallToActionClick(position));
        }
        
        /**
         * Target of TalkClickAction type 0; asks the card to reload its image.
         */
        public static void onRetryClick(MultiAdViewModel.AdCard item, View view) {
            item.retryImageLoad();
        }
        
        public MultiAdAdapter(List<? extends MultiAdViewModel.AdCard> items, Drawable defaultImageDrawable) {
            super(items);
            this.defaultImageDrawable = defaultImageDrawable;
        }
    }
}
