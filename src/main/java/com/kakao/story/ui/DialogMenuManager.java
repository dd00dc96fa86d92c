/*
 * Shows a menu dialog in the space the soft keyboard takes and shrinks an anchor view to the area
 * left above it. The constructor loads the saved keyboard height and registers a layout listener.
 * updateKeyboardHeight compares the visible window frame with a keyboard-free baseline to learn
 * the keyboard height and compute requestedHeight, which shortenMenu applies to the anchor.
 * showMenu either retargets a showing fragment or runs KeyboardShowTask, raising the keyboard
 * first when no height is saved. dismissMenu restores the anchor to MATCH_PARENT.
 */
package com.kakao.story.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.widget.DialogType;
import com.kakao.story.ui.widget.DialogWidget;

import app.util2.AppUtils;
import app.util2.DiagnosticsReporter;
import app.logging.AppLog;
import util.DensityUtil;

import java.util.ArrayList;

public final class DialogMenuManager implements MenuDialogFragment.MenuDialogListener {
    public FragmentActivity   activity;
    public View               anchorView;
    public EditText           editText;
    public MenuDialogFragment menuFragment;
    public final ArrayList<DialogWidget> menuWidgets;
    /**
     * Visible-frame height last seen with no keyboard, used as the baseline for the keyboard
     * delta. It is 0 until updateKeyboardHeight records one.
     */
    public int            lastScreenHeight;
    /**
     * Height last applied to the anchor. -1 equals MATCH_PARENT; dismissMenu sets it so that the
     * next shortenMenu reapplies requestedHeight.
     */
    public int            shortenedHeight   = -1;
    /**
     * Anchor height computed by updateKeyboardHeight. It stays 0 until a value passes the 80%
     * check.
     */
    public int            requestedHeight   = 0;
    /**
     * -1 means not yet resolved; getActionBarHeight caches the theme value here.
     */
    public int            actionBarHeight   = -1;
    public final boolean  hasActionBar;
    public DismissCallback dismissCallback;

    public interface DismissCallback {
        void onMenuDismissed();
    }

    /**
     * True once a height is stored under "keyboard_height". While it is false, shortenMenu does
     * nothing and showMenu raises the keyboard first.
     */
    public boolean keyboardHeightSaved = false;
    /**
     * Keyboard height in pixels, taken from preferences or the default_keyboard_height dimen.
     * updateKeyboardHeight and KeyboardShowTask overwrite it.
     */
    public int     keyboardHeight;
    public final int defaultKeyboardHeight;

    /**
     * Static, so it is resolved once per process and shared by all instances; navBarChecked guards
     * the lookup.
     */
    public static int navBarHeight   = 0;
    public static boolean navBarChecked = false;

    /**
     * Builds a MenuDialogFragment sized to the keyboard height and shows it. showMenu runs it
     * directly or after the keyboard has been raised.
     */
    public final class KeyboardShowTask implements Runnable {
        public final DialogType callback;

        public KeyboardShowTask(DialogType callback) {
            this.callback = callback;
        }

        @Override public void run() {
            if (activity == null) return;

            DensityUtil.dpToPx(200.0f);

            int height = 0;

            if (keyboardHeight != 0) {
                Point point = new Point();
                AppUtils.getInstance().getClass();
                AppUtils.getScreenSize(point);

                height = keyboardHeight;

                AppLog.debug("[Keyboard]", "prepareSticonFragment, known : %d", height);
            } else {
                Point point = new Point();
                AppUtils.getInstance().getClass();
                AppUtils.getScreenSize(point);

                Window         window = activity.getWindow();
                View           view   = window.getDecorView();
                Rect           rect   = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int[] location = new int[2];
                view.getLocationInWindow(location);

                // Keyboard height is the screen height minus the visible frame's bottom, for
                // example 2000 - 1200 = 800, and that value is stored. With no keyboard the
                // difference is not positive, and because this branch only runs when
                // keyboardHeight is 0, the height passed on is 0.
                int imeHeight = point.y - rect.bottom;

                if (imeHeight > 0) {
                    keyboardHeight = imeHeight;
                } else {
                    imeHeight = keyboardHeight;
                }

                height = imeHeight;

                AppLog.debug("[Keyboard]", "prepareSticonFragment : %d", height);
            }

            int flag = MenuDialogFragment.DEFAULT_FLAG;

            // MenuDialogFragment receives its height and the DialogType ordinal under these
            // argument keys.
            Bundle arguments = new Bundle();
            arguments.putInt("height", height);
            arguments.putInt("type", callback.ordinal());
            MenuDialogFragment fragment = new MenuDialogFragment();
            fragment.setArguments(arguments);
            // menuFragment is set before showing so that isMenuShowing and dismissMenu can see it.
            // The fragment gets a reference to the menuWidgets list itself.
            menuFragment = fragment;
            fragment.listener = DialogMenuManager.this;
            fragment.items = menuWidgets;
            // Any failure while showing is ignored, and menuFragment still refers to the new
            // fragment.
            try {
                FragmentManager           fm           = activity.getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction2 = new androidx.fragment.app.a_2(fm);
                Fragment                  prev         = fm.findFragmentByTag("menu_dialog");
                if (prev != null) {
                    transaction2.i(prev);
                }
                transaction2.f(true);
                menuFragment.show(fm, "menu_dialog");
            } catch (Throwable t) {
                //Ignore
            }
        }
    }

    public DialogMenuManager(FragmentActivity activity, View anchor, EditText editText,
            boolean hasActionBar, DismissCallback dismissCallback) {
        super();

        this.activity = activity;
        this.anchorView = anchor;
        this.editText = editText;
        this.hasActionBar = hasActionBar;

        // Layout passes of the content view, which change when the keyboard opens or closes, reach
        // DialogMenuLayoutListener with this manager.
        final ViewTreeObserver observer =
                activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT).getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new DialogMenuLayoutListener(this));

        lastScreenHeight = 0;

        keyboardHeightSaved =
                UserSettingPreference.getInstance2().contains("keyboard_height");
        keyboardHeight = UserSettingPreference.getInstance2()
                .getInt("keyboard_height", activity.getResources()
                        .getDimensionPixelSize(R.dimen.default_keyboard_height));
        defaultKeyboardHeight = activity.getResources()
                .getDimensionPixelSize(R.dimen.default_keyboard_height);

        menuWidgets = new ArrayList<DialogWidget>();

        this.dismissCallback = dismissCallback;
        // Runs once here. With lastScreenHeight at 0, a keyboard-free window sets the baseline,
        // while an open keyboard gives a negative delta and changes nothing.
        this.updateKeyboardHeight();
    }

    /**
     * Learns the keyboard height from how far the visible frame has shrunk below the keyboard-free
     * baseline, then turns it into requestedHeight, the anchor height left above the keyboard.
     */
    public void updateKeyboardHeight() {
        if (activity == null) return;

        Window window = activity.getWindow();
        if (window == null) return;

        View               view        = window.getDecorView();
        Rect               rect        = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rect.height();

        int rootViewHeight =
                activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT).getRootView()
                        .getHeight();

        // Uses the platform dimen navigation_bar_height, or 0 where that resource is absent.
        if (!navBarChecked) {
            navBarChecked = true;

            int resourceId = activity.getResources()
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            } else {
                navBarHeight = 0;
            }
        }

        // The window counts as keyboard-free when the visible height equals the root height minus
        // any mix of nav bar and status offset. For example, with root 2200, nav 130 and top 80,
        // the heights 2200, 2070, 2120 and 1990 all count.
        final boolean navigationBarAffected = screenHeight == rootViewHeight ||
                screenHeight == rootViewHeight - navBarHeight ||
                screenHeight == rootViewHeight - rect.top ||
                screenHeight == rootViewHeight - navBarHeight - rect.top;

        // This local shadows the field and holds the anchor height to request, not the keyboard
        // height.
        int keyboardHeight = 0;

        if (!navigationBarAffected) {
            // For example, baseline 1990 and visible 1190 give a delta of 800, which counts as a
            // keyboard only if it is above defaultKeyboardHeight.
            int deltaHeight = lastScreenHeight - screenHeight;

            if (deltaHeight > defaultKeyboardHeight) {
                boolean confirmed = true;

                // A delta that equals the stored height plus the nav bar is confirmed. Otherwise
                // the raw delta, nav bar included, is stored and persisted, and the nav bar is not
                // subtracted again below.
                if (deltaHeight - navBarHeight != this.keyboardHeight) { // Keyboard state changes
                    this.keyboardHeight = deltaHeight;
                    UserSettingPreference.getInstance2()
                            .putInt("keyboard_height",
                                    this.keyboardHeight);
                    keyboardHeightSaved = true;

                    confirmed = false;
                }

                // For example, baseline 1990, keyboard 800 and action bar 150 leave 1040. The
                // status bar is also taken off when the frame starts at the top of the screen.
                keyboardHeight = lastScreenHeight - this.keyboardHeight -
                        (hasActionBar ? this.getActionBarHeight() : 0);

                if (rect.top == 0) {
                    int resourceId = activity.getResources()
                            .getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        keyboardHeight -= activity.getResources().getDimensionPixelSize(resourceId);
                    }
                }

                if (confirmed) {
                    keyboardHeight -= navBarHeight;
                }
            }
        } else {
            // Without a keyboard, the baseline is refreshed and, if a height is known, the anchor
            // height is precomputed from it without the nav-bar subtraction.
            lastScreenHeight = screenHeight;

            if (keyboardHeightSaved) {
                keyboardHeight =
                        lastScreenHeight - this.keyboardHeight - (hasActionBar ? this.getActionBarHeight() : 0);

                if (rect.top == 0) {
                    int resourceId = activity.getResources()
                            .getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        keyboardHeight -= activity.getResources().getDimensionPixelSize(resourceId);
                    }
                }
            }
        }

        // Only non-zero results no taller than 80% of the baseline replace requestedHeight; for
        // example, 1040 passes against a 1592 limit. Any other result keeps the previous value.
        if (keyboardHeight <= (int) (lastScreenHeight * 0.8) && keyboardHeight != 0) {
            requestedHeight = keyboardHeight;
        }
    }

    public void release() {
        for (DialogWidget widget : menuWidgets) {
            widget.destory();
        }
        activity = null;
        anchorView = null;
        editText = null;
        menuFragment = null;
        dismissCallback = null;
    }

    /**
     * Resolves the theme's actionBarSize once and caches it, giving 0 if the attribute is absent.
     * While activity is null the cache stays -1 and -1 is returned.
     */
    public int getActionBarHeight() {
        if (actionBarHeight < 0) {
            if (activity != null) {
                int actionBarHeight = 0;
                TypedValue tv = new TypedValue();
                if (activity.getTheme() //
                        .resolveAttribute(R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                            activity.getResources().getDisplayMetrics());
                }
                this.actionBarHeight = actionBarHeight;
            }
        }

        return this.actionBarHeight;
    }

    /**
     * dismissAllowingStateLoss lets dismissal proceed even after the activity has saved its state.
     * Exceptions are reported rather than thrown.
     */
    public void dismissMenu() {
        if (menuFragment != null) {
            try {
                menuFragment.dismissAllowingStateLoss();
            } catch (Exception e) {
                DiagnosticsReporter.logException(e);
            }

            // Cleared before the callback, so isMenuShowing already returns false there. The
            // keyboard is then hidden through editText's window token.
            menuFragment = null;
            if (dismissCallback != null) {
                dismissCallback.onMenuDismissed();
            }

            if (activity != null) {
                InputMethodManager inputMgr =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }

        // Restoring MATCH_PARENT and recording it lets the next shortenMenu apply requestedHeight
        // again.
        if (anchorView != null) {
            ViewGroup.LayoutParams params = anchorView.getLayoutParams();
            if (params != null) {
                shortenedHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                anchorView.setLayoutParams(params);
            }
        }
    }

    public boolean isMenuShowing() {
        if (menuFragment != null) {
            if (menuFragment.getShowsDialog()) {
                return (menuFragment.getDialog() != null && menuFragment.getDialog().isShowing());
            } else {
                return menuFragment.isVisible();
            }
        } else {
            return false;
        }
    }

    /**
     * Applies requestedHeight to the anchor's layout height. It is skipped in multi-window mode,
     * when that height is already applied, or before any keyboard height is saved.
     */
    public void shortenMenu() {
        if (activity != null) {
            if (activity.isInMultiWindowMode()) {
                return;
            }
        }

        if (requestedHeight == shortenedHeight) return;

        if (!keyboardHeightSaved) return;

        ViewGroup.LayoutParams params = anchorView.getLayoutParams();
        // -1 (MATCH_PARENT) and values over 100 are used as they are. Smaller values, including
        // the initial 0, are replaced by frame height minus keyboard and action bar, for example
        // 2000 - 800 - 150 = 1050, or by -1 when there is no window.
        if (requestedHeight == -1 || requestedHeight > 100) {
            shortenedHeight = requestedHeight;
            params.height = shortenedHeight;
        } else {
            int height = -1;
            if (activity != null) {
                Window               window = activity.getWindow();
                if (window != null) {
                    View         view   = window.getDecorView();
                    Rect         rect   = new Rect();
                    view.getWindowVisibleDisplayFrame(rect);

                    height = (rect.height() - keyboardHeight - (hasActionBar ? this.getActionBarHeight() : 0));
                }
            }
            shortenedHeight = height;
            params.height = height;
        }
        AppLog.debug("[Keyboard]", "Shorten : %d", shortenedHeight);
        anchorView.setLayoutParams(params);
    }

    /**
     * A showing menu only switches its type and reselects. Otherwise the task runs now when a
     * height is saved or there is no anchor; in the remaining case, after 100 ms the keyboard is
     * raised first so its height can be measured.
     */
    public void showMenu(DialogType callback) {
        if (isMenuShowing()) {
            menuFragment.type = callback;
            menuFragment.showSelectedItem();
        } else {
            final KeyboardShowTask task = new KeyboardShowTask(callback);
            if (keyboardHeightSaved) {
                task.run();
            } else if (anchorView != null) {
                anchorView.postDelayed(new Runnable() {
                    @Override public void run() {
                        showKeyboardThen(task);
                    }
                }, 100);
            } else {
                task.run();
            }
        }
    }

    /**
     * Focuses editText and asks for the soft keyboard. The ResultReceiver, on editText's handler,
     * decides when the task runs.
     */
    public void showKeyboardThen(final KeyboardShowTask task) {
        if (activity == null) return;

        editText.requestFocus();
        InputMethodManager inputMgr =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT,
                new ResultReceiver(editText.getHandler()) {
                    @Override public void onReceiveResult(int resultCode, Bundle resultData) {
                        // An unchanged keyboard, whether shown or hidden, runs the task at once. A
                        // RESULT_HIDDEN result runs nothing.
                        if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN) {
                            if (task != null) {
                                task.run();
                            }
                        } else if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
                            if (task != null) {
                                task.run();
                            }
                        } else if (resultCode == InputMethodManager.RESULT_SHOWN) {
                            // keyboard is just appearing, wait for the layout to settle
                            if (task != null) {
                                if (anchorView != null) {
                                    anchorView.postDelayed(task, 500);
                                }
                            }
                        }
                    }
                });
    }
}
