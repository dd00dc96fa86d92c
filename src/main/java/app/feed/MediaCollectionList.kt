/*
 * Keeps a paged list of activity models and their media items for one profile, filled by the
 * shared apiListener that subclass fetch calls use. fetchFirst resets the cursor and gives fetch a
 * clear step, while fetchMore continues from since. merge and delete keep both lists in line with
 * an activity that changed or was removed.
 */
package app.feed

import app.api2.ApiCallback
import app.ui.base.BaseModelView
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.CommentInfoModel
import com.kakao.story.data.model.DefaultSectionInfoModel
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.data.model.MediaCollectionModel

abstract class MediaCollectionList<M : MediaCollectionModel<T>, T : CommentInfoModel>(val profileId: Int) : BaseModelView() {
    val activityModels = mutableListOf<ActivityModel>()
    val medias = mutableListOf<T>()

    var mediaSectionInfo: DefaultSectionInfoModel? = null
    var since: String? = null
    var isLoading = false
    var hasMore = false
    var mediaName: String? = null

    // load error msg
    var errorMsg: String? = null

    val apiListener = object : ApiCallback<M>() {
        override fun onApiSuccess(response: M?) {
            // A response with null activities is ignored: lists, section info and since stay as
            // they were, and no update is sent.
            response?.let { model ->
                model.activities?.let { activities ->
                    activityModels.addAll(activities)
                    mediaSectionInfo = model.sectionInfo
                    medias.addAll(model.medias)
                    // since advances only when the page has items, so an empty page keeps the
                    // previous cursor.
                    if (model.size() > 0) {
                        since = model.since
                    }
                    onModelUpdated()
                }
            }
        }

        override fun onErrorModel(
            what: Int,
            obj: ErrorModel,
        ): Boolean {
            errorMsg = obj.message
            return super.onErrorModel(what, obj)
        }

        override fun onApiNotSuccess(
            what: Int,
            response: Any?,
        ) {
            super.onApiNotSuccess(what, response)
            // The with block sends the call to the outer view's onModelApiNotSucceed instead of a
            // member of the callback.
            with(this@MediaCollectionList) {
                onModelApiNotSucceed()
            }
        }

        override fun afterApiResult(
            what: Int,
            response: Any?,
        ) {
            super.afterApiResult(what, response)
            // This listener only clears isLoading, after every result whether it succeeded or
            // failed.
            isLoading = false
        }
    }

    /**
     * Activities are merged before media, and the result tells only whether at least one media
     * item matched the model's id.
     */
    fun merge(model: ActivityModel?): Boolean {
        mergerActivityModel(model)
        return mergeModel(model)
    }

    private fun mergeModel(model: ActivityModel?): Boolean {
        var result = false
        // Matching items are gathered into a separate list before the abstract merge runs on each
        // one.
        val medias = ArrayList<T>()
        this.medias.forEach {
            if (model?.id == it.id) {
                medias.add(it)
            }
        }
        medias.forEach {
            merge(it, model!!)
            result = true
        }
        return result
    }

    abstract fun merge(target: T, model: ActivityModel)

    private fun mergerActivityModel(model: ActivityModel?) {
        val activities = ArrayList<ActivityModel>()
        this.activityModels.forEach {
            if (model?.id == it.id) {
                activities.add(it)
            }
        }
        activities.forEach {
            it.merge(model, false)
        }
    }

    fun delete(model: ActivityModel?): Boolean {
        // Activities are removed by equality but media by id; the result reports only whether
        // media were removed.
        activityModels.remove(model)
        return medias.removeAll {
            model?.id == it.id
        }
    }

    fun fetchFirst() {
        // since is cleared so the first page is requested; the clear step empties both lists and
        // the section info, and when it runs is left to fetch.
        since = null
        fetch {
            activityModels.clear()
            medias.clear()
            mediaSectionInfo = null
        }
    }

    fun fetchMore() {
        fetch()
    }

    abstract fun fetch(clearOp: (() -> Unit)? = null)
}
