/*
 * Stores the recommendation reply on the model and notifies with 4. A failure notifies with 4 too
 * but leaves recommend as it was.
 */
package app.search

import app.api2.ApiCallback
import com.kakao.story.data.response.SearchRecommend

class SearchRecommendCallback(@JvmField val model: SearchModel) : ApiCallback<SearchRecommend>() {

    override fun onApiSuccess(result: SearchRecommend?) {
        val recommend = result as SearchRecommend?
        model.recommend = recommend
        model.onModelUpdated(4)
    }

    override fun onApiNotSuccess(errorType: Int, data: Any?) {
        model.onModelUpdated(4)
    }
}
