/*
 * Predicate that matches a bookmark by comparing its id with the id captured at construction.
 */
package bookmark;

import com.kakao.story.data.model.BookmarkModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BookmarkIdFilter extends Lambda<Boolean> implements Function1<BookmarkModel, Boolean>
{
    public final String $bookmarkId;
    
    public BookmarkIdFilter(final String bookmarkId) {
        $bookmarkId = bookmarkId;
        super(1);
    }
    
    @Override
    public final Boolean invoke(final BookmarkModel bookmarkModel) {
        Intrinsics.checkNotNullParameter(bookmarkModel, "it");
        // The comparison accepts null, so a null captured id matches only bookmarks whose id is
        // also null.
        return Intrinsics.areEqual(bookmarkModel.getId(), this.$bookmarkId);
    }
}
