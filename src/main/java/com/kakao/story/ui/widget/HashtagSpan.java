/*
 * Clickable, pressable text span for a hashtag. It hands text styling to a HashTagSpan built from
 * the tag, reports itself as a hashtag decorator keyed by that tag, and passes clicks with the tag
 * to an optional listener. While pressed, it adds a background whose colour depends on viewType,
 * which the constructor leaves null.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.DecoratorModel;

/**
 * Hashtag 데이터 스팬.
 */
public final class HashtagSpan extends PressableClickableSpan implements DecoratorItem {

	public final HashtagClickListener clickListener;
	public final HashTagSpan textSpan;
	public DecoratorModel.ViewTypeForDeco viewType;
	public Context context;

	/**
	 * @param context 컨텍스트
	 * @param tag Hashtag 값
	 * @param clickListener 클릭 리스너.
	 */
	public HashtagSpan(Context context, String tag, HashtagClickListener clickListener) {
		super();
		this.context = context;

		// A null context falls back to the application instance so that updateDrawState can still
		// resolve colour resources.
		if (this.context == null) {
			this.context = GlobalApplication.AppHelper.getInstance();
		}

		this.textSpan = new HashTagSpan(context, tag);
		this.clickListener = clickListener;
	}

	@Override
	public Object getDecoratorId() {
		// The decorator id is the raw tag string held by the text span, the same value onClick
		// sends to the listener.
		return textSpan.tag;
	}

	@Override
	public DecoratorModel.Type getType() {
		return DecoratorModel.Type.HASHTAG;
	}

	@Override
	public void onClick(View widget) {
		if (clickListener != null) {
			clickListener.onHashtagClick(widget, textSpan.tag);
		}
	}

	@Override
	public void updateDrawState(TextPaint textpaint) {
		textSpan.updateDrawState(textpaint);
		// Feed share and full view share get the black_10 highlight; every other view type,
		// including a null viewType, gets light_gray.
		if (this.pressed) {
			if (viewType == DecoratorModel.ViewTypeForDeco.FEED_SHARE || viewType == DecoratorModel.ViewTypeForDeco.FULL_VIEW_SHARE) {
				textpaint.bgColor = context.getResources().getColor(R.color.black_10);
			} else {
				textpaint.bgColor = context.getResources().getColor(R.color.light_gray);
			}
		}
	}

	/**
	 * 해쉬 클릭 리스너.
	 */
	public interface HashtagClickListener {
		/**
		 * 아이템 클릭 이벤트 처리 함수.
		 *
		 * @param widget 뷰
		 * @param tag 태그 문자열 (예: story)
		 */
		void onHashtagClick(View widget, String tag);
	}
}
