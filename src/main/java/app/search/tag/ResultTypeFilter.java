/*
 * Predicate that decides whether a result item type belongs to a given search type. PROFILE
 * accepts PROFILE and CHANNEL items, TAG accepts TAG, and LOCATION accepts LOCATION. Any other
 * search type accepts nothing. Its result suits the filter argument of
 * SearchHistoryPreference.filterHistory.
 */
package app.search.tag;

import com.kakao.story.data.response.ResultItemType;
import com.kakao.story.data.response.SearchResultType;

public final class ResultTypeFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final SearchResultType resultType;

    public ResultTypeFilter(SearchResultType resultType) {
        // Declares an arity of 1 for the Kotlin function type.
        super(1);
        this.resultType = resultType;
    }

    @Override
    public final Object invoke(Object obj) {
        ResultItemType itemType = (ResultItemType) obj;
        SearchResultType searchResultType = this.resultType;
        boolean z = false;
        // Switching on a null search type throws a NullPointerException. Search types without a
        // case leave z false.
        switch (searchResultType) {
            case PROFILE:
                if (itemType == ResultItemType.PROFILE || itemType == ResultItemType.CHANNEL) {
                    z = true;
                }
                break;
            case TAG:
                if (itemType == ResultItemType.TAG) {
                    z = true;
                }
                break;
            case LOCATION:
                if (itemType == ResultItemType.LOCATION) {
                    z = true;
                }
                break;
        }

        // The result is returned as a boxed Boolean because Function1.invoke returns Object.
        // Callers unbox it.
        return z;
    }
}
