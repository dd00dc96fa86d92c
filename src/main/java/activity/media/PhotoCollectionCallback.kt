/*
 * Feeds a photo-collection API response into its owning CommentPhotoModel. On success it appends
 * activities and medias, replaces the section info and notifies the owner; on failure it reports
 * the failure to the owner.
 */
package activity.media

import com.kakao.story.data.model.PhotoCollectionModel
import app.api2.ApiCallback

internal class PhotoCollectionCallback constructor(private val owner: CommentPhotoModel) : ApiCallback<PhotoCollectionModel>() {

    override fun afterApiResult(code: Int, apiResponse: Any?) {
        super.afterApiResult(code, apiResponse)
        // Runs after every result, so the owner can fetch again.
        owner.fetching = false
    }

    override fun onApiSuccess(collectionModel: PhotoCollectionModel?) {
        // A response without activities is dropped, and the owner is not notified.
        if (collectionModel != null && collectionModel.activities != null) {
            owner.activities.addAll(collectionModel.activities)
            owner.sectionInfo = collectionModel.getSectionInfo()
            owner.comments.addAll(collectionModel.medias)
            isEndOfStream
            owner.onModelUpdated()
        }
    }

    override fun onApiNotSuccess(code: Int, apiErrorResult: Any?) {
        super.onApiNotSuccess(code, apiErrorResult)
        owner.onModelApiNotSucceed()
    }
}
