/*
 * A profile-home list item of type 4 that carries one label, either given directly or built from a
 * story count.
 */
package com.kakao.story.data.model;

import android.content.res.Resources;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import java.text.NumberFormat;

public class ProfileHomeToggleModel implements ProfileHomeItemModel {

	private final String label;

	public ProfileHomeToggleModel() {
		// Minus one takes the count path with a negative value, so the label is null.
		this(-1);
	}

	public ProfileHomeToggleModel(String label) {
		this.label = label;
	}

	public ProfileHomeToggleModel(int count) {
		Resources res = GlobalApplication.getInstance().getResources();
		if (count >= 0) {
			// Example: a count of 1234 gives the story text, a space and the number grouped for
			// the default locale, such as 1,234.
			label = res.getString(R.string.text_story) + " " + NumberFormat.getInstance().format(count);
		} else {
			label = null;
		}
	}

	@Override
	public int getType() {
		return 4;
	}

	public String getLabel() {
		return label;
	}
}
