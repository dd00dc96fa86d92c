/*
 * Holds the activity list behind a profile screen and the actions taken on those activities.
 * activities keeps the display order, activityById indexes the same models by id for merges and
 * removals, and buildItems turns the list into the item models the screen shows. The hide, report,
 * like and sympathy calls are sent asynchronously through the API services. Their results are
 * posted as FeedUpdateEvent or handled by like callbacks, not written into the list here. refresh
 * tells observers the current state through notifyUpdated.
 */
package app.feed

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.LikeService
import app.api3.SympathyService
import app.database.BaseDao
import app.database.LocalCacheDao
import com.kakao.story.R
import com.kakao.story.data.api.ProcessingKeyStorage
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.HighlightContentModel
import com.kakao.story.data.model.LikeModel
import com.kakao.story.data.model.MutualFriendInfoModel
import com.kakao.story.data.model.ProfileHomeFeedModel
import com.kakao.story.data.model.ProfileHomeInfoModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.SectionModel
import com.kakao.story.util.ToastUtils
import de.greenrobot.event.EventBus
import event.FeedUpdateEvent
import sympathy.buildSympathyMessage

abstract class ProfileActivityList : ObservableViewModel() {
    open val profile: ProfileModel?
        get() = null
    open val isMyProfile: Boolean
        get() = false

    @JvmField val activities = ArrayList<ActivityModel>()
    val activityById = hashMapOf<String, ActivityModel>()
    /**
     * Starts from a new list built from the default section models.
     */
    @JvmField val sections = ArrayList<SectionModel>(SectionModel.getDefaultSectionModels())
    val items = ArrayList<Any>()
    var state: LoadState = LoadState.LOADED
    @JvmField var pageIndex = 0
    @JvmField var refreshing: Boolean = false
    @JvmField var sectionLoaded = false
    @JvmField var fetched = false
    var profileModel: ProfileModel? = null

    @JvmField var highlightContent: HighlightContentModel? = null
    @JvmField var mutualFriendInfo: MutualFriendInfoModel? = null

    /**
     * A null or empty id, or an id that is not indexed, returns null and changes nothing. On a
     * hit, the model is removed from both the map and the list, and state becomes EMPTY once no
     * activity is left.
     */
    fun removeActivity(activityId: String?): ActivityModel? {
        if (activityId.isNullOrEmpty()) return null
        val activity = activityById.remove(activityId)
        activity?.let {
            activities.remove(it)
            if (activities.size == 0) {
                state = LoadState.EMPTY
            }
            // Deletes every entry in the local cache, not just the removed activity.
            BaseDao.getInstance(LocalCacheDao::class.java).deleteAll(null)
        }
        return activity
    }

    fun hideActivity(activity: ActivityModel) {
        // When the activity wraps another ActivityModel in `object`, the request goes to the inner
        // activity's id.
        val activityId = if (activity.`object` is ActivityModel) (activity.`object` as ActivityModel).id else activity.id
        StoryApi.apiRetrofit.create(SympathyService::class.java).deleteSympathy(activityId).enqueue(object : ApiCallback<ActivityModel>() {
            override fun onApiSuccess(model: ActivityModel?) {
                model as ActivityModel?
                ToastUtils.showResourceToast(R.string.toast_viral_popup_off)
                // The event is posted even if the response body is null.
                EventBus.getDefault().post(FeedUpdateEvent().apply { data = model; extra = null })
            }
        })
    }

    fun reportActivity(activity: ActivityModel) {
        // The outer activity's id is used as the in-flight key. A second report of the same
        // activity is dropped until afterApiResult removes the key again.
        if (!ProcessingKeyStorage.addProcessingKey(activity.id)) {
            return
        }
        val activityId = if (activity.`object` is ActivityModel) (activity.`object` as ActivityModel).id else activity.id
        StoryApi.apiRetrofit.create(SympathyService::class.java).createSympathy(activityId).enqueue(object : ApiCallback<ActivityModel>() {
            override fun onApiSuccess(model: ActivityModel?) {
                // A null body ends the callback with no toast or event.
                val result = model as ActivityModel? ?: return
                ToastUtils.showTextToast(buildSympathyMessage(activity, result.sympathyCount).toString())
                EventBus.getDefault().post(FeedUpdateEvent().apply { data = result; extra = null })
            }

            override fun afterApiResult(errorCode: Int, errorModel: Any?) {
                super.afterApiResult(errorCode, errorModel)
                ProcessingKeyStorage.removeProcessingKey(activity.id)
            }
        })
    }

    /**
     * Does nothing for the user's own profile, so items keeps its old content there. An EMPTY
     * state produces a single info model, with an article count of 0 when the profile is null. Any
     * other state produces one feed model per activity, in list order.
     */
    fun buildItems() {
        if (isMyProfile) {
            return
        }

        val list = ArrayList<Any>()
        if (state == LoadState.EMPTY) {
            list.add(ProfileHomeInfoModel(profile?.state, profile?.articleCount ?: 0, profile?.restrictionContent))
        } else {
            activities.forEach { list.add(ProfileHomeFeedModel(it)) }
        }

        // The list is filled in full first, then swapped into items.
        items.clear()
        items.addAll(list)
    }

    /**
     * Only the id index is updated; the activities list is left alone. Models with a null id are
     * skipped, and for a repeated id the later model wins.
     */
    fun putActivities(activities: List<ActivityModel>, clear: Boolean) {
        if (clear) activityById.clear()
        activities.forEach { activity ->
            activity.id?.let { id -> activityById.put(id, activity) }
        }
    }

    fun refresh(willRefresh: Boolean) {
        val data = BundleBuilder()
        data.put("will_refresh_header", willRefresh)
        data.bundle.putSerializable("STATE", state)
        data.bundle.putString("error_message", null)
        // Observers receive the current LoadState under "STATE", a null error message, and
        // willRefresh under "will_refresh_header".
        notifyUpdated<ProfileActivityList>(data)
    }

    enum class LoadState {
        EMPTY, LOADING, ERROR, DISCONNECTED, LOADED
    }

    interface Callback2 {
        fun onDone()
    }

    companion object {
        /**
         * Merges into the indexed model with the same id. Nothing happens when the activity is
         * null, when no model is indexed for its id, or when the indexed model is the very same
         * instance.
         */
        @JvmStatic fun mergeActivity(activityList: ProfileActivityList, activity: ActivityModel?) {
            activity?.let {
                val model = activityList.activityById[it.id]
                if (model === activity) return
                model?.merge(it, false)
            }
        }

        @JvmStatic fun cancelLike(model: ActivityModel) {
            val callback = LikeUpdateCallback(model)
            // "profile" is sent with the request. LikeUpdateCallback handles the response for this
            // model.
            StoryApi.apiRetrofit.create(LikeService::class.java).cancelLike(model.id, "profile").enqueue(callback)
        }

        @JvmStatic fun updateSympathy(model: ActivityModel, type: LikeModel.Type) {
            val callback = LikeCallback(model)
            val activityId = model.id
            // type is sent as its value(). LikeCallback handles the response for this model.
            StoryApi.apiRetrofit.create(LikeService::class.java).createLike(activityId, type.value(), "profile").enqueue(callback)
        }
    }
}
