/*
 * Shows a full-screen dialog where the user drags filters into a new order, then on dismiss saves
 * that order and reports it to the host. onActivityCreated snapshots the incoming order as
 * strings, sets the first filter aside so it is not in the draggable list, and wires the rest to
 * an adapter with touch-driven moves. onDismiss puts the first filter back and compares the result
 * with the snapshot index by index. It then writes the order to AppPreferences under an image or
 * video key, frees the adapter's bitmap cache and tells the host, which is asked to refresh only
 * when something moved.
 */
package com.kakao.story.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import shared.common.app.ui.widget.LineDividerDecoration;
import shared.common.app.ui.widget.ItemMoveCallback;
import shared.common.app.ui.widget.ItemMoveCallback.ItemMoveListener;
import shared.common.app.ui.filter.FilterOrderAdapter;
import shared.common.app.ui.filter.FilterSettingsFragmentHost;
import shared.common.app.ui.filter.FilterSettingsFragmentHost.FilterType;
import shared.common.app.data.prefs.AppPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.media.filter.Filter;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterOrderSettingDialogFragment extends DialogFragment implements ItemMoveListener {

    @BindView(R.id.rv_filter_list)
    public RecyclerView rvFilterList;
    public FilterOrderAdapter adapter = null;
    public ArrayList<Filter> filters = null;
    /**
     * Holds the order as it arrived, first filter included: names for IMAGE, and ids as decimal
     * strings for VIDEO.
     */
    public ArrayList<String> originalOrder = null;
    public FilterType filterType = FilterType.VIDEO;
    /**
     * When set, this must be a FilterSettingsFragmentHost, because onDismiss casts it to that
     * type.
     */
    public OrderChangeListener listener;
    public ItemTouchHelper itemTouchHelper;
    /**
     * This filter stays out of the adapter's list while editing, and onDismiss reinserts it at
     * index 0.
     */
    public Filter firstFilter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both arguments are required: a missing list fails on filters.size(), and a missing type
        // makes the switch throw NullPointerException.
        filters = getArguments().getParcelableArrayList("BUNDLE_FILTER_LIST");
        filterType = (FilterType) getArguments().getSerializable("BUNDLE_FILTER_TYPE");
        originalOrder = new ArrayList<>(filters.size());
        // The snapshot is taken before the first filter is removed, so its indexes match the full
        // list that onDismiss rebuilds.
        switch (filterType) {
            case IMAGE:
                for (Filter filter : filters) {
                    originalOrder.add(filter.name);
                }
                break;
            case VIDEO:
                for (Filter filter : filters) {
                    originalOrder.add(String.valueOf(filter.id));
                }
                break;
        }

        // Anchors the dialog window at the top with no offset and makes it fill the screen in both
        // directions.
        Window window = getDialog().getWindow();
        LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        wlp.y = 0;
        wlp.gravity = Gravity.TOP;
        wlp.width = LayoutParams.MATCH_PARENT;
        wlp.height = LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        // The first filter is kept out of the reorderable list and put back on dismiss
        firstFilter = filters.get(0);
        // The list must hold at least one filter, or get(0) throws IndexOutOfBoundsException.
        filters.remove(0);

        rvFilterList.setHasFixedSize(true);
        rvFilterList.setLayoutManager(new SafeLinearLayoutManager(getActivity(), SafeLinearLayoutManager.VERTICAL, false));
        rvFilterList
            .addItemDecoration(new LineDividerDecoration(SafeLinearLayoutManager.VERTICAL, ContextCompat.getDrawable(getActivity(), R.drawable.filter_order_setting_divider)));


        rvFilterList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given this same filters reference, and onDismiss reads the final order
        // back from filters, not from the adapter.
        adapter = new FilterOrderAdapter(filters, filterType, this);
        rvFilterList.setAdapter(adapter);

        // Attaching the ItemTouchHelper, built around a callback that wraps the adapter, is what
        // turns drag gestures on the list into item moves.
        ItemMoveCallback itemMoveCallback = new ItemMoveCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
        itemTouchHelper.attachToRecyclerView(rvFilterList);

    }

    @OnClick(R.id.tv_back_btn)
    public void onClickBack() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A title feature must be requested before any content is set, so it is done here while
        // the dialog is still being created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Dropping the dim and hiding the status bar, together with the white background, make the
        // dialog look like a full page.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_setting_dialog, container, false);
        // This binds rvFilterList and the back-button click through
        // FilterOrderSettingDialogFragment_ViewBinding, so rvFilterList is null before
        // onCreateView runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Restoring the first filter at index 0 lines positions up with originalOrder again; for
        // example, a snapshot of A,B,C with B and C swapped gives A,C,B, index 1 differs, and
        // isChange becomes true.
        filters.add(0, firstFilter);
        boolean isChange = false;
        switch (filterType) {
            case IMAGE:
                ArrayList<String> imageFilterList = new ArrayList<>();
                for (int i = 0; i < filters.size(); i++) {
                    String code = filters.get(i).name;
                    // Case is ignored in the comparison, so a name that differs only in case does
                    // not count as a move.
                    if (!originalOrder.get(i).equalsIgnoreCase(code)) {
                        isChange = true;
                    }
                    imageFilterList.add(code);
                }
                AppPreferences prefs = AppPreferences.getInstance();
                prefs.putList("image_filter_order_list", imageFilterList);
                break;
            case VIDEO:
                // Video order is saved as integer ids, while the comparison still runs on their
                // string form.
                ArrayList<Integer> videoFilterList = new ArrayList<>();
                for (int i = 0; i < filters.size(); i++) {
                    int code = filters.get(i).id;
                    if (!originalOrder.get(i).equalsIgnoreCase(String.valueOf(code))) {
                        isChange = true;
                    }
                    videoFilterList.add(code);
                }
                AppPreferences videoPrefs = AppPreferences.getInstance();
                videoPrefs.putList("video_filter_order_list", videoFilterList);
                break;
        }
        // Clearing the cached bitmaps and dropping the cache reference means the adapter no longer
        // holds them after the dialog closes.
        if (adapter != null) {
            HashMap<String, Bitmap> bitmapCache = adapter.bitmapCache;
            if (bitmapCache != null) {
                bitmapCache.clear();
                adapter.bitmapCache = null;
            }
        }
        if (listener != null) {
            // OnFilterChange always receives the host's current list and the new order, but the
            // host's listener is notified only when at least one position changed.
            FilterSettingsFragmentHost host = (FilterSettingsFragmentHost) listener;
            host.OnFilterChange(host.filterList, filters);
            if (isChange) {
                FilterSettingsFragmentHost.Listener hostListener = host.listener;
                if (hostListener != null) {
                    hostListener.notifyDataSetChanged();
                }
            }
        }
        // super.onDismiss runs last, after the order has been saved and reported.
        super.onDismiss(dialog);
    }

    /**
     * Declares no methods; it only types the listener field, which onDismiss treats as a
     * FilterSettingsFragmentHost.
     */
    public interface OrderChangeListener {
    }

}
