/*
 * Wraps logging enums in small value objects. CodeHolder keeps one non-null enum constant and
 * compares by it. ActionCode, PageCode and SessionCode each print their constant's code instead of
 * its ordinal. resolve maps a screen class to a PageCode by reading its PageCodeTag annotation and
 * falls back to LogPageType.UNKNOWN. Each holder is built through a static factory that rejects
 * null before construction.
 */
package com.kakao.story.ui.log;

import kotlin.jvm.internal.Intrinsics;

/**
 * 로그 코드를 추출하는 로직
 *
 */
public final class LogCodeResolver {
	public static final LogCodeResolver INSTANCE = new LogCodeResolver();

	/**
	 * Starts from an UNKNOWN page code and replaces it only when the class carries a PageCodeTag
	 * whose value is not UNKNOWN. A class tagged with another LogPageType yields a PageCode of
	 * that type. Any exception during the lookup is printed and the UNKNOWN code is returned.
	 */
	public static PageCode resolve(Class<?> klass) {
		PageCode.Companion.getClass();
		PageCode value = PageCode.PageCodeFactory.createUnknown();
		try {
			PageCodeTag pageCode = klass.getAnnotation(PageCodeTag.class);
			if (pageCode != null && pageCode.value() != LogPageType.UNKNOWN) {
				value = PageCode.PageCodeFactory.create(pageCode.value());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static final class ActionCode extends CodeHolder<ClickLogAction> {
		public static final ActionCodeFactory Companion = new ActionCodeFactory();

		@Override
		public String toString() {
			return getCodeValue().getCode();
		}

		public ActionCode(ClickLogAction code) {
			super(code);
		}

		/**
		 * The companion's factory on the class itself, as Kotlin callers name it.
		 */
		public static ActionCode create(ClickLogAction code) {
			return ActionCodeFactory.create(code);
		}

		public static final class ActionCodeFactory {
			public static ActionCode create(ClickLogAction code) {
				Intrinsics.checkNotNullParameter(code, "code");
				return new ActionCode(code);
			}
		}
	}

	public static class CodeHolder<T extends Enum<?>> {
		private final T codeValue;

		public CodeHolder(T codeValue) {
			Intrinsics.checkNotNullParameter(codeValue, "codeValue");
			this.codeValue = codeValue;
		}

		public final T getCodeValue() {
			return this.codeValue;
		}

		/**
		 * Equal when the other object is any CodeHolder holding an equal enum constant. hashCode
		 * uses the same constant, so the two stay consistent.
		 */
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			CodeHolder other = obj instanceof CodeHolder ? (CodeHolder) obj : null;
			return Intrinsics.areEqual(other != null ? other.codeValue : null, this.codeValue);
		}

		@Override
		public int hashCode() {
			return this.codeValue.hashCode();
		}

		/**
		 * Prints the constant's position, not its code: a plain CodeHolder over
		 * BizInfoMenuType.LAUNCH_PUSH prints 4, whereas a SessionCode over the same constant
		 * prints push.
		 */
		public String toString() {
			return String.valueOf(this.codeValue.ordinal());
		}
	}

	public static final class PageCode extends CodeHolder<LogPageType> {
		public static final PageCodeFactory Companion = new PageCodeFactory();

		@Override
		public String toString() {
			return getCodeValue().getCode();
		}

		public PageCode(LogPageType code) {
			super(code);
		}

		public static PageCode create(LogPageType code) {
			return PageCodeFactory.create(code);
		}

		public static PageCode createUnknown() {
			return PageCodeFactory.createUnknown();
		}

		public static final class PageCodeFactory {
			public static PageCode create(LogPageType code) {
				Intrinsics.checkNotNullParameter(code, "code");
				return new PageCode(code);
			}

			public static PageCode createUnknown() {
				return new PageCode(LogPageType.UNKNOWN);
			}
		}
	}

	public static final class SessionCode extends CodeHolder<BizInfoMenuType> {
		public static final SessionCodeFactory Companion = new SessionCodeFactory();

		@Override
		public String toString() {
			return getCodeValue().getCode();
		}

		public SessionCode(BizInfoMenuType code) {
			super(code);
		}

		public static SessionCode create(BizInfoMenuType code) {
			return SessionCodeFactory.create(code);
		}

		public static final class SessionCodeFactory {
			public static SessionCode create(BizInfoMenuType code) {
				Intrinsics.checkNotNullParameter(code, "code");
				return new SessionCode(code);
			}
		}
	}
}
