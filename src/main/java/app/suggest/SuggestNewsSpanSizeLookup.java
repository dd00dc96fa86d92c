/*
 * Sizes grid cells for the suggestion list. For each position it asks the fragment's adapter for
 * the view type and the item, then returns either the grid's full span count or a single span.
 */
package app.suggest;

import androidx.recyclerview.widget.GridLayoutManager;

import com.kakao.story.data.response.SuggestNews;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.suggest.news.SuggestNewsAdapter;
import com.kakao.story.ui.suggest.news.SuggestNewsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestNewsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;
    public final SuggestNewsFragment recyclerView;

    public SuggestNewsSpanSizeLookup(SuggestNewsFragment suggestNewsFragment, SafeGridLayoutManager safeGridLayoutManager) {
        this.recyclerView = suggestNewsFragment;
        this.layoutManager = safeGridLayoutManager;
    }

    // Headers and banners take the full row, other items a single span
    @Override
    public final int getSpanSize(int i) {
        SuggestNewsFragment suggestNewsFragment = this.recyclerView;
        int itemViewType = ((SuggestNewsAdapter) suggestNewsFragment.getAdapter()).getItemViewType(i);
        GridLayoutManager gridLayoutManager = this.layoutManager;
        // View type -2 fills the whole row without looking at its item.
        if (itemViewType == -2) {
            return gridLayoutManager.getSpanCount();
        }
        SuggestNews newsAt = ((SuggestNewsAdapter) suggestNewsFragment.getAdapter()).getNewsAt(i);
        // A null item or null content type compares unequal to the banner marker and falls through
        // to one span.
        if (Intrinsics.areEqual("BANNER_TYPE", newsAt != null ? newsAt.getContentType() : null)) {
            return gridLayoutManager.getSpanCount();
        }
        // With a span count of 3, for example, an ordinary suggestion takes one third of a row.
        return 1;
    }
}
