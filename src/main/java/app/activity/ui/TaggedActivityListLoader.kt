/*
 * Loads one section of tagged activities for a paged list, keeping them in activities and the
 * has-more flag in moreAvailable. fetch requests the first page and replaces the list, while
 * fetchMore requests the page after the last loaded item and appends to it. Both report success
 * through onModelUpdated. An ErrorModel failure goes to the TaggedActivityListPresenter only while
 * the source is active, and any other failure goes to onModelApiNotSucceed.
 */
package app.activity.ui

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ProfileApi
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.data.model.TaggedActivitySectionModel
import com.kakao.story.ui.evrivex.taggedactivitylist.TaggedActivityListPresenter

class TaggedActivityListLoader(
    val sectionType: Int
) : PagedDataSource() {
    val activities = ArrayList<ActivityModel>()
    var moreAvailable = false

    override fun hasMore(): Boolean {
        return moreAvailable
    }

    override fun isEmpty(): Boolean {
        return activities.isEmpty()
    }

    override fun fetch() {
        StoryApi.apiRetrofit.create(ProfileApi::class.java).getTaggedActivitySection(sectionType, null).enqueue(
            object : ApiCallback<TaggedActivitySectionModel>() {
                override fun onApiSuccess(resultObject: TaggedActivitySectionModel?) {
                    val model = resultObject as TaggedActivitySectionModel?
                    moreAvailable = !isEndOfStream
                    // The list is cleared before adding, so a refresh replaces it rather than
                    // extending it. A null model or a null list leaves it empty.
                    activities.clear()

                    model?.taggedActivities?.let {
                        activities.addAll(it)
                    }

                    onModelUpdated()
                }

                override fun onApiNotSuccess(statusCode: Int, errorResult: Any?) {
                    when (errorResult is ErrorModel) {
                        true -> {
                            // An ErrorModel that arrives while the source is inactive is dropped,
                            // and no onModelApiNotSucceed call is made.
                            if (isActive) {
                                (presenter as TaggedActivityListPresenter).onErrorState(errorResult as ErrorModel)
                            }
                        }

                        else -> {
                            onModelApiNotSucceed()
                        }
                    }
                }
            }
        )
    }

    override fun fetchMore(): Boolean {
        // moreAvailable is cleared before the request, so hasMore reports false until a response
        // sets it again. If the request fails, it stays false.
        moreAvailable = false

        // the next page starts after the last loaded activity
        StoryApi.apiRetrofit.create(ProfileApi::class.java).getTaggedActivitySection(sectionType, when (activities.isEmpty()) {
            // With no items the cursor is null, which is the same request fetch makes. With three
            // items loaded, the cursor is the third item's id.
            true -> null
            else -> activities[activities.size - 1].id
        }).enqueue(
            object : ApiCallback<TaggedActivitySectionModel>() {
                override fun onApiSuccess(resultObject: TaggedActivitySectionModel?) {
                    val model = resultObject as TaggedActivitySectionModel?
                    moreAvailable = !isEndOfStream

                    // The new page is appended without checking for items already held.
                    model?.taggedActivities?.let {
                        activities.addAll(it)
                    }

                    onModelUpdated()
                }

                override fun onApiNotSuccess(statusCode: Int, errorResult: Any?) {
                    when (errorResult is ErrorModel) {
                        true -> {
                            if (isActive) {
                                (presenter as TaggedActivityListPresenter).onErrorState(errorResult as ErrorModel)
                            }
                        }

                        else -> {
                            onModelApiNotSucceed()
                        }
                    }
                }
            }
        )
        // Always returns true, whether or not the request later succeeds.
        return true
    }
}
