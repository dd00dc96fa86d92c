/*
 * Inflates a layout holding a spinner and an alternative text view, binds both with ButterKnife,
 * and forwards the spinner's selection events to an optional OnSelectListener. setAdapter installs
 * the adapter, selects position 0 when there are items, and then attaches the forwarding listener.
 * When ignoreInitialSelection is true, it also turns off the spinner's dispatchFirstSelection
 * flag. The class also supplies a fixed list of permission items and an enum of location list
 * orders with their label resources.
 */
package com.kakao.story.ui.widget.actionbar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.ui.adapter.WrappingSpinnerAdapter;
import com.kakao.story.ui.widget.WrappingSpinner;

import java.util.ArrayList;
import java.util.List;

public class ActionBarSpinnerView extends FrameLayout {
    /**
     * Read each time an event arrives, so it can be set before or after setAdapter; while it is
     * null, selection events are dropped.
     */
    public OnSelectListener onSelectListener;
    /**
     * Only consulted inside setAdapter, so changing it after setAdapter has run does not affect
     * the spinner already configured.
     */
    public boolean ignoreInitialSelection = true;

    @BindView(R.id.sp_list) public WrappingSpinner spList;
    @BindView(R.id.tv_alternative_text) public TextView tvAlternativeText;

    public ActionBarSpinnerView(Context context) {
        super(context);
        // Inflation has to come before ButterKnife.bind, because bind looks up sp_list and
        // tv_alternative_text among the children added here.
        FrameLayout.inflate(getContext(), R.layout.common_spinner_actionbar_view, this);
        ButterKnife.bind(this);
    }

    public ActionBarSpinnerView(Context context, boolean ignoreInitialSelection) {
        super(context);
        this.ignoreInitialSelection = ignoreInitialSelection;
        FrameLayout.inflate(getContext(), R.layout.common_spinner_actionbar_view, this);
        ButterKnife.bind(this);
    }

    public interface OnSelectListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AdapterView<?> parent);
    }

    /**
     * Builds a new list on every call: five items pairing each label resource with the numbers 1
     * to 5 in list order, starting with 1 for view_type_all.
     */
    public List<PermissionItem> getPermissionList() {
        List<PermissionItem> list = new ArrayList<PermissionItem>();
        list.add(new PermissionItem(R.string.view_type_all, 1));
        list.add(new PermissionItem(R.string.permission_public, 2));
        list.add(new PermissionItem(R.string.permission_friends, 3));
        list.add(new PermissionItem(R.string.permission_partial_open, 4));
        list.add(new PermissionItem(R.string.permission_private, 5));
        return list;
    }

    /**
     * Follows AdapterView semantics, so this returns INVALID_POSITION (-1) when nothing is
     * selected.
     */
    public int getSelection() {
        return spList.getSelectedItemPosition();
    }

    public WrappingSpinner getView() {
        return spList;
    }


    public void setAdapter(WrappingSpinnerAdapter adapter) {
        spList.setAdapter(adapter);
        // With an empty adapter the selection is left untouched; otherwise the first item becomes
        // selected before any listener is attached.
        if (adapter.getCount() > 0) {
            spList.setSelection(0);
        }
        // Each call replaces any listener from an earlier setAdapter call.
        spList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(onSelectListener !=null) {
                    onSelectListener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if(onSelectListener != null) {
                    onSelectListener.onNothingSelected(parent);
                }
            }
        });

        // The flag is only ever set to false here; when ignoreInitialSelection is false, the
        // spinner keeps whatever value the flag already had.
        if(ignoreInitialSelection){
            spList.dispatchFirstSelection = false; // 첫번째로 오는 onItemSelected를 무시
        }
    }

    public void setAlternativeText(CharSequence text) {
        tvAlternativeText.setText(text);
    }
    public void setAlternativeTextVisibility(int visibility) {
        tvAlternativeText.setVisibility(visibility);
    }
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnSpinnerTouchListener(OnTouchListener listener) {
        spList.setOnTouchListener(listener);
    }

    public void setSelection(int position) {
        spList.setSelection(position);
    }

    public void setSpinnerVisibility(int visibility) {
        spList.setVisibility(visibility);
    }

    /**
     * A non-static inner class, so each instance needs an enclosing ActionBarSpinnerView, as in
     * getPermissionList.
     */
    public class PermissionItem {
        public int labelRes;
        public int permission;

        public PermissionItem(int labelRes, int permission) {
            this.labelRes = labelRes;
            this.permission = permission;
        }
    }

    public enum LocationOrder {
        NEAREST("nearest", R.string.label_location_list_order_nearest, "D"), LATEST(
                "latest", R.string.label_location_list_order_latest, "T"), VISIT(
                "visit", R.string.label_location_list_order_visit, "V");

        public final String code;
        public final int labelRes;

        LocationOrder(String code, int labelRes, String alias) {
            this.code = code;
            this.labelRes = labelRes;
        }
    }


}
