/*
 * Shows a game entry in the feed: the constructor inflates feed_game_item and caches its icon,
 * title and content views. bindModel must then be called to fill them from the ActivityModel's
 * embedded GameModel. It also makes the whole item forward clicks to listener.onGameRequestClick.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.data.feed.item.ActivityItemModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.GameModel;
import com.kakao.story.util.TextStyler;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FeedGameItemLayout extends FeedItemLayout {

  private ImageView iconView;
  private TextView titleView;
  private TextView contentView;

  @Override
  public final void bindModel(final ActivityItemModel item) {
    // Any ActivityItemModel that is not an ActivityModel throws ClassCastException here; null
    // passes the cast and reaches super.bindModel before the check below.
    final ActivityModel model = (ActivityModel) item;

    super.bindModel(model);

    // On a null model or missing object, bindModel returns early, so the views keep their image,
    // text and click handler from the previous bind.
    if (model == null) return;

    EmbeddedObject object = model.getObject();

    if (object == null) return;

    // Assumes the embedded object of this item type is always a GameModel.
    GameModel gameModel = (GameModel) object;

    ImageLoader.getInstance().displayImage(gameModel.getIconImage(), iconView, ImageOptions.ICON_OPTIONS);

    TextStyler titleStyler = TextStyler.from(getContext());
    titleStyler.text = gameModel.getName();
    titleStyler.size(R.dimen.text_5).apply(titleView);

    TextStyler contentStyler = TextStyler.from(getContext());
    contentStyler.text = model.getContent();
    contentStyler.size(R.dimen.text_2).apply(contentView);
    // This setText runs last, so the view ends up showing model.getContent() exactly as passed
    // here.
    contentView.setText(model.getContent());

    getView().setOnClickListener(new View.OnClickListener() {
      // listener is read at click time, so a listener set after binding still gets the click, and
      // a null one makes the click a no-op.
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onGameRequestClick(model);
        }
      }
    });
  }

  public FeedGameItemLayout(Context context) {
    super(context, R.layout.feed_game_item);

    iconView = (ImageView) findViewById(R.id.iv_icon);
    titleView = (TextView) findViewById(R.id.tv_title);
    contentView = (TextView) findViewById(R.id.tv_content);
  }
}
