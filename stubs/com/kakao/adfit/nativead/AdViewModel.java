// Stand-in for the ad SDK's AdViewModel (com.kakao.adfit.nativead), whose type the first commit lacks:
// the model behind an expanded talk ad view. The view reports its animations: the intro that hides
// the biz board it grows from (hide) and the fold back onto it (show); and the close button.
package com.kakao.adfit.nativead;

public interface AdViewModel {
    void onHideStart();

    void onHideEnd();

    void onShowStart();

    void onShowEnd();

    void onCloseClick();
}
