/*
 * Shows a suggested-hashtag card in the feed, with an image, title, description and action button
 * taken from the item's SuggestedHashTag. The action button reports the click to the feed listener
 * and, for the fortune type, also removes the card from the list. The menu icon opens a context
 * menu with three hide choices. Each choice removes the card locally, logs a click event tagged
 * with the tag type, and sends a hide request to the feed API for this feed id. The card opts out
 * of observers and the event bus.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.request.FeedApi;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.feed.FeedItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.SuggestedHashTag;
import com.kakao.story.glide.GlideOptions;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.log.Action;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.EventLogBuilder;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.helper.ToastHelper;
import com.kakao.story.ui.ContextMenuDialog2;

public class FeedSuggestHashTagLayout extends FeedItemLayout {


  @BindView(R.id.iv_hashtag_image)
  ImageView ivHashtag;

  @BindView(R.id.tv_hashtag_title)
  TextView tvTitle;

  @BindView(R.id.tv_hashtag_desc)
  TextView tvDesc;

  @BindView(R.id.btn_hashtag)
  Button btnAction;

  @BindView(R.id.iv_menu)
  ImageView ivMenu;

  public FeedSuggestHashTagLayout(Context context) {
    super(context, R.layout.feed_suggested_hashtag_item);
    ButterKnife.bind(this, getView());
  }

  @Override
  public boolean hasObserver() {
    // Returning false and leaving both event bus hooks empty means the card receives no update
    // events. What it shows comes from bind alone.
    return false;
  }

  @Override
  public void registerEventBus() {
  }

  @Override
  public void unRegisterEventBus() {
  }

  @Override
  public final void bind(FeedItem.Model feedItem) {
    final ActivityModel model = (ActivityModel) feedItem;
    super.bind(model);
    SuggestedHashTag suggestedHashTag = model.getSuggestedHashTag();

    ImageLoader.load(getContext(), suggestedHashTag.imageUrl, ivHashtag, GlideOptions.DEFAULT);
    tvTitle.setText(suggestedHashTag.title);
    tvDesc.setText(suggestedHashTag.description);
    btnAction.setText(suggestedHashTag.actionTitle);

    // Listeners are replaced on every bind, so each one captures the model of the current item
    // rather than that of a recycled one.
    btnAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        feedListener.onClickSuggestedHashtagButtonClick(model);
        if ("fortune".equals(model.getSuggestedHashTag().type)) {
          //운세 해시태그는 한번만 조회하면 , 제거된다.
          if (feedListener != null) {
            feedListener.removeFromList(model.getId());
          }
        }

      }
    });

    ivMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A new menu is built on each tap from the suggested-hashtag menu resource. The selection
        // handler closes over it to read the chosen item and to dismiss it.
        final ContextMenuDialog2 menu = new ContextMenuDialog2(getContext(), R.menu.feed_suggested_hashtag_item);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final MenuItem item = menu.getAdapter().getMenuItem(position);
            // The card is removed from the list before the choice is examined. Any selection, even
            // one that matches none of the cases below, therefore removes it.
            if (feedListener != null) {
              feedListener.removeFromList(model.getId());
            }
            if (model == null || model.getSuggestedHashTag() == null) {
              return;
            }
            switch (item.getItemId()) {
              case R.id.hide:
                // The log type is "chemistry" only for that exact type. Every other type,
                // including null, is logged as "fortune".
                if ("chemistry".equals(model.getSuggestedHashTag().type)) {
                  ToastHelper.track(Action.Screen.of(LogPageType.Story),
                      Action.Code.of(ClickLogAction._F1_A_32), new EventLogBuilder()
                          .withIid(model.getIid())
                          .put("type", "chemistry"));
                } else {
                  ToastHelper.track(Action.Screen.of(LogPageType.Story),
                      Action.Code.of(ClickLogAction._F1_A_32), new EventLogBuilder()
                          .withIid(model.getIid())
                          .put("type", "fortune"));
                }

                // The success callback does nothing. The card has already been removed locally
                // above.
                FeedApi.hideFeed(new ApiListener() {

                  @Override
                  public void onApiSuccess(Object arg) {

                  }

                }, model.getFeedId());
                break;
              case R.id.hide_7days:
                if ("chemistry".equals(model.getSuggestedHashTag().type)) {
                  ToastHelper.track(Action.Screen.of(LogPageType.Story),
                      Action.Code.of(ClickLogAction._F1_A_29), new EventLogBuilder()
                          .withIid(model.getIid())
                          .put("type", "chemistry"));
                } else {
                  ToastHelper.track(Action.Screen.of(LogPageType.Story),
                      Action.Code.of(ClickLogAction._F1_A_29), new EventLogBuilder()
                          .withIid(model.getIid())
                          .put("type", "fortune"));
                }
                // The chosen menu item's order value is passed as the third argument. Both timed
                // choices therefore depend on the order set for them in the menu resource.
                FeedApi.hideFeedForDays(new ApiListener() {

                  @Override
                  public void onApiSuccess(Object arg) {

                  }
                }, model.getFeedId(), item.getOrder());
                break;
              case R.id.hide_30days:
                if ("chemistry".equals(model.getSuggestedHashTag().type)) {
                  ToastHelper.track(Action.Screen.of(LogPageType.Story),
                      Action.Code.of(ClickLogAction._F1_A_28), new EventLogBuilder()
                          .withIid(model.getIid())
                          .put("type", "chemistry"));
                } else {
                  ToastHelper.track(Action.Screen.of(LogPageType.Story),
                      Action.Code.of(ClickLogAction._F1_A_28), new EventLogBuilder()
                          .withIid(model.getIid())
                          .put("type", "fortune"));
                }
                FeedApi.hideFeedForDays(new ApiListener() {

                  @Override
                  public void onApiSuccess(Object arg) {

                  }
                }, model.getFeedId(), item.getOrder());
                break;
            }
            // Reached after any of the three cases, and also after a selection that matches none
            // of them.
            menu.dismiss();
          }
        }).show();
      }
    });

  }
}
