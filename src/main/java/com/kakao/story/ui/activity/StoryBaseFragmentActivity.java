/*
 * Base activity that ties each screen into page and click logging, passcode locking and
 * transition-aware navigation, and adds status bar and edge-to-edge inset helpers. Every launch
 * path goes through putCurrentActivityClass, which reports the target class to ActivityLockManager
 * before the framework starts it. The three transition launchers share the startActivity flag:
 * they set it, install the transition through extendedDelegator, then call the plain launch
 * methods, and onResume clears the flag. extendedDelegator exists only after the base class calls
 * createBaseActivityDelegator, so transition and close-transition calls before that do nothing.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.window.layout.InsetsAppearanceCalls;
import androidx.window.layout.WindowOverlayCalls;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.base.activity.BaseFragmentActivity;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.util.ActivityTransition;

import java.util.ArrayList;
import java.util.List;

import lifecycle.ActivityContract;
import lifecycle.ActivityState;

import app.singleton.SingletonHolder;

import text.StringUtils;

public abstract class StoryBaseFragmentActivity extends BaseFragmentActivity implements LoggablePage {
    /**
     * Set by the transition launchers and cleared only in onResume, so a second launch before this
     * page resumes again (for example a double tap) is dropped.
     */
    private boolean startActivity;

    /**
     * Starts as an UNKNOWN placeholder until setPageCode supplies a real code.
     */
    private LogCodeResolver.PageCode pageCode = LogCodeResolver.PageCode.PageCodeFactory.createUnknown();

    @Override
    public Context getNavigatorContext() {
        return this;
    }

    @Override
    public LogCodeResolver.PageCode getPageCode() {
        LogCodeResolver.PageCode pageCode;
        // A code set through setPageCode wins; while it is still UNKNOWN, the code is resolved
        // from the runtime class, so each subclass gets its own code without calling setPageCode.
        if (this.pageCode.getCodeValue() != LogPageType.UNKNOWN) {
            pageCode = this.pageCode;
        } else {
            pageCode = LogCodeResolver.resolve(this.getClass());
        }
        return pageCode;
    }

    public LoggablePage getStoryPage() {
        return this;
    }

    public final boolean isActivityDestroyed() {
        // True only in the onDestroy state reported by the delegator; earlier stop or pause states
        // return false.
        ActivityState state = getDelegator().getActivityCurrentStatus();
        if (state == ActivityState.onDestroy) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure is logged on every resume, including a return from another activity, not only
        // on first display.
        onStoryPageVisible();

        setDebugContentDescription();

        // Clearing the flag here allows the transition launchers to work again once the user is
        // back on this page.
        startActivity = false;
        // Activities that implement NoAutoPasscodeLockable skip the passcode lock on resume.
        if (!(self instanceof NoAutoPasscodeLockable)) {
            lockActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // PermissionActivity and StartActivity return before the holder access; onStop uses the
        // same exclusions.
        if (this instanceof PermissionActivity) {
            return;
        }
        if (this instanceof StartActivity) {
            return;
        }

        SingletonHolder.Accessor.get();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (this instanceof PermissionActivity) {
            return;
        }
        if (this instanceof StartActivity) {
            return;
        }

        SingletonHolder.Accessor.get();
    }

    public void onStoryPageVisible() {
        PageLogger.exposeFrom(PageLogger.INSTANCE, this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only request code 106 with RESULT_OK is handled. The "classes" extra is compared
            // with SingletonHolder's simple name, and a missing result intent passes a null string
            // to the match.
            if (requestCode == 106) {
                String projectName = SingletonHolder.class.getSimpleName();
                String result = data != null ? data.getStringExtra("classes") : null;
                if (StringUtils.matches(projectName, result)) {
                    SingletonHolder.Accessor.get();
                }
            }
        }
    }

    @Override
    public void onHandleBackPressed() {
        // Base back handling runs first, then the click is logged under getStoryPage's page code,
        // so a subclass that overrides getStoryPage changes which page the click is attributed to.
        super.onHandleBackPressed();
        LoggablePage page = getStoryPage();
        ClickLogAction action = ClickLogAction._CO_A_56;
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(action);
        PageLogger.logActionAndClick(page.getPageCode(), actionCode, null, 12);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the toolbar's up button logs two clicks: _CO_A_56 through onHandleBackPressed,
        // then _CO_A_2. Returning true keeps the base class from handling the item again.
        if (item.getItemId() == android.R.id.home) {
            onHandleBackPressed();
            LoggablePage page = getStoryPage();
            ClickLogAction action = ClickLogAction._CO_A_2;
            LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(action);
            PageLogger.logActionAndClick(page.getPageCode(), actionCode, null, 12);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        // A null intent is dropped here instead of being passed to the framework.
        if (intent == null) {
            return;
        }
        putCurrentActivityClass(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        putCurrentActivityClass(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, final Intent intent, final int requestCode) {
        putCurrentActivityClass(intent);
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        putCurrentActivityClass(intent);
        super.startActivityForResult(intent, requestCode);
    }

    // Hands the target class to the lock manager when it is one of this app's story activities.
    private void putCurrentActivityClass(Intent intent) {
        // Implicit intents have no component and leave the lock manager untouched.
        final ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }
        // Any failure while loading the class is ignored, so the launch still goes ahead.
        try {
            component.getClassName();
            Class targetClass = Class.forName(component.getClassName());
            // Only subclasses of this base are recorded; other targets leave the lock manager's
            // stored class unchanged.
            if (StoryBaseFragmentActivity.class.isAssignableFrom(targetClass)) {
                ActivityLockManager manager = ActivityLockManager.instanceHolder.getInstance();
                manager.setActivityClass(targetClass);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setPageCode(LogCodeResolver.PageCode pageCode) {
        this.pageCode = pageCode;
    }

    private StoryBaseActivityDelegator extendedDelegator;
    @Override
    public StoryBaseActivityDelegator createBaseActivityDelegator(ActivityContract activity) {
        // A typed reference is kept so that the transition methods can call installTransition and
        // clearCloseTransition.
        extendedDelegator = new StoryBaseActivityDelegator(activity);
        return extendedDelegator;
    }

    /**
     * If the flag is already set, nothing happens, not even the launch. Otherwise the transition
     * is installed into the intent before the overridden startActivity records the target class
     * and launches.
     */
    public final void startActivity(Intent intent, ActivityTransition transition) {
        if (startActivity) {
            return;
        }
        startActivity = true;
        if (extendedDelegator != null) {
            extendedDelegator.installTransition(intent, transition);
        }
        startActivity(intent);
    }

    public final void startActivityForResult(Intent intent, int requestCode, ActivityTransition transition) {
        if (startActivity) {
            return;
        }
        startActivity = true;
        if (extendedDelegator != null) {
            extendedDelegator.installTransition(intent, transition);
        }
        startActivityForResult(intent, requestCode);
    }

    public final void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, ActivityTransition transition) {
        if (startActivity) {
            return;
        }
        startActivity = true;
        if (extendedDelegator != null) {
            extendedDelegator.installTransition(intent, transition);
        }
        startActivityFromFragment(fragment, intent, requestCode);
    }

    public final void clearCloseTransition() {
        if (extendedDelegator != null) {
            extendedDelegator.clearCloseTransition();
        }
    }

    private void setDebugContentDescription() {
    }

    /**
     * From R upward (per isOverThanR), the overlay calls are applied and light system bars are
     * requested only outside dark mode. Below R, the flags are built directly: a light-mode call
     * with overlay false yields STABLE | LAYOUT_FULLSCREEN | LIGHT_STATUS_BAR, while dark mode
     * never adds the light flag.
     */
    public final void setStatusBarOverlay(final boolean overlay) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (Hardware.INSTANCE.isOverThanR()) {
            WindowOverlayCalls.apply(window);
            if (!Hardware.INSTANCE.isDarkMode(this)) {
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    WindowInsetsHelper.setLightSystemBars(controller);
                    InsetsAppearanceCalls.apply(controller);
                }
            }
        } else {
            View decor = window.getDecorView();
            int mask = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Hardware.INSTANCE.isDarkMode(this)) {
                decor.setSystemUiVisibility(mask);
            } else {
                if (!overlay) {
                    mask = mask | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(mask);
            }
        }
    }

    public final void enableEdgeToEdgeViewer() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Content is laid out behind the system bars, the bars in type mask 1 are hidden, and a
        // swipe brings them back only briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.hide(1);
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public final void applyViewerSystemBarInsets(View topView, View... bottomViews) {
        // Insets are listened for on topView, or on the first non-null bottom view when topView is
        // null; with no view at all, nothing is installed.
        View targetView = topView;
        if (targetView == null) {
            int size = bottomViews.length;
            int i = 0;
            while (i < size) {
                View view = bottomViews[i];
                if (view == null) {
                    i++;
                } else {
                    targetView = view;
                    break;
                }
            }
            if (targetView == null) {
                return;
            }
        }
        ViewGroup.LayoutParams layoutParams = topView != null ? topView.getLayoutParams() : null;
        ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        // The original top margin and bottom paddings are captured once, so each inset pass adds
        // to the originals instead of stacking. With a padding of 16 and an inset of 48, every
        // pass gives 64, never 112 on the second pass.
        int initialTopMargin = params != null ? params.topMargin : 0;
        // The list is index-aligned with bottomViews, and null entries store 0 so that later
        // positions still match.
        List bottomInitialPadding = new ArrayList(bottomViews.length);
        for (View bottomView : bottomViews) {
            bottomInitialPadding.add(Integer.valueOf(bottomView != null ? bottomView.getPaddingBottom() : 0));
        }

        OnApplyWindowInsetsListener listener = (view, insets) -> applyViewerSystemBarInsetsLambda(topView, bottomViews, initialTopMargin, bottomInitialPadding, view, insets);

        ViewCompat.setOnApplyWindowInsetsListener(targetView, listener);
        // Asks for an immediate inset pass so the layout adjusts without waiting for the next
        // inset change.
        ViewCompat.requestApplyInsets(targetView);
    }

    static WindowInsetsCompat applyViewerSystemBarInsetsLambda(View topView, View[] bottomViews, int initialTopMargin, List bottomInitialPadding, View ignoredView, WindowInsetsCompat insets) {
        Insets insetsIgnoringVisibility = insets.getInsetsIgnoringVisibility(1);
        Insets systemBars = insets.getInsets(128);
        Insets statusBarsInsets = insets.getInsets(2);

        if (topView != null) {
            ViewGroup.LayoutParams lp = topView.getLayoutParams();
            ViewGroup.MarginLayoutParams params = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
            if (params != null) {
                // The larger of the visibility-ignoring inset and the current inset is used, so
                // the view stays clear even while the bars are hidden. For example, 63 ignoring
                // visibility, 0 current and an initial margin of 8 give a margin of 71.
                params.topMargin = Math.max(insetsIgnoringVisibility.top, systemBars.top) + initialTopMargin;
                topView.setLayoutParams(params);
            }
        }
        int i = 0;
        for (View bottomView : bottomViews) {
            final int index = i++;
            if (bottomView != null) {
                // The new bottom padding is the stored original plus the bottom value of the
                // type-2 insets; left, top and right padding are kept.
                int bottomPadding = ((Number) bottomInitialPadding.get(index)).intValue() + statusBarsInsets.bottom;
                bottomView.setPadding(bottomView.getPaddingLeft(), bottomView.getPaddingTop(), bottomView.getPaddingRight(), bottomPadding);
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
