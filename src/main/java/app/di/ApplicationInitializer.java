/*
 * Hook called with the application; AppComponent sets its account-manager lazy here.
 */
package app.di;

import com.kakao.story.android.application.GlobalApplication;

public interface ApplicationInitializer {
    void onApplicationCreate(GlobalApplication application);
}
