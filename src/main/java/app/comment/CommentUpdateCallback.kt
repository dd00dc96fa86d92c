/*
 * Relays a comment API response to its CommentWriter: a result goes to onModelUpdated with code 1,
 * and any failure goes to onModelApiNotSucceed.
 */
package app.comment

import app.api2.ApiCallback
import com.kakao.story.data.model.CommentModel

class CommentUpdateCallback(val owner: CommentWriter) : ApiCallback<CommentModel>() {

    override fun onApiSuccess(resultObject: CommentModel) {
        owner.onModelUpdated(1, resultObject as CommentModel)
    }

    override fun onApiNotSuccess(statusCode: Int, errorResult: Any?) {
        owner.onModelApiNotSucceed()
    }
}
