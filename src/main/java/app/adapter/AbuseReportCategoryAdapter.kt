/*
 * Supplies abuse-report category rows to an AdapterView and reuses each row's
 * AbuseReportCategoryViewHolder through the view tag. For each row, getView passes the shared
 * listener to the holder, gives the holder its category model and registers the holder as a
 * listener on that model. It then copies the model's text and selection state into the row's label
 * and radio button. Categories that EtcCategoryChecker reports as the etc category also get a text
 * watcher on the holder's edit field and a different layout rule for the label.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import app.abusereport.AbuseReportBaseView
import app.abusereport.AbuseReportCategoryViewHolder
import app.abusereport.AbuseReportTextWatcher
import app.feed.AbuseReportCategoryHolder.EtcCategoryChecker
import app.ui.binding.AbuseReportCategoryBinding
import com.kakao.story.R
import com.kakao.story.data.model.AbuseReportCategoryItemModel

class AbuseReportCategoryAdapter(
    val context: Context,
    val categories: ArrayList<AbuseReportCategoryItemModel>?
) : BaseAdapter() {

    /**
     * Assigned to the holder on every getView, so a change here reaches each row when that row is
     * next bound.
     */
    var listener: AbuseReportBaseView.ReportStateListener? = null

    override fun getCount(): Int {
        // A null category list counts as zero rows.
        return categories?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return categories?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: AbuseReportCategoryViewHolder
        val view: View
        // A new row creates its holder and stores it in the view tag, and a recycled row reads it
        // back from the tag, so every row view returned here carries its holder.
        if (convertView == null) {
            viewHolder = AbuseReportCategoryViewHolder(context, parent)
            view = viewHolder.view
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as AbuseReportCategoryViewHolder
        }
        viewHolder.listener = listener
        val categoryModel = categories?.get(position)
        if (categoryModel != null) {
            viewHolder.model = categoryModel
            categoryModel.addListener(viewHolder)
            val binding = viewHolder.binding as AbuseReportCategoryBinding
            binding.tvAbuseReportCategory.text = categoryModel.text
            binding.rbAbuseReportCategory.isChecked = categoryModel.isSelected
            // Because of as?, textParams is null when the label's params are not RelativeLayout
            // params, and the addRule calls below are then skipped.
            var textParams = binding.tvAbuseReportCategory.layoutParams as? RelativeLayout.LayoutParams
            if (EtcCategoryChecker.isEtcCategory(categoryModel)) {
                val hintView: TextView = viewHolder.editBinding.hint
                viewHolder.editBinding.edit.addTextChangedListener(AbuseReportTextWatcher(hintView, viewHolder))
                textParams?.addRule(RelativeLayout.LEFT_OF, -1)
            } else {
                // Ordinary categories anchor the label to the left of the radio button, while the
                // etc branch above passes a different anchor to the same rule.
                textParams?.addRule(RelativeLayout.LEFT_OF, R.id.rb_abuse_report_category)
            }
            // Assigning the params back makes the view apply the changed rule on its next layout.
            binding.tvAbuseReportCategory.layoutParams = textParams
        }
        return view
    }
}
