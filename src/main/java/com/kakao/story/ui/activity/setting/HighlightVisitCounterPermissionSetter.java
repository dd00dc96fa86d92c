package com.kakao.story.ui.activity.setting;

import com.kakao.story.data.model.AccountModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

// Function reference that stores the visit counter visibility option on the account.
final class HighlightVisitCounterPermissionSetter extends FunctionReference implements Function1<String, Object> {
    HighlightVisitCounterPermissionSetter(AccountModel accountModel) {
        super(1, accountModel, AccountModel.class, "setHighlightVisitCounterPermission", "setHighlightVisitCounterPermission(Ljava/lang/String;)V", 0);
    }

    @Override
    public Unit invoke(String str) {
        update(str);
        return Unit.INSTANCE;
    }

    /**
     * Sets the value on the account object captured at construction, not on preferences; any later
     * account instance is not touched here.
     */
    public final void update(String permission) {
        ((AccountModel) this.receiver).setHighlightVisitCounterPermission(permission);
    }
}
