/*
 * Feed propagation item with exactly one sub-item. The constructor creates one
 * FeedPropagationSubItemLayout and adds its view to subItemHolder. bindModel sets the content text
 * and passes the same ActivityModel to that sub-item. Observer add and remove calls go to the
 * sub-item after the parent's.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;

public class FeedOnePropagationItemLayout extends FeedPropagationItemLayout {

    FeedPropagationSubItemLayout subItemLayout;

    public FeedOnePropagationItemLayout(Context context) {
        super(context);
        subItemLayout = new FeedPropagationSubItemLayout(context);
        subItemHolder.addView(subItemLayout.getView());
    }

    @Override
    public final void bindModel(ActivityModel item) {
        super.bindModel(item);
        // Decorated title text is used only when the decorator list is non-null and non-empty.
        // Otherwise the raw content is shown.
        if (item.getTitleDecorators() != null && item.getTitleDecorators().size() > 0) {
            contentText.setText(DecoratorModel.getTitleDecoratedTextForTextView(item, contentText, this));
        } else {
            contentText.setText(item.getContent());
        }

        subItemLayout.bindModel(item);
        // The listener is reassigned on every bind, after the sub-item's model is set.
        subItemLayout.setListener(subItemListener);
    }

    @Override
    public void addObserver() {
        super.addObserver();
        if (subItemLayout != null) {
            subItemLayout.addObserver();
        }
    }

    @Override
    public void removeObserver() {
        super.removeObserver();
        if (subItemLayout != null) {
            subItemLayout.removeObserver();
        }
    }
}
