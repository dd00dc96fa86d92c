/*
 * Collects loosely typed key/value details for a log entry in one HashMap, with a setter for each
 * known short key. Most setters skip null, so an absent value leaves the key out rather than
 * storing null. Several setters return this for chaining. StoryLogger.sendSession attaches this
 * map to a SendingData after removing its i entry.
 */
package com.kakao.story.ui.log;

import app.util.CommonUtilsKt;
import com.kakao.story.data.model.Relation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * 액션로그 메타정보
 */
public final class PageMeta implements Serializable {
	public static final PageMetaCompanion Companion = new PageMetaCompanion();
	private final HashMap<String, Object> meta = new HashMap<>();

	public static final class PageMetaCompanion {
		public PageMetaCompanion() {
		}
	}

	@NotNull
	public static final PageMeta create() {
		// Delegates to CommonUtilsKt.createLogSession with the companion; putMeta builds on this
		// too.
		return CommonUtilsKt.createLogSession(Companion);
	}

	/**
	 * A new meta holding the one entry (none when value is null, as with put).
	 */
	@NotNull
	public static final PageMeta putMeta(@NotNull String key, @Nullable Object value) {
		PageMeta pageMeta = create();
		pageMeta.put(key, value);
		return pageMeta;
	}

	@Nullable
	public final String getInfo() {
		Object obj = this.meta.get("i");
		return obj != null ? obj.toString() : null;
	}

	@NotNull
	public final HashMap<String, Object> getMeta() {
		// Returns the backing map itself, so changes made by callers alter this meta.
		return this.meta;
	}

	public final void putAll(@NotNull HashMap hashMap) {
		Intrinsics.checkNotNullParameter(hashMap, "map");
		this.meta.putAll(hashMap);
	}

	/**
	 * Null values are dropped rather than stored, so put(k, null) leaves any earlier value under k
	 * untouched; returns this for chaining.
	 */
	public final PageMeta put(@NotNull String str, @Nullable Object obj) {
		Intrinsics.checkNotNullParameter(str, "key");
		if (obj != null) {
			this.meta.put(str, obj);
		}
		return this;
	}

	public final void setAid(@Nullable String str) {
		if (str != null) {
			this.meta.put("aid", str);
		}
	}

	public final void setFi(@Nullable String str) {
		if (str != null) {
			this.meta.put("fi", str);
		}
	}

	public final void setIk(@Nullable String str) {
		if (str != null) {
			this.meta.put("ik", str);
		}
	}

	public final void setIid(@Nullable String str) {
		if (str != null) {
			this.meta.put("iid", str);
		}
	}

	public final PageMeta setInfo(@Nullable String str) {
		if (str != null) {
			this.meta.put("i", str);
		}
		return this;
	}

	/**
	 * Always stores the number boxed, with no null case; setRecord does the same with a Long under
	 * r.
	 */
	public final PageMeta setX(int i) {
		Integer num = Integer.valueOf(i);
		this.meta.put("x", num);
		return this;
	}

	public final void setPageId(@Nullable String str) {
		if (str != null) {
			this.meta.put("pi", str);
		}
	}

	public final void setPuid(@Nullable String str) {
		if (str != null) {
			this.meta.put("puid", str);
		}
	}

	public final void setRecord(long j) {
		HashMap<String, Object> map = this.meta;
		Long l = Long.valueOf(j);
		map.put("r", l);
	}

	/**
	 * Writes five entries from the relation: friend, follow and ban states as their value()
	 * strings under fr, fo and b, and the feed-blocked and favorite flags as Booleans under fb and
	 * v.
	 */
	public final void setRelation(@NotNull Relation relation) {
		Intrinsics.checkNotNullParameter(relation, "relation");
		HashMap<String, Object> map = this.meta;
		String strValue = relation.getFriend().value();
		Intrinsics.checkNotNullExpressionValue(strValue, "value(...)");
		map.put("fr", strValue);
		HashMap<String, Object> map2 = this.meta;
		String strValue2 = relation.getFollow().value();
		Intrinsics.checkNotNullExpressionValue(strValue2, "value(...)");
		map2.put("fo", strValue2);
		this.meta.put("fb", Boolean.valueOf(relation.isFeedBlocked()));
		this.meta.put("v", Boolean.valueOf(relation.isFavorite()));
		HashMap<String, Object> map3 = this.meta;
		String strValue3 = relation.getBan().value();
		Intrinsics.checkNotNullExpressionValue(strValue3, "value(...)");
		map3.put("b", strValue3);
	}

	/**
	 * Unlike the other string setters it has no null check, so a null type is stored under the
	 * type key.
	 */
	public final void setType(@NotNull String str) {
		this.meta.put("type", str);
	}

	@Nullable
	public final String removeInfo() {
		// Removes and returns the i entry as text, or null when none was set; sendSession calls it
		// so the info does not travel inside the session meta.
		Object objRemove = this.meta.remove("i");
		if (objRemove != null) {
			return objRemove.toString();
		}
		return null;
	}

	@NotNull
	public String toString() {
		String string = this.meta.toString();
		Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
		return string;
	}
}
