/*
 * Builds the company section of a profile setting screen: a name field that offers group
 * suggestions, and a fixed row that shows a saved company's name and logo. The suggestions come
 * from the public groups field. GroupSuggestAdapter draws them, and GroupSuggestFilter returns the
 * whole list for each query. Picking a suggestion sends the group to the listener and stores its
 * id. Any typed change resets that id to -1, records the text and calls updateNameState, which
 * flags the name as valid or empty. setCompanyInfo switches the section to the saved row and
 * passes on the permission.
 */
package com.kakao.story.ui.profile.setting.section;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import story.app.common.ui.profile.setting.section.CompanyClickListener;
import story.app.common.ui.profile.setting.section.CompanyItemClickListener;
import story.app.common.image.ImageLoader;
import story.app.common.image.ImageOptions;

import com.kakao.story.R;
import com.kakao.story.data.response.GroupResponse;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.widget.ClearableAutoCompleteEditText;

import java.util.List;

public final class CompanySettingLayout extends BaseSettingLayout {
    public final CompanySettingListener listener;
    public final RelativeLayout companyContainer;
    public final ImageView logoView;
    public final TextView nameView;
    public final ClearableAutoCompleteEditText companyNameEdit;
    public final AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * Source list for the suggestions, assigned from outside. The adapter, the filter and the
     * selection listener all read it by position, and each treats null as an empty list.
     */
    public List<? extends GroupResponse> groups;
    /**
     * Id of the group picked from the suggestions, or -1 when the current text is not tied to a
     * picked group.
     */
    public long selectedGroupId;
    public GroupSuggestAdapter adapter;
    /**
     * Latest company name, from setCompanyInfo or from typing in the field.
     */
    public String companyName;
    /**
     * Group id that setCompanyInfo receives as the original one.
     */
    public long savedGroupId;
    public final TextWatcher nameWatcher;


    public CompanySettingLayout(final Context context, CompanySettingListener listener) {
        super(context, R.layout.company_setting_layout);
        this.listener = listener;
        View findViewById = view.findViewById(R.id.act_company_name);
        this.companyNameEdit = (ClearableAutoCompleteEditText) findViewById;
        View findViewById2 = view.findViewById(R.id.rl_company);
        this.companyContainer = (RelativeLayout) findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_group_logo);
        this.logoView = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_group_name);
        this.nameView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.iv_end_divider);
        ImageView end_divider = (ImageView) findViewById5;


        // Starts at -1 because no suggestion has been picked yet.
        this.selectedGroupId=-1;

        this.adapter = new GroupSuggestAdapter(context);
        this.itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The listener receives null when there is no list to pick from.
                listener.onGroupSelected(groups == null ? null : groups.get(position));


                // Takes the id from the group at the position, because this adapter's getItemId
                // gives 0 for every row. A null list or a null entry gives -1.
                selectedGroupId=groups == null ?-1: groups.get(position)==null?-1: groups.get(position).id;
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        };
        this.nameWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Typing breaks the link to any picked group. The name then stands on its own
                // until the next pick.
                selectedGroupId = -1;
                companyName=companyNameEdit.getText();
                CompanySettingLayout.this.listener.onNameChanged(companyNameEdit.getText());
                CompanySettingLayout.this.updateNameState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {
            }
        };
        // Hooking the adapter, listeners and watcher to the inner auto-complete field means every
        // keystroke reaches the watcher and every pick reaches the selection listeners.
        companyNameEdit.getEditText().setAdapter(this.adapter);
        companyNameEdit.getEditText().setOnItemSelectedListener(this.itemSelectedListener);
        companyNameEdit.getEditText().setOnItemClickListener(new CompanyItemClickListener(this));
        companyNameEdit.getEditText().addTextChangedListener(this.nameWatcher);
        companyContainer.setOnClickListener(new CompanyClickListener(this));

        // With a threshold of 1, the field queries the filter once it holds at least one
        // character.
        companyNameEdit.getEditText().setThreshold(1);
        initContentLayout(R.id.rl_content);
        // Sends the listener its first valid or empty signal, based on whatever text the field
        // holds after construction.
        CompanySettingLayout.this.updateNameState();
    }


    /**
     * Serves groups as drop-down rows. Each row shows the name, the location label and the logo.
     */
    public final class GroupSuggestAdapter extends BaseAdapter implements Filterable {

        public final LayoutInflater inflater;

        public GroupSuggestAdapter (Context context) {
            Object systemService = context.getSystemService("layout_inflater");
            this.inflater = systemService instanceof LayoutInflater ? (LayoutInflater) systemService : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row id is 0, so callers have to find the group by position.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the group's name rather than the group. The Filter's default conversion then
            // turns it into the text put into the field after a pick, and a null name becomes "".
            List<? extends GroupResponse> list = groups;
            String str = null;
            if (list != null) {
                GroupResponse data = (GroupResponse) list.get(position);
                if (data != null) {
                    str = data.name;
                }
            }
            return str;
        }

        @Override
        public int getCount() {
            List<? extends GroupResponse> list = groups;
            return list == null ? 0 : list.size();
        }



        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View convertView = view;
            if (convertView == null) {
                LayoutInflater layoutInflater = inflater;
                // Inflates a new row only when there is none to reuse. A recycled row keeps its
                // views, so every field below is set again for each position.
                convertView = layoutInflater == null ? null : layoutInflater.inflate(R.layout.group_suggested_item, parent, false);
            }
            TextView tv_group_name = convertView == null ? null : (TextView) convertView.findViewById(R.id.tv_group_name);
            ImageView iv_group_logo = convertView == null ? null : (ImageView) convertView.findViewById(R.id.iv_group_logo);
            TextView tv_group_location = convertView == null ? null : (TextView) convertView.findViewById(R.id.tv_group_location);

            GroupResponse data;
            CharSequence label = null;
            String logoUrl = null;
            data = groups == null ? null : groups.get(position);
            boolean hasLabel = false;
            if (data != null) {
                label = data.locationLabel;
            }
            // The location text shows the label when non-empty and is cleared otherwise.
            if ((label == null || label.length() <= 0 ? 0 : 1) != 0) {
                hasLabel = true;
            }


            if (hasLabel) {
                if (tv_group_location != null) {
                    tv_group_location.setText(label);
                }
            } else if (tv_group_location != null) {
                // Clearing the text stops a recycled row from showing the previous group's
                // location.
                tv_group_location.setText(null);
            }
            data = groups == null ? null : groups.get(position);
            if (data != null) {
                logoUrl = data.logoUrl;
            }
            // fall back to the default logo when the group has none
            if (logoUrl == null || logoUrl.length() == 0) {

                data = groups == null ? null : groups.get(position);
                // A group with a null or empty logoUrl uses its defaultLogoUrl instead.
                logoUrl = data != null ? data.defaultLogoUrl : null;
            }
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            Context context = getContext();
            if (iv_group_logo == null) {
                // Fails at once when no row could be inflated or the row has no logo view, before
                // the image loader receives a null target.
                throw new NullPointerException();
            }
            ImageLoader.loadImage(imageLoader, context, logoUrl, iv_group_logo, ImageOptions.GROUP_LOGO, null, 0, 0, 112);
            if (tv_group_name != null) {
                data = groups == null ? null : groups.get(position);
                tv_group_name.setText(data != null ? data.name : null);
            }
            return convertView;
        }



        @Override
        public Filter getFilter() {
            // Builds a new filter on each call. It is tied to this layout's groups and to this
            // adapter, so it can notify the adapter.
            return new GroupSuggestFilter(CompanySettingLayout.this, this);
        }


    }

    /**
     * This section declares no observer, and its event bus hooks do nothing.
     */
    @Override
    public boolean hasObserver() {
        return false;
    }


    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }


    /**
     * Callbacks from this section. updateNameState calls onEmptyName and onValidName, the text
     * watcher calls onNameChanged, and a suggestion pick calls onGroupSelected.
     */
    public interface CompanySettingListener {
        void onEmptyName();

        void onValidName();

        void onNameChanged(String name);

        void onGroupSelected(GroupResponse groupResponse);

        void onLoadingChanged(boolean isLoading);
    }

    /**
     * Shows a saved company: the fixed row becomes visible with the name and logo, and the
     * editable field is hidden.
     */
    public final void setCompanyInfo(long originalGroupId, long originalGroupIdForReserve, String companyName, String logoUrl, PermissionType permissionType) {
        this.savedGroupId = originalGroupId;
        this.companyName = companyName;
        this.nameView.setText(companyName);
        this.companyNameEdit.setText(companyName);
        // Set after the field's text. If setText notifies the name watcher, its reset to -1
        // therefore cannot overwrite this id.
        this.selectedGroupId = originalGroupIdForReserve;
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        Context context = getContext();
        ImageLoader.loadImage(imageLoader, context, logoUrl, this.logoView, ImageOptions.GROUP_LOGO, null, 0, 0, 112);
        this.companyNameEdit.setVisibility(View.GONE);
        this.companyContainer.setVisibility(View.VISIBLE);
        PermissionSettingLayout layout = permissionLayout;
        if (layout != null) {
            layout.setPermission(permissionType);
        }
    }

    /**
     * Treats a name as valid when something is left after trimming.
     */
    public final void updateNameState() {
        boolean hasValidString = false;
        CharSequence name = this.companyNameEdit.getText();
        if (name != null) {

            // trim characters up to ' ' from both ends
            boolean startFound = false;
            int startIndex = 0;
            // Drops characters up to ' ' from both ends. For "  Acme " the start moves to 2 and
            // the end to 5, so "Acme" is valid. For "   " the start passes the end, which leaves
            // an empty sequence. An empty name skips the loop and gives subSequence(0, 0).
            int endIndex = name.length() - 1;
            while (startIndex <= endIndex) {
                char it = name.charAt(startFound ? endIndex : startIndex);
                boolean testedBlank = it <= ' ';
                if (!startFound) {
                    if (!testedBlank) {
                        startFound = true;
                    } else {
                        startIndex++;
                    }
                } else if (!testedBlank) {
                    break;
                } else {
                    endIndex--;
                }
            }

            CharSequence subSequence = name.subSequence(startIndex, endIndex + 1);
            hasValidString = subSequence.toString().length() > 0;
        }
        if (hasValidString) {
            this.companyNameEdit.setTypeface(Typeface.DEFAULT_BOLD);
            this.listener.onValidName();
            return;
        }
        this.companyNameEdit.setTypeface(Typeface.DEFAULT);
        this.listener.onEmptyName();

    }
}
