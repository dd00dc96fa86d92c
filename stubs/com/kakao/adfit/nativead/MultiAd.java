// Stand-in for the ad SDK's MultiAd (com.kakao.adfit.nativead), whose class the first commit lacks: a
// carousel of products that a biz board expands into.
package com.kakao.adfit.nativead;

import com.kakao.adfit.request.AdEventTracker;

import java.util.List;

public final class MultiAd extends AdModel {
    /** One product card: its image, texts, links and the urls told when it has been seen. */
    public static final class Item {
        private final String imageUrl;
        private final String title;
        private final String price;
        private final String discountedPrice;
        private final NativeAd.Link link;
        private final NativeAd.CallToAction callToAction;
        private final List<String> viewTrackers;

        public Item(String imageUrl, String title, String price, String discountedPrice, NativeAd.Link link,
                    NativeAd.CallToAction callToAction, List<String> viewTrackers) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.price = price;
            this.discountedPrice = discountedPrice;
            this.link = link;
            this.callToAction = callToAction;
            this.viewTrackers = viewTrackers;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountedPrice() {
            return discountedPrice;
        }

        public NativeAd.Link getLink() {
            return link;
        }

        public NativeAd.CallToAction getCallToAction() {
            return callToAction;
        }

        public List<String> getViewTrackers() {
            return viewTrackers;
        }
    }

    private final List<Item> items;
    private final AdEventTracker eventTracker;

    public MultiAd(List<Item> items, AdEventTracker eventTracker, boolean disableViewabilityTracking) {
        super(disableViewabilityTracking);
        this.items = items;
        this.eventTracker = eventTracker;
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    public AdEventTracker getEventTracker() {
        return eventTracker;
    }
}
