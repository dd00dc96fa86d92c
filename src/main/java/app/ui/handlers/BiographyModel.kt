/*
 * Loads one profile biography, either the caller's own (isMine) or the one for profileId, and
 * tells observers when it arrives. fetch picks the service call, and the shared listener stores
 * the result and reports success or failure tagged with updateType. Paging is turned off, since
 * fetchMore and hasMore both report nothing more.
 */
package app.ui.handlers

import com.kakao.story.data.response.ProfileBiography
import com.kakao.story.data.response.ProfileCommonType
import app.widget.adapter.PagedDataSource
import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ProfileSettingService

class BiographyModel : PagedDataSource() {
  /**
   * Passed on to onModelUpdated and onModelApiNotSucceed so observers can tell which load
   * finished, so set it before fetch.
   */
  var updateType = 0
  @JvmField var biography: ProfileBiography? = null
  @JvmField var isMine = false
  @JvmField var profileId = 0
  // Page to load next; the biography is a single page, so callers only reset it to 0 before fetch
  @JvmField var page = 0

  @JvmField var focusDetailType: ProfileCommonType.DetailType? = null

  val listener: ApiCallback<ProfileBiography?> = object : ApiCallback<ProfileBiography?>() {
    override fun onApiSuccess(result: ProfileBiography?) {
      biography = result
      // A null result clears biography but leaves profileId as it was.
      result?.let {
        profileId = it.id
      }
      onModelUpdated(updateType)
    }

    override fun onApiNotSuccess(statusCode: Int, errorObject: Any?) {
      onModelApiNotSucceed(updateType)
    }
  }

  override fun fetch() {
    if (isMine) {
      StoryApi.apiRetrofit.create(ProfileSettingService::class.java).myBiography.enqueue(listener)
    } else {
      StoryApi.apiRetrofit.create(ProfileSettingService::class.java).getBiography(profileId).enqueue(listener)
    }
  }

  override fun fetchMore(): Boolean = false

  override fun hasMore(): Boolean = false

  /**
   * Reports non-empty even when biography is null.
   */
  override fun isEmpty(): Boolean = false
}
