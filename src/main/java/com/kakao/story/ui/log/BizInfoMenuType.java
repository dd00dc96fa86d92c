/*
 * Enumerates the ways the app was entered. Each constant pairs a numeric index with a short code
 * and a label. SessionCode wraps a constant and prints its code, which StoryLogger.sendSession
 * uses as the referrer.
 */
package com.kakao.story.ui.log;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 실행 경로 index, code & desc
 *
 */
public enum BizInfoMenuType {

	UNKNOWN(-1, "XX", "UNKNOWN"),
	LAUNCH_NORMAL(1, "", "LAUNCH_NORMAL"),
	LAUNCH_OS_CONTENT(2, "os_content", "LAUNCH_OS_CONTENT"),
	LAUNCH_WIDGET(3, "widget", "LAUNCH_WIDGET"),
	LAUNCH_PUSH(4, "push", "LAUNCH_PUSH"),
	LAUNCH_SCHEME(5, "3rd", "LAUNCH_SCHEME")

	;

	/**
	 * Mutable through the setters below. Every constant is one shared instance, so a change is
	 * seen by every holder of that constant.
	 */
	private int index;
	private String code;
	private String desc;

	public static kotlin.enums.EnumEntries<BizInfoMenuType> getEntries() {
		return $ENTRIES;
	}

	private static final /* synthetic */ kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	BizInfoMenuType(int index, String code, String desc) {
		this.index = index;
		this.code = code;
		this.desc = desc;
	}

	public final String getCode() {
		return this.code;
	}

	public final String getDesc() {
		return this.desc;
	}

	public final int getIndex() {
		return this.index;
	}

	public final void setCode(String str) {
		Intrinsics.checkNotNullParameter(str, "<set-?>");
		this.code = str;
	}

	public final void setDesc(String str) {
		Intrinsics.checkNotNullParameter(str, "<set-?>");
		this.desc = str;
	}

	public final void setIndex(int i) {
		this.index = i;
	}


}
