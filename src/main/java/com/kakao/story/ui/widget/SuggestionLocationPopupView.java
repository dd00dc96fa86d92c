/*
 * A popup window holding a RecyclerView field that view binding fills from the rl_suggest_location
 * id.
 */
package com.kakao.story.ui.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.kakao.story.R;

public class SuggestionLocationPopupView extends PopupWindow {
    @BindView(R.id.rl_suggest_location)
    RecyclerView suggestRecyclerView;
}
