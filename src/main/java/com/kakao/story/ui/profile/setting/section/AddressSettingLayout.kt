/*
 * Runs a settings section where the user types an address name and may pick a matching group from
 * autocomplete suggestions, alongside a permission setting. Every text change passes through
 * keywordWatcher. It stores the keyword and drops the chosen group if the text moves away from the
 * bound keyword. It then forwards the text and refreshes the bold or empty state through the
 * listener. Suggestions come from the externally set groups list, which the adapter shows
 * unfiltered. bindAddress loads saved state and must clear previousKeyword before setting the
 * text, so its own setText cannot wipe the selection it just restored.
 */
package com.kakao.story.ui.profile.setting.section

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import app.story.ui.common.profile.setting.address.AddressSuggestionClickListener
import com.kakao.story.R
import com.kakao.story.data.response.GroupResponse
import com.kakao.story.data.response.PermissionType
import com.kakao.story.ui.widget.ClearableAutoCompleteEditText

class AddressSettingLayout(context: Context, val listener: AddressSettingListener) : BaseSettingLayout(context,
    R.layout.address_setting_layout) {

    var keyword: String? = null
    var groups: List<GroupResponse>? = null

    /**
     * Minus one means no owner has been bound yet.
     */
    var ownerId: Long = -1
    /**
     * Minus one means no group is selected; it is reset whenever the text diverges from the bound
     * keyword.
     */
    var selectedGroupId: Long = -1
    /**
     * Null means the edit check is off; after a divergence it becomes an empty string, so the
     * check stays armed.
     */
    var previousKeyword: String? = null

    val addressNameLazy = lazy { view.findViewById<ClearableAutoCompleteEditText>(R.id.act_address_name) }

    val addressNameView: ClearableAutoCompleteEditText
        get() = addressNameLazy.value

    var suggestionAdapter = GroupSuggestionAdapter(context)

    val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            // Position indexes groups directly, matching the adapter's ordering. A null list or
            // missing group yields minus one.
            listener.onGroupSelected(groups?.get(position))
            selectedGroupId = groups?.get(position)?.id ?: -1
        }

        override fun onNothingSelected(arg0: AdapterView<*>?) {
        }
    }

    override fun hasObserver() = false
    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    val keywordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            keyword = addressNameView.text

            // Editing the text after a bound keyword drops the selected group
            if (previousKeyword != null) {
                if (previousKeyword != keyword) {
                    selectedGroupId = -1
                    previousKeyword = ""
                }
            }
            listener.onKeywordChanged(addressNameView.text)

            updateTypefaceByText()
        }
    }

    init {
        addressNameView.setAdapter(suggestionAdapter)
        addressNameView.setOnItemSelectedListener(itemSelectedListener)
        addressNameView.onItemClickListener = AddressSuggestionClickListener(this)
        // Attached to the inner edit text, so both typing and setText reach the watcher.
        addressNameView.editText.addTextChangedListener(keywordWatcher)
        setContentViewId(R.id.rl_content)
        // Sets the initial regular or bold state and fires the matching listener callback before
        // any text is bound.
        updateTypefaceByText()
        // With a threshold of one, suggestions can appear after a single typed character.
        addressNameView.setThreshold(1)
    }

    fun bindAddress(ownerId: Long, selectedGroupId: Long, keyword: String?, name: String?,
        permission: PermissionType) {

        this.ownerId = ownerId
        this.selectedGroupId = selectedGroupId

        this.keyword = keyword
        // Disarms the check so the setText below cannot reset the group that was just restored.
        previousKeyword = null
        addressNameView.setText(keyword)
        // Selects the whole keyword so new typing replaces it.
        addressNameView.editText.selectAll()
        previousKeyword = keyword
        permissionSettingLayout?.setPermission(permission)
    }

    fun updateTypefaceByText() {
        // Trims characters up to space on both ends, so a value such as "   " counts as length
        // zero. That gives regular type and onTextEmptied.
        val length = addressNameView.text?.trim { it <= ' ' }.let { it?.length ?: 0 }
        if (length > 0) {
            listener.onTextPresent()
            addressNameView.typeface = Typeface.DEFAULT_BOLD
        } else {
            listener.onTextEmptied()
            addressNameView.typeface = Typeface.DEFAULT
        }

    }

    inner class GroupSuggestionAdapter(context: Context) : BaseAdapter(), Filterable {
        private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getCount() = groups?.size ?: 0

        override fun getItem(position: Int) = groups?.get(position)?.name

        /**
         * Every row reports id zero; selection relies on position instead.
         */
        override fun getItemId(position: Int) = 0L

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            // Reuses the recycled row when one is given and inflates a new one only otherwise.
            val view: View = convertView ?: inflater.inflate(R.layout.group_address_suggested_item, parent, false)
            val text = view.findViewById<TextView>(R.id.tv_group_name)
            text.text = groups?.get(position)?.name
            return view
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Performs no narrowing: any non-null constraint returns the whole groups list. A
                 * null constraint or null groups leaves count at zero.
                 */
                override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                    return Filter.FilterResults().apply {
                        if (constraint != null) {
                            groups?.let {
                                values = it
                                count = it.size
                            }
                        }
                    }
                }

                override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
                    // Zero results invalidate the list, which lets the dropdown close, instead of
                    // refreshing it.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                }
            }
        }
    }

    interface AddressSettingListener {
        fun onTextEmptied()
        fun onTextPresent()
        fun onKeywordChanged(keyword: String?)
        fun onGroupSelected(group: GroupResponse?)
        fun onLoadingChanged(loading: Boolean)
    }
}
