/*
 * Edits one school entry of a profile: the school name with group suggestions, start year, end
 * year or affiliated state, a major field shown only for universities, and a permission toggle.
 * The state sits in public fields that the text watchers, the suggestion listener, bindSchool and
 * the year setters all update. refreshState turns that state into bold or normal styling and into
 * filled or cleared callbacks on the SettingListener. The suggestion adapter and its filter read
 * the groups list that callers assign to this layout. showChoiceDialog builds a year list for a
 * single-choice dialog whose picks go to an OnValuePickedListener.
 */
package com.kakao.story.ui.profile.setting.section

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.kakao.base.util.DimmenUtils
import com.kakao.story.R
import com.kakao.story.data.response.GroupResponse
import com.kakao.story.data.response.PermissionType
import com.kakao.story.data.response.ProfileCommonType
import com.kakao.story.image.ImageLoader
import com.kakao.story.image.ImageOptions
import com.kakao.story.ui.widget.ClearableAutoCompleteEditText
import com.squareup.phrase.Phrase

class SchoolSettingLayout(
    context: Context,
    val schoolLevel: SchoolLevel,
    private val listener: SettingListener) : BaseSettingLayout(context, R.layout.school_setting_layout) {

    private val startYearView: TextView = view.findViewById(R.id.tv_start_year)
    private val endYearView: TextView = view.findViewById(R.id.tv_end_year)
    private val schoolNameEdit: ClearableAutoCompleteEditText = view.findViewById(R.id.actv_name)
    private val subjectLayout: LinearLayout = view.findViewById(R.id.ll_subject)
    private val choiceText: TextView = view.findViewById(R.id.tv_choice)
    private val choiceLayout: RelativeLayout = view.findViewById(R.id.rl_choice)
    private val schoolLayout: RelativeLayout = view.findViewById(R.id.rl_school)
    private val groupLogo: ImageView = view.findViewById(R.id.iv_group_logo)
    private val groupNameView: TextView = view.findViewById(R.id.tv_group_name)
    private val majorEdit: EditText = view.findViewById(R.id.et_major)
    private val startYearLayout: RelativeLayout = view.findViewById(R.id.rl_start_year)
    private val endYearLayout: RelativeLayout = view.findViewById(R.id.rl_end_year)
    private val container: LinearLayout = view.findViewById(R.id.ll_container)
    private val graduateDateLabel: TextView = view.findViewById(R.id.tv_label_for_graduate_date)
    private val dummyView: View = view.findViewById(R.id.v_dummy)

    var schoolId: Long = 0
    /**
     * -1 means no suggested group is chosen; typing in the name field resets it to this value.
     */
    var groupId: Long = -1
    var schoolName: String? = null
    /**
     * 0 means unset and -1 means the user picked a non-numeric entry; refreshState treats both as
     * not filled.
     */
    var startYear: Int = 0
    /**
     * -1 is stored together with affiliated = true; 0 means no end year.
     */
    var endYear: Int = 0
    var universityType: ProfileCommonType.UniversityType = ProfileCommonType.UniversityType.none
    var affiliated: Boolean = false
    var groups: List<GroupResponse>? = null

    private var adapter: GroupAdapter = GroupAdapter(context)
    /**
     * Reports the group at the selected position and keeps its id, falling back to -1 when groups
     * is null.
     */
    private val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            listener.onGroupSelected(groups?.get(position))
            groupId = groups?.get(position)?.id ?: -1
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        // Any edit, typed or set, drops the chosen group, because the text may no longer match it.
        // schoolName is updated before refreshState so the filled check sees the new text.
        override fun afterTextChanged(p0: Editable?) {
            groupId = -1
            schoolName = schoolNameEdit.text
            refreshState()

            listener.onSchoolNameChanged(schoolNameEdit.text)
        }
    }

    init {
        // The subject (major) row is shown only for the university level, and the elementary level
        // gets a different graduate-date label.
        if (schoolLevel != SchoolLevel.university) {
            subjectLayout.visibility = View.GONE
        } else {
            subjectLayout.visibility = View.VISIBLE
        }
        if (schoolLevel == SchoolLevel.elementary_school) {
            graduateDateLabel.setText(R.string.label_for_graduate_date)
        } else {
            graduateDateLabel.setText(R.string.label_for_graduate_affiliated_date)
        }

        // Suggestions appear from the first typed character.
        schoolNameEdit.setThreshold(1)

        // This runs during construction, so the listener already gets a call here,
        // onFieldsCleared, since startYear is still 0.
        refreshState()

        startYearLayout.setOnClickListener(StartYearClickListener(this))
        endYearLayout.setOnClickListener(EndYearClickListener(this))
        choiceLayout.setOnClickListener(ChoiceClickListener(this))

        schoolNameEdit.setAdapter(adapter)
        schoolNameEdit.setOnItemSelectedListener(itemSelectedListener)
        schoolNameEdit.setOnItemClickListener(SchoolItemClickListener(this))
        schoolNameEdit.editText.addTextChangedListener(textWatcher)
        majorEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                refreshState()
            }
        })
        schoolLayout.setOnClickListener(SchoolClickListener(this))

        // The permission section is appended under the form with a 20dp top margin and starts at
        // PermissionType.All until bindSchool sets it.
        val l = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        l.setMargins(0, DimmenUtils.dpToPx(20f), 0, 0)


        permissionSettingLayout = BaseSettingLayout.PermissionSettingLayout(context)
        val v1 = permissionSettingLayout?.view
        v1?.layoutParams = l
        container.addView(v1)
        permissionSettingLayout?.setToggle(PermissionType.All)

    }

    /**
     * Swaps the editable name field for a fixed school row showing the logo and name, then loads
     * the saved years and permission. A year of 0 or less leaves the year view untouched, and
     * affiliated takes precedence over endYear.
     */
    fun bindSchool(schoolId: Long, groupId: Long, schoolName: String?, logoUrl: String?, startYear: Int, endYear: Int, affiliated: Boolean, permission: PermissionType) {
        ImageLoader.displayImage(context, logoUrl, groupLogo, ImageOptions.groupLogo)

        this.schoolId = schoolId
        this.schoolName = schoolName
        this.startYear = startYear
        this.endYear = endYear
        this.affiliated = affiliated

        schoolNameEdit.visibility = View.GONE
        schoolLayout.visibility = View.VISIBLE

        ImageLoader.displayImage(context, logoUrl, groupLogo, ImageOptions.groupLogo)
        groupNameView.text = schoolName
        schoolNameEdit.setText(schoolName)
        // Assigned after setText: if setText reaches the text watcher, that watcher resets groupId
        // to -1, and this line restores the bound value.
        this.groupId = groupId
        if (startYear > 0) {
            setStartYear(startYear.toString())
        }
        if (affiliated) {
            setEndYear(context.getString(R.string.label_for_affiliated))
        } else {
            if (endYear > 0) {
                setEndYear(endYear.toString())
            }
        }

        permissionSettingLayout?.setToggle(permission)

        refreshState()
    }

    /**
     * Empty fields are drawn bold and filled ones normal. The entry counts as filled only when
     * startYear > 0 and schoolName is non-empty; end year and major play no part. For example,
     * startYear 2005 with an empty name gives onFieldsCleared.
     */
    fun refreshState() {
        if (schoolNameEdit.text == null || schoolNameEdit.text.isEmpty()) {
            schoolNameEdit.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            schoolNameEdit.setTypeface(Typeface.DEFAULT)
        }
        if (majorEdit.text == null || majorEdit.text.isEmpty()) {
            majorEdit.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            majorEdit.setTypeface(Typeface.DEFAULT)
        }

        if (this.startYear <= 0 || TextUtils.isEmpty(this.schoolName)) {
            listener.onFieldsCleared()
        } else {
            listener.onFieldsFilled()
        }
    }

    override fun hasObserver(): Boolean {
        return false
    }

    override fun registerEventBus() {

    }

    override fun unRegisterEventBus() {

    }

    /**
     * Digit text becomes the year, shown through the year label and in purple. Any other text,
     * such as the "not selected" entry, sets startYear to -1 and shows the placeholder. An empty
     * string counts as digits-only, so parseInt throws and the catch leaves startYear and the view
     * as they were.
     */
    fun setStartYear(text: String?) {
        if (TextUtils.isDigitsOnly(text)) {
            try {
                startYear = Integer.parseInt(text)
                val startYear = Phrase.from(context, R.string.label_for_year).put("year", text).format()
                startYearView.text = startYear
                startYearView.setTextColor(ContextCompat.getColor(context, R.color.purple))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            startYear = -1
            startYearView.setText(R.string.label_for_year_place_holder)
            startYearView.setTextColor(ContextCompat.getColor(context, R.color.text_type3))
        }
        // Runs on every path because startYear decides whether the entry counts as filled.
        refreshState()
    }

    /**
     * Sets three states: a numeric year (for example "2010" gives endYear 2010 and affiliated
     * false), the affiliated label (endYear -1, affiliated true) or anything else (endYear 0 and
     * the placeholder). It does not call refreshState, since the end year does not affect the
     * filled check.
     */
    fun setEndYear(text: String?) {
        endYearView.text = text
        if (TextUtils.isDigitsOnly(text)) {
            try {
                endYear = Integer.parseInt(text)
                val endYear = Phrase.from(context, R.string.label_for_year).put("year", text).format()
                endYearView.text = endYear
                endYearView.setTextColor(ContextCompat.getColor(context, R.color.purple))
                affiliated = false
            } catch (e: Exception) {

            }

        } else if (context.getString(R.string.label_for_affiliated) == text) {
            affiliated = true
            endYear = -1
            endYearView.text = text
            endYearView.setTextColor(ContextCompat.getColor(context, R.color.purple))
        } else {
            affiliated = false
            endYear = 0
            endYearView.setText(R.string.label_for_year_place_holder)
            endYearView.setTextColor(ContextCompat.getColor(context, R.color.text_type3))
        }
    }

    /**
     * The list is the "not selected" entry, then specialText, then the years from endYear down to
     * startYear + 1, so startYear itself is left out. For example, 1950 and 2020 give the years
     * 2020 to 1951, 70 entries.
     */
    fun showChoiceDialog(startYear: Int, endYear: Int, selectedYear: Int, specialText: List<CharSequence>?, pickedListener: OnValuePickedListener?) {
        val choices = ArrayList<CharSequence>()
        val notChosen = context.getString(R.string.label_for_not_selected)
        choices.add(notChosen)
        if (specialText != null) {
            choices.addAll(specialText)
        }

        for (i in endYear downTo startYear + 1) {
            choices.add(i.toString())
        }
        // -1 selects the first special entry, 0 the "not selected" entry
        var checked = -1
        // Index 1 holds the first specialText entry, which matches how setEndYear stores
        // affiliated as -1.
        if (selectedYear == -1) {
            checked = 1
        } else if (selectedYear == 0) {
            checked = 0
        } else {
            // indexOf returns -1 for a year outside the list, and then the dialog starts with no
            // item checked.
            checked = choices.indexOf(selectedYear.toString())
        }

        val builder = AlertDialog.Builder(context, R.style.StoryAlertDialog)
        builder.setCancelable(true)
        builder.setSingleChoiceItems(choices.toTypedArray(), checked,
                GroupPickDialogListener(pickedListener, choices))

        val dialog = builder.create()
        dialog.show()
        // The window size is set after show(), and only lists longer than five entries are capped
        // at 300 by 275 dp.
        if (choices.size > 5) {
            val w = dialog.window
            w?.setLayout(DimmenUtils.dpToPx(300f), DimmenUtils.dpToPx(275f))
        }
    }

    interface OnValuePickedListener {

        fun onValuePicked(value: String)
    }

    /**
     * Holds no data of its own. The count, the item names and each row are read from the layout's
     * groups list, so changing that list and then filtering refreshes the suggestions. Every item
     * id is 0.
     */
    inner class GroupAdapter(context: Context) : BaseAdapter(), Filterable {

        private val inflater: LayoutInflater? = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater

        override fun getCount(): Int {
            return groups?.size ?: 0
        }

        override fun getItem(p0: Int): Any? {
            return groups?.get(p0)?.name
        }

        override fun getItemId(p0: Int): Long {
            return 0
        }

        override fun getFilter(): Filter {
            return GroupFilter(this@SchoolSettingLayout, this)
        }

        /**
         * Reuses the recycled row when one is given. The logo falls back to defaultLogoUrl when
         * logoUrl is empty.
         */
        override fun getView(p0: Int, v: View?, p2: ViewGroup): View? {
            var v: View? = v
            if (v == null) {
                v = inflater?.inflate(R.layout.group_suggested_item, p2, false)
            }
            val groupNameView = v?.findViewById<TextView>(R.id.tv_group_name)
            val groupLogo = v?.findViewById<ImageView>(R.id.iv_group_logo)
            val locationView = v?.findViewById<TextView>(R.id.tv_group_location)
            val location = groups?.get(p0)?.locationLabel
            // The location text shows the group's label when non-empty and is cleared otherwise.
            if (location?.isNotEmpty() == true && locationView != null) {
                locationView.text = location
            } else {
                locationView?.text = ""
            }
            var url = groups?.get(p0)?.logoUrl
            if (TextUtils.isEmpty(url)) {
                url = groups?.get(p0)?.defaultLogoUrl
            }
            ImageLoader.displayImage(context, url, groupLogo!!, ImageOptions.groupLogo)
            groupNameView?.text = groups?.get(p0)?.name
            return v
        }

        /**
         * Narrows nothing: any non-null constraint returns the whole groups list, and
         * results.values is never read because the adapter reads groups directly.
         */
        inner class GroupFilter internal constructor(internal var layout: SchoolSettingLayout, internal var adapter: GroupAdapter) : Filter() {

            override fun performFiltering(cs: CharSequence?): FilterResults {
                val results = FilterResults()
                if (cs != null && layout.groups != null) {
                    results.values = layout.groups
                    results.count = layout.groups!!.size
                }

                return results
            }

            /**
             * A null constraint or missing groups gives a count of 0, which invalidates the
             * adapter. Otherwise the adapter is told to redraw from groups.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if (results != null && results.count > 0) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyDataSetInvalidated()
                }
            }
        }
    }

    /**
     * Callbacks run on the UI thread from the text watchers, the suggestion selection and
     * refreshState, so onFieldsFilled and onFieldsCleared can repeat without any change in
     * between.
     */
    interface SettingListener {

        fun onSchoolNameChanged(schoolName: String)

        fun onFieldsFilled()

        fun onFieldsCleared()

        /**
         * Receives null when groups is null at selection time.
         */
        fun onGroupSelected(group: GroupResponse?)
    }

    /**
     * Only university shows the major row, and only elementary_school uses the plain graduate-date
     * label.
     */
    enum class SchoolLevel {

        elementary_school,
        middle_school,
        high_school,
        university
    }

}
