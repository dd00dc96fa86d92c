/*
 * Stores the running app's versionCode under installedApplicationVersionCode in
 * RequestParamPreference, then runs the DelayedCallback's execute action.
 */
package app.di;

import app.prefs.RequestParamPreference;
import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.android.application.DelayedCallback;
import com.kakao.story.android.application.GlobalApplication;

public final class SaveVersionCodeTask implements Runnable {
    public final DelayedCallback installer;

    public SaveVersionCodeTask(DelayedCallback installer) {
        this.installer = installer;
    }

    @Override
    public void run() {
        BaseGlobalApplication application = GlobalApplication.Companion.getInstance();
        RequestParamPreference.getInstance().putInt("installedApplicationVersionCode", application.versionCode);
        // The callback runs only after putInt returns; if storing throws, it is never run.
        this.installer.execute.execute();
    }
}
