/*
 * Deprecated two-column recommendation item laid out with a left image, reporting ICON as its
 * image style.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;

import com.kakao.story.R;

@Deprecated
public class FeedRecommendItemLayoutLeftImage extends FeedClickLog {

  public FeedRecommendItemLayoutLeftImage(Context context) {
    super(context, R.layout.feed_recommend_item_left_image);
  }

  @Override
  protected final int getSpanCount() {
    return 2;
  }

  @Override
  protected final ClickPosition getImageStyle() {
    return ClickPosition.ICON;
  }
}
