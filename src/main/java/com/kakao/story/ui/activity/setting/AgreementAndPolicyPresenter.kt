package com.kakao.story.ui.activity.setting

import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter

/**
 * Asks the server for the policy pages and hands the built rows to the list.
 */
class AgreementAndPolicyPresenter(view: SettingListView, model: AgreementAndPolicyModel) :
    RecyclerPresenter<SettingListView, AgreementAndPolicyModel>(view, model), SettingListView.ViewListener {

    override fun makeItems() {
        model.requestGetPolicyAgreement()
    }

    override fun onItemClick(model: SettingItemModel) {
        view.onItemClick(model)
    }

    override fun convert(action: Int, vararg data: Any?): SettingListViewModel {
        return data.firstOrNull() as? SettingListViewModel ?: SettingListViewModel()
    }
}
