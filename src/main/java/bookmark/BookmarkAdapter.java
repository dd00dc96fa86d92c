/*
 * Feeds a paging list of bookmarks into RecyclerView rows. setData supplies the list, and the
 * content count and view types follow its size. onCreateContentViewHolder inflates a grid item and
 * wraps it in a BookmarkViewHolder that shares the action listener. onBindContentViewHolder then
 * draws the bookmarked activity, or a blind placeholder when the bookmark has no activity.
 */
package bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ui.ActivityItemView;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.BookmarkModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder>
{
    /**
     * Handed to each holder that onCreateContentViewHolder builds, so item actions from every row
     * reach this one listener.
     */
    public final ActivityItemView.ActivityActionListener layoutListener;
    /**
     * Replaced as a whole by setData; it starts empty, so the count is 0 before any data arrives.
     */
    public ArrayList<BookmarkModel> items;
    /**
     * Passed to both the blind state and the normal bind of each row.
     */
    public final boolean showInfo;
    
    public BookmarkAdapter(final Context context, final boolean showInfo, final ActivityItemView.ActivityActionListener layoutListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(layoutListener, "layoutListener");
        super(context, false, true, false, 8, null);
        this.showInfo = showInfo;
        this.layoutListener = layoutListener;
        this.items = new ArrayList<BookmarkModel>();
    }
    
    @Override
    public int getContentItemCount() {
        return this.items.size();
    }
    
    /**
     * Positions inside the list get type 0 and any later position gets type 1; with 3 items,
     * positions 0 to 2 give 0 and position 3 gives 1.
     */
    @Override
    public int getContentItemViewType(final int n) {
        return (this.items.size() > n) ? 0 : 1;
    }
    
    /**
     * A holder that is not a BookmarkViewHolder is left unbound. A bookmark without an activity
     * shows its status, message and id in a blind state, and one with an activity is bound with
     * user info.
     */
    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder viewHolder, final int n, final int n2) {
        BookmarkViewHolder bookmarkViewHolder;
        if (viewHolder instanceof BookmarkViewHolder) {
            bookmarkViewHolder = (BookmarkViewHolder)viewHolder;
        }
        else {
            bookmarkViewHolder = null;
        }
        if (bookmarkViewHolder == null) {
            return;
        }
        final BookmarkModel bookmarkModel = this.items.get(n);
        Intrinsics.checkNotNullParameter(bookmarkModel, "model");
        final ActivityModel activity = bookmarkModel.getActivity();
        final boolean showInfo = this.showInfo;
        if (activity == null) {
            bookmarkViewHolder.contentView.showBlindState(bookmarkModel.getStatus(), bookmarkModel.getMessage(), bookmarkModel.getId(), showInfo);
        }
        else {
            final ActivityItemView contentView = bookmarkViewHolder.contentView;
            final boolean showInfo2 = this.showInfo;
            final ActivityItemView.InfoType infoType = ActivityItemView.InfoType.WITH_USER_INFO;
            final ActivityModel activity2 = bookmarkModel.getActivity();
            ActivityItemView.bind$default(contentView, showInfo2, infoType, activity2, true, 96);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.article_two_row_grid_item, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        final ActivityItemView.ActivityActionListener layoutListener = this.layoutListener;
        return new BookmarkViewHolder(inflate, layoutListener);
    }
    
    /**
     * A BookmarkContentList is kept as the same list object, not a copy, so later changes to it
     * show up here; any other ContentList empties the adapter.
     */
    @Override
    public void setData(final ContentList list) {
        Intrinsics.checkNotNullParameter(list, "contents");
        BookmarkContentList bookmarkList;
        if (list instanceof BookmarkContentList) {
            bookmarkList = (BookmarkContentList)list;
        }
        else {
            bookmarkList = null;
        }
        this.items = (bookmarkList == null) ? new ArrayList<BookmarkModel>() : bookmarkList;
    }
}
