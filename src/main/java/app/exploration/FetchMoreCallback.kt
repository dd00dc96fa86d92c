/*
 * Handles the reply to ExplorationList.fetchMore by merging the new page into the list's shared
 * activity and banners. The merged image and video lists are written back into the response, so
 * onModelUpdated receives only what was appended. The list's cursor is then advanced and its
 * fetchingMore flag cleared.
 */
package app.exploration

import app.api2.ApiCallback
import com.kakao.story.data.response.ExplorationResponse
import util.mergeUnique

class FetchMoreCallback(val model: ExplorationList) : ApiCallback<ExplorationResponse>() {
    override fun onApiNotSuccess(statusCode: Int, o: Any?) {
        model.onModelApiNotSucceed()
        model.fetchingMore = false
    }

    override fun onApiSuccess(o: ExplorationResponse?) {
        val result = o as ExplorationResponse?
        val moreAvailable = !isEndOfStream
        model.moreAvailable = moreAvailable

        // Mutates the list's own activity in place; no copy is made.
        val existingActivity = model.activity
        val existingImages = existingActivity.images
        var newImages = result?.activities?.images
        if (existingImages != null && newImages != null) {
            newImages = mergeUnique(existingImages, newImages)
        }
        val existingVideos = existingActivity.videos
        var newVideos = result?.activities?.videos
        if (existingVideos != null && newVideos != null) {
            newVideos = mergeUnique(existingVideos, newVideos)
        }

        existingActivity.images?.addAll(newImages ?: ArrayList())
        existingActivity.videos?.addAll(newVideos ?: ArrayList())

        // The response now carries exactly the items just appended, for the listener notified
        // below.
        result?.activities?.images = newImages
        result?.activities?.videos = newVideos

        // Reset on every page, so it holds only banners from this reply, and only when it has
        // some.
        model.latestBanners = null
        val banners = result?.banner
        if (banners != null && !banners.isEmpty()) {
            model.banners?.addAll(banners)
            model.latestBanners = banners
        }

        // Overwritten even with null, which stops later fetchMore calls from sending a request.
        model.since = result?.since
        model.onModelUpdated(2, result?.activities)
        model.fetchingMore = false
    }
}
