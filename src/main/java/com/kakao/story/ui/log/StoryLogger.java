/*
 * Sends usage logs for pages, ads and sessions. Page actions, exposures and like taps go through
 * PageLogger. Info, ad and session records are assembled here as SendingData, stamped with
 * SessionManager.refreshSessionId, and posted one per request through the profile service cast to
 * LogService. Each direct send first checks AppConfigPreference's story-log-disabled flag and
 * returns quietly when it is set. Posted results go to AccountIdHelper.EMPTY_CALLBACK.
 */
package com.kakao.story.ui.log;

import app.account.AccountIdHelper;
import app.api2.ApiCallback;
import app.api2.ServiceLocator;
import app.api3.LogService;
import app.common.PreferenceKeys;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.util.CommonUtilsKt;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.preferences.AppConfigPreference;

/**
 * 스토리 로거
 *
 */
public final class StoryLogger {

	public static final StoryLogger INSTANCE = new StoryLogger();

	/**
	 * 스토리 로그용 포맷
	 */
	public static final String STORY_LOG_DATE_FORMAT = "yyyyMMddHHmmssSSS";

	/**
	 * Logs the _CO_A_53 action under the page's own code, then an exposure for the same page, with
	 * both using the same meta object.
	 */
	public static void logActionWithExpose(LoggablePage page, PageMeta meta) {
		Intrinsics.checkNotNullParameter(page, "page");
		PageLogger.logActionAndClick(page.getPageCode(), LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_53), meta, 8);
		PageLogger.INSTANCE.getClass();
		PageLogger.logExpose(page, meta);
	}

	/**
	 * Builds a fresh meta whose entries depend on the inputs: type only when type is non-null,
	 * tap_type only when type is non-null and skipTapType is false, and i only when str is
	 * non-empty. For example, a long tap on a typed like yields tap_type long_tap.
	 */
	public static void logLikeClick(LoggablePage page, LogCodeResolver.ActionCode actionCode, String str, LikeModel.Type type, boolean isLongTap, boolean skipTapType) {
		Intrinsics.checkNotNullParameter(page, "page");
		PageMeta pageMetaCreate = CommonUtilsKt.createLogSession(PageMeta.Companion);
		pageMetaCreate.put("type", type != null ? type.value() : null);
		if (type != null && !skipTapType) {
			pageMetaCreate.put("tap_type", isLongTap ? "long_tap" : "one_tap");
		}
		if (str != null && str.length() > 0) {
			pageMetaCreate.put("i", str);
		}
		PageLogger.logPageClickDefaults(page, actionCode, pageMetaCreate, 8);
	}

	/**
	 * Bit 16 of mask resets isLongTap to false; skipTapType is always false here, so a non-null
	 * type always gets a tap_type entry.
	 */
	public static void logLikeClick$default(StoryLogger storyLogger, LoggablePage loggablePage, LogCodeResolver.ActionCode actionCode, String str, LikeModel.Type type, boolean isLongTap, int mask) {
		if ((mask & 16) != 0) {
			isLongTap = false;
		}
		storyLogger.getClass();
		logLikeClick(loggablePage, actionCode, str, type, isLongTap, false);
	}

	/**
	 * Logs the _CO_A_60 action for the page with no meta.
	 */
	public static void logAction(LoggablePage page) {
		Intrinsics.checkNotNullParameter(page, "page");
		PageLogger.logActionAndClick(page.getPageCode(), LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_60), null, 12);
	}

	/**
	 * Sends an info_log record whose info field carries eventTimestamp. One currentTimeMillis
	 * reading fills ts and is handed to refreshSessionId. Mask 32494 keeps only logLabel,
	 * timestamp and info.
	 */
	public static void sendInfoLog(final String eventTimestamp) {
		if (AppConfigPreference.obtain().isStoryLogDisabled()) {
			return;
		}
		ApiCallback callback = AccountIdHelper.EMPTY_CALLBACK;
		final long currentTimeMillis = System.currentTimeMillis();
		SendingData sendingData = new SendingData(
				PreferenceKeys.info_log, // logLabel
				null, // sid
				null, // page
				null, // action
				String.valueOf(currentTimeMillis), // timestamp
				null, // prevPage
				null, // prevAction
				null, // value
				eventTimestamp, // info
				null, // meta
				null, // session
				null, // extra
				null, // prevPrevPage
				null, // prevPrevAction
				32494
		);
		SessionManager.INSTANCE.getClass();
		sendingData.setSid(SessionManager.refreshSessionId(currentTimeMillis));
		((LogService) ServiceLocator.getProfileService()).postLogs(CollectionsKt.arrayListOf(sendingData)).enqueue(AccountIdHelper.EMPTY_CALLBACK);
	}

	/**
	 * Same as sendInfoLog except for the other_info_log label.
	 */
	public static final void sendOtherInfoLog(final String eventTimestamp) {
		if (AppConfigPreference.obtain().isStoryLogDisabled()) {
			return;
		}
		ApiCallback callback = AccountIdHelper.EMPTY_CALLBACK;
		final long currentTimeMillis = System.currentTimeMillis();
		SendingData sendingData = new SendingData(
				PreferenceKeys.other_info_log, // logLabel
				null, // sid
				null, // page
				null, // action
				String.valueOf(currentTimeMillis), // timestamp
				null, // prevPage
				null, // prevAction
				null, // value
				eventTimestamp, // info
				null, // meta
				null, // session
				null, // extra
				null, // prevPrevPage
				null, // prevPrevAction
				32494
		);
		SessionManager.INSTANCE.getClass();
		sendingData.setSid(SessionManager.refreshSessionId(currentTimeMillis));
		((LogService) ServiceLocator.getProfileService()).postLogs(CollectionsKt.arrayListOf(sendingData)).enqueue(AccountIdHelper.EMPTY_CALLBACK);
	}

	/**
	 * Merges up to three page states into one LogData: the first fills the page fields, the second
	 * the prev fields and the optional third the prevPrev fields. Duration is first time minus
	 * second time, or 0 when the second time is 0; for example, 5000 and 3000 give 2000. The
	 * second time also becomes endTime.
	 */
	public static LogData createSessionLog(PageLogger.PageState pageState, PageLogger.PageState pageState2, PageLogger.PageState pageState3) {
		LogData logData = new LogData();
		logData.setTimestamp(System.currentTimeMillis());
		logData.setPageCode(pageState.getCode());
		logData.setPageCodeDesc(pageState.getDesc());
		logData.setActionCode(pageState.getActionCode());
		logData.setMeta(pageState.getPageMeta());
		logData.setStartTime(pageState.getTime());
		if (pageState3 != null) {
			logData.setPrevPrevPageCode(pageState3.getCode());
			logData.setPrevPrevPageCodeDesc(pageState3.getDesc());
			logData.setPrevPrevActionCode(pageState3.getActionCode());
		}
		logData.setPrevPageCode(pageState2.getCode());
		logData.setPrevPageCodeDesc(pageState2.getDesc());
		logData.setPrevActionCode(pageState2.getActionCode());
		logData.setDuration(pageState2.getTime() != 0 ? pageState.getTime() - pageState2.getTime() : 0L);
		logData.setEndTime(pageState2.getTime());
		return logData;
	}

	/**
	 * A null pageCode leaves the page code null; str becomes the ad unit id and str2 the status.
	 */
	public static AdLogData createLog(LogCodeResolver.PageCode pageCode, String str, String str2) {
		AdLogData adLogData = new AdLogData();
		adLogData.setTimestamp(System.currentTimeMillis());
		LogPageType codeValue = null;
		if (pageCode != null) {
			codeValue = pageCode.getCodeValue();
		}
		adLogData.setPageCode(codeValue != null ? codeValue.getCode() : null);
		adLogData.setAdUnitId(str);
		adLogData.setStatus(str2);
		return adLogData;
	}

	/**
	 * Returns before building anything when pageCode is null. Otherwise the log is built before
	 * the disabled check, so the check only stops the post. str2 is the ad unit id and status
	 * stays null, while str goes to toEntry with the ad_request label.
	 */
	public static void sendAdRequest(LogCodeResolver.PageCode pageCode, String str, String str2) {
		if (pageCode == null) {
			return;
		}
		final AdLogData adLogDataCreateLog = createLog(pageCode, str2, null);
		if (AppConfigPreference.obtain().isStoryLogDisabled()) {
			return;
		}
		ApiCallback callback = AccountIdHelper.EMPTY_CALLBACK;
		SendingData sendingDataToEntry = adLogDataCreateLog.toEntry(PreferenceKeys.ad_request, str);
		sendingDataToEntry.setAdUnit(adLogDataCreateLog.getAdUnitId());
		sendingDataToEntry.setStatus(adLogDataCreateLog.getStatus());
		SessionManager sessionManager = SessionManager.INSTANCE;
		long timestamp = adLogDataCreateLog.getTimestamp();
		sessionManager.getClass();
		sendingDataToEntry.setSid(SessionManager.refreshSessionId(timestamp));
		((LogService) ServiceLocator.getProfileService()).postLogs(CollectionsKt.arrayListOf(sendingDataToEntry)).enqueue(AccountIdHelper.EMPTY_CALLBACK);
	}

	/**
	 * Like sendAdRequest, but labelled ad_response and carrying str3 as the status.
	 */
	public static void sendAdResponse(LogCodeResolver.PageCode pageCode, String str, String str2, String str3) {
		if (pageCode == null) {
			return;
		}
		final AdLogData adLogDataCreateLog = createLog(pageCode, str2, str3);
		if (AppConfigPreference.obtain().isStoryLogDisabled()) {
			return;
		}
		ApiCallback callback = AccountIdHelper.EMPTY_CALLBACK;
		SendingData sendingDataToEntry = adLogDataCreateLog.toEntry(PreferenceKeys.ad_response, str);
		sendingDataToEntry.setAdUnit(adLogDataCreateLog.getAdUnitId());
		sendingDataToEntry.setStatus(adLogDataCreateLog.getStatus());
		SessionManager sessionManager = SessionManager.INSTANCE;
		long timestamp = adLogDataCreateLog.getTimestamp();
		sessionManager.getClass();
		sendingDataToEntry.setSid(SessionManager.refreshSessionId(timestamp));
		((LogService) ServiceLocator.getProfileService()).postLogs(CollectionsKt.arrayListOf(sendingDataToEntry)).enqueue(AccountIdHelper.EMPTY_CALLBACK);
	}

	/**
	 * Copies the session into a LogData, with the start page as prev page and the end page as
	 * page. It then builds one session record whose value is the account bucket of the log
	 * timestamp and whose meta is the session meta minus its i entry.
	 */
	public static final void sendSession(SessionPageHolder.Session session) {
		PageMeta pageMeta;
		Intrinsics.checkNotNullParameter(session, "sessionPage");
		INSTANCE.getClass();
		LogData sessionLog = new LogData();
		sessionLog.setTimestamp(System.currentTimeMillis());
		sessionLog.setStartTime(session.getStartTime());
		sessionLog.setEndTime(session.getEndTime());
		sessionLog.setDuration(session.getDuration());
		sessionLog.setMeta(session.getPageMeta());
		sessionLog.setPrevPageCode(session.getStartPageCode());
		sessionLog.setPageCode(session.getEndPageCode());
		sessionLog.setSessionCode(session.getSessionCode());
		sessionLog.setMeta(session.getPageMeta());
		// The LogData is filled before this check, so a disabled flag only skips the removal of i
		// and the post.
		if (AppConfigPreference.obtain().isStoryLogDisabled()) {
			return;
		}
		ApiCallback callback = AccountIdHelper.EMPTY_CALLBACK;
		boolean zIsStart = session.isStart();
		PageMeta pageMeta2 = sessionLog.getMeta();
		if (pageMeta2 != null) {
			pageMeta2.removeInfo();
		}
		String strValueOf = String.valueOf(sessionLog.getTimestamp());
		// Mask 32110 leaves bits 1, 16, 128 and 512 clear, so logLabel, timestamp, value and meta
		// are kept and every other argument is nulled.
		SendingData sendingData = new SendingData("session", null, null, null, strValueOf, null, null, AccountIdHelper.accountBucket(sessionLog.getTimestamp()), null,  (pageMeta = sessionLog.getMeta()) != null ? pageMeta.getMeta() : null, null, null, null, null, 32110);
		sendingData.setType(zIsStart ? "s" : "e");
		LogCodeResolver.SessionCode sessionCode = sessionLog.getSessionCode();
		String referrer = null;
		if (sessionCode != null) {
			String code = sessionCode.toString();
			// A session launched by LAUNCH_PUSH gets push as referrer, while a code of length zero
			// leaves referrer null.
			if (code != null && code.length() != 0) {
				referrer = String.valueOf(sessionLog.getSessionCode());
			}
		}
		sendingData.setReferrer(referrer);
		sendingData.setSourcePage(sessionLog.getPrevPageCode());
		if (zIsStart) {
			sendingData.setType("s");
		} else {
			// Ending records also carry the timing as decimal text: duration in tts, end page in
			// ep, start time in sts and end time in ets.
			sendingData.setType("e");
			String strValueOf2 = String.valueOf(sessionLog.getDuration());
			sendingData.setTrafficType(strValueOf2);
			sendingData.setEntryPoint(sessionLog.getPageCode());
			String strValueOf3 = String.valueOf(sessionLog.getStartTime());
			sendingData.setSubType(strValueOf3);
			String strValueOf4 = String.valueOf(sessionLog.getEndTime());
			sendingData.setEventTimestamp(strValueOf4);
		}
		((LogService) ServiceLocator.getProfileService()).postLogs(CollectionsKt.arrayListOf(sendingData)).enqueue(AccountIdHelper.EMPTY_CALLBACK);
	}
}
