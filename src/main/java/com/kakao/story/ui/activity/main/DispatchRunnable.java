/*
 * Runs one of two posted tasks, chosen by id. For example, id 0 passes target to
 * MainTabFragmentActivity$14.runPosted, while id 1 or any other value passes it to
 * FeedListFragment.runPostedTask.
 */
package com.kakao.story.ui.activity.main;

public final class DispatchRunnable implements Runnable {
    public final int id;
    public final Object target;

    public DispatchRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        int id = this.id;
        Object target = this.target;
        switch (id) {
            case 0:
                MainTabFragmentActivity$14.runPosted((MainTabFragmentActivity$14) target);
                return;
            // target must match the type for its id, or the cast throws ClassCastException when
            // the task runs.
            default:
                FeedListFragment.runPostedTask((FeedListFragment) target);
                return;
        }
    }
}
