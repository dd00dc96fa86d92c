/*
 * Supplies a permission picker for writing an article. filterPermissions fills the option list and
 * chooses the selection. getView draws the closed state from selectedPermission, and
 * getDropDownView draws each option. The PARTIAL option shows the chosen partial friends, and its
 * row sends its tagged position to permissionListener when clicked. Caller-set fields (context,
 * permissions, partialFriends, mustRead, permissionListener) are read at draw time, so changes
 * show on the next redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import app.feed.ui.WriteArticleController;

import com.kakao.story.R;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;

import java.util.ArrayList;

import common.util.text.builder.StringFormatter;

public final class PermissionAdapter extends BaseAdapter {
    public WriteArticleController.PermissionListener permissionListener;
    public ArrayList<ActivityModel.Permission> permissions;
    public Context context;
    public ActivityModel.Permission selectedPermission;
    public boolean mustRead;
    public SelectedPartialFriends partialFriends;

    /**
     * The loop covers every Permission value except the last. It keeps those at index i or higher
     * and selects the one at i. With 5 values and i = 2, indices 2 and 3 are kept and index 2 is
     * selected. If i is the last index or higher, the list ends up empty and selectedPermission is
     * unchanged.
     */
    public final void filterPermissions(int i) {
        this.permissions.clear();
        for (int i2 = 0; i2 < ActivityModel.Permission.values().length - 1; i2++) {
            if (i2 >= i) {
                ActivityModel.Permission permission = ActivityModel.Permission.values()[i2];
                this.permissions.add(permission);
                if (i2 == i) {
                    this.selectedPermission = permission;
                }
            }
        }
    }

    @Override
    public final int getCount() {
        return this.permissions.size();
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View view2;
        ActivityModel.Permission permission = (ActivityModel.Permission) this.permissions.get(i);
        ActivityModel.Permission permission2 = ActivityModel.Permission.PARTIAL;
        // The PARTIAL option uses its own layout. The friends summary only appears when PARTIAL is
        // also the current selection.
        if (permission == permission2) {
            view2 = LayoutInflater.from(this.context).inflate(R.layout.write_permission_dropdown_partial_item, viewGroup, false);
            TableLayout tableLayout = (TableLayout) view2.findViewById(R.id.tl_friends_summary);
            if (this.selectedPermission == permission2) {
                SelectedPartialFriends selectedPartialFriends = this.partialFriends;
                // With no partial friends, or a count of 0, the summary table is hidden even
                // though PARTIAL is selected.
                if (selectedPartialFriends == null || selectedPartialFriends.count <= 0) {
                    tableLayout.setVisibility(View.GONE);
                } else {
                    TextView textView = (TextView) view2.findViewById(R.id.tv_member_name);
                    TextView textView2 = (TextView) view2.findViewById(R.id.tv_member_count);
                    SelectedPartialFriends selectedPartialFriends2 = this.partialFriends;
                    String str = selectedPartialFriends2.displayNames;
                    int i2 = selectedPartialFriends2.count;
                    textView.setText(str);
                    textView2.setText("(" + String.valueOf(i2) + ")");
                    View findViewById = tableLayout.findViewById(R.id.tv_must_read_text);
                    boolean z = this.mustRead;
                    // The must-read text and its dot share mustRead, so they show or hide
                    // together.
                    findViewById.setVisibility(z ? View.VISIBLE : View.GONE);
                    tableLayout.findViewById(R.id.iv_dot).setVisibility(z ? View.VISIBLE : View.GONE);
                    tableLayout.setVisibility(View.VISIBLE);
                }
            } else {
                tableLayout.setVisibility(View.GONE);
            }
            // Only the PARTIAL row gets a click listener. It reads the position tag set below.
            view2.setOnClickListener(new PermissionItemClickListener());
        } else {
            view2 = LayoutInflater.from(this.context).inflate(R.layout.write_permission_dropdown_item, viewGroup, false);
            if (this.permissions == null) {
                return view2;
            }
            TextView textView3 = (TextView) view2.findViewById(R.id.tv_name);
            textView3.setText(permission.getPermissionStringId());
            textView3.setCompoundDrawablesWithIntrinsicBounds(permission.getPermissionImageId(), 0, 0, 0);
        }
        // Every drop-down row is tagged with its list position. This is the value the click
        // listener reports.
        view2.setTag(Integer.valueOf(i));
        return view2;
    }

    @Override
    public final Object getItem(int i) {
        return (ActivityModel.Permission) this.permissions.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is the permission's enum ordinal, so it stays the same after filtering shifts
        // positions.
        return ((ActivityModel.Permission) this.permissions.get(i)).ordinal();
    }

    @Override
    public final int getItemViewType(int i) {
        return ((ActivityModel.Permission) this.permissions.get(i)) == ActivityModel.Permission.PARTIAL ? 1 : 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.write_title_permission_item, viewGroup, false);
        }
        ((ImageView) view.findViewById(R.id.iv_perm)).setImageResource(this.selectedPermission.getPermissionImageId());
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        String string = this.context.getString(this.selectedPermission.getPermissionStringId());
        if (this.selectedPermission == ActivityModel.Permission.PARTIAL) {
            SelectedPartialFriends selectedPartialFriends = this.partialFriends;
            if (selectedPartialFriends != null) {
                int i2 = selectedPartialFriends.count;
                if (this.mustRead) {
                    // "must read" is appended before the count. For example, with mustRead set and
                    // 3 friends, the label reads "<name>, <must read>(3)". Without partialFriends,
                    // only the permission name is shown.
                    string = StringFormatter.concatToBuilder(string, ", ").append(this.context.getResources().getString(R.string.must_read)).toString();
                }
                StringBuilder string2 = StringFormatter.concatToBuilder(string, "(");
                string2.append(String.valueOf(i2));
                string2.append(")");
                string = string2.toString();
            }
        }
        textView.setText(string);
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    public final class PermissionItemClickListener implements View.OnClickListener {
        public PermissionItemClickListener() {
        }

        @Override
        public final void onClick(View view) {
            // The tag always holds an Integer, because getDropDownView sets it on every row it
            // returns.
            int intValue = ((Integer) view.getTag()).intValue();
            WriteArticleController.PermissionListener permissionListener = PermissionAdapter.this.permissionListener;
            if (permissionListener != null) {
                permissionListener.onSelectPermission(intValue);
            }
        }
    }
}
