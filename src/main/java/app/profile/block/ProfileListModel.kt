/*
 * Loads the list of banned profiles once through ProfileApi and exposes it to a paged adapter as a
 * single page. On success fetch replaces items, recomputes empty and calls onModelUpdated. On
 * failure it calls onModelApiNotSucceed and leaves items as they were.
 */
package app.profile.block

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ProfileApi
import com.kakao.story.data.model.ProfileModel

class ProfileListModel : app.widget.adapter.PagedDataSource() {

    @JvmField val items = ArrayList<ProfileModel>()
    /**
     * Starts true, so the source reads as empty until the first successful fetch.
     */
    var empty: Boolean = true

    override fun hasMore(): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        return empty
    }

    override fun fetch() {
        StoryApi.apiRetrofit.create(ProfileApi::class.java).bannedProfiles.enqueue(object : ApiCallback<List<ProfileModel>>() {
            override fun onApiSuccess(item: List<ProfileModel>?) {
                val bans = item as List<ProfileModel>?
                items.clear()
                items.addAll(if (bans != null) bans.toMutableList() else ArrayList<ProfileModel>())
                empty = items.isEmpty()
                onModelUpdated()
            }

            override fun onApiNotSuccess(errorCode: Int, errorMessage: Any?) {
                super.onApiNotSuccess(errorCode, errorMessage)
                onModelApiNotSucceed()
            }
        })

    }

    override fun fetchMore(): Boolean {
        return false
    }

}
