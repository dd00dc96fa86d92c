/*
 * Base fragment that tracks whether its page is shown to the user and reports page exposure and
 * page codes for logging. Visibility comes from setUserVisibleHint or from direct calls to
 * onPageVisible and onPageInvisible. Each visible transition sends an exposure through PageLogger,
 * which reads getPageCode. Activity launches go through the hosting StoryBaseFragmentActivity when
 * there is one, so a transition can go with them.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.util.ActivityTransition;


public class BaseFragment extends com.kakao.base.activity.BaseFragment implements LoggablePage {
    private boolean visible;
    /**
     * Starts as an unknown code, which getPageCode treats as unset and replaces by resolving from
     * the class.
     */
    private LogCodeResolver.PageCode pageCode;

    public BaseFragment() {
        LogCodeResolver.PageCode.Companion.getClass();
        this.pageCode = LogCodeResolver.PageCode.PageCodeFactory.createUnknown();
    }

    private final void setDebugContentDescription() {
    }

    /**
     * Prefers the fragment's own activity and otherwise uses the activity ActivityLockManager
     * reports as current. Returns null when the chosen activity is not a FragmentActivity.
     */
    public final FragmentActivity getFragmentActivity() {
        Activity activity = this.getSelf();
        Activity self = activity != null ? activity : ActivityLockManager.instanceHolder.getInstance().currentActivity;
        if (self instanceof FragmentActivity) {
            return (FragmentActivity)self;
        }
        return null;
    }

    @Override
    public Context getNavigatorContext() {
        return requireContext();
    }

    /**
     * A code set through setPageCode wins. While it is still unknown, the code is resolved from
     * the runtime class, so each subclass resolves under its own type.
     */
    @Override
    public LogCodeResolver.PageCode getPageCode() {
        if (this.pageCode.getCodeValue() != LogPageType.UNKNOWN) {
            return this.pageCode;
        }
        Class<? extends BaseFragment> fragmentClass = this.getClass();
        return LogCodeResolver.resolve(fragmentClass);
    }

    public final boolean isPageVisible() {
        // Both the flag set by the page callbacks and the fragment's own visibility must hold.
        return this.visible && this.isFragmentVisible();
    }

    public boolean isVisibleToUser() {
        return this.isPageVisible();
    }

    public void onPageInvisible() {
        this.visible = false;
    }

    public void onPageVisible(ViewPagerLifecycled.CallerMethod method) {
        this.visible = true;
        this.onStoryPageVisible();
        this.setDebugContentDescription();
    }

    public void onStoryPageVisible() {
        PageLogger.exposeFrom(PageLogger.INSTANCE, this);
    }

    @Override
    public void setPageCode(LogCodeResolver.PageCode pageCode) {
        this.pageCode = pageCode;
    }

    public final void setStoryPageVisible() {
        PageLogger.exposeFrom(PageLogger.INSTANCE, this);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z) {
            this.onPageVisible(ViewPagerLifecycled.CallerMethod.ON_BASE);
            return;
        }
        this.onPageInvisible();
    }

    /**
     * A negative request code asks for no result back.
     */
    public final void startActivity(Intent intent, ActivityTransition transition) {
        this.startActivityForResult(intent, -1, transition);
    }

    /**
     * Only a StoryBaseFragmentActivity host receives the transition; any other host gets a plain
     * super call without it.
     */
    public final void startActivityForResult(Intent intent, int requestCode, ActivityTransition transition) {
        FragmentActivity fragmentActivity = this.getFragmentActivity();
        if (fragmentActivity instanceof StoryBaseFragmentActivity) {
            ((StoryBaseFragmentActivity)fragmentActivity).startActivityFromFragment(this, intent, requestCode, transition);
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }
}
