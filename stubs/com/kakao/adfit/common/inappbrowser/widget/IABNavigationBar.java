// Stand-in for the ad SDK's in-app browser navigation bar (com.kakao.adfit.common.inappbrowser.widget),
// whose class the first commit lacks: a row of five buttons under the page (back, forward, reload,
// share, open in the device's browser). The static i/j/k/n/o are the buttons' click handlers under
// the names the project's click classes call them by; each hands on to the bar's Listener.
package com.kakao.adfit.common.inappbrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import inappbrowser.NavigationBarAltClickListener;
import inappbrowser.NavigationBarClickListener;

public class IABNavigationBar extends LinearLayout {

    /** What the buttons ask of the browser. */
    public interface Listener {
        void onBack();

        void onForward();

        void onReload();

        void onShare();

        void onOpenExternally();
    }

    private final ImageButton backButton;
    private final ImageButton forwardButton;
    private final ImageButton reloadButton;
    private final ImageButton shareButton;
    private final ImageButton externalButton;
    private Listener listener;

    public IABNavigationBar(Context context) {
        this(context, null);
    }

    public IABNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = addButton(android.R.drawable.ic_media_previous);
        forwardButton = addButton(android.R.drawable.ic_media_next);
        reloadButton = addButton(android.R.drawable.ic_menu_rotate);
        shareButton = addButton(android.R.drawable.ic_menu_share);
        externalButton = addButton(android.R.drawable.ic_menu_view);
        backButton.setOnClickListener(new BackClick(this));
        forwardButton.setOnClickListener(new NavigationBarClickListener(this, 1));
        reloadButton.setOnClickListener(new NavigationBarClickListener(this, 0));
        shareButton.setOnClickListener(new NavigationBarAltClickListener(this, 0));
        externalButton.setOnClickListener(new NavigationBarAltClickListener(this, 1));
        setNavigationState(false, false);
    }

    private ImageButton addButton(int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackground(null);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Enables back and forward as the page history allows. */
    public void setNavigationState(boolean canGoBack, boolean canGoForward) {
        backButton.setEnabled(canGoBack);
        forwardButton.setEnabled(canGoForward);
    }

    /** Back. */
    public static void i(IABNavigationBar bar, View view) {
        if (bar.listener != null) {
            bar.listener.onBack();
        }
    }

    /** Forward. */
    public static void j(IABNavigationBar bar, View view) {
        if (bar.listener != null) {
            bar.listener.onForward();
        }
    }

    /** Reload. */
    public static void k(IABNavigationBar bar, View view) {
        if (bar.listener != null) {
            bar.listener.onReload();
        }
    }

    /** Share the page's address. */
    public static void n(IABNavigationBar bar, View view) {
        if (bar.listener != null) {
            bar.listener.onShare();
        }
    }

    /** Open the page in the device's browser. */
    public static void o(IABNavigationBar bar, View view) {
        if (bar.listener != null) {
            bar.listener.onOpenExternally();
        }
    }

    /** The back button's click. */
    static final class BackClick implements OnClickListener {
        private final IABNavigationBar bar;

        BackClick(IABNavigationBar bar) {
            this.bar = bar;
        }

        @Override
        public void onClick(View view) {
            i(bar, view);
        }
    }
}
