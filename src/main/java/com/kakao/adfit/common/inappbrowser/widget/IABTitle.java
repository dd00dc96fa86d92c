/*
 * Shows either a loading label or a page title and slides between the two. The constructor
 * inflates both texts into this animator and fills the loading label from a string resource.
 * setTitle writes the title and then calls setCurrentState(1), which picks the slide animations
 * for that direction and advances with showNext. currentState follows the displayed child, so
 * asking again for the state already shown does nothing.
 */
package com.kakao.adfit.common.inappbrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.kakao.adfit.ads.R;

public class IABTitle extends ViewAnimator {

	public TextView loadText;
	public TextView titleText;
	public int currentState;

	public IABTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.adfit_webview_titleview, this, true);
		titleText = (TextView) findViewById(R.id.text_for_title);
		loadText = (TextView) findViewById(R.id.text_for_load);
		loadText.setText(getResources().getString(R.string.adfit_iab_label_for_request_web));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach takes the state of the shown child (0 the loading label, 1 the title), so a
		// setTitle afterwards animates to the title child only from the loading label.
		currentState = getDisplayedChild();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}


	/**
	 * showNext only steps one child forward, so with two children it toggles between them; the
	 * early return stops a repeated state from flipping the view back. A state other than 0 or 1
	 * is still stored and still calls showNext, using whatever animations were set last.
	 */
	public void setCurrentState(int state) {
		if (state == currentState) {
			return;
		}

		currentState = state;

		if (state == 1) {
			setInAnimation(getContext(), R.anim.adfit_slide_in_done_text);
			setOutAnimation(getContext(), R.anim.adfit_slide_out_start_text);
		} else if (state == 0) {
			setInAnimation(getContext(), R.anim.adfit_slide_in_start_text);
			setOutAnimation(getContext(), R.anim.adfit_slide_out_done_text);
		}
		showNext();
	}


	public void setTitle(String title) {
		titleText.setText(title);
		setCurrentState(1);
	}

}
