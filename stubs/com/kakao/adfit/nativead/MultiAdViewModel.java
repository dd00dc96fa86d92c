// Stand-in for the ad SDK's MultiAdViewModel (com.kakao.adfit.nativead), whose class the first commit
// lacks: the model of an expanded multi ad (TalkMultiAdView), one card per product. Each card loads
// its image and asks the view to redraw when it is there; the cards' clicks open their links through
// onLinkClick, and the view's drags, close button and animations reach the hooks a presenter
// overrides (onDragStarted, onDragEnded, onMultiCloseButtonClick, onHidden, onDismiss).
package com.kakao.adfit.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.kakao.adfit.ads.talk.TalkMultiAdView;
import com.kakao.adfit.util.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiAdViewModel implements AdViewModel {

    /** One product card of the carousel. */
    public final class AdCard implements ImageAdContentModel {
        private final MultiAd.Item item;
        private Drawable imageDrawable;
        private LoadState loadState = LoadState.IDLE;

        AdCard(MultiAd.Item item) {
            this.item = item;
        }

        @Override
        public Drawable getImageDrawable() {
            return imageDrawable;
        }

        public LoadState getLoadState() {
            return loadState;
        }

        public String getTitle() {
            return item.getTitle();
        }

        public String getPrice() {
            return item.getPrice();
        }

        public String getDiscountedPrice() {
            return item.getDiscountedPrice();
        }

        public String getCallToAction() {
            NativeAd.CallToAction callToAction = item.getCallToAction();
            return callToAction != null ? callToAction.getText() : null;
        }

        public int getCallToActionColor() {
            NativeAd.CallToAction callToAction = item.getCallToAction();
            return callToAction != null ? callToAction.getColor() : Color.WHITE;
        }

        public void onImageClick(int position) {
            openLink(item.getLink());
        }

        public void onCardClick(int position) {
            openLink(item.getLink());
        }

        public void onCallToActionClick(int position) {
            NativeAd.CallToAction callToAction = item.getCallToAction();
            openLink(callToAction != null && callToAction.getLink() != null ? callToAction.getLink() : item.getLink());
        }

        /** Loads the card's image again after a failure. */
        public void retryImageLoad() {
            if (loadState == LoadState.ERROR) {
                loadImage();
            }
        }

        void loadImage() {
            String url = item.getImageUrl();
            if (url == null) {
                loadState = LoadState.ERROR;
                view.scheduleRefresh();
                return;
            }
            loadState = LoadState.LOADING;
            new MediaImageLoader(context, null).load(url, new MediaImageLoader.Callback() {
                @Override
                public void onLoadStart(String url) {
                    MediaImageLoader.Callback.DefaultImpls.onLoadStart(this, url);
                }

                @Override
                public void onLoadStarted(String url, Disposable disposable) {
                    loadings.add(disposable);
                }

                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    imageDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    loadState = LoadState.INITIALIZED;
                    view.scheduleRefresh();
                }

                @Override
                public void onLoadFailed(String url, Exception e) {
                    loadState = LoadState.ERROR;
                    view.scheduleRefresh();
                }
            });
        }
    }

    private final Context context;
    private final TalkMultiAdView view;
    private final MultiAd ad;
    private final List<AdCard> cards;
    private final List<Disposable> loadings = new ArrayList<>();
    private boolean dragging;
    private boolean folding;

    public MultiAdViewModel(Context context, TalkMultiAdView view, MultiAd ad) {
        this.context = context;
        this.view = view;
        this.ad = ad;
        List<AdCard> list = new ArrayList<>();
        for (MultiAd.Item item : ad.getItems()) {
            list.add(new AdCard(item));
        }
        cards = Collections.unmodifiableList(list);
        for (AdCard card : cards) {
            card.loadImage();
        }
    }

    public List<AdCard> getCards() {
        return cards;
    }

    public boolean isDragging() {
        return dragging;
    }

    private void openLink(NativeAd.Link link) {
        if (link != null && !folding && !dragging) {
            onLinkClick(link);
        }
    }

    public void onLinkClick(NativeAd.Link link) {
    }

    public void onMultiCloseButtonClick() {
    }

    public void onDragStarted() {
        dragging = true;
    }

    public void onDragEnded() {
        dragging = false;
    }

    /** The biz board is hidden behind the expanded ad. */
    public void onHidden() {
        ad.hideAd(true);
    }

    /** The expanded ad has folded back onto the biz board. */
    public void onDismiss() {
    }

    @Override
    public void onHideStart() {
        folding = false;
    }

    @Override
    public void onHideEnd() {
        onHidden();
    }

    /** Image loads still running are dropped while the view folds back. */
    @Override
    public void onShowStart() {
        folding = true;
        for (Disposable loading : loadings) {
            loading.dispose();
        }
        loadings.clear();
    }

    @Override
    public void onShowEnd() {
        ad.hideAd(false);
        onDismiss();
    }

    @Override
    public void onCloseClick() {
        onMultiCloseButtonClick();
    }
}
