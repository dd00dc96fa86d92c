/*
 * Receives a place search response and writes it into the LocationSearchDataSource that sent the
 * request. A first page replaces the stored response, and a further page is appended to it.
 */
package app.locationsearch

import app.api2.ApiCallback
import com.kakao.story.data.model.LocationTagModel
import com.kakao.story.data.response.LocationTagResponse

class LocationTagCallback(
    val dataSource: LocationSearchDataSource,
    val isLoadMore: Boolean
) : ApiCallback<LocationTagResponse>() {
    /**
     * In both cases the page token and hasMoreData are updated and listeners are notified;
     * load-more tags are appended only when the existing list is present and passes the
     * MutableList cast.
     */
    override fun onApiSuccess(model: LocationTagResponse?) {
        val response = model as LocationTagResponse?

        if (isLoadMore) {
            response?.let {
                it.locationTags?.let {
                    val searchTagResponse = dataSource.response
                    (searchTagResponse?.locationTags as? MutableList<LocationTagModel>)?.addAll(it)
                }
            }
            dataSource.isLoading = false
        } else {
            dataSource.response = response
        }

        // A null response clears the token.
        dataSource.nextPageToken = response?.nextPageToken
        // isEndOfStream comes from ApiCallback; its negation decides what hasMore reports.
        dataSource.hasMoreData = !isEndOfStream
        dataSource.onModelUpdated()
    }

    /**
     * On failure, response and the page token keep their earlier values.
     */
    override fun onApiNotSuccess(errorType: Int, s: Any?) {
        dataSource.onModelApiNotSucceed()
    }

    /**
     * Clears the flag that fetchMore set, whatever the errorType.
     */
    override fun afterApiResult(errorType: Int, s: Any?) {
        dataSource.isLoading = false
    }
}
