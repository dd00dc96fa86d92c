/*
 * Shows a business-info settings screen as a list whose rows come from BizInfoSettingAdapter and
 * whose data flows through BizInfoListPresenter. The presenter pushes a model into showBizInfo,
 * which fills the adapter and turns on edit mode, growing the list from the header alone to every
 * field row. Tapping a row opens an input or privacy screen, using the field's enum ordinal as the
 * request code. The result updates both presenter and adapter and re-checks the save button, which
 * stays disabled until something was edited and every field row holds a value.
 */
package com.kakao.story.ui.setting.bizinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import androidx.viewbinding.ViewBinding
import app.bizinfo.BizInfoSettingLoader
import app.bizinfo.BizInfoSettingViewModel
import app.bizinfo.BizInfoViewType
import com.kakao.story.R
import com.kakao.story.data.model.BizInfoModel
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import app.ui.binding.RecyclerViewLayoutBinding
import app.widget.adapter.FooterAdapter

class BizInfoSettingActivity : CommonRecyclerActivity<BizInfoListView.BizInfoListPresenterContract>(), BizInfoListView {
    private val binding by lazy { RecyclerViewLayoutBinding.inflate(layoutInflater) }
    private var saveMenuItem: MenuItem? = null
    private var hasEdited: Boolean = false

    /**
     * Leaving edit mode (true to false) wipes every row's value and seller type, so stale data is
     * not shown when the list expands again. The adapter's row count depends on editMode, so the
     * change shows only after the posted notifyDataSetChanged.
     */
    override fun showBusy(isBusy: Boolean) {
        getBizInfoAdapter().run {
            if (editMode && !isBusy) {
                items.forEach {
                    it.sellerType = -1
                    it.value = null
                }
            }
            editMode = isBusy
        }
        Handler().post { getBizInfoAdapter().notifyDataSetChanged() }
    }

    fun getBizInfoAdapter(): BizInfoSettingAdapter = adapter as BizInfoSettingAdapter

    // Redraws the rows from the adapter's current items.
    override fun refresh() {
        getBizInfoAdapter().notifyDataSetChanged()
    }

    override fun createAdapter(): FooterAdapter<*, *> = BizInfoSettingAdapter(this, viewListener as BizInfoListView.BizInfoListPresenterContract)

    override fun createPresenter(): BizInfoListView.BizInfoListPresenterContract = BizInfoListPresenter(this, BizInfoSettingLoader())

    override fun getBinding(): ViewBinding = binding

    override fun showBizInfo(model: BizInfoModel?) {
        model?.let {
            getBizInfoAdapter().bindModel(model)
            showBusy(true)
        }
    }

    override fun showField(sellerType: Int, menuType: BizInfoMenuType, value: String?) {
        // The request code is the enum ordinal, so onActivityResult can tell which field returned;
        // the privacy screen gets no extras.
        if (menuType == BizInfoMenuType.PRIVACY) startActivityForResult(Intent(this, BizInfoPrivacyActivity::class.java), menuType.ordinal)
        else startActivityForResult(Intent(this, BizInfoInputActivity::class.java).apply {
            putExtra("type", menuType.menuStringResId)
            putExtra("value", value)
            putExtra("seller_type", sellerType)
        }, menuType.ordinal)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results whose request code is no larger than the enum's size are used; for
        // example, request code 3 passes whenever the enum has at least three members.
        if (BizInfoMenuType.values().size >= requestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                hasEdited = true
                val value = it.getStringExtra("value") ?: return
                val sellerType = it.getIntExtra("seller_type", -1)
                (viewListener as BizInfoListPresenter).updateField(requestCode, value, sellerType)
                getBizInfoAdapter().updateItemValue(requestCode, sellerType, value)
                // Makes onPrepareOptionsMenu run again, so the save button reflects the new values
                // and hasEdited.
                invalidateOptionsMenu()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeRefreshEnabled(false)
        (viewListener as BizInfoListPresenter).init()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.biz_info_input_menu, menu)
        saveMenuItem = menu.findItem(R.id.action_save)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            (viewListener as BizInfoListPresenter).loadBizInfo()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val itemViewModels: MutableList<BizInfoSettingViewModel> = getBizInfoAdapter().items
                .filter { it.type == BizInfoViewType.ITEM } as MutableList<BizInfoSettingViewModel>
        // True when there are no field rows or when no row has a null or empty value; a single
        // empty row turns the fold false for the rest.
        val visibleItems = itemViewModels.isEmpty() || itemViewModels.fold(true) { acc: Boolean, item: BizInfoSettingViewModel -> acc && !item.value.isNullOrEmpty() }
        saveMenuItem?.isEnabled = visibleItems && hasEdited
        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
