/*
 * Base class that holds optional purchase data and derives from it whether a preview exists.
 */
package com.kakao.tv.common.model.katz;

import sm.k_2;

public class Purchasable {
    private final PurchaseData purchase;

    public final boolean getHasPreview() {
        PurchaseData purchase = this.purchase;
        String purchaseLink = purchase != null ? purchase.getPurchaseLink() : null;
        boolean missingLink;
        // getHasPreview returns true only when purchase is non-null, its link is non-null, and
        // k_2.Y returns false for that link. The final XOR simply negates missingLink.
        if (purchaseLink != null && !k_2.Y(purchaseLink)) {
            missingLink = false;
        } else {
            missingLink = true;
        }

        return missingLink ^ true;
    }

    public final PurchaseData getPurchase() {
        return this.purchase;
    }

    public Purchasable(PurchaseData purchase) {
        this.purchase = purchase;
    }
}
