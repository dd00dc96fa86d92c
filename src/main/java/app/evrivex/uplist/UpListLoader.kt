/*
 * Loads one section of sympathy entries into upActivities for a paged list, with moreAvailable as
 * the has-more flag. fetch requests the first page and replaces the list, while fetchMore requests
 * the page after the last entry held and appends to it. Successes call onModelUpdated. An
 * ErrorModel failure reaches UpListPresenter.showError only while the source is active, and other
 * failures call onModelApiNotSucceed.
 */
package app.evrivex.uplist

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.SympathyService
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.data.model.SympathyModel
import com.kakao.story.data.model.SympathySectionModel
import com.kakao.story.ui.evrivex.uplist.UpListPresenter

class UpListLoader(
    val sectionType: Int
) : PagedDataSource() {
    val upActivities = ArrayList<SympathyModel>()
    var moreAvailable = false

    override fun hasMore(): Boolean {
        return moreAvailable
    }

    override fun isEmpty(): Boolean {
        return upActivities.isEmpty()
    }

    override fun fetch() {
        StoryApi.apiRetrofit.create(SympathyService::class.java).getSympathySection(sectionType, null).enqueue(
            object : ApiCallback<SympathySectionModel>() {
                override fun onApiSuccess(resultObject: SympathySectionModel?) {
                    val model = resultObject as SympathySectionModel?
                    moreAvailable = !isEndOfStream
                    // The list is cleared first, so a refresh replaces it. A null model or a null
                    // upActivities leaves it empty.
                    upActivities.clear()
                    model?.upActivities?.let {
                        upActivities.addAll(it)
                    }

                    onModelUpdated()
                }

                override fun onApiNotSuccess(statusCode: Int, errorResult: Any?) {
                    when (errorResult is ErrorModel) {
                        true -> {
                            // If the source is inactive, the ErrorModel is dropped and no failure
                            // callback runs.
                            if (isActive) {
                                (presenter as UpListPresenter).showError(errorResult as ErrorModel)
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
        // moreAvailable is cleared before the request, so hasMore stays false until a response
        // arrives, and it remains false after a failure.
        moreAvailable = false

        // the next page starts after the last loaded item
        StoryApi.apiRetrofit.create(SympathyService::class.java).getSympathySection(sectionType, when (upActivities.size == 0) {
            // An empty list sends a null cursor, which is the same request fetch makes. Otherwise
            // the cursor is the last entry's id, for example the fifth id when five entries are
            // held.
            true -> null
            else -> upActivities[upActivities.size - 1].id
        }).enqueue(
            object : ApiCallback<SympathySectionModel>() {
                override fun onApiSuccess(resultObject: SympathySectionModel?) {
                    val model = resultObject as SympathySectionModel?
                    moreAvailable = !isEndOfStream
                    model?.upActivities?.let {
                        // The page is appended without removing or checking entries already held.
                        upActivities.addAll(it)
                    }
                    onModelUpdated()
                }

                override fun onApiNotSuccess(statusCode: Int, errorResult: Any?) {
                    when (errorResult is ErrorModel) {
                        true -> {
                            if (isActive) {
                                (presenter as UpListPresenter).showError(errorResult as ErrorModel)
                            }
                        }

                        else -> {
                            onModelApiNotSucceed()
                        }
                    }
                }
            }
        )
        // Returns true as soon as the request is queued, before any response arrives.
        return true
    }
}
