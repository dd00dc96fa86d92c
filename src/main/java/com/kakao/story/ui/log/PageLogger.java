/*
 * Tracks the three most recent page views (current, last and the one before) in lazily created
 * PageState singletons, and posts "expose" and "click" log entries built from them. logExpose
 * shifts the states back by one, fills the current page, adds a display_mode to its meta and posts
 * one entry. Click methods build a LogData whose previous page is the last page and post one
 * entry. updateAction stores an action on the current page when the page codes match. Both senders
 * build the entry but skip posting when story logging is disabled in the app config.
 */
package com.kakao.story.ui.log;

import app.account.AccountIdHelper;
import app.api3.LogService;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import app.api2.ServiceLocator;
import theme.DarkModeSetting;
import app.util.CommonUtilsKt;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PageLogger {
    public static final PageLogger INSTANCE = new PageLogger();
    /**
     * Each delegate calls its factory on the first getValue and returns the same PageState after
     * that, so all callers share these three states.
     */
    private static final Lazy prevLastPageDelegate = LazyKt.lazy(PrevLastPageFactory.INSTANCE);
    private static final Lazy lastPageDelegate = LazyKt.lazy(LastPageFactory.INSTANCE);
    private static final Lazy curPageDelegate = LazyKt.lazy(CurPageFactory.INSTANCE);

    /**
     * Holds one page view: its code, description, page meta, last action with its meta, and the
     * time it was shown.
     */
    public static final class PageState {
        private LogCodeResolver.ActionCode actionCode;
        private PageMeta actionMeta;
        private String code;
        private String desc;
        private PageMeta pageMeta;
        private long time;

        public PageState() {
            // A new state starts as the unknown page code with an UNKNOWN action. Its time stays 0
            // until it is set.
            resetState();
        }

        public final LogCodeResolver.ActionCode getActionCode() {
            return this.actionCode;
        }

        public final String getCode() {
            return this.code;
        }

        public final String getDesc() {
            return this.desc;
        }

        public final PageMeta getPageMeta() {
            return this.pageMeta;
        }

        public final long getTime() {
            return this.time;
        }

        /**
         * time is left unchanged here, so a reset state keeps the time of whatever page it held
         * before.
         */
        public final void resetState() {
            this.code = LogCodeResolver.PageCode.PageCodeFactory.createUnknown().getCodeValue().getCode();
            this.desc = LogCodeResolver.PageCode.PageCodeFactory.createUnknown().getCodeValue().getDesc();
            this.pageMeta = null;
            this.actionCode = new LogCodeResolver.ActionCode(ClickLogAction.UNKNOWN);
            this.actionMeta = null;
        }

        public final void setActionCode(LogCodeResolver.ActionCode actionCode) {
            this.actionCode = actionCode;
        }

        public final void setActionMeta(PageMeta pageMeta) {
            this.actionMeta = pageMeta;
        }

        public final void setCode(String str) {
            this.code = str;
        }

        public final void setDesc(String str) {
            this.desc = str;
        }

        public final void setPageMeta(PageMeta pageMeta) {
            this.pageMeta = pageMeta;
        }

        public final void setTime(long j) {
            this.time = j;
        }

        /**
         * Copies references, so after a copy both states point to the same PageMeta objects.
         */
        public final void copyFrom(PageState source) {
            this.code = source.code;
            this.desc = source.desc;
            this.pageMeta = source.pageMeta;
            this.actionCode = source.actionCode;
            this.actionMeta = source.actionMeta;
            this.time = source.time;
        }
    }

    /**
     * Logs an expose for the given page with null meta, so logExpose creates a fresh session meta.
     */
    public static void exposeFrom(PageLogger pageLogger, LoggablePage loggablePage) {
        logExpose(loggablePage, null);
    }

    public static PageState getCurPage() {
        return (PageState) curPageDelegate.getValue();
    }

    public static PageState getLastPage() {
        return (PageState) lastPageDelegate.getValue();
    }

    /**
     * Bit 4 of i clears the meta, in the same way as the other *Defaults methods. For example, i =
     * 4 drops the meta and i = 0 keeps it.
     */
    public static void logActionAndClick(LogCodeResolver.PageCode pageCode, LogCodeResolver.ActionCode actionCode, PageMeta pageMeta, int i) {
        if ((i & 4) != 0) {
            pageMeta = null;
        }
        // The action is stored on the current page first, then the click is sent. The click takes
        // its previous page from the last page, not the current one.
        updateAction(pageCode, actionCode, pageMeta);
        sendClickLog(null, actionCode, pageCode, pageMeta);
    }

    public static final void logClick(LogCodeResolver.PageCode page, LogCodeResolver.ActionCode action) {
        // 12 has bit 4 set, so the meta passed on is always null. logClickWithMeta passes 8, which
        // keeps its meta.
        logClickDefaults(page, action, null, 12);
    }

    public static final void logClickWithMeta(LogCodeResolver.PageCode page, LogCodeResolver.ActionCode action, PageMeta pageMeta) {
        logClickDefaults(page, action, pageMeta, 8);
    }

    public static void logExpose(LoggablePage loggablePage, PageMeta pageMeta) {
        LogCodeResolver.CodeHolder codeValue;
        Lazy lazy = prevLastPageDelegate;
        ((PageState) lazy.getValue()).copyFrom(getLastPage());
        getLastPage().copyFrom(getCurPage());
        getCurPage().resetState();
        // A null page, or a page with no code, is logged as the unknown page.
        if (loggablePage == null || (codeValue = loggablePage.getPageCode()) == null) {
            codeValue = LogCodeResolver.PageCode.PageCodeFactory.createUnknown();
        }
        PageState curPage = getCurPage();
        curPage.setDesc(((LogPageType) codeValue.getCodeValue()).getDesc());
        curPage.setCode(((LogPageType) codeValue.getCodeValue()).getCode());
        curPage.setTime(System.currentTimeMillis());
        int mode = DarkModeSetting.getMode();
        // Example: mode -1 on a device in light mode fails the first test and is not 2, so it
        // gives "normal". Mode -1 on a device in dark mode gives "dark", and mode 2 always gives
        // "dark".
        String displayMode;
        // -1 defers to the device setting, 2 forces dark
        if (mode == -1 && Hardware.INSTANCE.isDarkMode(GlobalApplication.getInstance())) {
            displayMode = "dark";
        } else if (mode != 2) {
            displayMode = "normal";
        } else {
            displayMode = "dark";
        }
        // A null meta is replaced with a new session meta. A meta passed by the caller gets
        // display_mode written into it.
        if (pageMeta == null) {
            pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
        }
        pageMeta.put("display_mode", displayMode);
        getCurPage().setPageMeta(pageMeta);

        PageState curPage2 = getCurPage();
        PageState lastPage = getLastPage();
        PageState prevLastPage = (PageState) lazy.getValue();
        // The session log is built from all three states after the shift, so it describes the new
        // page and its two predecessors.
        LogData logData = StoryLogger.createSessionLog(curPage2, lastPage, prevLastPage);
        if (!AppConfigPreference.obtain().isStoryLogDisabled()) {
            // The returned string is not used.
            logData.toString();
            SendingData sendingData = logData.toEntry("expose", null);
            // The entry's traffic type carries the log's duration as a decimal string.
            sendingData.setTrafficType(String.valueOf(logData.getDuration()));
            ArrayList list = CollectionsKt.arrayListOf(sendingData);
            ((LogService) ServiceLocator.getProfileService()).postLogs(list).enqueue(AccountIdHelper.EMPTY_CALLBACK);
        }
    }

    public static final void logPageClick(LoggablePage loggablePage, LogCodeResolver.ActionCode action) {
        logPageClickDefaults(loggablePage, action, null, 12);
    }

    public static final void logPageClickWithMeta(LoggablePage loggablePage, LogCodeResolver.ActionCode action, PageMeta pageMeta) {
        logPageClickDefaults(loggablePage, action, pageMeta, 8);
    }

    public static final void logPageClickWithType(LoggablePage page, LogCodeResolver.ActionCode action, PageMeta pageMeta, ViewableData.Type type) {
        // For the main tab activity, the code of its story page is logged instead of its own code.
        // A null page gives a null code, which sendClickLog drops without posting.
        sendClickLog(type, action, page instanceof MainTabFragmentActivity ?
                ((MainTabFragmentActivity) page).getStoryPage().getPageCode() : (page != null ? page.getPageCode() : null), pageMeta);
    }

    public static void logClickDefaults(LogCodeResolver.PageCode pageCode, LogCodeResolver.ActionCode actionCode, PageMeta pageMeta, int i) {
        // When bit 4 of i is set the meta becomes null, and the other bits are ignored here.
        sendClickLog(null, actionCode, pageCode, (i & 4) != 0 ? null : pageMeta);
    }

    public static void logPageClickDefaults(LoggablePage loggablePage, LogCodeResolver.ActionCode actionCode, PageMeta pageMeta, int i) {
        // Page clicks sent through the defaults always go without a viewable type.
        logPageClickWithType(loggablePage, actionCode, (i & 4) != 0 ? null : pageMeta, null);
    }

    public static final void sendClickLog(ViewableData.Type type, LogCodeResolver.ActionCode actionCode, LogCodeResolver.PageCode pageCode, PageMeta pageMeta) {
        LogData logData = new LogData();
        logData.setTimestamp(System.currentTimeMillis());
        // With no page code, the code fields stay unset, but the method returns before posting
        // anyway.
        if (pageCode != null) {
            logData.setPageCode(pageCode.getCodeValue().getCode());
            logData.setPageCodeDesc(pageCode.getCodeValue().getDesc());
        }
        logData.setActionCode(actionCode);
        // The previous page and action come from the last page, so a click's predecessor is the
        // page shown before the current one.
        PageState lastPage = getLastPage();
        logData.setPrevPageCode(lastPage.getCode());
        logData.setPrevActionCode(lastPage.getActionCode());
        logData.setMeta(pageMeta);
        // When no type is given, a click on the Story page whose meta carries non-empty info is
        // tagged as FEED.
        if (type == null) {
            LogPageType news = LogPageType.Story;
            LogCodeResolver.PageCode newsPageCode = LogCodeResolver.PageCode.PageCodeFactory.create(news);
            if (Intrinsics.areEqual(newsPageCode, pageCode) && pageMeta != null) {
                String str = pageMeta.getInfo();
                if (str != null && str.length() > 0) {
                    type = ViewableData.Type.FEED;
                }
            }
        }
        // A missing page code or disabled logging ends the method after the LogData is built, and
        // nothing is posted.
        if (pageCode == null || AppConfigPreference.obtain().isStoryLogDisabled()) {
            return;
        }
        logData.toString();
        SendingData entry = logData.toEntry("click", null);
        // The type is sent as its value string, or null when no type was given or inferred.
        entry.setType(type != null ? type.value() : null);
        ArrayList list = CollectionsKt.arrayListOf(entry);
        ((LogService) ServiceLocator.getProfileService()).postLogs(list).enqueue(AccountIdHelper.EMPTY_CALLBACK);
    }

    /**
     * Only changes state when the current page's code equals the given page's code. A click logged
     * for any other page leaves the current page untouched.
     */
    public static void updateAction(LogCodeResolver.PageCode pageCode, LogCodeResolver.ActionCode actionCode, PageMeta pageMeta) {
        PageState curPage = getCurPage();
        // A null action is stored as UNKNOWN, so the current page never holds a null action code.
        if (curPage.getCode() != null && pageCode != null && Intrinsics.areEqual(curPage.getCode(), pageCode.getCodeValue().getCode())) {
            if (actionCode == null) {
                actionCode = new LogCodeResolver.ActionCode(ClickLogAction.UNKNOWN);
            }
            curPage.setActionCode(actionCode);
            curPage.setActionMeta(pageMeta);
        }
    }
}
