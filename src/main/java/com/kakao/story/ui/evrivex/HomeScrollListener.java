/*
 * Watches the home list's scrolling on behalf of an EvriVexLayout, reading and writing that
 * layout's fields directly; the listener itself holds only the layout reference. On each scroll it
 * asks the presenter for more content once the end is near. Only while overflowHidden is set does
 * it also schedule or cancel a delayed hide task on scroll-state changes, and possibly reveal the
 * write button.
 */
package com.kakao.story.ui.evrivex;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.s0_2;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final EvriVexLayout fragment;

    public HomeScrollListener(EvriVexLayout fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        EvriVexLayout evriVexView = this.fragment;
        // Acts only when the state differs from the one last stored in dateSearchPending. State 0
        // (idle) posts dateSearchHideTask after 5000 ms, and any other state cancels it. The task
        // therefore runs only after five uninterrupted idle seconds.
        if (evriVexView.dateSearchPending != newState && evriVexView.overflowHidden) {
            s0_2 hideTask = evriVexView.dateSearchHideTask;
            Handler handler = evriVexView.handler;
            if (newState == 0) {
                handler.postDelayed(hideTask, 5000L);
            } else {
                handler.removeCallbacks(hideTask);
            }
            fragment.dateSearchPending = newState;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        EvriVexLayout evriVexView = this.fragment;
        // The last post in sight (the footer row follows it) asks for the next page of posts.
        if (evriVexView.presenter != null && evriVexView.gridLayoutManager.findLastVisibleItemPosition() >= evriVexView.feedAdapter.getItemCount() - 2) {
            evriVexView.presenter.onLastItemVisible();
        }
        if (!evriVexView.overflowHidden) {
            return;
        }
        // How far the list has scrolled down, read against the 30 below.
        evriVexView.tabOffset = recyclerView.computeVerticalScrollOffset();
        ProfileHomeAdapter profileHomeAdapter = evriVexView.feedAdapter;
        // Example: in STORY_GRID with first visible position 1 and an offset of 31 px, the button
        // is shown; at an offset of exactly 30 it is not. Nothing in this listener hides it again.
        if ((profileHomeAdapter != null ? profileHomeAdapter.contentType : null) == EvriVexHomePresenter.ContentType.STORY_GRID && fragment.gridLayoutManager.findFirstVisibleItemPosition() >= 1 && fragment.tabOffset > 30) {
            fragment.writeButton.setVisibility(View.VISIBLE);
        }
    }
}
