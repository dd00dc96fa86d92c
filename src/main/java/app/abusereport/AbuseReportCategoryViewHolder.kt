/*
 * Binds one abuse-report category row. The constructor inflates the row layout and checks that its
 * radio button, title and view stub are present, failing at once if any is missing. The edit area
 * under the stub is inflated lazily, on first use. onUpdated casts the source to the category item
 * model, stores it and mirrors its selection on the radio button. For the category that
 * EtcCategoryChecker accepts, it also switches between a free-text field and its hint, and shows
 * or hides the soft keyboard to match. The event bus hooks do nothing, and hasObserver reports
 * false.
 */
package app.abusereport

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
import app.feed.AbuseReportCategoryHolder.EtcCategoryChecker
import app.feed.ui.BaseLayout
import app.ui.binding.AbuseReportCategoryBinding
import app.ui.binding.AbuseReportCategoryEditBinding
import com.kakao.story.R
import com.kakao.story.data.model.AbuseReportCategoryItemModel
import com.kakao.story.data.model.BaseModel
import com.kakao.story.data.model.ModelParam
import com.kakao.story.ui.widget.CheckableRelativeLayout

class AbuseReportCategoryViewHolder(context: Context, parent: ViewGroup?) :
    BaseLayout<AbuseReportCategoryBinding>(
        context,
        LayoutInflater.from(context).inflate(R.layout.abuse_report_category_item, parent, false).run {
            // Every view of the item is required; a missing one fails with its resource name
            val root = this as CheckableRelativeLayout
            /**
             * missingId moves forward just before each lookup, so the exception names the first
             * view that was not found. For example, with the button present and the title absent,
             * the message names tv_abuse_report_category.
             */
            var missingId = R.id.rb_abuse_report_category
            val button = findViewById<RadioButton>(R.id.rb_abuse_report_category)
            if (button != null) {
                missingId = R.id.tv_abuse_report_category
                val title = findViewById<TextView>(R.id.tv_abuse_report_category)
                if (title != null) {
                    missingId = R.id.vs_abuse_report_category
                    val stub = findViewById<ViewStub>(R.id.vs_abuse_report_category)
                    if (stub != null) {
                        return@run AbuseReportCategoryBinding(root, root, button, title, stub)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    ), BaseModel.ModelListener<BaseModel> {

    // The edit area is inflated from the stub only when it is first needed
    val editBinding: AbuseReportCategoryEditBinding by lazy {
        // A ViewStub can be inflated only once, because it removes itself from its parent. The
        // lazy delegate makes sure a second inflate is never attempted.
        val view = binding.stub.inflate()
        var missingId = R.id.et_abuse_report_category
        val edit = view.findViewById<EditText>(R.id.et_abuse_report_category)
        if (edit != null) {
            missingId = R.id.et_abuse_report_category_hint
            val hint = view.findViewById<TextView>(R.id.et_abuse_report_category_hint)
            if (hint != null) {
                // The stub's layout must have a LinearLayout root, or the cast throws.
                return@lazy AbuseReportCategoryEditBinding(
                    view as LinearLayout,
                    edit,
                    hint,
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    override fun hasObserver() = false

    override fun onUpdated(source: BaseModel, param: ModelParam) {
        // A source of any other model type makes this cast throw.
        val model = source as AbuseReportCategoryItemModel
        this.model = model

        binding.button.isChecked = model.isSelected

        if (EtcCategoryChecker.isEtcCategory(this.model)) {
            // Reading editBinding here is what first inflates the stub, so rows of other
            // categories never create the edit area.
            val editText = editBinding.edit
            val hint = editBinding.hint
            if (this.model?.isSelected == true) {
                hint.visibility = View.GONE
                editText.visibility = View.VISIBLE
                // The field is made visible and focused before showSoftInput is called, so the
                // keyboard attaches to it. SHOW_IMPLICIT is only a request, and the system may
                // decline it.
                editText.requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            } else {
                editText.visibility = View.GONE
                hint.visibility = View.VISIBLE

                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The field's window token is used, so the keyboard is hidden from the window
                // holding this row even while the field itself is gone.
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        }
    }

    // It is null until the first onUpdated and is replaced on every update.
    var model: AbuseReportCategoryItemModel? = null
    var listener: AbuseReportBaseView.ReportStateListener? = null

}
