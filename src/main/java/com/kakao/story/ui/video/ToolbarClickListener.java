/*
 * Click handler for the video editor's tab strip: it selects one tab in tabViews, deselects the
 * rest, and switches trimContainer to the matching panel. Action 0 jumps straight to the
 * background-music tab and resets the filter-related layouts. Any other action treats the clicked
 * view as the tab to select. Both paths log the same click code when the music panel opens.
 */
package com.kakao.story.ui.video;

import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.util.ToastWrapper;

import java.util.List;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;

    public final VideoEditFragment holder;

    public ToolbarClickListener(VideoEditFragment fragment, int action) {
        this.action = action;
        this.holder = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        int mode = this.action;
        VideoEditFragment fragment = this.holder;
        switch (mode) {
            case 0:
                List<View> list = fragment.tabViews;
                // Index 3 is read directly, so tabViews needs at least four entries. When that tab
                // is already selected, the click does nothing.
                if (!list.get(3).isSelected()) {
                    fragment.intensityLayout.setVisibility(View.GONE);
                    fragment.volumeLayout.setVisibility(View.GONE);
                    fragment.filterTitleLayout.setVisibility(View.VISIBLE);

                    // Selects the view whose id is iv_btn_bgm and clears every other tab, so no
                    // tab stays selected if none carries that id.
                    for(Object element: list) {
                        View child = (View) element;
                        if (child.getId() != R.id.iv_btn_bgm) {
                            child.setSelected(false);
                        } else {
                            child.setSelected(true);
                        }
                    }

                    PageLogger.logClick(fragment.getPageCode(), LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._VE_A_301));
                    fragment.trimContainer.selectChild(R.id.fl_bgm_view, true);
                    break;
                }
                break;
            default:
                // A click on an already selected tab is ignored, so its panel is not reselected or
                // logged again.
                if (!clickedView.isSelected()) {
                    // Timelapse is refused while isEditableMode() is false. The toast is centered
                    // and the selection stays as it was.
                    if (clickedView.getId() == R.id.iv_btn_timelapse && !fragment.isEditableMode()) {
                        ToastWrapper toast = fragment.toast;
                        toast.center();
                        toast.showResourceMessage(R.string.video_editor_timelapse_not_available_on_movie_mode);
                    } else {
                        // Every other tab is cleared before the clicked one is marked, so the
                        // strip ends with one selected view.
                        for(Object item : fragment.tabViews) {
                            View child = (View) item;
                            if (child.getId() != clickedView.getId()) {
                                child.setSelected(false);
                            }
                        }

                        clickedView.setSelected(true);
                        // Any id other than the four below still changes the selection but leaves
                        // trimContainer on its current child.
                        switch (clickedView.getId()) {
                            case R.id.iv_btn_bgm:
                                PageLogger.logClick(fragment.getPageCode(), LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._VE_A_301));
                                fragment.trimContainer.selectChild(R.id.fl_bgm_view, true);
                                break;
                            case R.id.iv_btn_filter:
                                fragment.trimContainer.selectChild(R.id.ll_filter_view, true);
                                break;
                            case R.id.iv_btn_timelapse:
                                fragment.trimContainer.selectChild(R.id.fl_timelapse_view, true);
                                break;
                            case R.id.iv_btn_trim:
                                fragment.trimContainer.selectChild(R.id.fl_trim_view, true);
                                break;
                        }
                    }
                }
                break;
        }
    }
}
