/*
 * Builds a cancelable rounded bottom sheet around an inflated menu list and fills that list with
 * an ActivityMenuAdapter chosen by constructor: a menu resource, a menu resource with a permission
 * label taken from an ActivityModel, a menu resource with a fixed label string, or a MenuBuilder
 * made from server-provided EvriVexMenu entries. Subclasses decide which items to drop in
 * removeUnusedMenu, which show calls just before the sheet appears. Callers chain
 * setOnItemClickListener and show, and read the adapter and dialog through getters.
 */
package com.kakao.story.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.EvriVexMenu;
import com.kakao.story.ui.widget.RoundedBottomSheetDialog;

import app.adapter.ActivityMenuAdapter;
import app.adapter.MenuBaseAdapter;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public abstract class BaseFeedMenuDialog {
    protected final View popupMenuView;
    protected final RoundedBottomSheetDialog dialog;
    protected ListView lvPopupMenu;
    private final Context context;
    /**
     * Stays null when only the single-argument constructor runs, so removeUnusedMenu then receives
     * null unless a subclass assigns it.
     */
    protected MenuBaseAdapter adapter;

    /**
     * Every other constructor chains here first, so lvPopupMenu and dialog exist before an adapter
     * is attached.
     */
    public BaseFeedMenuDialog(final Context context) {
        this.context = context;
        popupMenuView = View.inflate(context, R.layout.feed_more_menu_layout, null);
        lvPopupMenu = (ListView) popupMenuView.findViewById(R.id.lv_feed_more_menu);
        dialog = new RoundedBottomSheetDialog(context, R.style.BaseBottomSheetDialogTheme);
        dialog.setContentView(popupMenuView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public BaseFeedMenuDialog(final Context context, final int menuId) {
        this(context);

        adapter = new ActivityMenuAdapter(context, menuId);
        lvPopupMenu.setAdapter((ActivityMenuAdapter) adapter);
    }

    public BaseFeedMenuDialog(final Context context, int menuId, ActivityModel activityModel) {
        this(context);
        ActivityMenuAdapter activityMenuAdapter = new ActivityMenuAdapter(context, menuId);
        // Set before the switch because the PARTIAL label reads it back.
        activityMenuAdapter.hasSubtitle = activityModel.isMustRead();
        // A null allowed-profile list counts as zero, giving a "(0)" suffix for partial posts.
        int allowedProfileCount = activityModel.getAllowedProfileIds() != null ? activityModel.getAllowedProfileIds().size() : 0;
        String title = null;
        switch (activityModel.getPermission()) {
            case PUBLIC:
                title = activityMenuAdapter.context.getString(R.string.permission_public);
                break;
            case FRIEND_ONLY:
                title = activityMenuAdapter.context.getString(R.string.permission_friends);
                break;
            case PARTIAL:
                // Joins the partial label, then ", " and the must-read string for must-read posts,
                // then the allowed count in parentheses; e.g. three allowed profiles on a normal
                // post give the partial label followed by "(3)".
                StringBuilder sb = new StringBuilder();
                sb.append(activityMenuAdapter.context.getString(R.string.permission_partial));
                if (activityMenuAdapter.hasSubtitle) {
                    sb.append(", ").append(activityMenuAdapter.context.getString(R.string.must_read));
                }
                sb.append("(").append(allowedProfileCount).append(")");
                title = sb.toString();
                break;
            case ME:
                title = activityMenuAdapter.context.getString(R.string.permission_private);
                break;
            // Leaves title null, so the adapter gets no permission label.
            case UNKNOWN:
                break;
            default:
                // Reached only for a permission value not listed above.
                throw new NoWhenBranchMatchedException();
        }

        activityMenuAdapter.permissionLabel = title;
        adapter = activityMenuAdapter;
        lvPopupMenu.setAdapter(activityMenuAdapter);
    }

    //visibility label only
    public BaseFeedMenuDialog(Context context, int tagMenu, int permission) {
        this(context);
        ActivityMenuAdapter activityMenuAdapter = new ActivityMenuAdapter(context, tagMenu);
        activityMenuAdapter.permissionLabel = context.getString(permission);
        adapter = activityMenuAdapter;
        lvPopupMenu.setAdapter(activityMenuAdapter);
    }

    public BaseFeedMenuDialog(Context context, final List<EvriVexMenu> items) {
        this(context);
        MenuBuilder menu = new MenuBuilder(context);
        for (EvriVexMenu item : items) {
            // The option id serves as both the item id and its ordering value, and the group is 0.
            menu.add(0, item.getOption().getId(), item.getOption().getId(), item.getTitle());
        }

        // Uses the no-argument adapter and injects context and menu directly instead of inflating
        // a menu resource.
        ActivityMenuAdapter activityMenuAdapter = new ActivityMenuAdapter();
        activityMenuAdapter.context = context;
        activityMenuAdapter.menu = menu;
        adapter = activityMenuAdapter;
        lvPopupMenu.setAdapter(activityMenuAdapter);
    }

    public void dismiss() {
        Dialog dialog = this.dialog;
        // Dismisses only a showing dialog, so a second call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public MenuBaseAdapter getAdapter() {
        return adapter;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public abstract void removeUnusedMenu(final Context context, final MenuBaseAdapter adapter);

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /**
     * Returns this so the call can be chained with show.
     */
    public BaseFeedMenuDialog setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        lvPopupMenu.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public BaseFeedMenuDialog show() {
        // Pruning runs before every show, with the context captured in the constructor.
        this.removeUnusedMenu(context, adapter);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return this;
    }
}
