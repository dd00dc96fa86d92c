// Stand-in for the ad SDK's CtaAdViewModel (com.kakao.adfit.nativead), whose type the first commit
// lacks: the model of an expanded ad with a call-to-action button, a retry for a failed load and a
// close action.
package com.kakao.adfit.nativead;

public interface CtaAdViewModel extends AdViewModel {
    String getCtaText();

    int getCtaColor();

    void clickCta();

    void retry();

    void close();
}
