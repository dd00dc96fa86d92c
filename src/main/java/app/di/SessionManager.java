/*
 * Performs logout cleanup and keeps a lazily created singleton of itself. logout broadcasts
 * NOTIFICATION_LOGOUT, zeroes the badge, clears preferences, caches, cookies, search histories and
 * the draft, and deletes the database. It also posts a Glide memory clear to the main thread,
 * starts a DeleteInstanceTask thread, then disposes the application's disposables and kills the
 * posting-service process. getInstance registers the new singleton as an application disposable,
 * so disposeAll resets it and the next getInstance builds a fresh one.
 */
package app.di;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.webkit.CookieManager;

import app.prefs2.CachedPreferences;
import app.database.BaseDao;
import app.database.LocalCacheDao;
import app.logging.AppLog;
import app.prefs.CampaignPreference;
import app.prefs.LocationSearchHistoryPreference;
import app.prefs.NewBadgePreference;
import app.prefs.RequestParamPreference;
import app.push.PushNotifier;
import app.search.tag.SearchHistoryPreference;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.data.preferences.UserSettingPreference;
import ob.Disposable;
import messaging.DeleteInstanceTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 로그아웃 처리를 담당한다.
 */
public final class SessionManager implements Disposable {
    /**
     * volatile lets the unlocked first read in getInstance see a fully built instance.
     */
    public static volatile SessionManager instance;

    /**
     * Calls getPackageName by reflection and throws IllegalStateException unless the result equals
     * the expected name built by turning underscores into dots; a null result also throws.
     */
    public static void verifyPackageName(Context context) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method getPackageName = context.getClass().getMethod("getPackageName");
        Object result = getPackageName.invoke(context);
        String expected = "com_kakao_story".replaceAll("_", ".");

        if (result != null && String.valueOf(result).equals(expected)) {
            return;
        }
        throw new IllegalStateException();
    }

    public static SessionManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SessionManager.class) {
            // Rechecked under the lock so two racing threads create only one instance and register
            // it only once.
            if (instance == null) {
                instance = new SessionManager();
                GlobalApplication.Companion.getInstance().addDisposable(instance);
            }
            return instance;
        }
    }

    public static void logout() {
        //로그아웃 알림 & 후처리
        Context ctx = GlobalApplication.Companion.getInstance();
        // 로그아웃 알림
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("NOTIFICATION_LOGOUT"));
        //Badge 삭제
        PushNotifier.getInstance().updateBadgeCounts(0, RequestParamPreference.getInstance().getLastMessageCount());
        // The last message count is read on the line above before RequestParamPreference is
        // cleared below, since clearing would discard it.
        KakaoEmoticon.releaseResources();
        //RequestParamPreference 삭제
        RequestParamPreference.getInstance().clear();
        //사용자 설정 삭제
        UserSettingPreference.getInstance().clear();
        // 캠페인 초기화
        CachedPreferences.getInstance(CampaignPreference.class).clear();
        // 뉴뱃지
        CachedPreferences.getInstance(NewBadgePreference.class).clear();
        // local cache
        BaseDao.getInstance(LocalCacheDao.class).deleteAll(null);
        // 세션 클리어
        com.kakao.story.ui.log.SessionManager.INSTANCE.clearSession();
        // 쿠키 삭제
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback means the removal result is not observed; flush then persists the
        // emptied cookie store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        //태그 검색 히스토리 삭제
        SearchHistoryPreference.SearchHistoryProvider.getInstance().clearCache();
        //위치 검색 히스토리 삭제
        LocationSearchHistoryPreference.LocationSearchHistoryPreferenceHelper.getInstance().clearCache();
        //작성중 글 삭제
        TemporaryRepository.Companion.getInstance().removeSaveTemporary();
        // The handler is bound to the main looper, so the posted task runs on the main thread
        // whichever thread calls logout.
        final Handler h = new Handler(Looper.getMainLooper());

        // TaskRunnable id 0 clears Glide's memory cache; it runs asynchronously, so logout does
        // not wait for it.
        h.post(new TaskRunnable(0));
        // DeleteInstanceTask runs on its own new thread, so logout does not wait for it.
        new Thread(new DeleteInstanceTask(0)).start();

        // Removes the whole database file by name, beyond the LocalCacheDao rows deleted above.
        ctx.deleteDatabase("kakao_story.db");

        final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();

        try {
            // disposeAll also calls this class's dispose, since getInstance registered it, so the
            // singleton field becomes null here.
            GlobalApplication.Companion.getInstance().disposeAll();
        } catch (Exception e) {
            // A failing disposable is only logged, so the service kill below still runs.
            AppLog.logThrowable(e);
        }

        killStoryPostingService(ctx);
    }

    private static void killStoryPostingService(final Context ctx) {
        // Only a process named the package plus ":story_posting_service", compared ignoring case,
        // is killed.
        String currentServiceProcessName = ctx.getPackageName() + ":story_posting_service";
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; then nothing is killed.
        if (list == null) {
            return;
        }
        ActivityManager.RunningAppProcessInfo processInfo;
        for (int i = 0; i < list.size(); i++) {
            processInfo = list.get(i);
            if (processInfo.processName.equalsIgnoreCase(currentServiceProcessName)) {
                Process.killProcess(processInfo.pid);
                // Stops after the first matching process.
                break;
            }
        }
    }

    /**
     * Called through the application's disposeAll; clearing the field makes the next getInstance
     * create and register a new instance.
     */
    @Override
    public void dispose() {
        instance = null;
    }
}
