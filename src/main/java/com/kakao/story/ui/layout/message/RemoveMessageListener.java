/*
 * Finishes removing a message after the row's view animation ends. It drops the model from the
 * layout's adapter list, refreshes the adapter, hides the row view and posts a MessageEvent(2) on
 * the event bus. FadeOutListener creates it with the row view, model and layout.
 */
package com.kakao.story.ui.layout.message;

import android.view.View;
import android.view.animation.Animation;

import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.util.EventBusHelper;

import adapter.MessageListAdapter;

import event.MessageEvent;

import java.util.List;

import kotlin.jvm.internal.TypeIntrinsics;

public final class RemoveMessageListener
        implements Animation.AnimationListener {
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        final List<MessageModel> messages_;
        final MessageListAdapter adapter_;
        // Reads the adapter from the layout at animation end, not at creation; a null adapter
        // skips both the removal and the refresh.
        adapter_ = layout.adapter;
        if ((adapter_) != null) {
            if ((messages_ = adapter_.messages) != null) {
                // This removal goes through the collection's remove, which compares with equals,
                // whereas removeMessage found the model by identity.
                TypeIntrinsics.asMutableCollection(messages_).remove(model);
            }
        }

        final MessageListAdapter adapter_w;
        adapter_w = layout.adapter;
        if ((adapter_w) != null) {
            adapter_w.notifyDataSetChanged();
        }

        // The row view is hidden and the event is posted even when there is no adapter.
        view.setVisibility(View.GONE);
        EventBusHelper.post(new MessageEvent(2));
    }

    public final MessageListLayout layout;
    public final MessageModel model;
    public final View view;

    public RemoveMessageListener(final View view, final MessageModel model, final MessageListLayout layout) {
        super();

        this.layout = layout;
        this.model = model;
        this.view = view;
    }
}
