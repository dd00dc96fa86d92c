/*
 * Handles the first page of article search results. It keeps the result only while the model's
 * keyword is still the requested one, then stores the articles and the page and notifies with 2.
 */
package app.search

import app.api2.ApiCallback
import com.kakao.story.data.model.UnifiedSearchResultModel

class SearchArticleCallback(@JvmField val model: SearchModel) : ApiCallback<UnifiedSearchResultModel>() {

    override fun onApiSuccess(data: UnifiedSearchResultModel?) {
        val result = data as UnifiedSearchResultModel?
        if (model.isSameKeyword()) {
            model.articleResults = result?.activityModelList
            // When the response is null, the page falls back to 0.
            model.page = result?.page ?: 0
            model.hasNext = model.hasMoreArticles()
            model.onModelUpdated(2)
        }
    }

    override fun onApiNotSuccess(errorType: Int, data: Any?) {
        model.onModelApiNotSucceed()
    }
}
