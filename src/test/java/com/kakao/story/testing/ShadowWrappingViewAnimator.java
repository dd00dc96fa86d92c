package com.kakao.story.testing;

import android.view.ViewGroup;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * A ViewAnimator (a ViewFlipper) as a device's shows its pages: an index past the last page shows the first and one below
 * the first shows the last, as when a page is added before the shown one. Robolectric's shadow keeps the index and shows no
 * page. Registered by ServerRunner.
 */
@Implements(ViewAnimator.class)
public class ShadowWrappingViewAnimator extends ShadowViewAnimator {

    @Implementation
    @Override
    protected void setDisplayedChild(int whichChild) {
        int count = ((ViewGroup) realView).getChildCount();
        super.setDisplayedChild(whichChild >= count ? 0 : whichChild < 0 ? count - 1 : whichChild);
    }
}
