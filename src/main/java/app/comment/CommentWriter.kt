/*
 * Posts a comment whose decorator models are serialized into a JSON array string. It then reports
 * the returned CommentModel through onModelUpdated with code 2, or any failure through
 * onModelApiNotSucceed.
 */
package app.comment

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ActivityService
import app.ui.base.BaseModelView
import com.kakao.story.data.model.CommentModel
import com.kakao.story.data.model.DecoratorModel
import org.json.JSONArray
import org.json.JSONException

class CommentWriter : BaseModelView() {

    fun postEmoticonComment(
        activityId: String?, replyId: Long, text: CharSequence, decoratorModels: List<DecoratorModel>, attachImage: String?
    ) {

        // Holds the ActivityService proxy, not an Android Context.
        val context = StoryApi.apiRetrofit.create(ActivityService::class.java)
        val jsonArrayDecoratorModel = JSONArray()
        for (model in decoratorModels) {
            // A model whose toJSON throws is logged and left out, so the array may hold fewer
            // entries than decoratorModels.
            try {
                jsonArrayDecoratorModel.put(model.toJSON())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // The log call runs before the request is sent, whatever the request's outcome.
        DecoratorModel.sendLogWhenSendEmoticon(decoratorModels)
        context.updateComment(activityId, replyId, text.toString(), jsonArrayDecoratorModel.toString(), attachImage)
            .enqueue(object : ApiCallback<CommentModel>() {
                override fun onApiSuccess(resultObject: CommentModel) {
                    onModelUpdated(
                        2,
                        resultObject
                    )
                }

                override fun onApiNotSuccess(statusCode: Int, errorResult: Any?) {
                    onModelApiNotSucceed()
                }
            })
    }
}
