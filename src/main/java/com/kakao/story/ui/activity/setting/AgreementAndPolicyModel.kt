/*
 * Builds the list of agreement and policy menu entries for settings from the server's agreement
 * response. requestGetPolicyAgreement fetches the response asynchronously. createItems wraps the
 * entries built by makeSectionForAgreementAndPolicy into a SettingListViewModel, which reaches
 * listeners through onModelUpdated with code 0, while a failed call goes to onModelApiNotSucceed
 * instead. The paging overrides return fixed values, so this data source never pages and never
 * reports itself empty.
 */
package com.kakao.story.ui.activity.setting

import app.widget.adapter.PagedDataSource
import app.api2.ApiCallback
import app.api2.StoryApi
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.AgreementModel
import com.kakao.story.data.model.SettingItemModel
import app.api3.AgreementService

class AgreementAndPolicyModel : PagedDataSource() {

    /**
     * Loading is driven only by requestGetPolicyAgreement, so fetch does nothing.
     */
    override fun fetch() {}

    override fun hasMore(): Boolean {
        return false
    }

    override fun fetchMore(): Boolean {
        return false
    }

    /**
     * Reports non-empty at all times, even before any response has produced a list.
     */
    override fun isEmpty(): Boolean {
        return false
    }

    /**
     * Every entry is a text row with the extra icon shown. Its label is resolved from the string
     * resource through the application context, and url may be null for an entry that opens no web
     * page.
     */
    private fun createItem(type: Int, resId: Int, url: String?): SettingItemModel {
        val settingItemModel = SettingItemModel()
        settingItemModel.id = type
        settingItemModel.type = SettingItemModel.SettingItemType.Text
        settingItemModel.showExtraIcon()
        settingItemModel.setName(GlobalApplication.instance.getString(resId))
        settingItemModel.url = url
        return settingItemModel
    }

    /**
     * [menuSection] menu section
     *
     * 약관 및 정책 api 결과에 따라 보여줄 메뉴를 정해서
     * 리스트의 정보를 제공한다.
     * **[createItem] 함수를 통해 메뉴의 아이디, 메뉴 이름, url 을 설정한다.**
     * **메뉴에 아이템을 추가하려면 아래 if 문을 참고하여 추가하면 된다.**
     *
     * @param agreementModel 약관 및 정책 모델
     * @return 메뉴 구성 리스트
     */
    private fun makeSectionForAgreementAndPolicy(agreementModel: AgreementModel): List<SettingItemModel> {
        // Item 추가 시 if 문에 맞는 조건을 추가하면서 createItem 함수를 활용하면 된다.
        // if 문의 조건에 url 을 전달받는 변수를 넣는것이 좋다.
        val menuSection = ArrayList<SettingItemModel>()

        // Each optional entry is added only when its url is neither null nor empty. The ids do not
        // follow list order: with only termsUrl and nativeadUrl set, the list holds ids 1, 5 and 7
        // in that order.
        if (!agreementModel.termsUrl.isNullOrEmpty()) {
            menuSection.add(
                createItem(
                    1,
                    R.string.text_agreement_policy2,
                    agreementModel.termsUrl
                )
            )
        }

        if (!agreementModel.locationUrl.isNullOrEmpty()) {
            menuSection.add(
                createItem(
                    6,
                    R.string.location_based_service_policy,
                    agreementModel.locationUrl
                )
            )
        }

        if (!agreementModel.privacyUrl.isNullOrEmpty()) {
            menuSection.add(
                createItem(
                    2,
                    R.string.text_terms_policy,
                    agreementModel.privacyUrl
                )
            )
        }

        if (!agreementModel.oppolicyUrl.isNullOrEmpty()) {
            menuSection.add(
                createItem(
                    3,
                    R.string.title_for_operation_policy,
                    agreementModel.oppolicyUrl
                )
            )
        }

        if (!agreementModel.safeguardUrl.isNullOrEmpty()) {
            menuSection.add(
                createItem(
                    8,
                    R.string.title_for_youth_protection_policy,
                    agreementModel.safeguardUrl
                )
            )
        }

        if (!agreementModel.accusationUrl.isNullOrEmpty()) {
            menuSection.add(
                createItem(
                    4,
                    R.string.title_for_report_violation,
                    agreementModel.accusationUrl
                )
            )
        }

        // The open source license entry has no condition and no url, so every built list contains
        // at least this one item.
        menuSection.add(
            createItem(
                5,
                R.string.title_for_open_source_license,
                null
            )
        )

        if (!agreementModel.nativeadUrl.isNullOrEmpty()) {
            menuSection.add(
                createItem(
                    7,
                    R.string.title_for_native_ad,
                    agreementModel.nativeadUrl
                )
            )
        }

        return menuSection
    }

    /**
     * [allSection] all section
     *
     * 전체 메뉴 구성
     */
    fun createItems(agreementModel: AgreementModel): SettingListViewModel {
        val allSection = SettingListViewModel()
        allSection.addAll(makeSectionForAgreementAndPolicy(agreementModel))
        return allSection
    }

    /**
     * [requestGetPolicyAgreement] getAgreement api를 호출하는 함수
     */
    fun requestGetPolicyAgreement() {
        StoryApi.apiRetrofit.create(AgreementService::class.java)
            .getAgreement()
            .enqueue(object : ApiCallback<AgreementModel?>() {
                override fun onApiSuccess(model: AgreementModel?) {
                    // A successful call with a null body notifies nobody, so listeners keep
                    // whatever they had before.
                    if (model != null) {
                        onModelUpdated(0, createItems(model))
                    }
                }

                override fun onApiNotSuccess(errorCode: Int, response: Any?) {
                    onModelApiNotSucceed()
                }
            })
    }

    companion object
}
