/*
 * Two-argument function that orders SearchHistory entries by descending timestamp. The shared
 * NEWEST_FIRST instance is wrapped by FunctionComparator for sorting.
 */
package app.search.tag;

import com.kakao.story.data.response.SearchHistory;

public final class TimestampComparator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    /**
     * Declares an arity of 2, matching the two entries being compared.
     */
    public static final TimestampComparator NEWEST_FIRST = new TimestampComparator(2);

    public TimestampComparator(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // For example, lhs at 100 and rhs at 200 give Long.compare(200, 100), which is 1, so lhs
        // sorts after rhs. Arguments that are not SearchHistory make the casts throw.
        SearchHistory lhs = (SearchHistory) obj;
        SearchHistory rhs = (SearchHistory) obj2;
        // The larger timestamp sorts first. Equal timestamps return 0.
        return Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
    }
}
