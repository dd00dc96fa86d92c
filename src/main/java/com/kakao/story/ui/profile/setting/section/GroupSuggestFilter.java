/*
 * Filters group suggestions for the company name field without narrowing them. Any non-null query
 * returns the layout's entire groups list, while a null query or a null list returns no results.
 * The results then tell the adapter either to redraw from groups or to invalidate its rows.
 */
package com.kakao.story.ui.profile.setting.section;

import android.widget.Filter;

import java.util.List;

public final class GroupSuggestFilter extends Filter {

    public final CompanySettingLayout companyLayout;
    public final CompanySettingLayout.GroupSuggestAdapter adapter;


    public GroupSuggestFilter(CompanySettingLayout companyLayout, CompanySettingLayout.GroupSuggestAdapter adapter) {
        this.companyLayout = companyLayout;
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        // Filter runs this off the UI thread. The typed text only matters as far as being
        // non-null, so results are either the full list or empty with count 0.
        Filter.FilterResults results = new Filter.FilterResults();
        if (constraint != null) {
            List groups = companyLayout.groups;
            if (groups != null) {
                results.values = groups;
                results.count = groups.size();
            }
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        if (results == null || results.count <= 0) {
            // With no results the adapter is invalidated, which drops the shown rows. Otherwise it
            // redraws by reading groups directly rather than results.values.
            adapter.notifyDataSetInvalidated();
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
