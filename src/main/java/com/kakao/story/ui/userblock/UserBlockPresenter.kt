/*
 * Drives a recycler list of profiles: onInit fetches the ProfileListModel, convert wraps the
 * model's items in a UserBlockViewModel for the view, and model updates arrive through
 * onModelUpdated. unBlock sends an unban request and logs the click; its BlockUserCallback gets
 * the same model and profile.
 */
package com.kakao.story.ui.userblock

import app.widget.adapter.ContentList
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.logClickEvent
import app.api2.StoryApi
import app.profile.block.BlockUserCallback
import app.profile.block.ProfileListModel
import app.profile.block.UserBlockViewModel
import app.api3.ProfileApi

class UserBlockPresenter(view: UserBlockView?, dataSource: ProfileListModel?) :
    RecyclerPresenter<UserBlockView, ProfileListModel>(view, dataSource), UserBlockView.UserBlockViewListener {
    override fun convert(type: Int, vararg data: Any?): ContentList {
        val vm = UserBlockViewModel(null)
        vm.profileModelList = model.items
        return vm
    }

    override fun onInit() {
        model.fetch()
    }

    override fun onModelUpdated(type: Int, vararg data: Any?) {
        // Update type 8 with items still left goes to the view as a single removal at the Int
        // position in data[0]; once the model is empty, or for any other type, the superclass
        // handles it.
        if (type == 8 && !model.isEmpty) {
            val itemPosition = data[0] as Int
            view.onItemRemoved(itemPosition)
        } else {
            super.onModelUpdated(type, *data)
        }
    }

    override fun unBlock(profileModel: ProfileModel) {
        val m = model
        StoryApi.apiRetrofit.create(ProfileApi::class.java).unbanProfile(profileModel.userId.toString())
            .enqueue(BlockUserCallback(m, profileModel))
        view.logClickEvent(
            LogCodeResolver.ActionCode.create(ClickLogAction._153_A_83)
        )
    }
}
