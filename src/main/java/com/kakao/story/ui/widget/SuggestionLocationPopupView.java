package com.kakao.story.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.kakao.story.R;

public class SuggestionLocationPopupView extends PopupWindow {
    /**
     * Filled by SuggestionLocationPopupView_ViewBinding from the id rl_suggest_location.
     */
    @BindView(R.id.rl_suggest_location)
    RecyclerView suggestRecyclerView;
}
