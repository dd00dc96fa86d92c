package com.kakao.story.ui.profilemedia;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.common.CommonView;

/**
 * View of the bridge screen that the messenger opens to change the profile media.
 */
public interface ProfileMediaTalkBridgeView extends CommonView {

    void onAccountLoaded(AccountModel accountModel);

    /** Opens the picker for a picture from the album. */
    void openProfileMediaChange();

    void finishWithResult();

    /** imgId is null when the change failed. */
    void showProfileChangeResult(String imgId);
}
