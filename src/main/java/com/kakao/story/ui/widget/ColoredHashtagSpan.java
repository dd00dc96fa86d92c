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
public final class ColoredHashtagSpan extends PressableClickableSpan implements DecoratorItem {
	/**
	 * Unlike HashtagSpan, clicks report tagName rather than the tag, and the text is always
	 * purple.
	 */
	public final ColoredHashtagClickListener clickListener;
	public final String tagName;
	public final HashTagSpan textSpan;
	public Context context;

	/**
	 * @param context 컨텍스트
	 * @param tag 태그 문자열
	 * @param tagName hashtag 문자열(예: #story)
	 * @param clickListener 클릭 리스너
	 */
	public ColoredHashtagSpan(Context context,
		String tag,
		String tagName,
		ColoredHashtagClickListener clickListener) {

		super();
		this.context = context;
		// Falls back to the application context so updateDrawState can always read colors.
		if (this.context == null) {
			this.context = GlobalApplication.AppHelper.getInstance();
		}
		this.textSpan = new HashTagSpan(context, tag);
		this.clickListener = clickListener;
		this.tagName = tagName;
	}

	/**
	 * 태그 id를 반환함.
	 */
	@Override
	public Object getDecoratorId() {
		// The id is the tag, not tagName.
		return textSpan.tag;
	}

	@Override
	public DecoratorModel.Type getType() {
		return DecoratorModel.Type.HASHTAG;
	}

	@Override
	public void onClick(View widget) {
		if (clickListener != null) {
			// Passes the display name (e.g. #story), not the tag used as id.
			clickListener.onHashtagSelected(widget, tagName);
		}
	}

	@Override
	public void updateDrawState(TextPaint textpaint) {
		textSpan.updateDrawState(textpaint);
		// Set after textSpan has styled the paint, so purple wins over any color it applied.
		textpaint.setColor(context.getResources().getColor(R.color.purple));
		if (pressed) {
			// The pressed background is light_gray whatever the view type.
			textpaint.bgColor = context.getResources().getColor(R.color.light_gray);
		}
	}

	/**
	 * 클릭 리스너 인터페이스.
	 */
	public interface ColoredHashtagClickListener {

		/**
		 * 아이템 클릭 이벤트 처리 함수.
		 *
		 * @param widget     뷰
		 * @param tagOrgName 텍스트 값 (예: #story)
		 */
		void onHashtagSelected(View widget, String tagOrgName);
	}

}
