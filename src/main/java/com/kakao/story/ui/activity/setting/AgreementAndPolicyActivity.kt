package com.kakao.story.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.ui.browser.StoryBrowserActivity
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import app.ui.binding.RecyclerViewLayoutBinding

/**
 * Terms and policies: one row per policy the server names a page for (AgreementAndPolicyModel),
 * plus the open source licences. A row opens its page.
 */
@PageCodeTag(LogPageType.TermsAndPolicy)
class AgreementAndPolicyActivity : CommonRecyclerActivity<SettingListView.ViewListener>(), SettingListView {

    override fun createAdapter(): SettingListRecyclerViewAdapter {
        return SettingListRecyclerViewAdapter(this, viewListener)
    }

    override fun createPresenter(): AgreementAndPolicyPresenter {
        return AgreementAndPolicyPresenter(this, AgreementAndPolicyModel())
    }

    private val layoutBinding: RecyclerViewLayoutBinding by lazy {
        RecyclerViewLayoutBinding.inflate(layoutInflater)
    }
    override fun getBinding(): RecyclerViewLayoutBinding = layoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeRefreshEnabled(false)
        viewListener.makeItems()
    }

    /**
     * The row ids come from AgreementAndPolicyModel; each is mapped to the page type that
     * TermsDetailActivity titles. A page with no such type opens in the browser.
     */
    override fun onItemClick(model: SettingItemModel) {
        if (model.id == 5) {
            startActivity(Intent(this, OpenSourceLicenseActivity::class.java))
            return
        }
        val url = model.url ?: return
        val termsType = when (model.id) {
            1 -> 0
            2 -> 1
            6 -> 3
            3 -> 4
            4 -> 5
            7 -> 6
            else -> -1
        }
        if (termsType >= 0) {
            startActivity(TermsDetailActivity.Companion(null).getIntent(this, termsType, url))
        } else {
            val intent = Intent(applicationContext, StoryBrowserActivity::class.java)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, AgreementAndPolicyActivity::class.java)
    }
}
