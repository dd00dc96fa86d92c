/*
 * Kotlin Function0 whose invoke builds a new SessionPageHolder.Session; its single INSTANCE is
 * handed to lazy, so the shared session is created on first use.
 */
package com.kakao.story.ui.log;

import org.jetbrains.annotations.NotNull;

/**
 * invoke() : sessionPage 지연 초기화용 메서드
 *
 */
public final class SessionPageFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
	public static final SessionPageFactory INSTANCE = new SessionPageFactory(0);

	public SessionPageFactory(int arity) {
		super(arity);
	}

	@Override
	@NotNull
	public final Object invoke() {
		return new SessionPageHolder.Session();
	}
}
