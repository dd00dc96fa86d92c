/*
 * Keeps one process-wide Session describing the current logging session. It holds the start and
 * end times, duration, start and end page codes, launch route and START or END event type. The
 * Session is built on the first getSessionPage call, and the same object is returned afterwards,
 * so every caller reads and writes shared state. StoryLogger.sendSession turns this state into a
 * session log record.
 */
package com.kakao.story.ui.log;

import kotlin.LazyKt;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import com.kakao.story.ui.log.LogCodeResolver.PageCode;
import com.kakao.story.ui.log.LogCodeResolver.SessionCode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionPageHolder {
	public static final SessionPageHolder INSTANCE = new SessionPageHolder();
	/**
	 * Kotlin's lazy with no mode argument synchronizes the first build, so concurrent first calls
	 * still yield a single Session.
	 */
	private static final kotlin.Lazy sessionPage$delegate = LazyKt.lazy(SessionPageFactory.INSTANCE);

	public enum SessionEventType {
		START,
		END;
		private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

		public static kotlin.enums.EnumEntries<SessionEventType> getEntries() {
			return $ENTRIES;
		}
	}

	public static final class Session {

		/**
		 * 현재 세션로깅의 시작 시간 정보.
		 */
		private long startTime;

		/**
		 * 현재 세션로깅의 종료 시간 정보.
		 */
		private long endTime;

		/**
		 * 현재 세션로깅의 세션 지속 시간 정보.
		 */
		private long duration;

		/**
		 * 현재 세션로깅의 시작 시점 이전 유입 페이지 정보.
		 */
		@NotNull
		private String startPageCode;

		/**
		 * 현재 세션로깅의 종료 시점 이후 이동 페이지 정보.
		 */
		@NotNull
		private String endPageCode;

		/**
		 * 현재 세션로깅의 시작 지점 이전 유입 지점을 나타내는 멤버 변수.
		 */
		@NotNull
		private SessionCode sessionCode;

		@Nullable
		private PageMeta pageMeta;

		/**
		 * 현재세션로깅의 이벤트 타입을 나타내는 멤버 변수.
		 */
		@NotNull
		private SessionEventType type;

		/**
		 * These assignments give the fields non-null starting values; reset then sets them again
		 * along with the page codes, meta and times.
		 */
		public Session() {
			this.sessionCode = SessionCode.Companion.create(BizInfoMenuType.LAUNCH_NORMAL);
			this.type = SessionEventType.START;
			reset();
		}

		/**
		 * Returns the session to its initial state: START type, both page codes set to the code of
		 * LogPageType.UNKNOWN, LAUNCH_NORMAL route, no meta and all three times 0.
		 */
		public final void reset() {

			this.type = SessionEventType.START;

			PageCode.PageCodeFactory pageCodeFactory = PageCode.Companion;
			this.startPageCode = pageCodeFactory.createUnknown().getCodeValue().getCode();
			this.endPageCode = pageCodeFactory.createUnknown().getCodeValue().getCode();

			this.sessionCode = SessionCode.Companion.create(BizInfoMenuType.LAUNCH_NORMAL);
			this.pageMeta = null;
			this.startTime = 0;
			this.endTime = 0;
			this.duration = 0;
		}

		public final long getDuration() {
			return this.duration;
		}

		public final String getEndPageCode() {
			return this.endPageCode;
		}

		public final long getEndTime() {
			return this.endTime;
		}

		public final PageMeta getPageMeta() {
			return this.pageMeta;
		}

		public final SessionCode getSessionCode() {
			return this.sessionCode;
		}

		public final String getStartPageCode() {
			return this.startPageCode;
		}

		public final long getStartTime() {
			return this.startTime;
		}

		/**
		 * True only for START; sendSession uses it to choose between the s and e record shapes.
		 */
		public final boolean isStart() {
			return this.type == SessionEventType.START;
		}

		/**
		 * Stored as given; nothing in Session derives it from startTime and endTime, so callers
		 * keep the three consistent.
		 */
		public final void setDuration(long j) {
			this.duration = j;
		}

		public final void setEndPageCode(String str) {
			this.endPageCode = str;
		}

		public final void setEndTime(long j) {
			this.endTime = j;
		}

		public final void setSessionCode(SessionCode sessionCode) {
			this.sessionCode = sessionCode;
		}

		public final void setStartPageCode(String str) {
			this.startPageCode = str;
		}

		public final void setStartTime(long j) {
			this.startTime = j;
		}

		public final void setType(SessionEventType sessionEventType) {
			Intrinsics.checkNotNullParameter(sessionEventType, "<set-?>");
			this.type = sessionEventType;
		}
	}

	public static Session getSessionPage() {
		return (Session) sessionPage$delegate.getValue();
	}
}
