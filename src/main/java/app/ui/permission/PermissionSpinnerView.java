/*
 * Action bar widget made of a spinner and an alternative text view, both found in an inflated
 * layout and held in binding. setAdapter installs the spinner's adapter, selects the first entry
 * when there is one and forwards each selected position to the registered OnSelectListener.
 * getPermissionList supplies five fixed entries, each a label string paired with a Permission, and
 * the other setters change the text, visibility or touch handling of the two children. A
 * LocationOrder enum pairs each list order with a key, a title string and a one-letter code.
 */
package app.ui.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.adapter.WrappingSpinnerAdapter;
import app.ui.binding.LayoutVariantHolder;

import com.kakao.story.R;
import com.kakao.story.ui.widget.WrappingSpinner;

import java.util.ArrayList;
import java.util.List;

public final class PermissionSpinnerView extends FrameLayout {
    public final LayoutVariantHolder binding;
    public PermissionSpinnerView.OnSelectListener selectListener;

    public interface OnSelectListener {
        void onItemSelected(int position);
    }

    public PermissionSpinnerView(Context context) {
        super(context);
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // this frame's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_spinner_actionbar_view, this, false);
        addView(view);

        // i tracks the id being looked for and moves to tv_alternative_text before that lookup, so
        // the exception names whichever required child is absent.
        int i = R.id.sp_list;
        WrappingSpinner wrappingSpinner = ViewBindings.findChildViewById(view, R.id.sp_list);
        if (wrappingSpinner != null) {
            i = R.id.tv_alternative_text;
            TextView textView = ViewBindings.findChildViewById(view, R.id.tv_alternative_text);
            if (textView != null) {
                this.binding = new LayoutVariantHolder((RelativeLayout) view, wrappingSpinner, textView, 1);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public List<PermissionSpinnerView.PermissionItem> getPermissionList() {
        // A new list on each call; positions 0 to 4 follow the Permission declaration order, so an
        // item's position equals its permission's ordinal.
        ArrayList<PermissionItem> arrayList = new ArrayList<>();
        arrayList.add(new PermissionItem(R.string.view_type_all, Permission.ALL));
        arrayList.add(new PermissionItem(R.string.permission_public, Permission.PUBLIC));
        arrayList.add(new PermissionItem(R.string.permission_friends, Permission.FRIENDS));
        arrayList.add(new PermissionItem(R.string.permission_partial_open, Permission.PARTIALOPEN));
        arrayList.add(new PermissionItem(R.string.permission_private, Permission.PRIVATE));
        return arrayList;
    }

    public int getSelection() {
        // Returns the spinner's position, which the platform gives as AdapterView.INVALID_POSITION
        // when nothing is selected.
        return ((WrappingSpinner) this.binding.dataObject).getSelectedItemPosition();
    }

    public WrappingSpinner getView() {
        // Exposes the spinner itself, so callers can change it beyond these setters.
        return (WrappingSpinner) this.binding.dataObject;
    }

    public void setAdapter(WrappingSpinnerAdapter wappingSpinnerAdapter) {
        ((WrappingSpinner) this.binding.dataObject).setAdapter(wappingSpinnerAdapter);
        // Position 0 is selected only when the adapter has entries, and this happens before the
        // listener below is attached.
        if (wappingSpinnerAdapter.getCount() > 0) {
            ((WrappingSpinner) this.binding.dataObject).setSelection(0);
        }
        ((WrappingSpinner) this.binding.dataObject).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // The listener is read at callback time, so setOnSelectListener may come before or
                // after setAdapter, and with no listener the event is dropped.
                PermissionSpinnerView.OnSelectListener onSelectListener = PermissionSpinnerView.this.selectListener;
                if (onSelectListener != null) {
                    onSelectListener.onItemSelected(i);
                }
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
                PermissionSpinnerView.OnSelectListener onSelectListener = PermissionSpinnerView.this.selectListener;
            }
        });
    }

    public void setAlternativeText(CharSequence charSequence) {
        ((TextView) this.binding.textView).setText(charSequence);
    }

    public void setAlternativeTextVisibility(int i) {
        ((TextView) this.binding.textView).setVisibility(i);
    }

    public void setOnSelectListener(PermissionSpinnerView.OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }

    public void setOnSpinnerTouchListener(View.OnTouchListener onTouchListener) {
        ((WrappingSpinner) this.binding.dataObject).setOnTouchListener(onTouchListener);
    }

    /**
     * Selecting the item already selected changes nothing, so it fires no selection again (the
     * listener that called this with the spinner's own position would otherwise be called back).
     */
    public void setSelection(int i) {
        if (((WrappingSpinner) this.binding.dataObject).getSelectedItemPosition() != i) {
            ((WrappingSpinner) this.binding.dataObject).setSelection(i);
        }
    }

    public void setSpinnerVisibility(int i) {
        ((WrappingSpinner) this.binding.dataObject).setVisibility(i);
    }

    public enum Permission {
        ALL,
        PUBLIC,
        FRIENDS,
        PARTIALOPEN,
        PRIVATE
    }

    /**
     * Inner class, so each item keeps a reference to the view that built it and can only be
     * created through an instance.
     */
    public final class PermissionItem {
        public final int labelResId;
        public final Permission permission;

        public PermissionItem(int labelResId, Permission permission) {
            this.labelResId = labelResId;
            this.permission = permission;
        }
    }

    /**
     * Each order has a key string, a title string resource and a one-letter code kept in metaData.
     */
    public enum LocationOrder {
        NEAREST("nearest", R.string.label_location_list_order_nearest, "D"),
        LATEST("latest", R.string.label_location_list_order_latest, "T"),
        VISIT("visit", R.string.label_location_list_order_visit, "V");

        public final String key;
        public final int titleStrId;
        public final String metaData;

        LocationOrder(String key, int titleStrId, String metaData) {
            this.key = key;
            this.titleStrId = titleStrId;
            this.metaData = metaData;
        }
    }
}
