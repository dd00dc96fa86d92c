/*
 * Extends the propagation card with a pager of group feeds. The constructor shows the pager and
 * makes URLs in the content text clickable. Each bind builds a new GroupFeedPagerAdapter over the
 * model's feed list and sets the decorated content text.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.GroupFeedModel;
import com.kakao.story.ui.UrlClickListener;
import com.kakao.story.ui.adapter.GroupFeedPagerAdapter;
import com.kakao.story.ui.layout.SpanMovementMethod;

public class FeedPropagationsItemLayout extends FeedPropagationItemLayout {

	public FeedPropagationsItemLayout(Context context) {
		super(context);
		pager.setVisibility(View.VISIBLE);
		contentText.setMovementMethod(new SpanMovementMethod(true));
		contentText.setOnClickedUrlListener(new UrlClickListener(getContext()));
	}

	@Override public final void bindModel(ActivityModel model) {
		super.bindModel(model);
		// Requires a GroupFeedModel; any other ActivityModel throws ClassCastException here.
		GroupFeedModel groupFeedModel = (GroupFeedModel) model;

		// A new adapter is created and filled on every bind before being set on the pager.
		GroupFeedPagerAdapter adapter = new GroupFeedPagerAdapter(getContext(), layoutListener);
		adapter.feedList = groupFeedModel.getFeedList();
		adapter.notifyDataSetChanged();

		// Fixed black 13sp text is applied on every bind.
		contentText.setTextColor(Color.BLACK);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		contentText.setText(DecoratorModel
				.getDecoratedTextForTextView(model, null, DecoratorModel.ViewTypeForDeco.FEED_VIEW, contentText,
						this, null, null, null));
		pager.setAdapter(adapter);
		pager.setGroupFeedModel(groupFeedModel);
	}
}
