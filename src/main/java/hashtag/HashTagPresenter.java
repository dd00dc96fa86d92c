package hashtag;

import com.kakao.story.data.model.RecommendHashtagModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.taghome.TagHomeActivity;
import com.kakao.story.ui.taghome.TagHomeAdapter;

import java.util.List;

import androidx.core.util.Pair;
import app.taghome.feed.SectionedRecyclerPresenter;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;

/**
 * Presenter of the hashtag home. A full update rebuilds the sections and the related-keyword strip;
 * 101 (a further page of recent posts) redraws only the added range.
 */
public final class HashTagPresenter extends SectionedRecyclerPresenter<TagHomeActivity, HashTagParams, RecommendHashtagModel> {
    /** When true, the first resume loads the page; the hashtag home loads it itself. */
    public boolean autoLoad = true;

    public HashTagPresenter(RecyclerViewContract view, PagedDataSource params) {
        super(view, params);
    }

    /** True until a page after the first has been appended. */
    public final boolean isFirstLoad() {
        return model.firstLoad;
    }

    @Override
    public final Pair<String, List<RecommendHashtagModel>> getSectionMap() {
        HashTagParams params = model;
        return params.collection != null ? params.collection.recommendTags : null;
    }

    @Override
    public final boolean hasNextPage() {
        return model.hasMore();
    }

    @Override
    public final ContentList convert(int i, Object... objArr) {
        return model.collection;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (autoLoad && model.collection == null) {
            init();
        }
    }

    @Override
    public final void showContents(int i, Object... objArr) {
        TagHomeActivity view = this.view;
        HashTagParams params = model;
        if (params.collection == null) {
            return;
        }
        if (i == 101) {
            // Only the newly added range is notified.
            TagHomeAdapter adapter = view.adapter;
            int previousContentCount = adapter.getContentItemCount();
            view.getListCount(params.collection);
            adapter.notifyItemRangeInserted(previousContentCount, adapter.getContentItemCount() - previousContentCount);
        } else {
            view.updateListState(params.collection, true);
            view.showRelatedTags(params.collection.keywords);
        }
    }
}
