/*
 * Presenter contract for the suggestion list: open a tapped item and submit a search query.
 */
package app.suggest;

import com.kakao.story.data.response.SuggestNews;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface SuggestNewsView extends RecyclerViewContract.Presenter {
    void openNews(SuggestNews suggestNews);

    void setQuery(String str);
}
