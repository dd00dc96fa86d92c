package com.kakao.story.ui.event;

import com.kakao.story.data.model.AccountModel;

/**
 * Posted after the signed-in account's profile has changed and been saved; carries the new
 * account.
 */
public class ProfileChangeEvent extends ParamEvent<AccountModel> {

    public static ProfileChangeEvent create(AccountModel account) {
        ProfileChangeEvent event = new ProfileChangeEvent();
        event.setParam(account);
        return event;
    }
}
