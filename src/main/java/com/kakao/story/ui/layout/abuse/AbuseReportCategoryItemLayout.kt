/*
 * A row in the abuse report category list, made of a checkable layout with a radio button and
 * label, plus a stub that holds a free-text field. Each model update sets the checked state. For
 * the etc category, it also swaps the text field with its hint and shows or hides the soft
 * keyboard. The stub is inflated lazily, only when an etc category is first bound.
 */
package com.kakao.story.ui.layout.abuse

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.kakao.story.R
import com.kakao.story.data.model.AbuseReportCategoryItemModel
import com.kakao.story.data.model.BaseModel
import com.kakao.story.data.model.ModelParam
import com.kakao.story.ui.layout.BaseLayout
import com.kakao.story.ui.widget.CheckableRelativeLayout
import app.feed.AbuseReportCategoryHolder.EtcCategoryChecker
import ie.AbuseReportCategoryItemBinding
import ie.AbuseReportCategoryStubBinding

class AbuseReportCategoryItemLayout(context: Context, parent: ViewGroup?) : BaseLayout<AbuseReportCategoryItemBinding>(context, inflate(LayoutInflater.from(context), parent, false)), BaseModel.ModelListener<BaseModel> {
    private var model: AbuseReportCategoryItemModel? = null
    var callback: HarmfulAbuseReportLayout.HarmfulAbuseReportListener? = null
    /**
     * ViewStub.inflate can be called only once, so lazy limits it to the first access and reuses
     * the resulting binding afterwards. A missing child view throws with its resource name.
     */
    private val stubBinding = lazy {
        val view = binding.vsAbuseReportCategory.inflate()
        val etAbuseReportCategory = view.findViewById<EditText>(R.id.et_abuse_report_category)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_abuse_report_category))
        val etAbuseReportCategoryHint = view.findViewById<TextView>(R.id.et_abuse_report_category_hint)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_abuse_report_category_hint))
        AbuseReportCategoryStubBinding(view as LinearLayout, etAbuseReportCategory, etAbuseReportCategoryHint)
    }

    companion object {
        /**
         * Inflates without attaching to the parent. The root CheckableRelativeLayout is passed as
         * both the root and the checkable view, and a missing required child throws with its
         * resource name.
         */
        private fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): AbuseReportCategoryItemBinding {
            val root = LayoutInflater.from(inflater.context)
                    .inflate(R.layout.abuse_report_category_item, root, false) as CheckableRelativeLayout
            val rbAbuseReportCategory = root.findViewById<RadioButton>(R.id.rb_abuse_report_category)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rb_abuse_report_category))
            val tvAbuseReportCategory = root.findViewById<TextView>(R.id.tv_abuse_report_category)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_abuse_report_category))
            val vsAbuseReportCategory = root.findViewById<ViewStub>(R.id.vs_abuse_report_category)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.vs_abuse_report_category))
            return AbuseReportCategoryItemBinding(root, root, rbAbuseReportCategory, tvAbuseReportCategory, vsAbuseReportCategory)
        }
    }

    override fun hasObserver(): Boolean {
        return false
    }

    override fun registerEventBus() {}

    override fun unRegisterEventBus() {}

    /**
     * Expects an AbuseReportCategoryItemModel; any other model type fails the cast. Rows for other
     * categories only update the checked state and never inflate the stub.
     */
    override fun onUpdated(baseModel: BaseModel, param: ModelParam) {
        model = baseModel as AbuseReportCategoryItemModel
        binding.checkable.isChecked = model!!.isSelected
        val stubEditText: EditText
        val stubHintEditText: TextView

        if (EtcCategoryChecker.isEtcCategory(model)) {
            stubEditText = stubBinding.value.etAbuseReportCategory
            stubHintEditText = stubBinding.value.etAbuseReportCategoryHint
            // When selected, hides the hint, shows and focuses the field, and requests the
            // keyboard implicitly.
            if (model != null && model!!.isSelected) {
                stubHintEditText.visibility = View.GONE
                stubEditText.visibility = View.VISIBLE
                stubEditText.requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(stubEditText, InputMethodManager.SHOW_IMPLICIT)
            } else {
                // When unselected, swaps back to the hint and closes the keyboard using the
                // field's window token.
                stubEditText.visibility = View.GONE
                stubHintEditText.visibility = View.VISIBLE
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(stubEditText.windowToken, 0)
            }
        }
    }

}
