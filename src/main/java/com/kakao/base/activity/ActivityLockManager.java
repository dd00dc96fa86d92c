/*
 * Keeps the activity that is current in one instance for the whole process, logs session START and
 * END events as activities come and go, and schedules a delayed task tagged "CHECK_LOCK" on the
 * main looper. setCurrentActivity is the main entry point: unless the activity is one of the two
 * exempted classes, it logs the page visit, stores the activity and replaces any pending check
 * with one due 500 ms later. update and refresh push that check back. clearCurrentActivity drops
 * an activity only while it is still current. setActivityClass clears the current activity, skips
 * the session log and cancels the check.
 */
package com.kakao.base.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.widget.s0_2;

import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.activity.norvodex.FingerPrintLockActivity;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.SessionPageHolder;
import com.kakao.story.ui.log.StoryLogger;
import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;
import com.kakao.story.ui.widget.overlayview.OverlayViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 현재 화면에 보이는 activity 를 추적하여 세션 로그를 남기고 잠금 확인 작업을 예약하는 manager 클래스.
 */
public final class ActivityLockManager {
    /**
     * Volatile, so the double-checked creation in InstanceHolder hands other threads a fully built
     * instance.
     */
    public static volatile ActivityLockManager instance;
    public final Handler handler;
    /**
     * When true, the next trackPageVisit resets it and logs nothing.
     */
    public boolean suppressLockCheck;
    /**
     * Set by setActivityClass; every accepted setCurrentActivity call sets it back to null.
     */
    public Class<?> activityClass;

    public Activity currentActivity;

    public boolean lockChecked;

    public static final InstanceHolder instanceHolder = new InstanceHolder();
    /** The same holder under the name Kotlin-style callers use. */
    public static final InstanceHolder Companion = instanceHolder;

    public static ActivityLockManager getInstance() {
        return instanceHolder.getInstance();
    }

    public ActivityLockManager() {
        // Bound to the main looper, so the scheduled check runs on the UI thread whichever thread
        // posts it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final synchronized void clearCurrentActivity(Activity activity) {
        // Activities of ProfileMediaChangeActivity or OverlayViewActivity are ignored. Any other
        // activity is cleared only if it is still current, so a late stop of an older activity
        // does not wipe out a newer one.
        if(activity == null || !Intrinsics.areEqual(activity.getClass(), ProfileMediaChangeActivity.class) && !Intrinsics.areEqual(activity.getClass(), OverlayViewActivity.class)) {
            if(this.currentActivity == activity) {
                this.setCurrentActivity(null);
            }

        }
    }

    /**
     * With a non-null activity and no open session (start time 0), logs a START event. With null,
     * logs an END event. A non-null activity while a session is already open logs nothing.
     */
    public final void trackPageVisit(Activity activity) {
        if (this.suppressLockCheck) {
            this.suppressLockCheck = false;
        } else {
            LoggablePage page = null;
            if (activity != null) {
                if (SessionPageHolder.getSessionPage().getStartTime() == 0L) {
                    StoryBaseFragmentActivity storyActivity = activity instanceof StoryBaseFragmentActivity ? (StoryBaseFragmentActivity) activity : null;
                    if (storyActivity != null) {
                        page = storyActivity.getStoryPage();
                    }
                    SessionPageHolder.Session session = SessionPageHolder.getSessionPage();
                    LogCodeResolver.CodeHolder pageCode;
                    if (page == null || (pageCode = page.getPageCode()) == null) {
                        // A missing page or page code falls back to an unknown page code, so a
                        // code value is always sent.
                        pageCode = LogCodeResolver.PageCode.PageCodeFactory.createUnknown();
                    }

                    session.setStartPageCode(((LogPageType) pageCode.getCodeValue()).getCode());
                    SessionPageHolder.getSessionPage().setStartTime(System.currentTimeMillis());
                    SessionPageHolder.getSessionPage().setDuration(0L);
                    StoryLogger.sendSession(SessionPageHolder.getSessionPage());
                    return;
                }
            }

            if (activity == null) {
                Activity current = this.currentActivity;
                // The end page comes from the activity being left, which is still current here
                // because setCurrentActivity calls this before it replaces currentActivity.
                StoryBaseFragmentActivity storyActivity = current instanceof StoryBaseFragmentActivity ? (StoryBaseFragmentActivity) current : null;
                if (storyActivity != null) {
                    page = storyActivity.getStoryPage();
                }

                SessionPageHolder.getSessionPage().setType(SessionPageHolder.SessionEventType.END);
                SessionPageHolder.Session session = SessionPageHolder.getSessionPage();
                LogCodeResolver.CodeHolder pageCode;
                if (page == null || (pageCode = page.getPageCode()) == null) {
                    pageCode = LogCodeResolver.PageCode.PageCodeFactory.createUnknown();
                }
                session.setEndPageCode(((LogPageType) pageCode.getCodeValue()).getCode());
                SessionPageHolder.getSessionPage().setEndTime(System.currentTimeMillis());
                // Duration is end minus start. For example, a start of 1,000,000 ms and an end of
                // 1,045,000 ms give 45,000 ms.
                SessionPageHolder.getSessionPage().setDuration(SessionPageHolder.getSessionPage().getEndTime() - SessionPageHolder.getSessionPage().getStartTime());
                StoryLogger.sendSession(SessionPageHolder.getSessionPage());
                // The session object is reset only after the END event has been sent.
                SessionPageHolder.getSessionPage().reset();
            }

        }
    }


    public final synchronized void setCurrentActivity(Activity activity) {
        if(activity == null || !Intrinsics.areEqual(activity.getClass(), ProfileMediaChangeActivity.class) && !Intrinsics.areEqual(activity.getClass(), OverlayViewActivity.class)) {
            // Leaving a FingerPrintLockActivity logs no session event, and any suppressLockCheck
            // flag is left unconsumed.
            if(!(this.currentActivity instanceof FingerPrintLockActivity)) {
                this.trackPageVisit(activity);
            }

            this.activityClass = null;
            this.currentActivity = activity;
            // Removing by the "CHECK_LOCK" token before posting means repeated calls leave a
            // single pending check, due 500 ms of uptime after the latest call.
            handler.removeCallbacksAndMessages("CHECK_LOCK");
            handler.postAtTime(new s0_2(11, this), "CHECK_LOCK", SystemClock.uptimeMillis() + 500L);
        }
    }


    /**
     * A pager showing a new media page (MediaPagerAdapter) counts as use of the current activity:
     * the pending lock check moves on to now + 500 ms, as setCurrentActivity schedules it.
     */
    public final synchronized void update() {
        // With no current activity nothing is rescheduled, and a pending check is left as it is.
        if(currentActivity != null) {
            handler.removeCallbacksAndMessages("CHECK_LOCK");
            handler.postAtTime(new s0_2(11, this), "CHECK_LOCK", SystemClock.uptimeMillis() + 500L);
        }
    }

    /** The same as update, for the video pager (VideoPagerAdapter). */
    public final void refresh() {
        update();
    }

    public final synchronized void setActivityClass(Class<?> clazz) {
        // The class is compared by simple name, so any class named OverlayViewActivity is ignored.
        if(Intrinsics.areEqual(clazz.getSimpleName(), "OverlayViewActivity")) {
            return;
        }
        Activity current = currentActivity;
        activityClass = clazz;
        // For example, if A is current and clazz is B: the flag is set, setCurrentActivity(null)
        // consumes it in trackPageVisit and skips the END log, currentActivity becomes null, and
        // the check it just posted is cancelled below. If clazz matches the current class, nothing
        // happens beyond storing it.
        if(current != null && !Intrinsics.areEqual(clazz, current.getClass())) {
            suppressLockCheck = true;
            setCurrentActivity(null);
            // Drop the flag if setCurrentActivity did not consume it (e.g. lock screen was current).
            suppressLockCheck = false;
            handler.removeCallbacksAndMessages("CHECK_LOCK");
        }

    }

    /**
     * Creates the shared manager lazily, using double-checked locking on the holder so that only
     * one instance is ever stored.
     */
    public static final class InstanceHolder {

        public final ActivityLockManager getInstance() {
            ActivityLockManager result = instance;
            if(result == null) {
                synchronized(this) {
                    result = instance;
                    if(result == null) {
                        result = new ActivityLockManager();
                        instance = result;
                    }
                }
            }

            return result;
        }
    }
}
