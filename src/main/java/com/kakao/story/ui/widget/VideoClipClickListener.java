package com.kakao.story.ui.widget;

import android.view.View;

public final class VideoClipClickListener implements View.OnClickListener {
	public final VideoClipThumbnailView clipView;

	public VideoClipClickListener(VideoClipThumbnailView view){
		clipView = view;
	}
	@Override public final void onClick(View v) {
		// Only reads the view class constant; the click triggers nothing else.
		int defaultIndex = VideoClipThumbnailView.DEFAULT_INDEX;
	}
}
