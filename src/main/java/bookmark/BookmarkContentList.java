/*
 * A list of bookmarks that serves as adapter content; each lookup or removal by object first turns
 * away any argument that is not a BookmarkModel, answering false or -1 before ArrayList searches.
 */
package bookmark;

import com.kakao.story.data.model.BookmarkModel;

import app.widget.adapter.ContentList;

import java.util.ArrayList;

public final class BookmarkContentList extends ArrayList<BookmarkModel> implements ContentList
{
    @Override
    public final boolean contains(final Object o) {
        // Null fails instanceof, so contains(null) is false even if a null element was added.
        if (!(o instanceof BookmarkModel)) {
            return false;
        }
        return super.contains(o);
    }
    
    @Override
    public final int indexOf(final Object o) {
        if (!(o instanceof BookmarkModel)) {
            return -1;
        }
        return super.indexOf(o);
    }
    
    @Override
    public final int lastIndexOf(final Object o) {
        if (!(o instanceof BookmarkModel)) {
            return -1;
        }
        return super.lastIndexOf(o);
    }
    
    @Override
    public final boolean remove(final Object o) {
        if (!(o instanceof BookmarkModel)) {
            return false;
        }
        return super.remove(o);
    }
}
