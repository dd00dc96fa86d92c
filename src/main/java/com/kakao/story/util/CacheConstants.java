/*
 * Declares one public integer constant, zero, for shared use.
 */
package com.kakao.story.util;

import java.util.WeakHashMap;

public final class CacheConstants {
	public static final int DEFAULT_INDEX = 0;

	static {
		new WeakHashMap<>();
	}

}
