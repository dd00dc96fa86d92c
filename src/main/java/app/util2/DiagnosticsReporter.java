/*
 * Sends diagnostics to Firebase. logException first writes breadcrumb lines to the Crashlytics log
 * and then records the throwable, so the breadcrumbs come before it. The breadcrumbs cover the
 * current or upcoming activity, the current page code, the activity stack, memory figures and
 * running process names. logEvent forwards a named analytics event with its bundle.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.util.ActivityTracker;

public final class DiagnosticsReporter {

   public static void logException(Throwable t) {
      logDiagnostics();
      // Breadcrumbs are written for every call. The throwable itself is recorded only when it is
      // non-null and has a message, so new RuntimeException() with no message leaves breadcrumbs
      // only.
      if (t != null && t.getMessage() != null) {
         CrashlyticsCore core = FirebaseCrashlytics.getInstance().core;
         core.logException(t);
      }
   }

   public static void logEvent(Context context, String s, Bundle bundle)
   {
      FirebaseAnalytics.getInstance(context).logEvent(s, bundle);
   }

   public static void logDiagnostics() {
      // Any Exception raised while gathering details is printed and dropped, so a failure part way
      // through keeps only the lines logged before it.
      try {
         ActivityLockManager.InstanceHolder lockManager = ActivityLockManager.Companion;
         // The live activity takes priority. The activity class about to start is logged only when
         // no current activity is set.
         if (lockManager.getInstance().currentActivity != null) {
            String activityName = lockManager.getInstance().currentActivity.getClass().getSimpleName();
            FirebaseCrashlytics.getInstance().log("Current Activity : ".concat(activityName));
         } else if (lockManager.getInstance().activityClass != null) {
            String className = lockManager.getInstance().activityClass.getSimpleName();
            FirebaseCrashlytics.getInstance().log("Will Be Current Activity : ".concat(className));
         }

         Activity current = lockManager.getInstance().currentActivity;
         if (current instanceof LoggablePage) {
            LogCodeResolver.PageCode pageCode = ((LoggablePage)current).getPageCode();
            // In the main tab activity, a non-null story page's code always replaces the
            // activity's own code. In other base fragment activities, the story page is consulted
            // only when the activity has no code.
            if (current instanceof MainTabFragmentActivity) {
               LoggablePage storyPage = ((MainTabFragmentActivity)current).getStoryPage();
               if (storyPage != null) {
                  pageCode = storyPage.getPageCode();
               }
            } else if (pageCode == null && current instanceof StoryBaseFragmentActivity) {
               LoggablePage storyPage = ((StoryBaseFragmentActivity)current).getStoryPage();
               if (storyPage != null) {
                  pageCode = storyPage.getPageCode();
               }
            }

            if (pageCode != null) {
               // Builds description followed by code in parentheses. For example, description
               // "feed" and code 3 give "feed(3)".
               StringBuilder builder = (new StringBuilder()).append(pageCode.getCodeValue().getDesc());
               String codePart = "(" + pageCode.getCodeValue().getCode() + ")";
               String dispPage = builder.append(codePart).toString();
               if (!TextUtils.isEmpty((CharSequence)dispPage)) {
                  FirebaseCrashlytics.getInstance().log("Current Page : ".concat(dispPage));
               }
            }
         }

         FirebaseCrashlytics.getInstance().log("Activity Stack : \n" + ActivityTracker.getInstance().dumpActivities());
         Runtime runtime = Runtime.getRuntime();
         long maxMem = runtime.maxMemory();
         // Used memory is the heap the runtime has claimed minus its free part. maxMem is the heap
         // ceiling. availMem below is the memory available to the whole system, not just this
         // process.
         long usedMem = runtime.totalMemory() - runtime.freeMemory();
         ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
         // "activity" is the value of Context.ACTIVITY_SERVICE.
         ActivityManager activityManager = (ActivityManager)GlobalApplication.AppHelper.getInstance().getSystemService("activity");
         activityManager.getMemoryInfo(memInfo);

         FirebaseCrashlytics.getInstance().log("Used Memory : " + usedMem);
         FirebaseCrashlytics.getInstance().log("Max Memory : " + maxMem);
         FirebaseCrashlytics.getInstance().log("Avaliable Memory : " + memInfo.availMem);
         FirebaseCrashlytics.getInstance().log("process name : " + getProcessList(GlobalApplication.AppHelper.getInstance()));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * Joins the names of the running app processes, each followed by ';'. For example, two
    * processes named "app" and "app:push" give "app;app:push;".
    */
   public static String getProcessList(GlobalApplication context) {
      StringBuilder buf = new StringBuilder();
      for (ActivityManager.RunningAppProcessInfo appProcInfo : ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses()) {
         buf.append(appProcInfo.processName);
         buf.append(";");
      }
      return buf.toString();
   }
}
