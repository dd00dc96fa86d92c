/*
 * Activity base that wraps every screen in a toolbar layout. installDecor empties the
 * android.R.id.content frame, inflates one of three base layouts chosen by the
 * useOverlayStatusbar/useOverlayToolbar hooks, and keeps its activity_content container and
 * toolbar. All setContentView and addContentView calls are redirected into that container, and the
 * toolbar becomes the support action bar. The status bar helpers record the last applied colour in
 * isStatusBarWhite/isFirstChange so that isCheckColor can report whether a toggle would change
 * anything.
 */
package com.kakao.story.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.kakao.story.R;

public abstract class ToolbarFragmentActivity extends StoryBaseFragmentActivity {

    public static final Companion Companion;

    /**
     * The android.R.id.content frame, not the window's own decor view.
     */
    private ViewGroup decorView;
    /**
     * Container inside the inflated base layout that receives all screen content.
     */
    private ViewGroup contentParent;
    private Toolbar toolbar;

    private boolean isStatusBarWhite;
    /**
     * Stays false until changeColorStatusBarView first finds a status_bar view.
     */
    private boolean isFirstChange;

    public ToolbarFragmentActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists, and before the subclass's own
        // setContentView.
        installDecor();
    }

    @Override
    public void setContentView(int layoutResId) {
        // The first call installs the decor; later calls clear the old content, so a second
        // setContentView replaces it rather than stacking on top.
        if (contentParent == null) {
            installDecor();
        } else if (contentParent != null) {
            contentParent.removeAllViews();
        }
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup viewGroup = contentParent;
        // Passing contentParent as the root attaches the inflated layout to it.
        inflater.inflate(layoutResId, viewGroup);
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (contentParent == null) {
            installDecor();
        } else if (contentParent != null) {
            contentParent.removeAllViews();
        }
        ViewGroup viewGroup = contentParent;
        if (viewGroup != null) {
            viewGroup.addView(view, layoutParams);
        }
    }

    public final void setStatusBarColor(int colorId) {
        Window window = this.getWindow();
        if (window != null) {
            // The argument is applied directly as a colour int; it is not resolved as a resource.
            window.setStatusBarColor(colorId);
        }
    }

    private void changeColorStatusBarView(boolean isWhite, int color) {
        View statusBar = findViewById(R.id.status_bar);
        // Layouts without a status_bar view make this a no-op and leave both flags unchanged.
        if (statusBar == null) {
            return;
        }
        if (isWhite) {
            // For white, 0 is used, which is a fully transparent ARGB colour.
            statusBar.setBackgroundColor(0);
        } else {
            statusBar.setBackgroundColor(color);
        }
        isStatusBarWhite = isWhite;
        isFirstChange = true;
    }

    public final void toggleStatusBarWithoutTranslucent(boolean isWhite) {
        int whiteColor = ContextCompat.getColor(this, R.color.white_100);
        Window window = getWindow();
        if (window != null) {
            // isWhite gives a transparent window status bar; otherwise the white_100 colour is
            // used.
            window.setStatusBarColor(isWhite ? 0 : whiteColor);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        changeColorStatusBarView(isWhite, whiteColor);
        // Below R, this requests the light status bar flag only when isWhite is false.
        setStatusBarOverlay(isWhite);
    }

    public final boolean isCheckColor(boolean isWhite) {
        // Returns true before any change or when the requested state differs. After toggling to
        // white, isCheckColor(true) is false and isCheckColor(false) is true.
        return !isFirstChange || isStatusBarWhite != isWhite;
    }

    public final int getStatusBarHeight() {
        // The platform dimen is looked up by name; an id of 0 falls back to the app's own dimen.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return getResourceStatusBarHeight();
    }

    private int getResourceStatusBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.status_bar_lollipop);
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }

    private void installDecor() {
        if (decorView == null) {
            Window window = getWindow();
            View windowDecorView = window != null ? window.getDecorView() : null;
            decorView = windowDecorView != null ? (ViewGroup) windowDecorView.findViewById(android.R.id.content) : null;
        }
        if (contentParent == null) {
            // Removing child 0 childCount times empties the frame despite the shifting indexes.
            int childCount = decorView != null ? decorView.getChildCount() : 0;
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View child = decorView != null ? decorView.getChildAt(0) : null;
                    if (decorView != null) {
                        decorView.removeView(child);
                    }
                }
            }

            int resId;
            // Overlay status bar takes priority over overlay toolbar when both return true.
            if (useOverlayStatusbar()) {
                resId = R.layout.activity_overlay_status_base;
            } else if (useOverlayToolbar()) {
                resId = R.layout.activity_overlay_base;
            } else {
                resId = R.layout.activity_base;
            }
            View contentView = getLayoutInflater().inflate(resId, null);
            if (decorView != null) {
                decorView.addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            contentParent = contentView.findViewById(R.id.activity_content);

            toolbar = contentView.findViewById(R.id.toolbar);
            if (toolbar != null) {
                // Zero the toolbar's absolute content insets.
                toolbar.setContentInsetsAbsolute(0, 0);
            }

            invalidateStatusHeight(resId, contentView);
        }

        // Runs on every call, even when the decor already exists; toolbar may be null if the
        // layout lacks one.
        setSupportActionBar(toolbar);
    }

    private void invalidateStatusHeight(int resId, View contentView) {
        if (resId == R.layout.activity_overlay_status_base) {
            int statusBarHeight = getStatusBarHeight();
            int resourceStatusBarHeight = getResourceStatusBarHeight();
            // The status_bar height is changed only for the overlay-status layout, and only when
            // the platform height differs from a positive app dimen.
            if (statusBarHeight == resourceStatusBarHeight || resourceStatusBarHeight <= 0) {
                return;
            }
            View statusBar = contentView.findViewById(R.id.status_bar);
            ViewGroup.LayoutParams statusLayout = statusBar != null ? statusBar.getLayoutParams() : null;
            if (statusLayout != null) {
                statusLayout.height = statusBarHeight;
            }
        }
    }

    /**
     * Read once inside onCreate, so the answer must not depend on anything the subclass sets later
     * in its own onCreate.
     */
    public boolean useOverlayStatusbar() {
        return false;
    }

    public boolean useOverlayToolbar() {
        return false;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (contentParent == null) {
            installDecor();
        }
        if (contentParent != null) {
            contentParent.addView(view, params);
        }
    }

    public final View getActionBarView() {
        // The toolbar is returned only while a support action bar is installed.
        return getSupportActionBar() == null ? null : toolbar;
    }

    static {
        Companion = new Companion();
    }

    public final static class Companion {
        private Companion() {
        }

        /**
         * Searches the whole window decor of any AppCompatActivity for R.id.toolbar; returns null
         * if the window or view is missing.
         */
        public static Toolbar acquireActionBar(AppCompatActivity activity) {
            Toolbar toolbar = null;
            Window window = activity.getWindow();
            if (window != null) {
                View view = window.getDecorView();
                if (view != null) {
                    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                }
            }
            return toolbar;
        }
    }
}
