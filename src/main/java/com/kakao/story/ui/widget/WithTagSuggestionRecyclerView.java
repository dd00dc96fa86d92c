/*
 * RecyclerView for tag suggestions that sets itself up fully in its constructor. It uses a
 * SafeLinearLayoutManager, a spacing decoration whose first and last items use the write-article
 * left padding, a default item animator and a WithTagSuggestionAdapter. The layout manager and
 * adapter live in final fields with getters. Setting the listener stores it on this view and also
 * pushes it into the adapter.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.util.ViewUtils;

import java.util.Objects;

public final class WithTagSuggestionRecyclerView extends RecyclerView {

    public final WithTagSuggestionAdapter suggestionAdapter;

    public final SafeLinearLayoutManager safeLayoutManager;

    public WithTagSuggestionAdapter.OnWithTagSuggestionListener layoutListener;

    public WithTagSuggestionRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WithTagSuggestionRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Context viewContext = getContext();
        // The layout manager is kept in a field so callers can reach it through
        // getSafeLayoutManager.
        this.safeLayoutManager = new SafeLinearLayoutManager(viewContext, 0, false);
        setLayoutManager(this.safeLayoutManager);
        // One spacing value is reused for both non-zero slots of the decoration below.
        int spacing = ViewUtils.applyDimension(getContext(), 1, 2.5f);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(spacing, 0, spacing, 0);
        // The first and last offsets use the same dimension, so both ends of the list line up with
        // the write-article padding.
        spacingItemDecoration.firstOffset = getResources().getDimensionPixelSize(R.dimen.write_article_padding_left);
        spacingItemDecoration.lastOffset = getResources().getDimensionPixelSize(R.dimen.write_article_padding_left);
        addItemDecoration(spacingItemDecoration);
        setItemAnimator(new DefaultItemAnimator());
        // The adapter is created once and exposed through getTagAdapter.
        this.suggestionAdapter = new WithTagSuggestionAdapter(context);
        setAdapter(this.suggestionAdapter);
    }

    public final WithTagSuggestionAdapter.OnWithTagSuggestionListener getLayoutListener() {
        return this.layoutListener;
    }

    public final SafeLinearLayoutManager getSafeLayoutManager() {
        return this.safeLayoutManager;
    }

    public final WithTagSuggestionAdapter getTagAdapter() {
        return this.suggestionAdapter;
    }

    public final void setLayoutListener(WithTagSuggestionAdapter.OnWithTagSuggestionListener onWithTagSuggestionListener) {
        this.layoutListener = onWithTagSuggestionListener;
        // A null listener throws here, after the field has been set to null and before the adapter
        // is changed.
        Objects.requireNonNull(onWithTagSuggestionListener);
        WithTagSuggestionAdapter withTagSuggestionAdapter = this.suggestionAdapter;
        // The adapter holds its own reference, so the listener must be set through this method to
        // reach it.
        withTagSuggestionAdapter.listener = onWithTagSuggestionListener;
    }
}
