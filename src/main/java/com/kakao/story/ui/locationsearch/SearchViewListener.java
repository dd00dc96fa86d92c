/*
 * Turns edits in the action bar search box into mode changes and keyword updates on
 * LocationSearchActivity. Blank text or a clear returns to history, typing switches to results and
 * caps the keyword at 100 characters, and a submit applies the keyword to the result fragment and
 * hides the keyboard.
 */
package com.kakao.story.ui.locationsearch;

import android.text.Editable;
import android.view.Gravity;

import com.kakao.story.R;
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView;
import com.kakao.story.util.StringUtils;

import java.util.regex.Pattern;

import util.DensityUtil;

import app.feed.ui.CustomToastView;

public final class SearchViewListener implements ActionBarEditTextView.Listener {
    public final LocationSearchActivity activity;
    public final ActionBarEditTextView searchView;

    public SearchViewListener(LocationSearchActivity activity, ActionBarEditTextView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    /**
     * Result mode is shown before applyKeyword runs, so the result fragment exists when it is
     * updated.
     */
    @Override
    public void onTextChanged2(String s) {
        if (StringUtils.isBlank(s)) {
            activity.showMode(LocationSearchActivity.Mode.HISTORY);
        } else {
            activity.showMode(LocationSearchActivity.Mode.RESULT);

            // Drop line breaks, then trim surrounding whitespace and control characters
            String text = s != null ? Pattern.compile("[\r\n]").matcher(s).replaceAll("").trim() : null;
            // The cap counts characters after stripping; for example, 130 remaining characters
            // raise a toast, the text is cut to its first 100, and that is written back into the
            // field.
            if (text != null && text.length() > 100) {
                CustomToastView toastView = new CustomToastView(activity);
                toastView.setIconResource(0);
                // The toast is placed at the top, centered horizontally and offset 64dp down.
                final int gravity = DensityUtil.dpToPx(64.0F);
                toastView.getToast().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, gravity);
                toastView.setNoticeText(R.string.toast_location_search_keyword_length);
                toastView.showToast(0);

                String substring = text != null ? text.substring(0, 100) : null;
                ActionBarEditTextView editTextView = activity.searchView;
                if (editTextView != null) {
                    if (substring == null) {
                        substring = "";
                    }
                    editTextView.setEditTextString(substring);
                }

                text = substring;
            }

            activity.keyword = text;

            LocationSearchActivity.applyKeyword(activity, true);
        }
    }

    @Override
    public void onSearchSubmitted(String s) {
        if (!StringUtils.isBlank(s)) {
            activity.showMode(LocationSearchActivity.Mode.RESULT);
            activity.keyword = s;
            LocationSearchActivity.applyKeyword(activity, false);

            activity.hideSoftInput();
        }
    }

    @Override
    public void onEditableChanged(Editable s) {
        if (StringUtils.isBlank(s)) {
            activity.showMode(LocationSearchActivity.Mode.HISTORY);
        }

        // The keyboard is requested after every edit, blank or not.
        searchView.showKeyboardDelayed();
    }

    @Override
    public void onCleared() {
        activity.showMode(LocationSearchActivity.Mode.HISTORY);
        searchView.showKeyboardDelayed();
    }
}
