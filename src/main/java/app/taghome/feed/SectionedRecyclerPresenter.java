/*
 * Base presenter for a paged recycler list shown in sections. Subclasses supply a section as a
 * string paired with a list of items, and report whether another page exists.
 */
package app.taghome.feed;

import java.util.List;

import androidx.core.util.Pair;
import app.widget.adapter.PagedDataSource;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public abstract class SectionedRecyclerPresenter<V extends RecyclerViewContract, M extends PagedDataSource, R> extends RecyclerPresenter<V, M> {
    public abstract Pair<String, List<R>> getSectionMap();
    public abstract boolean hasNextPage();

    public SectionedRecyclerPresenter(RecyclerViewContract view, PagedDataSource dataSource) {
        // Both casts are unchecked because of type erasure, so a view or data source of the wrong
        // subtype fails only later, when it is used as V or M.
        super((V) view, (M) dataSource);
    }
}
