/*
 * Keeps an in-memory list of running activities. On each onActivityCreated the observer adds an
 * entry holding the activity's class simple name and hash code, and on onActivityDestroyed it
 * removes the first entry with a matching hash code. getInstance lazily builds one shared tracker
 * and an observer that points back at it, so both work on the same list, and dumpActivities
 * renders that list as text. The other lifecycle callbacks do nothing, so the list tracks only
 * creation and destruction, not which activity is visible.
 */
package com.kakao.story.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Application에서 동작중인 Activity들을 추적하는 클래스.
 */
public final class ActivityTracker {
    public static ActivityTracker instance = null;
    public ArrayList<ActivityEntry> activities;
    public ActivityLifecycleObserver callbacks;

    /**
     * @return ActivityTracker
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            final ActivityTracker tracker = new ActivityTracker();
            tracker.activities = new ArrayList<ActivityEntry>();
            new WeakHashMap<>();
            new Handler();
            // The observer keeps this tracker and reads tracker.activities on every callback, so
            // the list must be assigned before the observer receives any event.
            tracker.callbacks = new ActivityLifecycleObserver(tracker);
            instance = tracker;
        }
        return instance;
    }

    /**
     * Builds one line per tracked activity in creation order, for example "--> MainActivity\n-->
     * DetailActivity\n". An empty list gives "", and so does any exception raised while iterating.
     */
    public final String dumpActivities() {
        String text = "";
        try {
            StringBuilder knownActivities = new StringBuilder();
            for (ActivityEntry activity : activities) {
                knownActivities.append("--> ").append(activity.simpleName)
                        .append("\n");
            }
            text = knownActivities.toString();
        } catch (Exception e) {
        }
        return text;
    }


    public static final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
        public final ActivityTracker tracker;

        public ActivityLifecycleObserver(@NonNull final ActivityTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public final void onActivityCreated(final Activity activity, Bundle bundle) {
            try {
                final ArrayList<ActivityEntry> activityEntries = tracker.activities;
                final ActivityEntry entry = new ActivityEntry();
                // Later removal matches entries by this hash code alone, not by reference, so the
                // entry never holds the Activity itself.
                entry.hash = activity.hashCode();
                entry.simpleName = activity.getClass().getSimpleName();
                activityEntries.add(entry);
            } catch (Exception ignore) {
            }
        }

        @Override
        public final void onActivityDestroyed(final Activity activity) {
            final ActivityTracker tracker = this.tracker;

            try {
                final int hashCode = activity.hashCode();
                final ArrayList<ActivityEntry> activityEntries = tracker.activities;
                for (ActivityEntry entry : activityEntries) {
                    if (entry.hash == hashCode) {
                        // Removing inside a for-each loop works only because the break leaves
                        // before the iterator advances; continuing would throw
                        // ConcurrentModificationException. When two entries share a hash code only
                        // the earliest is removed, and an unknown hash removes nothing.
                        activityEntries.remove(entry);
                        break;
                    }
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public final void onActivityResumed(final Activity activity) {
        }

        @Override
        public final void onActivityPaused(final Activity activity) {
        }

        @Override public final void onActivityStarted(final Activity activity) {}

        @Override public final void onActivityStopped(final Activity activity) {}

        @Override public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {}
    }

    public static final class ActivityEntry {
        public String simpleName;
        public int hash;
    }
}
