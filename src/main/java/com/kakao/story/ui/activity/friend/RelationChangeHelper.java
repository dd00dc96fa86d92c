package com.kakao.story.ui.activity.friend;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.preferences.SessionManager;
import com.kakao.story.data.request.FollowerApi;
import com.kakao.story.data.response.FollowerResponse;
import com.kakao.story.data.service.FollowerListService;
import com.kakao.story.data.service.ProfileListService;
import com.kakao.story.ui.layout.ToastUtils;
import com.text.format.StringTemplate;

/**
 * 친구관계 변경에 대한 API 호출에 대한 헬퍼
 */
public class RelationChangeHelper {
    /**
     * 해당 프로필의 팔로워를 삭제를 요청하는 API 헬퍼
     *
     * @param context                      context
     * @param profile                      팔로워 삭제하기 위한 대상 프로필
     * @param service                      삭제후 데이터를 update 하기 위한 service
     * @param afterSuccessDataChangeType   API 성공 후 service에 전달할 변경 타입
     */
    public static void deleteFollower(final Context context, final ProfileModel profile, final ProfileListService service,
                                      final ProfileListService.DataChangeType afterSuccessDataChangeType) {
        final ToastUtils dialogHelper = new ToastUtils(context);
        // The waiting dialog is dismissed in beforeApiResult, before any success handling runs.
        dialogHelper.showWaitingDialog(false);

        // profile must be non-null, since its id is read before the request is made.
        FollowerApi.deleteFollower(profile.getId(), new ApiListener<FollowerResponse>() {
            @Override
            public final void beforeApiResult(int resId) {
                dialogHelper.dismissWaitingDialog();
            }

            @Override
            public final void onApiSuccess(FollowerResponse result) {
                // relation 업데이트
                profile.getRelation().removeRelationShip(Relation.RelationShip.FOLLOWER);
                service.applyChange(profile, afterSuccessDataChangeType);
                // 팔로워 수 업데이트
                ((FollowerListService) service).followerCount = result.followerCount;

                // 성공 메시지
                ToastUtils.showToast(StringTemplate.from(context, R.string.message_for_delete_follower_official)
                        .put("name", profile.getDisplayName()).format().toString());
                SessionManager.Companion companion = SessionManager.Companion;
                // Keeps the session account's follower count equal to the count the server
                // returned.
                SessionManager.Companion.getInstance().getAccount().setFollowerCount(result.followerCount);
            }

            @Override
            public final void afterApiResult(final int code, final Object data) {
                // Runs in afterApiResult rather than onApiSuccess, so the refresh does not depend
                // on the call succeeding.
                service.update();
            }
        });
    }
}
