/*
 * Success callback for the visitor count case. Unlike the other setters, it holds the account
 * model from the account preference and writes the option through
 * setHighlightVisitCounterPermission instead of a keyed store.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.model.AccountModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

// Function reference that stores the visit counter visibility option on the account.
final class HighlightVisitCounterPermissionSetter implements Function1<String, Object> {
    private final Object receiver;

    HighlightVisitCounterPermissionSetter(AccountModel accountModel) {
        this.receiver = accountModel;
    }

    @Override
    public Unit invoke(String str) {
        update(str);
        return Unit.INSTANCE;
    }

    public final void update(String permission) {
        ((AccountModel) this.receiver).setHighlightVisitCounterPermission(permission);
    }
}
