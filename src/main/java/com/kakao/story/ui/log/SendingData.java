/*
 * Holds one log record as a flat set of short string fields plus an optional meta map, posted to
 * LogService by StoryLogger. The long constructor fills fifteen fields: fourteen come from its
 * arguments, each nulled when its mask bit is set, and v is fixed. The remaining fields are filled
 * afterwards by setters, as StoryLogger does with sid, type, referrer and the session timing
 * fields. equals, hashCode and toString cover only the constructor-filled fields.
 */
package com.kakao.story.ui.log;

import app.serialization.ApiValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * 백엔드로 전송하는 각 로그 정보
 */
public final class SendingData {

	/**
	 * 로그 라벨
	 */
	@Nullable
	private String ll;

	/**
	 * Left null by every StoryLogger call to the constructor and filled afterwards through setSid
	 * with SessionManager.refreshSessionId.
	 */
	@Nullable
	private String sid;

	/**
	 * 페이지 코드
	 */
	@Nullable
	private String p;

	/**
	 * 액션 코드
	 */
	@Nullable
	private String a;

	/**
	 * 타임스탬프 (ms)
	 */
	@Nullable
	private String ts;

	/**
	 * 이전 페이지
	 */
	@Nullable
	private String pp;

	/**
	 * 이전 액션
	 */
	@Nullable
	private String pa;

	/**
	 * Filled from the constructor's value argument; sendSession passes
	 * AccountIdHelper.accountBucket of the log timestamp.
	 */
	@Nullable
	private String va;

	/**
	 * (Optional) 액션 정보
	 */
	@Nullable
	private String i;

	/**
	 * (Optional) meta 정보
	 */
	@Nullable
	private Map<String, ?> m;

	/**
	 * Taken from the constructor's session argument, cleared by mask bit 1024.
	 */
	@Nullable
	private String s;

	/**
	 * Taken from the extra argument, cleared by mask bit 2048.
	 */
	@Nullable
	private String e;

	/**
	 * Taken from prevPrevPage, cleared by mask bit 4096.
	 */
	@Nullable
	private String ppp;

	/**
	 * Taken from prevPrevAction, cleared by mask bit 8192.
	 */
	@Nullable
	private String ppa;

	/**
	 * 로그 데이터 format version "2"로 고정
	 */
	@Nullable
	private String v;

	/**
	 * Set through setType; sendSession writes s for a starting session and e otherwise.
	 */
	@Nullable
	private String ty;

	/**
	 * Set through setReferrer; sendSession stores the session code here only when that code is
	 * non-empty.
	 */
	@Nullable
	private String re;

	/**
	 * Set through setSourcePage; sendSession puts the session's start page code here.
	 */
	@Nullable
	private String sp;

	/**
	 * Set through setTrafficType; for an ending session sendSession stores the duration here as
	 * text.
	 */
	@Nullable
	private String tts;

	/**
	 * Set through setEntryPoint; for an ending session it holds the end page code.
	 */
	@Nullable
	private String ep;

	/**
	 * Set through setSubType; for an ending session it holds the start time as text.
	 */
	@Nullable
	private String sts;

	/**
	 * Set through setStatus from the ad log status, which is null for ad requests.
	 */
	@Nullable
	private String status;

	/**
	 * 광고 단위
	 */
	@Nullable
	@ApiValue("ad-unit")
	private String ad_unit;

	/**
	 * Set through setEventTimestamp; for an ending session it holds the end time as text.
	 */
	@Nullable
	private String ets;

	/**
	 * 32767 sets every mask bit the constructor tests, so every argument becomes null and only v
	 * is filled.
	 */
	public SendingData() {
		this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767);
	}

	/**
	 * @param logLabel
	 * 	로그 라벨
	 * @param sid
	 * 	sid
	 * @param page
	 * 	페이지정보
	 * @param action
	 * 	액션정보
	 * @param timestamp
	 * 	타임스탬프
	 * @param prevPage
	 * 	이전페이지정보
	 * @param prevAction
	 * 	이전액션정보
	 * @param value
	 * 	값
	 * @param info
	 * 	인포
	 * @param meta
	 * 	추가 정보
	 * @param session
	 * 	s
	 * @param extra
	 * 	e
	 * @param prevPrevPage
	 * 	페이지 정보
	 * @param prevPrevAction
	 * 	액션정보
	 * @param mask
	 * 	비트가 켜진 위치의 인자는 null 로 대체
	 */
	public SendingData(
			String logLabel,
			String sid,
			String page,
			String action,
			String timestamp,
			String prevPage,
			String prevAction,
			String value,
			String info,
			HashMap meta,
			String session,
			String extra,
			String prevPrevPage,
			String prevPrevAction,
			int mask) {
		// Bit 2^k of mask clears the k-th argument, counting logLabel as 0. For example, 32494
		// leaves bits 1, 16 and 256 clear, so only logLabel, timestamp and info survive, as in
		// StoryLogger.sendInfoLog.
		this.ll = ((mask & 1) != 0) ? null : logLabel;
		this.sid = ((mask & 2) != 0) ? null : sid;
		this.p = ((mask & 4) != 0) ? null : page;
		this.a = ((mask & 8) != 0) ? null : action;
		this.ts = ((mask & 16) != 0) ? null : timestamp;
		this.pp = ((mask & 32) != 0) ? null : prevPage;
		this.pa = ((mask & 64) != 0) ? null : prevAction;
		this.va = ((mask & 128) != 0) ? null : value;
		this.i = ((mask & 256) != 0) ? null : info;
		this.m = ((mask & 512) != 0) ? null : meta;
		this.s = ((mask & 1024) != 0) ? null : session;
		this.e = ((mask & 2048) != 0) ? null : extra;
		this.ppp = ((mask & 4096) != 0) ? null : prevPrevPage;
		this.ppa = ((mask & 8192) != 0) ? null : prevPrevAction;
		this.v = "2";
	}

	public final void setAdUnit(@Nullable String str) {
		this.ad_unit = str;
	}

	public final void setEntryPoint(@Nullable String str) {
		this.ep = str;
	}

	public final void setEventTimestamp(@Nullable String str) {
		this.ets = str;
	}

	public final void setReferrer(@Nullable String str) {
		this.re = str;
	}

	public final void setSid(@Nullable String str) {
		this.sid = str;
	}

	public final void setSourcePage(@Nullable String str) {
		this.sp = str;
	}

	public final void setStatus(@Nullable String str) {
		this.status = str;
	}

	public final void setSubType(@Nullable String str) {
		this.sts = str;
	}

	public final void setTrafficType(@Nullable String str) {

		this.tts = str;
	}

	public final void setType(@Nullable String type) {
		this.ty = type;
	}

	@NotNull
	public String toString() {
		// Lists only the constructor-filled fields; setter-only fields such as ty, re and status
		// never appear.
		return "SendingData(ll=" + this.ll + ", sid=" + this.sid + ", p=" + this.p + ", a=" + this.a + ", ts=" + this.ts + ", pp=" + this.pp + ", pa=" + this.pa + ", va=" + this.va + ", i=" + this.i + ", m=" + this.m + ", s=" + this.s + ", e=" + this.e + ", ppp=" + this.ppp + ", ppa=" + this.ppa + ", v=" + this.v + ')';
	}

	/**
	 * Compares the fifteen constructor-filled fields with null-aware equality, so two records that
	 * differ only in ty, re, status or the other setter-only fields compare equal.
	 */
	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SendingData)) {
			return false;
		}
		SendingData sendingData = (SendingData) obj;
		if (Intrinsics.areEqual(this.ll, sendingData.ll) && Intrinsics.areEqual(this.sid, sendingData.sid) && Intrinsics.areEqual(this.p, sendingData.p) && Intrinsics.areEqual(this.a, sendingData.a) && Intrinsics.areEqual(this.ts, sendingData.ts) && Intrinsics.areEqual(this.pp, sendingData.pp) && Intrinsics.areEqual(this.pa, sendingData.pa) && Intrinsics.areEqual(this.va, sendingData.va) && Intrinsics.areEqual(this.i, sendingData.i) && Intrinsics.areEqual(this.m, sendingData.m) && Intrinsics.areEqual(this.s, sendingData.s) && Intrinsics.areEqual(this.e, sendingData.e) && Intrinsics.areEqual(this.ppp, sendingData.ppp) && Intrinsics.areEqual(this.ppa, sendingData.ppa) && Intrinsics.areEqual(this.v, sendingData.v)) {
			return true;
		}
		return false;
	}

	/**
	 * A 31-multiplier chain over the same fields equals uses, with null counting as 0; v is hashed
	 * without a null check because the constructor always sets it.
	 */
	public int hashCode() {
		String str = this.ll;
		int i = 0;
		int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
		String str2 = this.sid;
		int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
		String str3 = this.p;
		int iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
		String str4 = this.a;
		int iHashCode4 = (iHashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
		String str5 = this.ts;
		int iHashCode5 = (iHashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
		String str6 = this.pp;
		int iHashCode6 = (iHashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
		String str7 = this.pa;
		int iHashCode7 = (iHashCode6 + (str7 == null ? 0 : str7.hashCode())) * 31;
		String str8 = this.va;
		int iHashCode8 = (iHashCode7 + (str8 == null ? 0 : str8.hashCode())) * 31;
		String str9 = this.i;
		int iHashCode9 = (iHashCode8 + (str9 == null ? 0 : str9.hashCode())) * 31;
		Map<String, ?> numberMap = this.m;
		int iHashCode10 = (iHashCode9 + (numberMap == null ? 0 : numberMap.hashCode())) * 31;
		String str10 = this.s;
		int iHashCode11 = (iHashCode10 + (str10 == null ? 0 : str10.hashCode())) * 31;
		String str11 = this.e;
		int iHashCode12 = (iHashCode11 + (str11 == null ? 0 : str11.hashCode())) * 31;
		String str12 = this.ppp;
		int iHashCode13 = (iHashCode12 + (str12 == null ? 0 : str12.hashCode())) * 31;
		String str13 = this.ppa;
		if (str13 != null) {
			i = str13.hashCode();
		}
		return this.v.hashCode() + ((iHashCode13 + i) * 31);
	}
}
