package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Three-column recommendation item with its icon at the top. Its image style is IMAGE, while icon
 * clicks are tracked as PROFILE.
 */
public class FeedRecommendItemLayoutTopImage extends FeedClickLog {

  private ImageView iconView;

  public FeedRecommendItemLayoutTopImage(Context context) {
    super(context, R.layout.feed_recommend_item_top_image);

    iconView = (ImageView) findViewById(R.id.iv_icon);
  }

  @Override
  public final void bindModel(final ActivityModel model) {
    super.bindModel(model);

    // item is read after super.bindModel; if it or model is null, the previous icon and tracking
    // are left as they were.
    if (model == null || item == null) return;

    ImageLoader.getInstance().displayImage(item.getIconUrl(), iconView, ImageOptions.ICON_OPTIONS);
    // Icon taps are tagged PROFILE even though getImageStyle reports IMAGE for this layout.
    trackView(iconView, ClickPosition.PROFILE);
  }

  @Override
  protected final int getSpanCount() {
    return 3;
  }

  @Override
  protected final ClickPosition getImageStyle() {
    return ClickPosition.IMAGE;
  }
}
