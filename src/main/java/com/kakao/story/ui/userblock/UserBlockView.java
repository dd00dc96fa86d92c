/*
 * Contract between the blocked-user screen and its listener: the listener handles onInit and
 * unBlock, and the screen handles onItemRemoved.
 */
package com.kakao.story.ui.userblock;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface UserBlockView extends RecyclerViewContract {

    interface UserBlockViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void onInit();

        void unBlock(ProfileModel profileModel);
    }

    void onItemRemoved(int position);
}
