/*
 * Shows pull-to-refresh suggested story tellers by reusing the favourite-channel layout and
 * swapping its data source, title, button label, more action and hide log. super.bindModel runs
 * first, then the title and button text set here overwrite what it set.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ChannelItem;
import com.kakao.story.data.model.DecoratorModel;

public class FeedPullToRefreshSuggestStoryTellersLayout extends FeedFavoriteChannelLayout {
  public FeedPullToRefreshSuggestStoryTellersLayout(Context context) {
    super(context);
  }

  @Override
  public final void bindModel(final ActivityModel model) {
    super.bindModel(model);
    // The title is built from the model's sub-title decorators, not its main title.
    tvTitle.setText(DecoratorModel.getTitleDecoratedTextForTextView(model.getSubTitleDecorators(),
        tvTitle, null));
    btnMore.setText(R.string.see_more_story_tellers);
  }

  @Override
  protected final void addAllItems() {
    // Items are added in list order; activityModel is cast, so it must be an ActivityModel.
    for (ChannelItem item : ((ActivityModel)activityModel).getPullToRefreshSuggestObject()) {
      addItem(item);
    }
  }

  @Override
  protected final void addItem(ChannelItem item) {
    // The item view is attached before bindItem fills it, and each item carries the activity's
    // iid.
    ChannelItemLayout itemLayout = new ChannelItemLayout(getContext(), listener, activityModel.getIid());
    vgActivities.addView(itemLayout.getView());
    itemLayout.bindItem(item);
  }

  @Override
  void onClickMore() {
    if (listener != null) {
      listener.showMoreTellersFromPTRS(activityModel.getIid());
    }
  }

  @Override
  protected final void sendHideLog(String id) {
    if (listener != null) {
      listener.sendHideLogFromPTRSStoryTellers(id);
    }
  }
}
