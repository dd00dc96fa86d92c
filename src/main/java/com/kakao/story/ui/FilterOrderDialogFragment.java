/*
 * Shows a full-screen list where the user drags image or video filters into a new order, then
 * saves that order and pushes it back to the calling filter list. The filter list and type come
 * from the arguments; the first filter is held aside while the dialog is open, so it cannot be
 * moved, and is put back at index 0 on dismiss. The saved order is a list of filter ids for images
 * or of mode numbers for videos, stored in UserSettingPreference under a key per type.
 */
package com.kakao.story.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.filter.Filter;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.DividerItemDecoration;
import com.kakao.story.ui.widget.FilterTouchCallback;

import app.adapter.FilterListAdapter;
import app.adapter.FilterOrderAdapter;
import app.ui.binding.SwitchableContainerBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterOrderDialogFragment extends DialogFragment implements FilterTouchCallback.ItemMoveListener {
    public static final int DEFAULT_VALUE = 0;
    public SwitchableContainerBinding binding;
    public FilterOrderCallback listener;
    public FilterOrderAdapter adapter = null;
    public ArrayList<Filter> filters = null;
    public ArrayList<String> orderKeys = null;
    public FilterListAdapter.FilterType filterType = FilterListAdapter.FilterType.VIDEO;
    public Filter firstFilter;
    public ItemTouchHelper itemTouchHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must hold a non-empty filter list and a filter type; an empty list fails at
        // get(0) and a missing type fails at the switch.
        filters = getArguments().getParcelableArrayList("BUNDLE_FILTER_LIST");

        filterType = (FilterListAdapter.FilterType) getArguments().getSerializable("BUNDLE_FILTER_TYPE");

        int filtersSize = filters.size();
        // Records the incoming order, keyed the same way as the saved preference: filterId for
        // images, the mode as text for videos.
        orderKeys = new ArrayList<>(filtersSize);
        switch (filterType) {
            case IMAGE:
                for (Filter filter : filters) {
                    orderKeys.add(filter.filterId);
                }
                break;
            case VIDEO:
                for (Filter filter : filters) {
                    orderKeys.add(String.valueOf(filter.mode));
                }
                break;
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Pins the window at the top with no offset and stretches it over the whole screen.
        windowLayoutParams.x = 0;
        windowLayoutParams.y = 0;
        windowLayoutParams.gravity = Gravity.TOP;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParams);

        // The first filter is taken out of the list the adapter edits, so it never appears among
        // the draggable rows; onDismiss puts it back.
        firstFilter = filters.get(0);
        filters.remove(0);

        RecyclerView list = (RecyclerView) this.binding.primary;
        list.setHasFixedSize(true);
        list.setLayoutManager(new SafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.filter_order_setting_divider);
        final DividerItemDecoration decoration = new DividerItemDecoration();
        decoration.divider = divider;
        decoration.orientation = 1;
        list.addItemDecoration(decoration);
        list.setItemAnimator(new DefaultItemAnimator());

        adapter = new FilterOrderAdapter();
        // The adapter holds this same list object, so any reordering it does is visible in filters
        // when onDismiss reads it.
        adapter.filters = filters;
        adapter.filterType = filterType;
        adapter.listener = this;
        // A fresh cache per dialog; onDismiss clears and drops it.
        adapter.bitmapCache = new HashMap<>();
        list.setAdapter(adapter);

        // FilterTouchCallback receives the adapter, and the helper drives it from touch events on
        // this list.
        ItemTouchHelper.Callback callback = new FilterTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(list);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No title bar, an opaque white background, no dimming and the fullscreen flag give the
        // dialog the whole screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Looks up the list and back button by id and wraps them in the binding; if either is
        // absent, the exception names the missing id.
        View root = inflater.inflate(R.layout.filter_setting_dialog, null, false);
        int id;
        id = R.id.rv_filter_list;
        RecyclerView primary = ViewBindings.findChildViewById(root, id);
        if (primary != null) {
            id = R.id.tv_back_btn;
            TextView tvBackBtn = ViewBindings.findChildViewById(root, id);
            if (tvBackBtn != null) {
                binding = new SwitchableContainerBinding((LinearLayout) root, primary, tvBackBtn, 0);
                // Allowing state loss lets the back button close the dialog even after the
                // activity has saved its state.
                tvBackBtn.setOnClickListener(v -> dismissAllowingStateLoss());
                return (LinearLayout) binding.getRoot();
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Restores the held-back first filter to the front before the order is read.
        filters.add(0, firstFilter);
        switch (filterType) {
            case IMAGE:
                final ArrayList<String> imageFilterOrderKeys = new ArrayList<>();
                // Collects each filter's id in the current order, first filter included.
                for (int i = 0; i < filters.size(); i++) {
                    String key = filters.get(i).filterId;
                    orderKeys.get(i).equalsIgnoreCase(key);
                    imageFilterOrderKeys.add(key);
                }
                UserSettingPreference.getInstance().putList("image_filter_order_list", imageFilterOrderKeys);
                break;
            case VIDEO:
                final ArrayList<Integer> videoFilterOrderKeys = new ArrayList<>();
                for (int i = 0; i < filters.size(); i++) {
                    // For videos the saved keys are the integer modes, not text.
                    int key = filters.get(i).mode;
                    orderKeys.get(i).equalsIgnoreCase(String.valueOf(key));
                    videoFilterOrderKeys.add(key);
                }
                UserSettingPreference.getInstance().putList("video_filter_order_list", videoFilterOrderKeys);
                break;
        }
        // Clears and drops the adapter's cached bitmaps so they are not held past the dialog.
        if (adapter != null) {
            if (adapter.bitmapCache != null) {
                adapter.bitmapCache.clear();
                adapter.bitmapCache = null;
            }
        }
        if (listener != null) {
            // The listener must be a FilterListAdapter; it receives the reordered list and
            // redraws.
            FilterListAdapter filterListAdapter = (FilterListAdapter) listener;
            filterListAdapter.filters = filters;
            filterListAdapter.notifyDataSetChanged();
        }
        super.onDismiss(dialog);
    }

    public interface FilterOrderCallback {
    }
}
