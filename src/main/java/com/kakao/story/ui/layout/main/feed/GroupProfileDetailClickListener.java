/*
 * Click listener for a biography group entry. On click it reads the layout's listener at that
 * moment and forwards the position, the inner type and the group id to onGoToProfileDetail. It
 * does nothing while the listener is null.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;

import com.kakao.story.data.response.FeedBiographyItemResponse;

public final class GroupProfileDetailClickListener implements View.OnClickListener {
	final BiographyItemLayout layout;
	final FeedBiographyItemResponse data;
	final int position;

	@Override
	public final void onClick(View it) {
		FeedItemLayout.FeedItemListener listener = this.layout.listener;
		if(listener != null) {
			listener.onGoToProfileDetail(this.position, data.getInnerType(), this.data.getGroupId());
		}

	}

	public GroupProfileDetailClickListener(BiographyItemLayout layout, int position, FeedBiographyItemResponse data) {
		this.layout = layout;
		this.position = position;
		this.data = data;
	}
}
