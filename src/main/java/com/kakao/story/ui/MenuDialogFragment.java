/*
 * Hosts a set of DialogWidget panels in one container, either as a borderless dialog at the bottom
 * of the screen or embedded as a plain view, and shows only the panel whose type matches the
 * selected type. Height and type come from the arguments; the listener, when set, must be a
 * DialogMenuManager, which is asked to shorten its menu after setup and to dismiss it when the
 * dialog is cancelled or the embedded fragment is destroyed.
 */
package com.kakao.story.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.kakao.story.R;
import com.kakao.story.ui.widget.DialogType;
import com.kakao.story.ui.widget.DialogWidget;

import java.util.ArrayList;

public class MenuDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;
    public ArrayList<DialogWidget> items;
    public MenuDialogListener listener;
    public DialogType type = DialogType.STICKER;
    public int height;

    /**
     * Makes the panel of the current type visible and calls its onSelect; every other panel is
     * hidden with GONE.
     */
    public final void showSelectedItem() {
        if (items == null)
            return;
        for (DialogWidget item : items) {
            if (item.getType() == type) {
                item.getDialogView().setVisibility(View.VISIBLE);
                item.onSelect();
            } else {
                item.getDialogView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null)
            return;
        // As a dialog, the window is sized at the bottom; embedded, the fragment's own view is
        // sized instead, which needs that view to have layout params.
        if (getShowsDialog()) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.gravity = Gravity.BOTTOM;
            windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = height;
            window.setAttributes(windowLayoutParams);
        } else {
            View v = getView();
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            v.setLayoutParams(params);
        }

        if (getView() != null && items != null && items.size() != 0) {
            ViewGroup layout = getView().findViewById(R.id.menu_dialog_root);
            layout.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                DialogWidget item = items.get(i);
                View wrapView = item.getDialogView();
                // A view can have only one parent, so each panel is detached from any earlier
                // container before being added here.
                ViewParent wvp = wrapView.getParent();
                if (wvp != null && wvp instanceof ViewGroup) {
                    ((ViewGroup) wvp).removeView(wrapView);
                }
                if (getContext() != null)
                    wrapView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.emoticon_background));

                layout.addView(wrapView);
                ViewGroup.LayoutParams lp = wrapView.getLayoutParams();
                // Panels under RelativeLayout params are stretched to fill the container.
                if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    wrapView.setLayoutParams(lp);
                }
                // onAttach runs after the panel is in the container.
                item.onAttach();
            }
            layout.invalidate();
        }

        showSelectedItem();

        // Called last so the manager resizes its menu after the selected panel is shown.
        if (listener != null) {
            ((DialogMenuManager) listener).shortenMenu();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            ((DialogMenuManager) listener).dismissMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            height = args.getInt("height", 0);
            // The type is stored as an ordinal, defaulting to STICKER.
            type = DialogType.getType(args.getInt("type", DialogType.STICKER.ordinal()));
        }

        // A height of zero, including a missing argument, falls back to the default dimension.
        if (height == 0)
            height = getResources().getDimensionPixelSize(R.dimen.default_sticon_dialog_height);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.menu_dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Leaves the keyboard in whatever state it already has.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Not-touch-modal sends touches outside the window to the window behind; alt-focusable-IM,
        // without not-focusable, lets the window be placed independently of the keyboard.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.windowAnimations = 0;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Embedded use has no cancel callback, so destruction is where the manager is told to
        // dismiss.
        if (!getShowsDialog() && listener != null) {
            ((DialogMenuManager) listener).dismissMenu();
        }
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Detaching the panels here frees them to be added to a new container next time.
        if (root != null && root instanceof ViewGroup) {
            ((ViewGroup) root).removeAllViews();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface MenuDialogListener {
    }
}
